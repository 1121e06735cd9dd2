package base.app.ui.broke.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cj.yun.yunxi.R;
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter;
import com.drabetro.cloud.broken.entities.BrokeItem;
import com.drabetro.cloud.broken.entities.BrokeListEntity;
import com.drabetro.cloud.broken.entities.BrokeMenuItem;
import com.drabetro.cloud.broken.entities.NewsBrokeSettingItem;
import com.drabetro.cloud.views.LoadingView;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;

import java.util.ArrayList;
import java.util.List;

import broke.view.BrokeItemHelper;

/**
 * The tips of one column (argument "menuItem", a BrokeMenuItem with its id), loaded from the
 * server. A tap on a row opens the tip's detail; an empty or failed load shows in the loading
 * view, whose failed state retries on tap.
 */
public class BrokeListFragment extends Fragment {
    private LoadingView loadingView;
    private final BrokeListAdapter adapter = new BrokeListAdapter();
    private String contentId;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.broke_list_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        BrokeMenuItem menuItem = args == null ? null : (BrokeMenuItem) args.getSerializable("menuItem");
        contentId = menuItem == null ? null : menuItem.getId();
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.broke_list_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        loadingView = (LoadingView) view.findViewById(R.id.broke_list_loading);
        loadingView.setFailedClickListener(new LoadingView.OnFailedClickListener() {
            @Override
            public void onFailedClick() {
                loadData();
            }
        });
        loadData();
    }

    private void loadData() {
        loadingView.showLoading();
        CTMediaCloudRequest.getInstance().requestBrokeList(contentId, BrokeListEntity.class,
                new CmsSubscriber<BrokeListEntity>(getActivity()) {
                    @Override
                    public void onSuccess(BrokeListEntity entity) {
                        if (getView() == null) {
                            return;
                        }
                        if (entity == null || entity.getList() == null || entity.getList().isEmpty()) {
                            adapter.setData(null, null);
                            loadingView.showEmpty();
                        } else {
                            adapter.setData(entity.getList(), entity.getSetting());
                            loadingView.showSuccess();
                        }
                    }

                    @Override
                    public void onFailure(String message) {
                        if (getView() != null) {
                            loadingView.showFailed();
                        }
                    }
                });
    }

    private static class BrokeListAdapter extends RecyclerView.Adapter<RecyclerViewWithHeaderFooter.HeaderFooterViewHolder> {
        private final List<BrokeItem> items = new ArrayList<BrokeItem>();
        private NewsBrokeSettingItem setting;

        void setData(List<BrokeItem> list, NewsBrokeSettingItem setting) {
            items.clear();
            if (list != null) {
                items.addAll(list);
            }
            this.setting = setting;
            notifyDataSetChanged();
        }

        @Override
        public int getItemViewType(int position) {
            return BrokeItemHelper.getItemType(items.get(position));
        }

        @NonNull
        @Override
        public RecyclerViewWithHeaderFooter.HeaderFooterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            final RecyclerViewWithHeaderFooter.HeaderFooterViewHolder holder = BrokeItemHelper.createViewHolder(parent, viewType);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = holder.getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        BrokeItemHelper.openDetail(v.getContext(), items.get(position));
                    }
                }
            });
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerViewWithHeaderFooter.HeaderFooterViewHolder holder, int position) {
            BrokeItemHelper.bindItem(holder, items.get(position), setting, true);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}

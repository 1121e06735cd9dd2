/*
 * Shows one column's tips through an inline adapter whose methods all read the data field.
 * onCreateView builds the adapter, registers the retry, and starts the first request. On success,
 * requestBrokeList stores the entity, notifies the adapter, and then shows either the empty or the
 * success state. On failure it shows the failed state, and tapping that state runs the same
 * request again.
 */
package base.app.ui.broke.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cj.yun.yunxi.R;
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter.HeaderFooterViewHolder;
import com.drabetro.cloud.broken.entities.BrokeListEntity;
import com.drabetro.cloud.broken.entities.BrokeMenuItem;
import com.drabetro.cloud.views.LoadingView;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;

import broke.view.BrokeItemHelper;

/**
 * The tips of one column (argument "menuItem", a BrokeMenuItem with its id), loaded from the
 * server; a tap on a row opens the tip's detail. An empty or failed load shows in the loading view,
 * and a tap on the failed state loads again.
 */
public class BrokeListFragment extends Fragment {
    /**
     * Null until the first successful load. getItemCount treats null as no rows, so the other
     * adapter methods run only once data exists.
     */
    private BrokeListEntity data;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.broke_list_fragment, container, false);
        RecyclerView recyclerView = view.findViewById(R.id.broke_list_recycler);
        LoadingView loadingView = view.findViewById(R.id.broke_list_loading);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        RecyclerView.Adapter<HeaderFooterViewHolder> adapter = new RecyclerView.Adapter<HeaderFooterViewHolder>() {
            @Override
            public int getItemViewType(int position) {
                // The view type comes from each tip, so the helper can create the matching layout
                // for it.
                return BrokeItemHelper.getItemType(data.list.get(position));
            }

            @Override
            public HeaderFooterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return BrokeItemHelper.createViewHolder(parent, viewType);
            }

            @Override
            public void onBindViewHolder(HeaderFooterViewHolder holder, int position) {
                BrokeItemHelper.bindItem(holder, data.list.get(position), data.setting, true);
                // Looks up the tip at the bound position when tapped. Each load calls
                // notifyDataSetChanged, which rebinds the rows against the new data.
                holder.itemView.setOnClickListener(v -> BrokeItemHelper.openDetail(getActivity(), data.list.get(position)));
            }

            @Override
            public int getItemCount() {
                // Before the first load, data is null and the list is empty.
                return data == null ? 0 : data.list.size();
            }
        };
        recyclerView.setAdapter(adapter);
        // A retry reuses the same loading view and adapter, so a later success fills the list that
        // is already showing.
        loadingView.setFailedClickListener(() -> requestBrokeList(loadingView, adapter));
        requestBrokeList(loadingView, adapter);
        return view;
    }

    private void requestBrokeList(LoadingView loadingView, RecyclerView.Adapter<HeaderFooterViewHolder> adapter) {
        loadingView.showLoading();
        // Read on every request. The arguments must hold a BrokeMenuItem under "menuItem", or this
        // line throws.
        String contentId = ((BrokeMenuItem) getArguments().getSerializable("menuItem")).getId();
        CTMediaCloudRequest.getInstance().requestBrokeList(contentId, BrokeListEntity.class,
                new CmsSubscriber<BrokeListEntity>(getActivity()) {
                    @Override
                    public void onSuccess(BrokeListEntity entity) {
                        // Replaced as a whole, and the adapter is notified before the state view
                        // changes.
                        data = entity;
                        adapter.notifyDataSetChanged();
                        if (entity.list.isEmpty()) {
                            loadingView.showEmpty();
                        } else {
                            // Only the last tip gets bottomVisible cleared; the other items keep
                            // their value.
                            entity.list.get(entity.list.size() - 1).bottomVisible = false;
                            loadingView.showSuccess();
                        }
                    }

                    @Override
                    public void onFailure(String message) {
                        // The message is not shown. data keeps the previous load, if there was
                        // one, so those rows stay in the adapter behind the failed state.
                        loadingView.showFailed();
                    }
                });
    }
}

/*
 * Lists an account's services in a recycler view, each row holding a name, a dot for new
 * notifications and a bottom divider. There is one layout for every position. bind reads both
 * visibility flags from the entity each time, so recycled rows are always reset.
 */
package app.officialaccount.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cj.yun.yunxi.R;
import com.drabetro.cloud.politicalofficialaccount.entity.POAServiceEntity;
import com.cmstopcloud.librarys.views.refresh.BaseRecyclerViewAdapter;
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter;

public class ServiceAdapter extends BaseRecyclerViewAdapter<POAServiceEntity> {

  public ServiceAdapter(Context context) {
    super(context);
  }

  @Override
  public void onBindItemViewHolder(RecyclerViewWithHeaderFooter.ItemViewHolder holder, int position) {
    ((ServiceViewHolder) holder).bind(dataList.get(position));
  }

  @Override
  public RecyclerViewWithHeaderFooter.ItemViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
    // The row is inflated against the parent with attachToRoot false, so the RecyclerView's layout
    // params apply without adding the view twice.
    View view = LayoutInflater.from(context)
        .inflate(R.layout.poa_detail_service_item_view, parent, false);
    return new ServiceViewHolder(view);
  }

  class ServiceViewHolder extends RecyclerViewWithHeaderFooter.ItemViewHolder {

    private TextView nameView;
    private View notificationDot;
    private View bottomLine;


    public ServiceViewHolder(View itemView) {
      super(itemView);
      nameView = itemView.findViewById(R.id.tv_name);
      notificationDot = itemView.findViewById(R.id.notification_point);
      bottomLine = itemView.findViewById(R.id.bottom_line);
    }

    public void bind(POAServiceEntity item) {
      nameView.setText(item.getName());
      // Both views get an explicit visibility on every bind, so neither carries over from a row's
      // previous item.
      notificationDot.setVisibility(item.isHasNewNotification()? View.VISIBLE : View.GONE);
      bottomLine.setVisibility(item.isBottomVisible()? View.VISIBLE : View.GONE);
    }
  }
}

/*
 * Shows consult departments in a recycler view, each row holding the department name and a check
 * mark that appears only for the selected entry. onCreateItemViewHolder inflates the row and
 * builds a holder that sets the check icon's color and glyph once. onBindItemViewHolder passes the
 * entity at the position to that holder's bind, which reads the selection flag again on every
 * bind.
 */
package app.officialaccount.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cj.yun.yunxi.R;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.consult.entity.ConsultDepartmentEntity;
import com.cmstopcloud.librarys.utils.BgTool;
import com.cmstopcloud.librarys.views.refresh.BaseRecyclerViewAdapter;
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter;

public class DepartmentAdapter extends BaseRecyclerViewAdapter<ConsultDepartmentEntity> {

  public DepartmentAdapter(Context context) {
    super(context);
  }

  @Override
  public void onBindItemViewHolder(RecyclerViewWithHeaderFooter.ItemViewHolder holder, int position) {
    ((DepartmentViewHolder) holder).bind(dataList.get(position));
  }

  @Override
  public RecyclerViewWithHeaderFooter.ItemViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
    // The row is inflated with a null root, so layout params from the RecyclerView parent are not
    // applied to it.
    View view = View.inflate(parent.getContext(), R.layout.poa_consult_rank_spinner_item_view, null);
    return new DepartmentViewHolder(parent.getContext(), view);
  }

  class DepartmentViewHolder extends RecyclerViewWithHeaderFooter.ItemViewHolder {

    private TextView nameView;
    private TextView selectIcon;

    public DepartmentViewHolder(Context context, View itemView) {
      super(itemView);
      nameView = itemView.findViewById(R.id.tv_name);
      selectIcon = itemView.findViewById(R.id.select_icon);
      // The theme color and check glyph are set once per holder, because bind only changes
      // visibility.
      selectIcon.setTextColor(ActivityUtils.getThemeColor(context));
      BgTool.setTextColorAndIcon(context, selectIcon, R.string.text_icon_check);
    }

    public void bind(ConsultDepartmentEntity item) {
      nameView.setText(item.getName());
      // Selection lives in the entity, so after a selection change the row must be rebound before
      // the icon follows it.
      selectIcon.setVisibility(item.isSelected() ? View.VISIBLE : View.GONE);
    }
  }

}

/*
 * Supplies slides, each with a title and a thumbnail, to a recycler view. setItemClickListener
 * stores the listener, and onCreateViewHolder hands the current value to each new holder. Holders
 * created before a later setItemClickListener call keep the value they were given.
 */
package app.officialaccount.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cj.yun.yunxi.R;
import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.utils.ImageLoadUtils;

import app.base.BaseRecyclerAdapter;

public class SlideAdapter extends BaseRecyclerAdapter<NewItem> {

  protected BaseItemClickListener listener;

  public SlideAdapter(Context context) {
    // The context is stored in the inherited field, and onCreateViewHolder uses it to inflate
    // rows.
    this.context = context;
  }

  @Override
  public void setItemClickListener(BaseItemClickListener listener) {
    this.listener = listener;
  }

  @Override
  public void onBindViewHolder(BaseViewHolder holder, int position) {
    SlideViewHolder viewHolder = (SlideViewHolder) holder;
    NewItem item = dataList.get(position);
    // A null entry returns early and leaves the holder showing whatever it last bound.
    if (item == null) {
      return;
    }
    viewHolder.titleView.setText(item.getTitle());
    // The thumbnail goes through the shared image loader with list display options.
    ImageLoadUtils.displayImage(item.getThumb(), viewHolder.imageView, ImageOptionsUtils.getListOptions(15));
  }

  @Override
  public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(context).inflate(R.layout.poa_slide_view_item, parent, false);
    return new SlideViewHolder(view, listener);
  }

  public class SlideViewHolder extends BaseViewHolder {

    private TextView titleView;
    private ImageView imageView;

    public SlideViewHolder(View itemView, BaseItemClickListener listener) {
      super(itemView, listener);
      imageView = itemView.findViewById(R.id.poa_slide_image);
      titleView = itemView.findViewById(R.id.poa_slide_title);
    }
  }
}

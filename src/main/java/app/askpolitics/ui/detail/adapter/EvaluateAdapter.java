/*
 * Binds the evaluation star row through the library's header/footer recycler base, which supplies
 * mList and mContext. Each item's isSelect flag picks the star colour, so a caller changes the
 * selection by updating the flags and refreshing the adapter.
 */
package app.askpolitics.ui.detail.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.cj.yun.yunxi.R;
import com.cmstopcloud.librarys.views.refresh.BaseRecyclerAdapter;
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter;
import com.drabetro.cloud.askpoliticsaccount.entity.EvaluateEntity;

/** The evaluation row: one star per level, red when selected, grey otherwise. */
public class EvaluateAdapter extends BaseRecyclerAdapter<EvaluateEntity> {

    public EvaluateAdapter(Context context) {
        super(context);
    }

    @Override
    public void bindItemViewHolder(RecyclerViewWithHeaderFooter.ViewHolder holder, int position) {
        // These are colour resource ids, resolved to a colour value on the next line. The star
        // text itself comes from the item layout and is not set here.
        int color = mList.get(position).isSelect ? R.color.color_d83a3a : R.color.color_cccccc;
        ((TextView) holder.itemView).setTextColor(ContextCompat.getColor(mContext, color));
    }

    @Override
    public RecyclerViewWithHeaderFooter.ViewHolder createItemViewHolder(ViewGroup group, int viewType) {
        // The item layout's root must be a TextView, because bindItemViewHolder casts itemView to
        // TextView.
        return new RecyclerViewWithHeaderFooter.ViewHolder(
                LayoutInflater.from(mContext).inflate(R.layout.ask_evaluate_item, group, false));
    }
}

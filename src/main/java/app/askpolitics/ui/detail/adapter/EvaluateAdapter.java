package app.askpolitics.ui.detail.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.cj.yun.yunxi.R;
import com.cmstopcloud.librarys.views.refresh.BaseRecyclerAdapter;
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter;
import com.drabetro.cloud.askpoliticsaccount.entity.EvaluateEntity;

/**
 * The evaluation row: one star per level, red when selected and grey otherwise. Taps go to the
 * listener set with setOnItemClickListener, which decides what gets selected.
 */
public class EvaluateAdapter extends BaseRecyclerAdapter<EvaluateEntity> {

    public EvaluateAdapter(Context context) {
        super(context);
    }

    @Override
    public void bindItemViewHolder(RecyclerViewWithHeaderFooter.ViewHolder holder, int position) {
        TextView star = ((StarHolder) holder).star;
        boolean selected = mList.get(position).isSelect;
        star.setSelected(selected);
        star.setTextColor(ContextCompat.getColor(mContext, selected ? R.color.color_d83a3a : R.color.color_cccccc));
    }

    @Override
    public RecyclerViewWithHeaderFooter.ViewHolder createItemViewHolder(ViewGroup group, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.ask_evaluate_item, group, false);
        return new StarHolder(view);
    }

    static class StarHolder extends RecyclerViewWithHeaderFooter.ViewHolder {

        final TextView star;

        StarHolder(View itemView) {
            super(itemView);
            star = (TextView) itemView;
        }
    }
}

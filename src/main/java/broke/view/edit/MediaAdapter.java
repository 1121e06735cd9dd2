/*
 * Shows the media attached while editing a report, sized so three thumbnails fit across the
 * screen. Audio entries become a BrokeAudioView row. Pictures and videos share one thumbnail
 * layout and differ only in the play tag and the image loader call. Every entry's path is loaded
 * as a local file URI. Delete taps are passed to the OnItemClickListener with the holder's current
 * adapter position, and removing the entry is left to the listener's owner.
 */
package broke.view.edit;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.broken.entities.BrokeMediaIndex;
import com.drabetro.cloud.broken.views.BrokeAudioView;
import com.drabetro.cloud.utils.ImageLoaderUtils;
import com.drabetro.cloud.utils.ScreenSizeUtils;
import com.cmstopcloud.librarys.utils.BgTool;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zt.player.R;

import broke.common.ui.adapter.BaseRecyclerAdapter;

/**
 * @Description 文件类型适配器
 **/
public class MediaAdapter extends BaseRecyclerAdapter<BrokeMediaIndex> {

    public MediaAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 3 maps to the audio row and 4 to the video row. Every other type, including
        // unexpected values, is treated as a picture (2).
        if(this.items.get(position).getType() == 3){
            return 3;
        }else if(this.items.get(position).getType() == 4) {
            return 4;
        }else{
            return 2;
        }
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        if(viewType == 3){
            // The audio view is created in code and serves as the holder's whole item view.
            return new AudioHolder(new BrokeAudioView(context));
        } else {
            // The callback is captured when the holder is created, so holders built before
            // setItemClickCallback keep the value the field had then.
            View view = View.inflate(context,com.cj.yun.yunxi.R.layout.broke_edit_image_or_video_item, null);
            return new ImageHolder(view, callback);
        }
    }

    @Override
    public void onBindViewHolder(final BaseViewHolder holder, int position) {
        final int viewType = getItemViewType(position);
        ImageHolder imageHolder;
        switch (viewType) {
            case 2://Picture
                imageHolder = (ImageHolder) holder;
                applyItemSize(imageHolder.contentLayout);
                // Picture rows hide the tag explicitly so that a recycled video holder does not
                // keep showing its play tag.
                imageHolder.tagLayout.setVisibility(View.GONE);
                ImageLoaderUtils.displayImage(context,"file://"+items.get(position).getPath(),imageHolder.thumbView,com.cj.yun.yunxi.R.drawable.loading_more_default_bg,ImageOptionsUtils.getListOptions(1));
                //delete
                imageHolder.deleteView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        NBSActionInstrumentation.onClickEventEnter(view, this);
                        if (clickListener != null) {
                            // getAdapterPosition is read at click time rather than using the
                            // bind-time position, so the index still points at this entry after
                            // earlier entries are removed. The listener is set again on every bind
                            // because holders are recycled.
                            clickListener.onItemClick(view, holder.getAdapterPosition());
                        }
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
                break;
            case 3:
                String path = "file://" + items.get(position).getPath();
                AudioHolder audioHolder = (AudioHolder) holder;
                // Audio rows skip applyItemSize and keep the BrokeAudioView's own size.
                audioHolder.audioView.setAudio(path, items.get(position).getAudioTime(), false);
                audioHolder.audioView.setOnDeleteAudioClickListener(new BrokeAudioView.OnDeleteAudioClickListener() {
                    @Override
                    public void onDeleteClick(View deleteView) {
                        if (clickListener != null) {
                            clickListener.onItemClick(deleteView, holder.getAdapterPosition());
                        }
                    }
                });
                break;
            case 4://video
                imageHolder = (ImageHolder) holder;
                applyItemSize(imageHolder.contentLayout);
                // The tag is shown only for video rows and carries a white play icon drawn as
                // text.
                imageHolder.tagLayout.setVisibility(View.VISIBLE);
                BgTool.setTextColorAndIcon(context,imageHolder.titleView,com.cj.yun.yunxi.R.string.text_icon_play,com.cj.yun.yunxi.R.color.color_ffffff,true);
                //picture
                ImageLoader.getInstance().displayImage("file://" + items.get(position).getPath(),imageHolder.thumbView, ImageOptionsUtils.getListOptions(1));
                //delete
                imageHolder.deleteView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        NBSActionInstrumentation.onClickEventEnter(view, this);
                        if (clickListener != null) {
                            clickListener.onItemClick(view, holder.getAdapterPosition());
                        }
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
                break;
        }

    }


    /**
     * Sizes a thumbnail so three fit across the screen. The left and right padding are subtracted
     * twice from the screen width and the rest is split in three, then the height is set to three
     * quarters of the width. For a 1080px screen at density 3, 15dp is 45px and 3.5dp is 10.5px,
     * so width = (1080 − 111) / 3 = 323. Height = 323 / 4 * 3 = 80 * 3 = 240, where the integer
     * division makes it slightly under 3:4.
     */
    private void applyItemSize(View view){
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        float leftPadding = context.getResources().getDimension(R.dimen.DIMEN_15DP);
        float rightPadding = context.getResources().getDimension(R.dimen.DIMEN_3D5P);
        float width = (ScreenSizeUtils.getScreenWidth(context) - (leftPadding + rightPadding) * 2)/3f;
        params.width = (int) width;
        params.height = params.width / 4 * 3;
        // The right margin of 3.5dp and bottom margin of 10dp give the gaps between columns and
        // rows.
        params.setMargins(0, 0,(int)context.getResources().getDimension(R.dimen.DIMEN_3D5P), (int) context.getResources().getDimension(R.dimen.DIMEN_10DP));
        view.setLayoutParams(params);

    }

    public static class AudioHolder extends BaseViewHolder {
        public BrokeAudioView audioView;
        public AudioHolder(View itemView) {
            // Audio rows get no item callback; their only tap handling is the delete listener set
            // in onBindViewHolder.
            super(itemView, null);
            this.audioView = (BrokeAudioView) itemView;
        }
    }

    public static class ImageHolder extends BaseViewHolder {
        //picture
        public ImageView thumbView ;
        //delete
        public ImageView deleteView;
        //content
        public RelativeLayout contentLayout;
        //tag
        public RelativeLayout tagLayout;
        //video tag file
        public TextView titleView;

        public ImageHolder(View view, ItemClickCallback callback) {
            super(view, callback);
            //picture
            thumbView = view.findViewById(com.cj.yun.yunxi.R.id.iv_thumb);
            //delete
            deleteView = view.findViewById(com.cj.yun.yunxi.R.id.iv_delete);
            //content
            contentLayout = view.findViewById(com.cj.yun.yunxi.R.id.rl_image_item);
            //tag
            tagLayout = view.findViewById(com.cj.yun.yunxi.R.id.news_item_center_tag);
            //video tag file
            titleView = view.findViewById(com.cj.yun.yunxi.R.id.news_item_center_pic);
        }
    }

    /**
     * Handed to each ImageHolder when it is created, not when it is bound.
     */
    protected ItemClickCallback callback;

    @Override
    public void setItemClickCallback(ItemClickCallback callback) {
        this.callback = callback;
    }

    /**
     * Receives delete taps from all three row types; while it is null, delete taps do nothing.
     */
    private OnItemClickListener clickListener;

    public void setClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface OnItemClickListener{
        void onItemClick(View view, int position);
    }

}

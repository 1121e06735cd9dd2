/*
 * Feeds a grid with one ImageView per attachment. Row views are recycled, and each file's url is
 * loaded through the shared Universal Image Loader instance, with a square placeholder until the
 * image arrives.
 */
package app.askpolitics.ui.detail.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.cj.yun.yunxi.R;
import com.drabetro.cloud.askpoliticsaccount.entity.DetailsActivity;
import com.drabetro.cloud.base.ImageOptionsUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/** Grid of attachment thumbnails, one per file. The tag ("" or "reply") does not change the look. */
public class AttachmentAdapter extends BaseAdapter {

    private final Context context;
    /**
     * Held as given, not copied, and nothing here calls notifyDataSetChanged, so the grid shows
     * changes to this list only when its owner refreshes it.
     */
    private final List<DetailsActivity.File> files;

    /**
     * tag is accepted but never stored or read.
     */
    public AttachmentAdapter(Context context, List<DetailsActivity.File> files, String tag) {
        this.context = context;
        this.files = files;
    }

    @Override
    public int getCount() {
        return files.size();
    }

    @Override
    public Object getItem(int position) {
        return files.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast assumes that every recycled view came from this adapter, so the item layout's
        // root must be an ImageView.
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            imageView = (ImageView) LayoutInflater.from(context).inflate(R.layout.ask_attachment_item, parent, false);
        }
        // Runs on reused views too, so each bind must set the image for the file now at this
        // position.
        ImageLoader.getInstance().displayImage(files.get(position).url, imageView,
                ImageOptionsUtils.getOptions(R.drawable.default_square_thumb));
        return imageView;
    }
}

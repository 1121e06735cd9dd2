/*
 * Binds NewItem entries into grid cells that all come from one layout. getItemView inflates a cell
 * and tags it with a new ItemViewHolder only when no convertView is given. Otherwise it takes the
 * holder back from the recycled cell's tag. It then passes the item at that position to bind,
 * which sets the title and chooses between a remote thumb and a local drawable.
 */
package com.drabetro.cloud.rongjun.code

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.cj.yun.yunxi.R
import com.drabetro.cloud.base.ImageOptionsUtils
import com.drabetro.cloud.entities.NewItem
import com.drabetro.cloud.utils.ImageLoadUtils
import com.nostra13.universalimageloader.core.ImageLoader
import lib.base.list.adapter.BaseListAdapter

class HomeItemAdapter : BaseListAdapter<NewItem>() {

    override fun getItemView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val view: View
        val viewHolder: ItemViewHolder
        // The holder is stored in the tag so that a recycled convertView can skip the findViewById
        // lookups in ItemViewHolder.
        if (convertView == null) {
            // Inflating with a null parent means the grid does not apply the layout root's layout
            // params.
            view = LayoutInflater.from(mContext).inflate(R.layout.rongjun_code_home_item_view, null)
            viewHolder = ItemViewHolder(view)
            view.tag = viewHolder
        } else {
            view = convertView
            viewHolder = view.tag as ItemViewHolder
        }
        viewHolder.bind(mList[position])
        return view
    }

    class ItemViewHolder(view: View) {

        private val imageView: ImageView = view.findViewById(R.id.imageView)
        private val textView: TextView = view.findViewById(R.id.textView)

        /**
         * Items with a positive drawableId use a local image; the thumb request is issued first,
         * and cancelled when the resource is set after it.
         */
        fun bind(newItem: NewItem) {
            textView.text = newItem.title
            if (!TextUtils.isEmpty(newItem.thumb)) {
                ImageLoadUtils.displayImage(newItem.thumb, imageView, ImageOptionsUtils.getOptions(R.drawable.default_square_thumb))
            }
            if (newItem.drawableId > 0) {
                ImageLoader.getInstance().cancelDisplayTask(imageView)
                imageView.setImageResource(newItem.drawableId)
            }
        }
    }
}

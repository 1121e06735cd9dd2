package com.drabetro.cloud.rongjun.code

import android.view.View
import android.widget.CheckBox

import com.cj.yun.yunxi.R
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter

class PersonAttrViewHolder(itemView: View) : RecyclerViewWithHeaderFooter.ViewHolder(itemView) {

    private val checkBox: CheckBox = itemView.findViewById(R.id.checkBox)

    /**
     * The listener writes the checked state back into attr, so the list items hold the user's
     * selection. The previous item's listener is dropped first, so a recycled box leaves it as it
     * was.
     */
    fun bind(attr: PersonAttr) {
        checkBox.setOnCheckedChangeListener(null)
        checkBox.isChecked = attr.selected
        checkBox.text = attr.title
        checkBox.setOnCheckedChangeListener { _, isChecked -> attr.selected = isChecked }
    }
}

/*
 * Shows PersonAttr choices as checkable rows. createItemViewHolder inflates each row into a
 * PersonAttrViewHolder, and bindItemViewHolder passes the entry at that position to the holder's
 * bind. Holders of any other type are left untouched.
 */
package com.drabetro.cloud.rongjun.code

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import com.cj.yun.yunxi.R
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter

class PersonAttrAdapter(context: Context) : com.cmstopcloud.librarys.views.refresh.BaseRecyclerAdapter<PersonAttr>(context) {

    override fun bindItemViewHolder(holder: RecyclerViewWithHeaderFooter.ViewHolder, position: Int) {
        if(holder is PersonAttrViewHolder){
            holder.bind(mList[position])
        }
    }

    override fun createItemViewHolder(group: ViewGroup, viewType: Int): RecyclerViewWithHeaderFooter.ViewHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.rongjun_select_person_attr_item_view,group, false)
        return PersonAttrViewHolder(view)
    }
}

/*
 * A CmsSpinner that only swaps in its own layout and the color_333333 text color resource. Kotlin
 * default arguments create no overloads without @JvmOverloads, so the explicit two-argument
 * constructor is the one used for XML inflation.
 */
package com.drabetro.cloud.rongjun.code

import android.content.Context
import android.util.AttributeSet

import com.cj.yun.yunxi.R
import com.drabetro.cloud.views.CmsSpinner

class RongJunSpinner(context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0):
    CmsSpinner(context, attributeSet, defStyleAttr) {

    constructor(context: Context, attributeSet: AttributeSet?) : this(context, attributeSet, 0)

    override fun getLayoutId(): Int {
        return R.layout.rongjun_code_spinner
    }

    override fun getTextColor(): Int {
        return R.color.color_333333
    }
}

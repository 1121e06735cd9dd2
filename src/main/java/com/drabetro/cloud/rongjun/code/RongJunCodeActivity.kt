/*
 * Fetches and shows the signed-in member's code card. afterViewInit starts loadQrCode, which puts
 * the loading view into its loading state and requests the code by member id. On success it fills
 * in the name, the number and the code image. A failed request shows the failed state, and tapping
 * that state calls loadQrCode again through the listener set in initView. The lifecycle overrides
 * only wrap the base calls in NBS tracing hooks.
 */
package com.drabetro.cloud.rongjun.code

import android.os.Bundle
import android.view.KeyEvent
import android.view.View

import com.cj.yun.yunxi.R
import com.drabetro.cloud.base.AccountUtils
import com.drabetro.cloud.base.ImageOptionsUtils
import com.drabetro.cloud.views.LoadingView
import com.drabetro.ctmediacloud.CTMediaCloudRequest
import com.drabetro.ctmediacloud.base.CmsSubscriber
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import kotlinx.android.synthetic.main.rongjun_code_activity.*

@NBSInstrumented
class RongJunCodeActivity : com.drabetro.cloud.base.BaseActivity() {

    private fun loadQrCode() {
        // The loading state is shown before every request, including retries from the failure
        // view.
        loadingView.showLoading()
        CTMediaCloudRequest.getInstance().requestRongJunQRCode(AccountUtils.getMemberId(this), RongJunCodeEntity::class.java,
            object : CmsSubscriber<RongJunCodeEntity>(this) {
                override fun onSuccess(value: RongJunCodeEntity?) {
                    loadingView.showSuccess()
                    // A null body leaves the loading view in its empty state instead of success,
                    // and the text and image views keep whatever they showed before.
                    if (value == null) {
                        loadingView.showEmpty()
                        return
                    }
                    // Label and value are joined by two spaces. A null field prints as the text
                    // null through the string template.
                    nameView.text = "${getString(R.string.name_colon)}  ${value.name}"
                    numView.text = "${getString(R.string.num_colon)}  ${value.number}"
                    // The code image is loaded from the returned url, using options built on the
                    // default square thumb drawable.
                    imageLoader.displayImage(value.url, codeIV, ImageOptionsUtils.getOptions(R.drawable.default_square_thumb))
                }

                override fun onFailure(error: String?) {
                    loadingView.showFailed()
                }
            })
    }

    // Nothing is read from the launch extras; the request uses only the stored member id.
    override fun initData(extras: Bundle?) {

    }

    override fun afterViewInit() {
        loadQrCode()
    }

    override fun initView() {
        titleView.setTitle(R.string.rongjun_code)
        loadingView.setFailedClickListener(object : LoadingView.OnFailedClickListener {
            override fun onFailedClick() {
                loadQrCode()
            }
        })
    }

    // Only the NBS click hooks run here; no view on this screen is handled by this method.
    override fun onClick(v: View?) {
        NBSActionInstrumentation.onClickEventEnter(v, this)
        NBSActionInstrumentation.onClickEventExit()
    }

    override fun getLayoutId(): Int {
        return R.layout.rongjun_code_activity
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        // Tracing starts before super.onCreate so that the base class's creation work falls inside
        // the traced span.
        NBSTraceEngine.startTracing(RongJunCodeActivity::class.java.name)
        super.onCreate(savedInstanceState)
        NBSAppInstrumentation.activityCreateEndIns()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode, RongJunCodeActivity::class.java.name)
        return super.onKeyDown(keyCode, event)
    }

    public override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(RongJunCodeActivity::class.java.name)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    public override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(RongJunCodeActivity::class.java.name)
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    public override fun onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(RongJunCodeActivity::class.java.name)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    public override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(RongJunCodeActivity::class.java.name)
        super.onStop()
    }
}

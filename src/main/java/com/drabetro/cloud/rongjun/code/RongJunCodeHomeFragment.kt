/*
 * Drives the code home grid. initView seeds two fixed entries, see code at 0 and scan at 1.
 * afterViewInit then loads the settings and, for signed-in members, the member's audit record. The
 * settings reply may append a business entry at 2, and it must arrive before any grid tap does
 * anything. The audit record decides whether see code opens certification, a pending notice, the
 * code screen or a refusal dialog. Login events and every resume reload the audit record, so the
 * state follows account changes.
 */
package com.drabetro.cloud.rongjun.code

import android.content.Intent
import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.AdapterView

import androidx.annotation.Keep

import com.drabetro.cloud.activities.FiveScannerActivity
import com.drabetro.cloud.base.AccountUtils
import com.drabetro.cloud.base.ActivityUtils
import com.drabetro.cloud.base.BaseFragment
import com.drabetro.cloud.base.ImageOptionsUtils
import com.drabetro.cloud.entities.LoginAccountEntity
import com.drabetro.cloud.entities.NewItem
import com.drabetro.cloud.listener.LoginType
import com.drabetro.cloud.rongjun.code.entity.RongJunCommonEntity
import com.drabetro.cloud.rongjun.code.entity.RongJunSettingEntity
import com.drabetro.cloud.views.LoadingView
import com.drabetro.ctmediacloud.CTMediaCloudRequest
import com.drabetro.ctmediacloud.base.CmsSubscriber
import com.cmstopcloud.librarys.utils.DialogUtils
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.zt.player.R
import de.greenrobot.event.EventBus
import kotlinx.android.synthetic.main.rongjun_code_home_fragment.*

@NBSInstrumented
class RongJunCodeHomeFragment : BaseFragment(), AdapterView.OnItemClickListener {

    // Set by loadSetting. While it is null, onItemClick ignores every tap. It is passed on to the
    // certification screen.
    private var settingEntity: RongJunSettingEntity? = null
    // The settings content behind the business entry at position 2; openNewsDetail opens it.
    private var newsItem: NewItem? = null
    // Becomes true on the first audit reply and is never reset. During a later reload,
    // handleSeeCode therefore acts on the previous state.
    private var commonLoaded = false
    // Shown as the dialog message when auditState is 2.
    private var reason: String? = null

    /*
    *users request state:
    * -1: the state of not logged in users or logged in users not certificated
    * 0: has certificated and the audit state: waiting to pass
    * 1: has certificated and the audit state:has passed
    * 2: has certificated and has been refused
    * */
    private var auditState = -1

    private val adapter = HomeItemAdapter()

    // Opens the scanner with scanning from pictures enabled. The frame is 200dp by 200dp and sits
    // 180dp from the top, with sizes converted to pixels from the dimension resources.
    private fun openScanner() {
        val intent = Intent(context, FiveScannerActivity::class.java)
        intent.putExtra("is_enable_scan_from_pic", true)
        intent.putExtra("scan_frame_top_padding", resources.getDimensionPixelSize(R.dimen.DIMEN_180DP))
        intent.putExtra("scan_frame_width", resources.getDimensionPixelSize(R.dimen.DIMEN_200DP))
        intent.putExtra("scan_frame_height", resources.getDimensionPixelSize(R.dimen.DIMEN_200DP))
        startActivity(intent)
    }

    // Does nothing when signed out. A null reply or null state becomes -1, so a later see-code tap
    // opens certification. A failure switches the whole screen to the failed state, even if the
    // settings loaded.
    private fun loadCommonInfo() {
        if (AccountUtils.isLogin(currentActivity)) {
            val memberId = AccountUtils.getMemberId(currentActivity)
            CTMediaCloudRequest.getInstance().requestRongJunCommon(memberId, RongJunCommonEntity::class.java,
                object : CmsSubscriber<RongJunCommonEntity>(currentActivity) {
                    override fun onSuccess(value: RongJunCommonEntity?) {
                        commonLoaded = true
                        auditState = value?.state ?: -1
                        reason = value?.reason
                    }

                    override fun onFailure(error: String?) {
                        loadingView.showFailed()
                    }

                })
        }
    }

    // Requested whether or not the member is logged in.
    private fun loadSetting() {
        CTMediaCloudRequest.getInstance().requestRongJunSetting(RongJunSettingEntity::class.java,
            object : CmsSubscriber<RongJunSettingEntity>(currentActivity) {
                // The business item is appended only when content is present and position 2 is
                // still free, which makes it grid position 2.
                override fun onSuccess(value: RongJunSettingEntity?) {
                    loadingView.showSuccess()
                    newsItem = value?.content
                    settingEntity = value
                    if (newsItem == null || adapter.count > 2) {
                        return
                    }
                    val item = NewItem()
                    item.title = getString(com.cj.yun.yunxi.R.string.business)
                    item.drawableId = com.cj.yun.yunxi.R.drawable.rongjun_business_pic
                    adapter.addItem(item)
                }

                override fun onFailure(error: String?) {
                    loadingView.showFailed()
                }

            })
    }

    // A signed-out tap opens login and stops there. Taps are ignored until the first audit reply
    // arrives. After that, each of the four states maps to one action, and any other value does
    // nothing.
    private fun handleSeeCode() {
        if (!AccountUtils.isLogin(currentActivity)) {
            ActivityUtils.startLoginActivity(currentActivity, LoginType.LOGIN)
            return
        }
        if (!commonLoaded) {
            return
        }
        when (auditState) {
            -1 -> openCertification()
            0 -> {//has certificated and is checking now
                RongJunDialogs.show(currentActivity,
                    resources.getString(com.cj.yun.yunxi.R.string.pending_review), null,
                    resources.getString(com.cj.yun.yunxi.R.string.knowed), null, null)
            }
            1 -> {//has certificated and has passed
                startActivity(Intent(currentActivity, RongJunCodeActivity::class.java))
            }
            // The positive button goes back to certification so the member can apply again; the
            // negative button's handler is empty.
            2 -> {//has certificated and has been refused
                RongJunDialogs.show(currentActivity,
                    resources.getString(com.cj.yun.yunxi.R.string.refuse_reason), reason,
                    resources.getString(com.cj.yun.yunxi.R.string.knowed), resources.getString(com.cj.yun.yunxi.R.string.to_apply),
                    object : DialogUtils.OnAlertDialogListener {
                        override fun onPositiveClick(dialog: Dialog?, v: View?) {
                            openCertification()
                        }

                        override fun onNegativeClick(dialog: Dialog?, v: View?) {

                        }
                    })
            }
        }
    }

    private fun openNewsDetail() {
        ActivityUtils.startNewsDetailActivity(currentActivity, newsItem)
    }

    private fun openCertification() {
        val intent = Intent(currentActivity, RongJunCertificationActivity::class.java)
        intent.putExtra("setting", settingEntity)
        startActivity(intent)
    }

    // @Keep preserves this method under its name, which initData registers with EventBus for
    // LoginAccountEntity events. A successful login reloads the audit record. The avatar is
    // reloaded on every event, using options built on the person drawable.
    @Keep
    fun afterLogin(entity: LoginAccountEntity) {
        if (entity.isSuccess) {
            loadCommonInfo()
        }
        imageLoader.displayImage(AccountUtils.getAccountThumb(currentActivity), avatarView,
            ImageOptionsUtils.getOptions(com.cj.yun.yunxi.R.drawable.rongjun_person))
    }

    override fun getLayoutId(): Int {
        return com.cj.yun.yunxi.R.layout.rongjun_code_home_fragment
    }

    // Registering here pairs with the unregister call in onDestroy.
    override fun initData(extras: Bundle?) {
        EventBus.getDefault().register(this, "afterLogin", LoginAccountEntity::class.java)
    }

    // The failure view also uses this as its retry action, so a retry repeats both requests.
    override fun afterViewInit() {
        loadingView.showLoading()
        loadSetting()
        loadCommonInfo()
    }

    // The seeding order fixes the positions that onItemClick switches on: see code at 0 and scan
    // at 1, with the business entry later appended at 2.
    override fun initView(parentView: View?) {
        loadingView.setFailedClickListener(object : LoadingView.OnFailedClickListener {
            override fun onFailedClick() {
                afterViewInit()
            }
        })
        gridView.adapter = adapter
        gridView.onItemClickListener = this

        val items = arrayListOf<NewItem>()

        val seeCode = NewItem()
        seeCode.title = getString(com.cj.yun.yunxi.R.string.see_code)
        seeCode.drawableId = com.cj.yun.yunxi.R.drawable.rongjun_see_code_pic
        items.add(seeCode)

        val scanCode = NewItem()
        scanCode.title = getString(com.cj.yun.yunxi.R.string.scan_code)
        scanCode.drawableId = com.cj.yun.yunxi.R.drawable.rongjun_scan_pic
        items.add(scanCode)

        adapter.setList(currentActivity, items)
    }

    override fun onClick(v: View?) {
        NBSActionInstrumentation.onClickEventEnter(v, this)
        NBSActionInstrumentation.onClickEventExit()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    // Every resume goes through onTabResumeFragment, so returning from login, certification or the
    // code screen refreshes the audit state.
    override fun onResume() {
        super.onResume()
        onTabResumeFragment()
    }

    // The login check here repeats the one inside loadCommonInfo.
    override fun onTabResumeFragment() {
        super.onTabResumeFragment()
        if (AccountUtils.isLogin(currentActivity)) {
            loadCommonInfo()
        }
    }

    // Every tap, including scan, is ignored until the settings reply is stored. Position 2 exists
    // only after loadSetting has appended it. The NBS exit hook runs on both paths so that enter
    // and exit stay paired.
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        NBSActionInstrumentation.onItemClickEnter(view, position, this)
        if (settingEntity == null) {
            NBSActionInstrumentation.onItemClickExit()
            return
        }
        when (position) {
            0 -> handleSeeCode()
            1 -> openScanner()
            2 -> openNewsDetail()
        }
        NBSActionInstrumentation.onItemClickExit()
    }
}

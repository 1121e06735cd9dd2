/*
 * Collects a certification form (name, ID number, birthday, person types, optional enlistment and
 * retirement dates, phone, domicile district, address and three photos) and submits it once the
 * photos are uploaded. Every text edit, picker choice, spinner pick and photo result leads to
 * updateApplyButton, which enables the apply button only while isFormValid passes. Tapping apply
 * runs format checks, then startImageUpload queues the three local paths, and
 * UploadFileUtils.prepare signals uploadHandler with message 300. After that signal,
 * uploadNextFile sends the queue head one file at a time. Each success appends to uploadedFiles
 * and pops the queue, and when the queue empties, submitApplication posts the form with the three
 * returned URLs; a failed upload stops at that file and offers a retry from it.
 */
package com.drabetro.cloud.rongjun.code

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RadioGroup
import android.widget.TextView

import androidx.core.content.ContextCompat

import app.core.common.utils.ErrorUtils
import app.core.common.utils.PhotoPickerUtils
import app.core.common.utils.UploadFileUtils

import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.TimePickerView
import com.cj.yun.yunxi.R
import com.drabetro.cloud.base.AccountUtils
import com.drabetro.cloud.base.BaseActivity
import com.drabetro.cloud.base.ImageOptionsUtils
import com.drabetro.cloud.base.ShapeUtils
import com.drabetro.cloud.entities.FileEntity
import com.drabetro.cloud.entities.ReplySensitive
import com.drabetro.cloud.entities.UploadFileEntity
import com.drabetro.cloud.rongjun.code.entity.RongJunSettingEntity
import com.drabetro.cloud.utils.ImageLoaderUtils
import com.drabetro.cloud.utils.ScreenSizeUtils
import com.drabetro.ctmediacloud.CTMediaCloudRequest
import com.drabetro.ctmediacloud.base.ErrorInfoSubscriber
import com.drabetro.ctmediacloud.base.UploadSubscriber
import com.cmstopcloud.librarys.utils.DialogUtils
import com.cmstopcloud.librarys.utils.FileUtlis
import com.cmstopcloud.librarys.utils.MediaUtils
import com.cmstopcloud.librarys.utils.StringUtils
import com.cmstopcloud.librarys.utils.ToastUtils
import com.networkbench.agent.impl.instrumentation.NBSInstrumented

import kotlinx.android.synthetic.main.rongjun_code_certification_fragment.*

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date

/**
 * The activity is itself the TextWatcher for all eight text fields and the listener for the gender
 * radio group, so one callback rechecks the whole form.
 */
@NBSInstrumented
class RongJunCertificationActivity : BaseActivity(), TextWatcher, RadioGroup.OnCheckedChangeListener {
    /**
     * 用户选择的是第几张图片， 0 代表第一张
     */
    private var imageIndex = 0
    /**
     * 第一张图片的本地路径
     */
    private var firstImageUrl: String? = null
    /**
     * 第二张图片的本地路径
     */
    private var secondImageUrl: String? = null
    /**
     * 第三张图片的本地路径
     */
    private var thirdImageUrl: String? = null
    /**
     * 出生年月时间选择器
     */
    private var birthdayPicker: TimePickerView? = null
    /**
     * 入伍时间选择器
     */
    private var enlistedTimePicker: TimePickerView? = null
    /**
     * 退伍时间选择器
     */
    private var retirementTimePicker: TimePickerView? = null

    /**
     * Holds the localized text of the chosen radio button rather than an id, and that text is what
     * submitApplication sends; initData sets it to the "man" string before any choice is made.
     */
    private var gender: String? = null // 性别
    /**
     * 所选的户籍地区
     */
    private var domicile: String? = null
    /**
     * 上传的文件总数
     */
    private var uploadTotal = 0
    /**
     * 显示上传进度的对话框
     */
    private var progressDialog: Dialog? = null
    /**
     * Both stay null until showProgressDialog first inflates the dialog, so the safe calls in
     * onLoading do nothing before then.
     */
    private var progressBar: ProgressBar? = null
    private var progressMessage: TextView? = null
    /**
     * 显示加载中的等待对话框
     */
    private var loadingDialog: Dialog? = null

    /**
     * Read once when the activity object is built; fillAccountInfo uses only its truename and
     * id_card_number.
     */
    private val accountEntity = AccountUtils.getAccountEntity(this)
    /**
     * 用户类型列表
     */
    private var personAttrTypes: List<PersonAttr> = ArrayList()
    /**
     * 用户选择的用户类型
     */
    private val selectedPersonAttrs: MutableList<PersonAttr> = ArrayList()
    /**
     * 地区名称列表
     */
    private var districtNames: MutableList<String> = ArrayList()
    /**
     * 正在上传的图片本地路径
     */
    private val uploadedPaths: MutableList<String> = ArrayList()
    /**
     * 上传成功文件实体列表
     */
    private val uploadedFiles: MutableList<FileEntity?> = ArrayList()
    /**
     * 待上传的文件列表
     */
    private val pendingUploadFiles: MutableList<UploadFileEntity?> = ArrayList()

    override fun getLayoutId() = R.layout.rongjun_code_certification_fragment

    override fun initView() {
        titleView.setTitle(R.string.rongjun_code)
        // 出生日期、用户类型选择布局
        birthdayView.setOnClickListener(this)
        personAttrView.setOnClickListener(this)
        // 入伍时间选择布局
        enlistedTimeView.setOnClickListener(this)
        // 退伍时间选择布局
        retirementTimeView.setOnClickListener(this)
        // 户籍所在地选择布局
        domicileView.setOnClickListener(this)
        // 用户图片选择布局
        idFaceView.setOnClickListener(this)
        idNationalView.setOnClickListener(this)
        retiredCardView.setOnClickListener(this)
        // 立即申请按钮
        applyBtn.setOnClickListener(this)
        // The button starts grey; updateApplyButton repaints it red or grey on every later check.
        applyBtn.background = ShapeUtils.createRectangleGradientDrawable(resources.getDimension(R.dimen.DIMEN_4DP), ContextCompat.getColor(this, R.color.color_bdbdbd))
        // 性别单选框点击监听
        sexRGView.setOnCheckedChangeListener(this)

        // 初始化出生日期选择器
        setupBirthdayPicker()
        // 为各个输入框添加文本监听，以便在内容变化时更新申请按钮的状态
        addTextWatchers()
        // 设置地区选择下拉框
        setupSpinner()
    }

    /**
     * The activity must be started with a "setting" extra of type RongJunSettingEntity, since the
     * non-null cast throws otherwise. A district with a null name is stored as an empty string, so
     * spinner positions still line up with the district list.
     */
    override fun initData(bundle: Bundle?) {
        // 获取传递过来的设置信息，包括用户类型列表和地区列表
        val setting = intent?.getSerializableExtra("setting") as RongJunSettingEntity
        // 获取用户类型列表并存储
        personAttrTypes = setting.types
        // 获取地区列表并提取名称存储到字符串列表中
        setting.districts?.let { districts ->
            districts.forEach { districtNames.add(it.name ?: "") }
        }
        // 默认性别选择为“男”
        gender = resources.getString(R.string.man)
        // 创建加载中的对话框
        loadingDialog = DialogUtils.getInstance(this).createProgressDialog(null)
    }

    override fun afterViewInit() {
        // The photo picker is set up here, before any image slot can open it through
        // showImageSourceDialog.
        PhotoPickerUtils.enabled = true
        PhotoPickerUtils.init(this, null, false, null)
        // 填充账户信息（如姓名和证件号码）
        fillAccountInfo()
    }

    /**
     * 显示或隐藏入伍和退伍的布局
     */
    private fun updateTimeViews() {
        // 判断选择的用户类型是否需要时间信息
        val needTime = selectedPersonAttrs.any { it.needTime == 1 }
        // 设置入伍时间布局的显示或隐藏
        enlistedTimeView.visibility = if (needTime) View.VISIBLE else View.GONE
        // 设置退伍时间布局的显示或隐藏
        retirementTimeView.visibility = if (needTime) View.VISIBLE else View.GONE
    }

    /**
     * 点击事件处理，根据被点击的控件执行相应操作
     */
    override fun onClick(v: View?) {
        // Matches on view identity against the synthetic view references, so each branch fires
        // only for that exact view.
        when (v) {
            birthdayView -> birthdayPicker?.show()
            personAttrView -> {
                // The dialog returns the whole list with its selected flags, and that list
                // replaces personAttrTypes, so the next dialog opens with the same choices.
                RongJunDialogs.showPersonAttrDialog(this, personAttrTypes) {
                    personAttrTypes = it
                    val personAttrSb = StringBuilder()
                    // The selection is rebuilt from scratch on each confirm, so deselected types
                    // drop out.
                    selectedPersonAttrs.clear()
                    it.forEach { personAttr ->
                        if (personAttr.selected) {
                            selectedPersonAttrs.add(personAttr)
                            personAttrSb.append(personAttr.title).append(",")
                        }
                    }
                    // 更新 UI（如时间布局的可见性）
                    updateTimeViews()
                    // Removes the trailing comma, so titles "A" and "B" build "A,B," and display
                    // "A,B". The TextView change then triggers the text watcher.
                    if (personAttrSb.isNotEmpty()) {
                        // 显示选中的类型名称
                        personAttrTV.text = personAttrSb.subSequence(0, personAttrSb.length - 1)
                    } else {
                        personAttrTV.text = ""
                    }
                }
            }
            enlistedTimeView -> {
                // The enlistment picker is rebuilt on every tap, so its earliest date follows the
                // current birthday text. With no birthday chosen, parseDate returns null as the
                // start.
                val birthdayDate = parseDate(birthdayTV.text.toString().trim())
                enlistedTimePicker = createTimePicker(birthdayDate) { date, _ ->
                    enlistedTimeTV.text = formatDate(date)
                }

                enlistedTimePicker?.show()
            }
            retirementTimeView -> {
                // Retirement dates start at the chosen enlistment date, chaining birthday, then
                // enlistment, then retirement.
                val retirementDate = parseDate(enlistedTimeTV.text.toString().trim())
                retirementTimePicker = createTimePicker(retirementDate) { date, _ ->
                    retirementTimeTV.text = formatDate(date)
                }

                retirementTimePicker?.show()
            }
            idFaceView -> {
                // Records which slot the photo is for; onActivityResult reads this after the
                // camera or gallery returns.
                imageIndex = 0
                showImageSourceDialog()
            }
            idNationalView -> {
                imageIndex = 1
                showImageSourceDialog()
            }
            retiredCardView -> {
                imageIndex = 2
                showImageSourceDialog()
            }
            applyBtn -> validateAndSubmit()
        }
    }

    /**
     * Rechecks the form on every keystroke in any watched field, including the TextViews filled by
     * pickers.
     */
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // 当文本内容改变时，调用更新申请按钮的状态
        updateApplyButton()
    }

    override fun afterTextChanged(s: Editable?) {
        // 文本内容改变后不需要特殊处理
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        // 文本内容改变前不需要特殊处理
    }

    /**
     * 处理性别选择框选择变化
     */
    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        // 根据选中的RadioButton设置性别
        when (checkedId) {
            // Any other id leaves the previous gender unchanged.
            R.id.manRB -> gender = resources.getString(R.string.man)
            R.id.womanRB -> gender = resources.getString(R.string.woman)
        }
    }

    /**
     * 处理其他Activity返回的数据
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Results other than RESULT_OK are ignored, so a cancelled picker keeps the slot's earlier
        // photo.
        super.onActivityResult(requestCode, resultCode, data)
        // 如果返回成功
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                // The camera result carries no path in data; the path is rebuilt from the picker's
                // folder and its last camera file name.
                PhotoPickerUtils.REQUEST_CAMERA -> {
                    // 拍照返回的图片路径
                    val path = FileUtlis.IMAGE_FLODER_PATH + PhotoPickerUtils.cameraFileName
                    // 处理拍照后的操作
                    MediaUtils.afterCamera(this, path)
                    when (imageIndex) {
                        0 -> {
                            firstImageUrl = path
                            showImage(oneIV, path)
                        }
                        1 -> {
                            secondImageUrl = path
                            showImage(twoIV, path)
                        }
                        2 -> {
                            thirdImageUrl = path
                            showImage(retiredCardIV, path)
                        }
                    }
                }
                PhotoPickerUtils.REQUEST_GALLERY -> {
                    // 从相册选择的图片路径列表
                    val selectPhotos = data?.getStringArrayListExtra("selectPhotos")
                    // An empty gallery result returns before the button update below.
                    if (selectPhotos == null || selectPhotos.isEmpty()) {
                        return
                    }
                    // The picker is opened with a count of 1, so only the first path is used.
                    val path = selectPhotos[0]
                    when (imageIndex) {
                        0 -> {
                            firstImageUrl = path
                            showImage(oneIV, path)
                        }
                        1 -> {
                            secondImageUrl = path
                            showImage(twoIV, path)
                        }
                        2 -> {
                            thirdImageUrl = path
                            showImage(retiredCardIV, path)
                        }
                    }
                }
            }
            // 更新申请按钮的状态
            updateApplyButton()
        }
    }

    /**
     * 选择图片来源（相机或相册）
     */
    private fun showImageSourceDialog() {
        // 显示图片来源选择对话框
        DialogUtils.getInstance(this).showAlertDialogOption(getString(R.string.open_camera), getString(R.string.open_gallery), true,
                object : DialogUtils.OnAlertDialogOptionListener {
                    override fun onClickOption(option: Int) {
                        when (option) {
                            // Option 0 opens the camera and option 1 the gallery, in the order the
                            // two labels are passed.
                            0 -> PhotoPickerUtils.open(this@RongJunCertificationActivity, 1, true)
                            // 打开相册
                            1 -> PhotoPickerUtils.open(this@RongJunCertificationActivity, 1, false)
                        }
                    }
                })
    }

    /**
     * 在ImageView中展示图片
     */
    private fun showImage(imageView: ImageView, path: String) {
        imageView.setBackgroundColor(ContextCompat.getColor(this, R.color.color_f4f4f4))
        ImageLoaderUtils.displayImage(this@RongJunCertificationActivity, "file://$path", imageView, R.drawable.loading_default_bg, ImageOptionsUtils.getListOptions(9))
        // Called here and again at the end of onActivityResult, so the button reflects the new
        // photo either way.
        updateApplyButton()
    }

    /**
     * 验证表单并提交
     */
    private fun validateAndSubmit() {
        // The button is only enabled once fields are non-empty; these checks add format rules and
        // stop at the first failure with its own toast.
        val trueName = nameETView.text.toString().trim()
        if (!StringUtils.isName(trueName)) {
            ToastUtils.show(activity, resources.getString(R.string.input_correct_real_name))
            return
        }
        if (!isIdentityValid()) {
            ToastUtils.show(activity, resources.getString(R.string.input_correct_identity_number))
            return
        }
        if (!isPhoneValid()) {
            ToastUtils.show(activity, resources.getString(R.string.input_valid_phonenum))
            return
        }

        // Uploading starts only after name, ID and phone all pass.
        startImageUpload()
    }

    private fun startImageUpload() {
        // 显示加载对话框
        loadingDialog?.show()
        // A new apply uploads all three again, so what an earlier failed run left is dropped.
        pendingUploadFiles.clear()
        uploadedFiles.clear()
        // The third argument is the slot index; showUploadFailDialog adds 1 to it for the message.
        pendingUploadFiles.add(UploadFileEntity(firstImageUrl, "image", 0))
        pendingUploadFiles.add(UploadFileEntity(secondImageUrl, "image", 1))
        pendingUploadFiles.add(UploadFileEntity(thirdImageUrl, "image", 2))
        // Used as the divisor in onLoading, so the progress bar spans all three files.
        uploadTotal = 3

        // The 300 passed here is the message code that uploadHandler waits for before uploading
        // starts.
        UploadFileUtils.prepare(this, pendingUploadFiles, 300, uploadHandler)
    }

    /**
     * Built with the no-argument Handler constructor while the activity object is constructed, so
     * it runs on that thread's looper.
     */
    private val uploadHandler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // Messages with other codes only reach the base handler.
            if (msg.what == 300) {
                prepareUpload()
            }
        }
    }

    /**
     * Swaps the loading dialog for the progress dialog and resets it to 0% before the first file
     * goes out.
     */
    private fun prepareUpload() {
        loadingDialog?.dismiss()
        showProgressDialog()
        progressBar?.progress = 0
        progressMessage?.text = getString(R.string.aleady_upload) + "0%"
        uploadNextFile()
    }

    /**
     * 提交申请
     */
    private fun submitApplication() {
        // 获取类型字符串
        val personAttrStr = if (selectedPersonAttrs.isNotEmpty()) {
            // Sends each type's value rather than its title, for example values "1" and "3" become
            // "1,3".
            val personAttrSb = StringBuilder()
            selectedPersonAttrs.forEach { personAttrSb.append(it.value).append(",") }
            personAttrSb.substring(0, personAttrSb.length - 1)
        } else {
            ""
        }

        // Indices 0 to 2 match the three images because the uploads run one at a time in queue
        // order. This only runs once the queue is empty, so all three entities are present. The
        // local paths stay, so a later apply uploads them again.
        val firstUrl = uploadedFiles[0]!!.url
        val secondUrl = uploadedFiles[1]!!.url
        val thirdUrl = uploadedFiles[2]!!.url
        // Every text field is trimmed again here. Domicile is non-null by now because isFormValid
        // required it before apply could be tapped.
        CTMediaCloudRequest.getInstance().requestRongJunSubmit(AccountUtils.getMemberId(this), nameETView.text.toString().trim(), identityNumETView.text.toString().trim(), birthdayTV.text.toString().trim(), gender, enlistedTimeTV.text.toString().trim(), retirementTimeTV.text.toString().trim(), telephoneETView.text.toString().trim(), domicile.toString().trim(), addressETView.text.toString().trim(), firstUrl, secondUrl, thirdUrl, personAttrStr.trim(), ReplySensitive::class.java, object : ErrorInfoSubscriber<ReplySensitive?>(this) {
            override fun onSuccess(replySensitive: ReplySensitive?) {
                loadingDialog?.dismiss()
                // A hasSensitive of 1 shows the "success but sensitive words" toast; a null reply
                // or any other value shows plain success.
                if (replySensitive != null && replySensitive.hasSensitive == 1) {
                    showToast(R.string.commit_reply_success_but_sensitive_words)
                } else {
                    showToast(R.string.send_success)
                }
                finishActi(activity, 1)
            }

            // The form and local paths stay, so tapping apply again re-uploads all three photos
            // and resubmits.
            override fun onFailure(e: Throwable) {
                loadingDialog?.dismiss()
                ErrorUtils.handleError(activity, e)
            }
        })
    }

    /**
     * 申请按钮状态更新
     */
    private fun updateApplyButton() {
        // Green-lighting depends only on presence checks; format checks wait until
        // validateAndSubmit.
        val isValid = isFormValid()
        // 根据表单验证结果设置申请按钮的启用状态和背景颜色
        applyBtn.isEnabled = isValid
        if (isValid) {
            applyBtn.background = ShapeUtils.createRectangleGradientDrawable(resources.getDimension(R.dimen.DIMEN_4DP), ContextCompat.getColor(this, R.color.color_c80505))
        } else {
            applyBtn.background = ShapeUtils.createRectangleGradientDrawable(resources.getDimension(R.dimen.DIMEN_4DP), ContextCompat.getColor(this, R.color.color_bdbdbd))
        }
    }

    // ------------------- Date Picker Helpers -------------------

    private fun createTimePicker(initialDate: Calendar?, callback: OnTimeSelectListener): TimePickerView {
        // The range ends at the current moment, so no future date can be picked.
        val selectedDate = Calendar.getInstance()
        val pickerBuilder = TimePickerBuilder(this, callback)
        // Builds the picker in dialog mode with 5 visible rows, doubled line spacing and faded
        // outer rows.
        pickerBuilder.isDialog(true).setItemVisibleCount(5).setLineSpacingMultiplier(2f).isAlphaGradient(true)
        pickerBuilder.setRangDate(initialDate, selectedDate)
        val timePicker = pickerBuilder.build()
        val params = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM)
        params.leftMargin = 0
        params.rightMargin = 0
        // The container is set to full width and anchored at the bottom, matching the bottom
        // gravity and slide animation of the dialog window.
        timePicker?.getDialogContainerLayout()?.layoutParams = params
        val dialogWindow = timePicker?.getDialog()?.window
        dialogWindow?.setWindowAnimations(R.style.picker_view_slide_anim)
        dialogWindow?.setGravity(Gravity.BOTTOM)
        // A dim of 0 leaves the form behind the picker undarkened.
        dialogWindow?.setDimAmount(0f)
        return timePicker
    }

    private fun parseDate(dateStr: String): Calendar? {
        // "1990-05-07" gives year 1990, month 4 (Calendar months start at 0) and day 7. An empty
        // text splits to one empty part, so it returns null.
        val parts = dateStr.split("-")

        if (parts.isNotEmpty() && parts.size >= 3) {
            val year = Integer.parseInt(parts[0])
            val month = Integer.parseInt(parts[1]) - 1
            val day = Integer.parseInt(parts[2])
            val calendar = Calendar.getInstance()
            // Only the date is set; the time of day stays the current one from getInstance.
            calendar.set(year, month, day)
            return calendar
        }
        return null
    }

    private fun formatDate(date: Date): String {
        // This pattern matches the "-"-separated year, month and day layout that parseDate reads
        // back.
        return SimpleDateFormat("yyyy-MM-dd").format(date)
    }


    private fun fillAccountInfo() {
        // Only non-empty account values prefill, so an empty one leaves the field for the user.
        accountEntity.truename.takeIf { !TextUtils.isEmpty(it) }?.let {
            nameETView.setText(it)
        }
        accountEntity.id_card_number.takeIf { !TextUtils.isEmpty(it) }?.let {
            identityNumETView.setText(it)
        }
    }

    private fun setupSpinner() {
        // 设置地区选择下拉框的项列表
        spinner.setList(districtNames)
        // 设置下拉框项的点击事件监听器
        spinner.setOnItemClickListener(object : AdapterView.OnItemClickListener {
            override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // 获取选中的地区名称并更新UI
                domicile = districtNames[position]
                // 更新申请按钮状态
                updateApplyButton()
            }
        })
    }

    private fun setupBirthdayPicker() {
        // Built once with no start date, unlike the two service-date pickers, which are rebuilt
        // per tap.
        birthdayPicker = createTimePicker(null) { date, _ ->
            birthdayTV.text = formatDate(date)
        }
    }

    /**
     * The gender radio group and the domicile spinner are not watched; gender is not part of
     * validity, and the spinner calls updateApplyButton itself.
     */
    private fun addTextWatchers() {
        nameETView.addTextChangedListener(this)
        birthdayTV.addTextChangedListener(this)
        personAttrTV.addTextChangedListener(this)
        enlistedTimeTV.addTextChangedListener(this)
        retirementTimeTV.addTextChangedListener(this)
        identityNumETView.addTextChangedListener(this)
        telephoneETView.addTextChangedListener(this)
        addressETView.addTextChangedListener(this)
    }

    /**
     * Returns false at the first empty required value, checked from top to bottom.
     */
    private fun isFormValid(): Boolean {
        return when {
            nameETView.text.toString().trim().isEmpty() -> false
            identityNumETView.text.toString().trim().isEmpty() -> false
            birthdayTV.text.toString().trim().isEmpty() -> false
            personAttrTV.text.toString().trim().isEmpty() -> false
            telephoneETView.text.toString().trim().isEmpty() -> false
            // A domicile that was never picked is null and counts as empty.
            domicile.orEmpty().trim().isEmpty() -> false
            addressETView.text.toString().trim().isEmpty() -> false
            // All three images are required. Each path is local; the remote URLs go only into
            // the submit.
            firstImageUrl.isNullOrEmpty() || secondImageUrl.isNullOrEmpty() || thirdImageUrl.isNullOrEmpty() -> false
            // The enlistment and retirement dates are required only while updateTimeViews shows
            // them, that is, while a selected type has needTime 1.
            enlistedTimeView.visibility == View.VISIBLE && enlistedTimeTV.text.toString().trim().isEmpty() -> false
            retirementTimeView.visibility == View.VISIBLE && retirementTimeTV.text.toString().trim().isEmpty() -> false
            else -> true
        }
    }

    /**
     * 表单验证
     */
    private fun isIdentityValid(): Boolean {
        val id = identityNumETView.text.toString().trim()
        // Only format is checked; the field may also have been prefilled from the account.
        return StringUtils.isIdentityNumber(id)
    }

    private fun isPhoneValid(): Boolean {
        val telephone = telephoneETView.text.toString().trim()
        // The phone must pass the mobile-number rule, not just be non-empty.
        return StringUtils.isMobileNO(telephone)
    }

    /**
     * 创建并显示包含 ProgressBar 和 TextView 的自定义 Dialog
     */
    private fun showProgressDialog() {
        // Inflated once and reused, so a retry reopens the same dialog with its bar where it was.
        if (progressDialog == null) {
            val inflater = LayoutInflater.from(this)
            val layout = inflater.inflate(R.layout.view_horizontalprogressdialog, null)
            progressBar = layout.findViewById(R.id.horizontal_progressbar)
            val layoutParams = progressBar?.getLayoutParams() as LinearLayout.LayoutParams
            // The bar spans the screen width minus 50dp.
            layoutParams.width = ((ScreenSizeUtils.getScreenWidth(this) - resources.getDimension(R.dimen.DIMEN_50DP))).toInt()
            progressBar?.setLayoutParams(layoutParams)
            progressBar?.max = 100
            progressBar?.progress = 0
            progressMessage = layout.findViewById(R.id.horizontal_progress_message)
            progressDialog = Dialog(this, R.style.custom_dialog)
            // Cannot be cancelled or tapped away, so it stays up until the upload chain dismisses
            // it.
            progressDialog?.setCancelable(false)
            progressDialog?.setCanceledOnTouchOutside(false)
            progressDialog?.setContentView(layout)
        }
        progressDialog?.show()
    }

    /**
     * 递归上传每个文件
     */
    private fun uploadNextFile() {
        // The head path is recorded before sending; onFailure removes this last entry again.
        uploadedPaths.add(pendingUploadFiles[0]!!.path)

        CTMediaCloudRequest.getInstance().uploadRongJunFile(
            pendingUploadFiles[0]!!.type, pendingUploadFiles[0]!!.path, 1,
            1510, FileEntity::class.java, object : UploadSubscriber<FileEntity?>() {
                override fun onSuccess(entity: FileEntity?) {
                    // A null entity leaves the head in the queue, so the next call sends the same
                    // file again.
                    if (entity != null) {
                        entity.path = pendingUploadFiles[0]!!.path
                        entity.file_identifier = pendingUploadFiles[0]!!.type
                        uploadedFiles.add(entity)
                        pendingUploadFiles.removeAt(0)
                    }
                    // An empty queue means all three entities are in uploadedFiles in slot order,
                    // which submitApplication relies on.
                    if (pendingUploadFiles.isEmpty()) {
                        progressDialog?.dismiss()
                        MediaUtils.deleteBakFile()
                        submitApplication() // 所有文件上传完毕，提交申请
                    } else {
                        uploadNextFile()
                    }
                }

                override fun onFailure(t: Throwable) {
                    progressDialog?.dismiss()
                    // Drops the path added at the start of this attempt, so a retry records it
                    // once more.
                    uploadedPaths.removeAt(uploadedPaths.size - 1)

                    showUploadFailDialog()
                }

                override fun onLoading(current: Long, total: Long) {
                    // Completed files count as whole thirds plus the current file's share. On the
                    // second file, with pending size 2, current 50 and total 100: 5000 / 300 = 16
                    // in Long division, plus 1 * 100 / 3 = 33, for 49%.
                    val progress = (current * 100 / (total * uploadTotal) + ((uploadTotal - pendingUploadFiles.size) * 100 / uploadTotal)).toFloat()
                    progressBar?.progress = progress.toInt()
                    progressMessage?.text = getString(R.string.aleady_upload) + progress.toInt() + "%"
                }
            })
    }

    /**
     * 显示文件上传失败对话框
     */
    private fun showUploadFailDialog() {
        // The failed file is still the queue head, and its 0-based slot index plus 1 gives the
        // photo number shown to the user.
        val index = pendingUploadFiles[0]!!.index + 1
        val retryDialog = DialogUtils.getInstance(this).createAlertDialog(null, String.format(getString(R.string.image_attach_upload_fail), index), getString(R.string.continue_to_upload), null, object : DialogUtils.OnAlertDialogListener {
            // Cancelling leaves the queue as it is; the next apply clears it and starts all three
            // again.
            override fun onNegativeClick(dialog: Dialog, view: View) {
                dialog.dismiss()
            }

            // The retry resumes from the failed file and keeps the earlier successes in
            // uploadedFiles.
            override fun onPositiveClick(dialog: Dialog, view: View) {
                dialog.dismiss()
                showProgressDialog()
                uploadNextFile() // 重试上传
            }
        })
        // The user must choose between retry and cancel; tapping outside does not close it.
        retryDialog!!.setCanceledOnTouchOutside(false)
        retryDialog.show()
    }
}

/*
 * Runs the screen for adding or editing a delivery address. initView injects the route extras,
 * makes sure mAddressBean exists, and uses a blank id to choose add mode or edit mode.
 * mAddressBean is the shared working state: the region picker and the analysis callback write into
 * it, and isSubmitLegal validates the text fields against a copy of it. Clicks pass work to the
 * presenter (submit, temporary save, delete, analyze). The IView callbacks either refill the form
 * or post an AddressEvent on EventBus and finish the screen.
 */
package com.sydato.goodselect.ui.activity.address

import android.app.Dialog
import android.view.View
import android.widget.EditText
import android.widget.TextView

import butterknife.BindView
import butterknife.OnClick

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.hjq.toast.ToastUtils
import com.velvafen.pui.widget.dialog.PUIDialog
import com.velvafen.pui.widget.dialog.PUIDialogAction
import com.velvafen.pui.widget.topbar.PUITopBar
import com.sydato.bridge.ui.base.mvp.PPMVPActivity
import com.sydato.goodselect.R
import com.sydato.goodselect.bean.address.AddressBean
import com.sydato.goodselect.bean.address.AnalyzeAddressBean
import com.sydato.goodselect.bean.region.Region
import com.sydato.goodselect.event.AddressEvent
import com.sydato.goodselect.presenter.address.AddressEdtContract
import com.sydato.goodselect.ui.dialog.user.RegionDialog
import com.sydato.goodselect.utils.SetButtonClickUtils
import com.sydato.goodselect.utils.arouter.ARouterProxy

import kotlin.jvm.JvmField

import org.greenrobot.eventbus.EventBus

/**
 * 新增和编辑收货地址界面
 */

@Route(path = "/address/edit")
class AddressEdtActivity : PPMVPActivity<AddressEdtContract.Presenter>(), AddressEdtContract.IView {

    /**
     * Set from the "key_data" extra during injection in initView. When the extra is absent,
     * initView replaces the null with an empty AddressBean, so every later use dereferences it
     * with !!.
     */
    @Autowired(name = "key_data")
    @JvmField
    var mAddressBean: AddressBean? = null

    /**
     * Set from the "key_boolean" extra. Combined with a blank id, it selects the add-from-order
     * flow, which shows the temporary-save button and posts event code 3 on success.
     */
    @Autowired(name = "key_boolean")
    @JvmField
    var mIsFromOrder = false

    @BindView(R.id.topbar)
    lateinit var mTopBar: PUITopBar

    // 姓名输入框
    @BindView(R.id.et_name)
    lateinit var mNameEt: EditText

    // 手机输入框
    @BindView(R.id.et_phone)
    lateinit var mPhoneEt: EditText

    // 所在地区选择文字
    @BindView(R.id.tv_address_region)
    lateinit var mAddressRegionTv: TextView

    // 详细地址输入框
    @BindView(R.id.et_details_address)
    lateinit var mDetailsEt: EditText

    // 一键解析内容输入框
    @BindView(R.id.et_analysis_content)
    lateinit var mAnalyzeContentEt: EditText

    @BindView(R.id.tv_submit)
    lateinit var mSubmitTv: TextView

    /**
     * Visible only in the add-from-order flow; it calls submitAddress with true instead of false.
     */
    @BindView(R.id.tv_tmp_save)
    lateinit var mTmpSaveTv: TextView

    // 地址选择弹框
    private var mRegionDialog: RegionDialog? = null

    /**
     * Built on the first delete tap and reused for every later tap.
     */
    private var mDeleteComfirmDialog: Dialog? = null

    override fun initView() {
        mPresenter = AddressEdtContract.Presenter(this)
        // mAddressBean and mIsFromOrder hold their intent values only after this call, so it must
        // come before the null check and mode checks below.
        ARouterProxy.get().inject(this)
        setStatusBarWhite()

        if (mAddressBean == null) {
            mAddressBean = AddressBean()
        }

        // A null or blank id means add mode; any non-blank id means an existing address is being
        // edited.
        if (mAddressBean!!.id.isNullOrBlank()) {
            // 新增地址
            mTopBar.setTitle("新增收货地址")
            if (mIsFromOrder) {
                // 来自确认订单的 "新增地址"
                mTmpSaveTv.visibility = View.VISIBLE
                // Outside this case the submit button keeps its layout text.
                mSubmitTv.text = "提交并保存此地址"
            }
        } else {
            // 编辑地址
            mTopBar.setTitle("编辑收货地址")

            // 展示删除按钮
            val btn = mTopBar.addRightTextView("删除")
            btn.setOnClickListener {
                if (mDeleteComfirmDialog == null){
                    mDeleteComfirmDialog = PUIDialog.MessageDialogBuilder(this@AddressEdtActivity)
                        .setTitle("提示")
                        .setMessage("是否确认删除当前地址？")
                        .addNegativeAction("取消", object : PUIDialogAction.ActionListener {
                            override fun onClick(dialog: PUIDialog, index: Int) {
                                dismissDialogSafely(dialog)
                            }
                        }).addPositionAction("确定", object : PUIDialogAction.ActionListener {
                            override fun onClick(dialog: PUIDialog, index: Int) {
                                dismissDialogSafely(dialog)
                                // The id is non-blank here, because the delete button is only
                                // added in edit mode.
                                mPresenter.deleteAddress(mAddressBean!!.id)
                            }
                        }).create()
                }
                showDialogSafely(mDeleteComfirmDialog!!)
            }

            // 填充数据到界面
            onFillAddressData(mAddressBean!!)
        }
    }

    /**
     * Text fields are overwritten only with non-blank values, so blank bean fields leave whatever
     * is already typed. The region label is always rebuilt, and a level counts only if both its
     * name and its id are non-blank. Example: province "A"/id "1", city "B" with a blank cityId,
     * district "C"/id "3" gives "A C".
     */
    override fun onFillAddressData(address: AddressBean) {
        if (!address.name.isNullOrBlank()) {
            mNameEt.setText(address.name)
        }

        if (!address.mobile.isNullOrBlank()) {
            mPhoneEt.setText(address.mobile)
        }

        val addressRegion: StringBuilder = StringBuilder()
        if (!address.province.isNullOrBlank() && !address.provinceId.isNullOrBlank()) {
            addressRegion.append(address.province)
            addressRegion.append(" ")
        }
        if (!address.city.isNullOrBlank() && !address.cityId.isNullOrBlank()) {
            addressRegion.append(address.city)
            addressRegion.append(" ")
        }
        if (!address.district.isNullOrBlank() && !address.districtId.isNullOrBlank()) {
            addressRegion.append(address.district)
        }
        mAddressRegionTv.text = addressRegion.toString()

        if (!address.detail.isNullOrBlank()) {
            mDetailsEt.setText(address.detail)
        }

        // Adopts the passed bean (compared by equals) as the working state, so later region picks
        // and submits build on it.
        if (mAddressBean != address) {
            mAddressBean = address
        }
    }

    /**
     * Works on a copy, so a failed check leaves mAddressBean untouched. The checks run in order
     * (name, phone, region, detail), and the first one that fails shows a toast and returns null.
     * Example: a name of "A" fails because 1 < 2.
     */
    override fun isSubmitLegal(): AddressBean? {
        val result = mAddressBean!!.copy()

        if (mNameEt.text.length < 2 || mNameEt.text.length > 25) {
            ToastUtils.show("收货人不可为空，仅支持2~25个字符")
            return null
        }
        result.name = mNameEt.text.toString()

        // Only the length is checked, not whether every character is a digit.
        if (mPhoneEt.text.length != 11) {
            ToastUtils.show("请输入正确的手机号")
            return null
        }
        result.mobile = mPhoneEt.text.toString()

        // Only the visible label is checked; the region names and ids travel in the copied bean.
        val region = mAddressRegionTv.text?.toString()
        if (region.isNullOrBlank()) {
            ToastUtils.show("所在地区不能为空")
            return null
        }

        if (mDetailsEt.text.length < 2 || mDetailsEt.text.length > 255) {
            ToastUtils.show("详细地址不可为空，支持2~255个字符")
            return null
        }
        result.detail = mDetailsEt.text.toString()

        return result
    }

    override fun onDeleteSuccess(id: String) {
        showToast("地址删除成功")
        // Posts event code 2 with a bean that carries only the deleted id.
        EventBus.getDefault().post(AddressEvent(2, AddressBean().apply {
            this.id = id
        }))

        finish()
    }

    override fun onSubmitSuccess(address: AddressBean) {
        // The branch depends on mAddressBean's id, not on the returned address, so the mode fixed
        // at startup decides it. The from-order add flow posts code 3 and closes without a toast;
        // every other case posts code 1.
        if (mIsFromOrder && mAddressBean!!.id.isNullOrBlank()) {
            EventBus.getDefault()
                .post(AddressEvent(3, address))
            finish()
            return
        } else {
            EventBus.getDefault()
                .post(AddressEvent(1, address))
        }

        if (mAddressBean!!.id.isNullOrBlank()) {
            showToast("地址提交成功")
        } else {
            showToast("地址编辑成功")
        }

        finish()
    }

    /**
     * A null item changes nothing. Name and phone are always replaced. Region and detail are
     * replaced only when all three ids are non-blank, so a partial result leaves the earlier
     * region in place.
     */
    override fun onAnalyzeSuccess(item: AnalyzeAddressBean?) {
        if (item != null) {
            mNameEt.setText(item.name)
            mPhoneEt.setText(item.mobile)
            val address = item.address
            if (address != null && !address.provinceId.isNullOrBlank() &&
                !address.cityId.isNullOrBlank() && !address.districtId.isNullOrBlank()
            ) {
                val addressStr =
                    "${address.provinceName} ${address.cityName} ${address.districtName}"
                mAddressBean!!.province = address.provinceName
                mAddressBean!!.provinceId = address.provinceId
                mAddressBean!!.city = address.cityName
                mAddressBean!!.cityId = address.cityId
                mAddressBean!!.district = address.districtName
                mAddressBean!!.districtId = address.districtId
                mAddressBean!!.districtId = address.districtId

                mAddressRegionTv.text = addressStr
                mDetailsEt.setText(address.detail)
            }
        }
    }

    @OnClick(R.id.tv_address_region, R.id.tv_submit, R.id.tv_tmp_save, R.id.tv_analysis_submit)
    fun onViewClick(view: View?) {
        // A null view matches no branch and is ignored.
        when (view?.id) {
            R.id.tv_address_region -> {
                if (mRegionDialog == null) {
                    // Created on the first tap and reused afterwards, so it keeps its listener.
                    mRegionDialog = RegionDialog(this@AddressEdtActivity, true)
                    mRegionDialog!!.setFinishListener3(mRegionSelectListener)
                }
                showDialogSafely(mRegionDialog!!)
            }
            R.id.tv_submit -> {
                if (SetButtonClickUtils.isClickAllowed(200)) {
                    // The false/true argument is the only thing that separates a normal submit
                    // from the temporary save below.
                    mPresenter.submitAddress(false)
                }
            }
            R.id.tv_tmp_save -> {
                if (SetButtonClickUtils.isClickAllowed(200)) {
                    mPresenter.submitAddress(true)
                }
            }
            R.id.tv_analysis_submit -> {
                if (SetButtonClickUtils.isClickAllowed(200)) {
                    mPresenter.requestAnalyzeAddress(
                        mAnalyzeContentEt.text.toString()
                    )
                }
            }
        }
    }

    /**
     *  选择完所在地区之后的回调
     */
    private val mRegionSelectListener = object : RegionDialog.OnAddressListener3 {
        // Each non-null level overwrites its name and id in mAddressBean, while a null level keeps
        // the earlier values for that level; the label is built only from the non-null levels. Ids
        // are parsed as Long and turned back into strings, so "0110" becomes "110", and a null or
        // non-numeric regionID throws.
        override fun onAddress(region1: Region?, region2: Region?, region3: Region?) {
            val addressShow = StringBuilder()

            region1?.let {
                mAddressBean!!.province = it.name
                mAddressBean!!.provinceId = it.regionID!!.toLong().toString()
                addressShow.append(region1.name).append(" ")
            }

            region2?.let {
                mAddressBean!!.city = it.name
                mAddressBean!!.cityId = it.regionID!!.toLong().toString()
                addressShow.append(region2.name).append(" ")
            }

            region3?.let {
                mAddressBean!!.district = it.name
                mAddressBean!!.districtId = it.regionID!!.toLong().toString()
                addressShow.append(region3.name).append(" ")
            }

            // When any level is chosen, this label ends with a trailing space, unlike the one
            // built in onFillAddressData.
            mAddressRegionTv.text = addressShow.toString()
        }
    }

    override fun attachLayoutRes(): Int = R.layout.activity_add_address

}

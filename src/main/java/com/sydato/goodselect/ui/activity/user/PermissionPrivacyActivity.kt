/*
 * Shows a list of runtime permissions, each with whether it is granted and a link to its
 * usage-rules web page. The list is rebuilt in onResume through updatePermissionsData. That method
 * creates the PermissionBean list once, then refreshes each bean's hasOpen with
 * ContextCompat.checkSelfPermission, so the screen shows the current state whenever it returns to
 * the foreground. PermissionAdapter renders each bean and registers child clicks. The listener set
 * in onCreate passes taps on a not-granted row to IntentUtil.toAppDetailIntent, and the ClickText
 * span opens PublicWebActivity with SERVICE_URL plus the bean's url.
 */
package com.sydato.goodselect.ui.activity.user

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.sydato.goodselect.R
import com.sydato.goodselect.base.BaseActivity
import com.sydato.goodselect.ui.activity.web.PublicWebActivity
import com.sydato.goodselect.utils.IntentUtil
import com.sydato.goodselect.view.topbar.view.Topbar

class PermissionPrivacyActivity : BaseActivity() {

    @BindView(R.id.topbar)
    lateinit var mTopBar: Topbar

    @BindView(R.id.recyclerview)
    lateinit var mRecyclerView :RecyclerView

    /**
     * Created in onCreate and dereferenced with !! in onResume, which relies on onCreate having
     * run first.
     */
    private var mAdapter: PermissionAdapter? = null
    val SERVICE_URL = "https://app.example/"

    /**
     * Stays null until the first onResume. After that the same list instance is reused, and its
     * hasOpen flags are updated in place.
     */
    private var mPermissions :ArrayList<PermissionBean>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        mTopBar.setCenterContent("隐私设置")
        mRecyclerView = findViewById(R.id.recyclerview)
        mRecyclerView.layoutManager = LinearLayoutManager(this)
        this.mAdapter = PermissionAdapter(null)
        mRecyclerView.adapter = this.mAdapter

        mAdapter!!.setOnItemChildClickListener(object :BaseQuickAdapter.OnItemChildClickListener{
            override fun onItemChildClick(
                adapter: BaseQuickAdapter<Any, BaseViewHolder>,
                view: View,
                position: Int
            ) {
                // Both ll_permission_container and tv_permission_desc are registered as
                // child-click views in convert, but only the container is handled here.
                var bean = adapter.getItem(position) as PermissionBean?
                var id = view.id
                if(id == R.id.ll_permission_container){
                    if(bean!=null){
                        // A granted row does nothing when tapped; only a denied permission leads
                        // to toAppDetailIntent.
                        if(!bean.hasOpen){
                            IntentUtil.toAppDetailIntent(this@PermissionPrivacyActivity)
                        }
                    }else{
                        throw NullPointerException()
                    }
                }
            }
        })

    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, so a permission changed in system settings is reflected when
        // the user comes back.
        mAdapter!!.setNewData(updatePermissionsData())
    }

    private fun updatePermissionsData(): List<PermissionBean> {
        // The beans are built only once per activity instance. Later calls only recompute hasOpen,
        // which each bean's constructor starts as false.
        if(mPermissions==null){
            mPermissions = ArrayList<PermissionBean>()
            mPermissions!!.add(PermissionBean(Manifest.permission.READ_PHONE_STATE, "查看电话信息", false, "电话权限使用规则","statics/agreement/phoneAgreemrnt.html"))
            mPermissions!!.add(PermissionBean(Manifest.permission.WRITE_EXTERNAL_STORAGE, "使用文件存储和访问功能", false,"文件存储和访问权限使用规则","statics/agreement/storageAgreement.html"))
        }

        for (bean in mPermissions!!) {
            // hasOpen is true only when the permission's check returns PERMISSION_GRANTED.
            bean.hasOpen = ContextCompat.checkSelfPermission(this, bean.permission) == PackageManager.PERMISSION_GRANTED
        }
        return mPermissions!!
    }

    override fun attachLayoutRes(): Int {
        return R.layout.activity_permission_privacy
    }

    inner class PermissionAdapter(data: List<PermissionBean>?) :
        BaseQuickAdapter<PermissionBean, BaseViewHolder>(
            R.layout.item_permission_privacy, data) {

        override fun convert(helper: BaseViewHolder, item: PermissionBean) {
            // Registering these ids is what lets the OnItemChildClickListener set in onCreate
            // receive taps on them.
            helper.addOnClickListener(R.id.ll_permission_container).addOnClickListener(R.id.tv_permission_desc)

            val permission = String.format("允许优选%s", item.name)
            helper.setText(R.id.tv_permission_name, permission)
            helper.setText(R.id.tv_permission_states, if (item.hasOpen) "已开启" else "去设置")

            val tvContent = helper.getView<TextView>(R.id.tv_permission_desc)
            // Without LinkMovementMethod, the ClickableSpan set below would not receive touches.
            tvContent.movementMethod = LinkMovementMethod.getInstance()
            val agreement = String.format("《%s》", item.permissionDes)
            // The prefix "查看详细" is 4 characters, so spans from index 4 cover exactly the bracketed
            // title. For example, "电话权限使用规则" (8 chars) gives a 10-char agreement and a 14-char
            // text, so the spans cover 4..14.
            val spannableString = SpannableStringBuilder("查看详细" + agreement)
            val clickText = ClickText(View.OnClickListener {
                startActivity(PublicWebActivity.getIntentWEB(mContext,
                    SERVICE_URL + item.url, item.permissionDes))
            })
            val foregroundColorSpan = ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.text_color_FF682F))
            spannableString.setSpan(clickText, 4, spannableString.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            spannableString.setSpan(foregroundColorSpan, 4, spannableString.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            tvContent.text = spannableString
        }
    }
    /**
     * permission is the manifest name passed to checkSelfPermission, and url is a relative path
     * appended to SERVICE_URL.
     */
    inner class PermissionBean constructor(val permission :String,val name :String,var hasOpen :Boolean,val permissionDes :String,val url:String){

    }

    /**
     * Forwards span clicks to the wrapped listener. A null listener makes the click a no-op.
     */
    inner class ClickText(private val mListener: View.OnClickListener?) : ClickableSpan(), View.OnClickListener {

        override fun onClick(widget: View) {
            if (mListener != null) {
                mListener.onClick(widget)
            }
        }

        /**
         * Keeps the default link drawing from ClickableSpan but turns off its underline.
         */
        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.isUnderlineText = false
        }
    }
}

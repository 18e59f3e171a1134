/*
 * Shows a list of couriers fetched from the goods service and hands the tapped one back to the
 * caller. onCreate injects counierId from the "key_id" extra, builds the list, and then sends the
 * request. When the answer arrives, the entry whose code equals counierId is marked as selected. A
 * tap marks only the tapped entry, returns its code and name in a RESULT_OK intent, and closes the
 * screen.
 */
package com.sydato.goodselect.ui.activity.refund

import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.google.gson.reflect.TypeToken
import com.sydato.goodselect.R
import com.sydato.goodselect.api.request.IApiListener
import com.sydato.goodselect.api.request.RequestParam
import com.sydato.goodselect.api.request.ResponseData
import com.sydato.goodselect.api.request.goods.GoodsService
import com.sydato.goodselect.base.BaseActivity
import com.sydato.goodselect.bean.WrapData
import com.sydato.goodselect.bean.refund.SelectCounierBean
import com.sydato.goodselect.ui.adapter.refund.SelectCounierAdapter
import com.sydato.goodselect.utils.arouter.ARouterProxy
import java.util.ArrayList
import kotlin.jvm.JvmField

@Route(path = "/refund/courier")
class SelectCounierActivity : BaseActivity() {

    /**
     * Extra keys under which the chosen courier's code and name are returned; the caller must read
     * the result with these same strings.
     */
    companion object {
        @JvmStatic
        var COUNIER_ID = "counier_id"
        var COUNIER_NAME = "counier_name"
    }

    @BindView(R.id.rv_select_counier)
    lateinit var mRecyclerView: RecyclerView

    lateinit var mAdapter: SelectCounierAdapter

    @JvmField
    @Autowired(name = "key_id")
    var counierId: String? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection has to run before loadData, whose answer reads counierId to mark the current choice.
        ARouterProxy.get().inject(this)
        initView()
        loadData()
    }


    override fun attachLayoutRes(): Int  = R.layout.activity_select_counier

    private fun initView() {
        mRecyclerView.layoutManager = LinearLayoutManager(this)
        mAdapter = SelectCounierAdapter()
        mRecyclerView.adapter = mAdapter
        // The tapped bean is read from the adapter's own data, so the position always matches what
        // is on screen.
        mAdapter.setOnItemClickListener { adapter, view, position ->
            val bean = mAdapter.data[position]
            // Clearing every flag before setting the tapped one keeps at most one entry selected.
            for (item in mAdapter.data) {
                item.select = false
            }
            bean.select = true
            mAdapter.notifyDataSetChanged()
            val intent = Intent()
            intent.putExtra(COUNIER_ID, bean.code)
            intent.putExtra(COUNIER_NAME, bean.name)
            // The result has to be set before onBackPressed finishes the activity, or the caller
            // would not receive it.
            setResult(RESULT_OK, intent)
            onBackPressed()
        }
    }

    private fun loadData() {
        val param = RequestParam()
        // The TypeToken keeps the generic list type so the answer parses into SelectCounierBean
        // items; the key "20009" ties this request to the lookup in onResponse.
        val type = object : TypeToken<WrapData<ArrayList<SelectCounierBean>>>() {}.type
        param.addJsonParam(RequestParam.JsonParam("20009", type))
        val service = GoodsService()
        service.getGoodsService(param, object : IApiListener {
            override fun onResponse(data: ResponseData) {
                // If the answer holds nothing under "20009", the callback returns here and the
                // list stays empty.
                val wrapData = data.get("20009") as WrapData<ArrayList<SelectCounierBean>>? ?: return
                mAdapter.setNewData(wrapData.list)
                // A null or blank counierId leaves the flags as parsed. Otherwise, with counierId
                // "B" and codes ["A","B"], only the second entry becomes selected.
                if (counierId!=null && !counierId!!.isBlank() ) {
                    for (it in 0 until mAdapter.data.size) {
                        mAdapter.data[it].select = counierId == mAdapter.data[it].code
                    }
                    mAdapter.notifyDataSetChanged()
                }
            }
        })
    }
}

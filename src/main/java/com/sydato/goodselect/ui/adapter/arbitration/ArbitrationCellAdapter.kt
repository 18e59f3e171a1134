/*
 * Binds one entry of an arbitration evidence list, showing who submitted it (as an icon and a
 * name), their reason, the submission time and a horizontal strip of proof images. Each bind fills
 * the strip from the item's proof list and hides it when that list is null or empty. Tapping an
 * image turns the strip's whole image list into PhotoModel objects and opens PhotoPreviewActivity
 * at the tapped index.
 */
package com.sydato.goodselect.ui.adapter.arbitration

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.sydato.goodselect.R
import com.sydato.goodselect.bean.arbitration.ProofList
import com.sydato.goodselect.ui.activity.photoselector.PhotoPreviewActivity
import com.sydato.goodselect.ui.activity.photoselector.model.PhotoModel
import com.sydato.goodselect.ui.adapter.BaseSingleAdapter
import com.sydato.goodselect.ui.adapter.refund.ImageAdapter
import com.sydato.goodselect.utils.dateTime.DateUtils
import java.util.Date

class ArbitrationCellAdapter : BaseSingleAdapter<ProofList>(R.layout.item_arbitration_cell_layout) {
      override fun convert(helper: BaseViewHolder?, item: ProofList?) {
            val ivImg = helper?.getView<ImageView>(R.id.iv_item_arbitration_img)
            val ivName = helper?.getView<TextView>(R.id.iv_item_arbitration_name)
            val ivReason = helper?.getView<TextView>(R.id.iv_item_arbitration_reason)
            val ivTime = helper?.getView<TextView>(R.id.iv_item_arbitration_time)
            val rv_imgList = helper?.getView<RecyclerView>(R.id.rv_item_arbitration)

            // userType 1 gets the buyer icon and 2 the seller icon, both with the item's own name.
            // Any other value, including null, gets the third icon and a fixed customer-service
            // name.
            when(item?.userType){
                  1 -> {
                        ivImg?.setBackgroundResource(R.mipmap.icon_arbitretion_buyer)
                        ivName?.text = item?.name
                  }
                  2 -> {
                        ivImg?.setBackgroundResource(R.mipmap.icon_arbitretion_seller)
                        ivName?.text = item?.name
                  }
                  else ->{
                        ivImg?.setBackgroundResource(R.mipmap.icon_arbitretion_uselect)
                        ivName?.text = "示例商城客服"
                  }
            }

            ivReason?.text = item?.reason
            // Seconds are scaled to milliseconds for Date, so 90 becomes 90000. A null addTime
            // throws here.
            ivTime?.text = DateUtils.dateToString(Date(item?.addTime!! * 1000), "yyyy-MM-dd HH:mm:ss")

            val layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
            rv_imgList?.layoutManager = layoutManager

            var imgAdapter: ImageAdapter? = null
            //先清空旧的适配器
            rv_imgList?.adapter = imgAdapter
            if (rv_imgList?.adapter == null) {
                  imgAdapter = ImageAdapter()
                  rv_imgList?.adapter = imgAdapter
            } else {
                  imgAdapter = rv_imgList?.adapter as ImageAdapter
            }
            val proofJson = item?.proofJson
            // A null or empty proof list hides the strip instead of leaving a blank gap. The
            // adapter stays attached either way.
            if(proofJson != null && proofJson.isNotEmpty()){
                  rv_imgList?.visibility = View.VISIBLE
                  imgAdapter.data.clear()
                  imgAdapter.setNewData(proofJson)
            } else {
                  rv_imgList?.visibility = View.GONE
            }

            // The listener reads imgAdapter when tapped, so it uses the images of the adapter
            // created in this bind.
            imgAdapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener{
                  override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View?, position: Int) {
                        if(imgAdapter.data.isNotEmpty()){
                              val list: ArrayList<PhotoModel> = arrayListOf()
                              val intent = Intent(mContext, PhotoPreviewActivity::class.java)
                              val bundle = Bundle()
                              // Each image becomes a PhotoModel with only originalPath set, in
                              // strip order, so the tapped index still points to the same image.
                              for (index in 0 until imgAdapter.data.size){
                                    val model = PhotoModel()
                                    model.originalPath = imgAdapter.data[index]
                                    list.add(model)
                              }
                              // position is the index within the full list, so tapping the third
                              // of four images sends 2 together with a four-item list.
                              bundle.putInt("position", position)
                              bundle.putSerializable("photos", list)
                              intent.putExtras(bundle)
                              mContext.startActivity(intent)
                        }
                  }

            })

      }
}

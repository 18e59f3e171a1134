/*
 * Uploads a batch of files to COS in two stages. It first posts the type to fetch temporary COS
 * settings; that response then sets each config's folder to the allowed prefix and starts one
 * upload task per file. Two atomic counters shared by every task callback track the uploads still
 * running and the successes still missing, so the callback that finishes last reports completion.
 * Per-file results and the final result reach OnFileUpdateListener on the main thread. With an
 * empty list no task starts, so onComplete is never called.
 */
package com.sydato.goodselect.api.update

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.sydato.goodselect.api.Result
import com.sydato.goodselect.api.request.ApiListener
import com.sydato.goodselect.api.request.BaseRequest
import com.sydato.goodselect.api.request.JsonParse
import com.sydato.goodselect.api.request.RequestParam
import com.sydato.goodselect.bean.fileupdate.CosConfigBean
import com.tencent.cos.xml.exception.CosXmlClientException
import com.tencent.cos.xml.exception.CosXmlServiceException
import com.tencent.cos.xml.listener.CosXmlResultListener
import com.tencent.cos.xml.model.CosXmlRequest
import com.tencent.cos.xml.model.CosXmlResult
import java.util.concurrent.atomic.AtomicInteger

class FileUpdateService : BaseRequest() {

    /**
     * Bound to the main looper, so listener callbacks run on the UI thread whatever thread the COS
     * callbacks arrive on.
     */
    private val mMainHandler = Handler(Looper.getMainLooper())


    fun updateMultiImage(context: Context,type : Int,fileUpdateConfigs : List<FileUpdateConfig> , updateListener : OnFileUpdateListener){

        // remaining uploads and remaining successes; all succeeded when successSize reaches 0
        val updateSize = AtomicInteger(fileUpdateConfigs.size)
        val successSize = AtomicInteger(fileUpdateConfigs.size)

        val requestParam = RequestParam("api/setting/cos-setting")
        requestParam.put("type",type)

        val listener = object : ApiListener<CosConfigBean>{
            override fun onResponse(result: Result<CosConfigBean>) {
                val cosConfig = result.data

                fileUpdateConfigs.forEach {
                    it.folder = cosConfig.allowPrefix?:""

                    val transfer = COSManager.getInstance().generateUpdateTask(context,it,cosConfig)
                    transfer.setCosXmlResultListener(object : CosXmlResultListener{
                        override fun onSuccess(request: CosXmlRequest?, result: CosXmlResult?) {
                            it.accessUrl = result?.accessUrl?:""
                            Log.d("Update",result?.accessUrl?:"")
                            runInMainThread(Runnable {
                                updateListener.onCellSuccess(it)
                            })
                            // successSize drops before updateSize, so when the last task reads it,
                            // every success is already counted. With 3 files where 2 succeed,
                            // updateSize reaches 0 while successSize is still 1, so
                            // onComplete(false) is sent.
                            successSize.decrementAndGet()

                            if(updateSize.decrementAndGet() == 0){
                                //更新结束
                                runInMainThread(Runnable {
                                    updateListener.onComplete(successSize.get() == 0)
                                })
                            }
                        }
                        override fun onFail(request: CosXmlRequest?, exception: CosXmlClientException?, serviceException: CosXmlServiceException?) {
                            runInMainThread(Runnable {
                                updateListener.onCellFail(it)
                            })
                            //更新失败
                            if(updateSize.decrementAndGet() == 0){
                                //更新结束
                                runInMainThread(Runnable {
                                    // When a failing task finishes last, it reports false
                                    // directly, since at least one upload has failed.
                                    updateListener.onComplete(false)
                                })
                            }
                        }
                    })
                    transfer.resume()
                }
            }
        }
        post(requestParam).execute(object : JsonParse<CosConfigBean>(listener){})
    }


    internal fun runInMainThread(runnable: Runnable){
        mMainHandler.post(runnable)
    }



    /**
     * onCellSuccess or onCellFail arrives once per file. onComplete arrives once after all tasks
     * end, and is true only if every upload succeeded.
     */
    interface OnFileUpdateListener{

        fun onCellSuccess(fileConfig : FileUpdateConfig)

        fun onCellFail(fileConfig : FileUpdateConfig)

        fun onComplete(allSuccess : Boolean)

    }



}

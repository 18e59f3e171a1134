/*
 * Opens the RxGalleryFinal image picker and turns what the user picks into plain path strings.
 * Each call builds a fresh picker for images only, with Picasso as its loader, registers a result
 * listener with subscribe and then calls openGallery. Results come back later through one of the
 * two callback interfaces. An instance holds only the Context given to with(), so one proxy can
 * open the picker any number of times.
 */
package com.sydato.goodselect.utils.gallery

import android.content.Context
import cn.finalteam.rxgalleryfinal.RxGalleryFinal
import cn.finalteam.rxgalleryfinal.imageloader.ImageLoaderType
import cn.finalteam.rxgalleryfinal.rxbus.RxBusResultDisposable
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageMultipleResultEvent
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageRadioResultEvent

class GalleryProxy private constructor(val context: Context){

    companion object {
        @JvmStatic
        fun with(context: Context):GalleryProxy{
            return GalleryProxy(context)
        }
    }

    interface OnGalleryRadioCallback{
        fun onSelected(thumbPath:String,sourcePath:String)
    }

    interface OnGalleryMultipleCallback{
        fun onSelected(thembPaths:List<String>,sourcePaths:List<String>)
    }

    /**
     * When callback is null, the picker still opens but the chosen image is dropped.
     */
    fun openGalleryRadio(callback:OnGalleryRadioCallback?){
        RxGalleryFinal
                .with(context)
                .image()
                .imageLoader(ImageLoaderType.PICASSO)
                .radio()
                .subscribe(object: RxBusResultDisposable<ImageRadioResultEvent>() {
                    override fun onEvent(imageRadioResultEvent: ImageRadioResultEvent?) {
                        if (imageRadioResultEvent != null) {
                            // Both paths are passed on exactly as the result holds them, with no
                            // empty-string fallback.
                            callback?.onSelected(imageRadioResultEvent.result.thumbnailBigPath,imageRadioResultEvent.result.originalPath)
                        }
                    }
                })
                .openGallery()
    }

    /**
     * maxSize is handed to the picker as the limit on how many images can be chosen.
     */
    fun openGalleryMultiple(maxSize:Int,callback:OnGalleryMultipleCallback?){
        RxGalleryFinal
                .with(context)
                .image()
                .imageLoader(ImageLoaderType.PICASSO)
                .multiple()
                .maxSize(maxSize)
                .subscribe(object : RxBusResultDisposable<ImageMultipleResultEvent>() {

                    override fun onEvent(imageMultipleResultEvent: ImageMultipleResultEvent?) {
                        if (imageMultipleResultEvent != null) {
                            // The two lists are filled in step, so index i in each refers to the
                            // same image.
                            val thumbnailBigPaths:MutableList<String> = mutableListOf<String>()
                            val originalPahts:MutableList<String> = mutableListOf<String>()
                            imageMultipleResultEvent.result.forEach {
                                // A null path becomes "" so the lists keep equal length: three
                                // images whose second thumbnail is null give ["a", "", "c"].
                                thumbnailBigPaths.add(it.thumbnailBigPath?:"")
                                originalPahts.add(it.originalPath?:"")
                            }
                            callback?.onSelected(thumbnailBigPaths,originalPahts)
                        }
                    }

                })
                .openGallery()
    }
}

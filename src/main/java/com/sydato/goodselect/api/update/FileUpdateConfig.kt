/*
 * Describes one local file to upload. Its remote key is the folder prefix plus a StringUtil.md5
 * hash of the file name, with the original extension kept; accessUrl is filled in once the upload
 * succeeds.
 */
package com.sydato.goodselect.api.update

import com.sydato.goodselect.utils.StringUtil
import java.io.File

class FileUpdateConfig(val srcPath : String) {


    var folder : String = ""

    var accessUrl : String = ""

    val cosPath get() = folder+ getFileName(srcPath)

    private fun getFileName(path :String): String{
        val fileName = if(path.isNotBlank()){
            try {
                File(path).name
            }catch (e : java.lang.Exception){
                return ""
            }
        }else{
            ""
        }
        val lastIndex = fileName.lastIndexOf(".")
        // The extension starts at the last dot: "photo.jpg" keeps ".jpg", while "photo" or ".env"
        // (dot at index 0) get none. A blank path or a failing File lookup gives an empty key
        // suffix.
        val reset = if(lastIndex > 0 ) fileName.substring(lastIndex,fileName.length) else ""
        return "${StringUtil.md5(fileName)}${reset}"
    }
}

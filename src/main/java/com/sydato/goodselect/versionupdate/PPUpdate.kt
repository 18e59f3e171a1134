/*
 * Update model whose string form is always empty.
 */
package com.sydato.goodselect.versionupdate

import org.lzh.framework.updatepluginlib.model.Update

class PPUpdate : Update() {

    override fun toString(): String = ""

}

// Stand-in for UpdatePlugin (org.lzh.framework.updatepluginlib): decides whether the Update is worth offering.
package org.lzh.framework.updatepluginlib.base;

import org.lzh.framework.updatepluginlib.model.Update;

public abstract class UpdateChecker {

    public abstract boolean check(Update update) throws Exception;
}

// Stand-in for UpdatePlugin (org.lzh.framework.updatepluginlib): fetches the raw update data on a worker thread.
package org.lzh.framework.updatepluginlib.base;

import org.lzh.framework.updatepluginlib.UpdateBuilder;
import org.lzh.framework.updatepluginlib.model.CheckEntity;

public abstract class CheckWorker implements Runnable {

    private UpdateBuilder builder;
    private CheckEntity entity;

    public final void attach(UpdateBuilder builder, CheckEntity entity) {
        this.builder = builder;
        this.entity = entity;
    }

    @Override
    public final void run() {
        try {
            String response = check(entity);
            if (!useAsync()) {
                onResponse(response);
            }
        } catch (Throwable t) {
            onError(t);
        }
    }

    /**
     * false: check returns the response. true: check only starts the request, and the worker reports
     * through onResponse or onError later.
     */
    protected boolean useAsync() {
        return false;
    }

    protected abstract String check(CheckEntity entity) throws Exception;

    protected final void onResponse(String response) {
        builder.onCheckResponse(response);
    }

    protected final void onError(Throwable t) {
        builder.onCheckError(t);
    }
}

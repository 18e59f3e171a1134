// Stand-in for UpdatePlugin (org.lzh.framework.updatepluginlib): what the check worker asks for.
package org.lzh.framework.updatepluginlib.model;

public class CheckEntity {

    private String url;

    public String getUrl() {
        return url;
    }

    public CheckEntity setUrl(String url) {
        this.url = url;
        return this;
    }
}

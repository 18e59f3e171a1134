package com.sydato.goodselect.ui.activity.photoselector.model;

import java.io.Serializable;

/**
 * One photo handed to PhotoPreviewActivity; originalPath is a URL or a local file path.
 */
public class PhotoModel implements Serializable {

    private String originalPath;

    public PhotoModel() {
    }

    public String getOriginalPath() {
        return originalPath;
    }

    public void setOriginalPath(String originalPath) {
        this.originalPath = originalPath;
    }
}

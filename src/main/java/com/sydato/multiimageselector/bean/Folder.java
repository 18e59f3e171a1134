/*
 * Holds one image folder, with its name, path, cover image and image list; equality depends only
 * on the path.
 */
package com.sydato.multiimageselector.bean;

import android.text.TextUtils;

import java.util.List;

public class Folder {

    public String name;
    public String path;
    public Image cover;//封面图片

    public List<Image> images;

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        // Two folders are equal when both paths are non-empty and match ignoring case. An empty
        // path is never equal, even for the same instance. A non-Folder argument falls through to
        // Object.equals, which returns false.
        try {
            Folder other = (Folder) o;
            if (TextUtils.isEmpty(other.path)) {
                return false;
            }
            if (TextUtils.isEmpty(path)) {
                return false;
            }

            return path.equalsIgnoreCase(other.path);
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
        return super.equals(o);
    }
}

// Stand-in for RxGalleryFinal (cn.finalteam.rxgalleryfinal): one picked image.
package cn.finalteam.rxgalleryfinal.bean;

public class MediaBean {

    private final String originalPath;
    private final String thumbnailBigPath;

    public MediaBean(String originalPath, String thumbnailBigPath) {
        this.originalPath = originalPath;
        this.thumbnailBigPath = thumbnailBigPath;
    }

    /**
     * The image file itself.
     */
    public String getOriginalPath() {
        return originalPath;
    }

    /**
     * A scaled-down copy of the image in the app's cache.
     */
    public String getThumbnailBigPath() {
        return thumbnailBigPath;
    }
}

// Stand-in for RxGalleryFinal (cn.finalteam.rxgalleryfinal): the image loader the picker draws its grid with.
package cn.finalteam.rxgalleryfinal.imageloader;

public enum ImageLoaderType {
    PICASSO
}

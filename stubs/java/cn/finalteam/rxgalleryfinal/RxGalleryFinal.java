// Stand-in for RxGalleryFinal (cn.finalteam.rxgalleryfinal): opens MediaActivity to pick images from the
// device's MediaStore; the picked paths come back through RxBus to the subscribed RxBusResultDisposable.
package cn.finalteam.rxgalleryfinal;

import android.content.Context;
import android.content.Intent;

import cn.finalteam.rxgalleryfinal.imageloader.ImageLoaderType;
import cn.finalteam.rxgalleryfinal.rxbus.RxBus;
import cn.finalteam.rxgalleryfinal.rxbus.RxBusResultDisposable;
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageMultipleResultEvent;
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageRadioResultEvent;
import cn.finalteam.rxgalleryfinal.ui.activity.MediaActivity;

public class RxGalleryFinal {

    private final Context context;
    private boolean radio;
    private int maxSize = 9;
    private RxBusResultDisposable<?> resultDisposable;

    private RxGalleryFinal(Context context) {
        this.context = context;
    }

    public static RxGalleryFinal with(Context context) {
        return new RxGalleryFinal(context);
    }

    /**
     * Pick images (the only media this picker offers).
     */
    public RxGalleryFinal image() {
        return this;
    }

    /**
     * The picker draws its grid with Picasso, the only loader offered.
     */
    public RxGalleryFinal imageLoader(ImageLoaderType imageLoaderType) {
        // This stub ignores the loader type, whereas the real RxGalleryFinal keeps the type it is
        // given and uses it to draw its grid.
        return this;
    }

    public RxGalleryFinal radio() {
        radio = true;
        return this;
    }

    public RxGalleryFinal multiple() {
        radio = false;
        return this;
    }

    public RxGalleryFinal maxSize(int maxSize) {
        this.maxSize = maxSize;
        return this;
    }

    public RxGalleryFinal subscribe(RxBusResultDisposable<?> resultDisposable) {
        this.resultDisposable = resultDisposable;
        return this;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void openGallery() {
        if (resultDisposable != null) {
            Class eventType = radio ? ImageRadioResultEvent.class : ImageMultipleResultEvent.class;
            RxBus.getDefault().toObservable(eventType).take(1).subscribe((RxBusResultDisposable) resultDisposable);
            RxBus.getDefault().add(resultDisposable);
        }
        Intent intent = new Intent(context, MediaActivity.class);
        intent.putExtra(MediaActivity.EXTRA_RADIO, radio);
        intent.putExtra(MediaActivity.EXTRA_MAX_SIZE, radio ? 1 : maxSize);
        context.startActivity(intent);
    }
}

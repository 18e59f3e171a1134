package com.sydato.goodselect;

/**
 * The application Robolectric runs in every test and in the start (it picks this Test-prefixed
 * subclass of the manifest's application by itself): the shop server stand-in is started and saved
 * as the network setting before the app's own start-up requests go out, as on a phone whose
 * environment was switched before the app started.
 */
public class TestGoodSelectApplication extends GoodSelectApplication {

    @Override
    public void onCreate() {
        AppDriver.pointAtServer(this);
        super.onCreate();
    }
}

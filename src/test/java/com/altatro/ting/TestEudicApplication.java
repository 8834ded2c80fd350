package com.altatro.ting;

import android.os.Environment;

import org.robolectric.shadows.ShadowEnvironment;

/** The app as Robolectric starts it for tests and the start (it takes Test + the manifest's name): the card is mounted before the app starts, as on a device. */
public class TestEudicApplication extends EudicApplication {
    @Override
    public void onCreate() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        super.onCreate();
    }
}

// Stand-in for the crash reporter SDK (com.crashlytics.android.Crashlytics), which can't be had:
// start() reports nothing.
package com.crashlytics.android;

import android.content.Context;

public class Crashlytics {

    public static void start(Context context) {
    }
}

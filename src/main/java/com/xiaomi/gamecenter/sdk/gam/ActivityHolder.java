/*
 * Carries one Activity in a mutable, package-private field.
 */
package com.xiaomi.gamecenter.sdk.gam;

import android.app.Activity;

final class ActivityHolder {
    Activity activity;
}

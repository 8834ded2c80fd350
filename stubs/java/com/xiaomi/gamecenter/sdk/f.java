// Stand-in for the billing SDK's entry point (com.xiaomi.gamecenter.sdk.f, name kept as the app's
// code spells it), which can't be had. a(Context, MiAppInfo) is its init: it keeps the app info;
// a() its instance; a(Activity, listener) the sign-in; a(Activity, MiBuyInfo, listener) the payment.
// It answers unpaid: sign-in reports a failure and payment a cancel. Only a test's own call to
// setPaidForTest makes them report success (a payment still has to be confirmed by the server).
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.content.Context;

import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

public class f {
    private static MiAppInfo appInfo;
    private static final f instance = new f();
    private static boolean paid;

    public static void a(Context context, MiAppInfo info) {
        appInfo = info;
    }

    public static f a() {
        return instance;
    }

    /** For tests only: makes sign-in and payment answer success. */
    public static void setPaidForTest(boolean value) {
        paid = value;
    }

    public void a(Activity activity, OnLoginProcessListener listener) {
        listener.finishLoginProcess(paid ? MiErrorCode.SUCCESS : MiErrorCode.LOGIN_FAIL);
    }

    public void a(Activity activity, MiBuyInfo info, OnPayProcessListener listener) {
        listener.finishPayProcess(paid ? MiErrorCode.SUCCESS : MiErrorCode.PAY_CANCEL);
    }
}

// Stand-in for the billing SDK's payment listener (com.xiaomi.gamecenter.sdk.OnPayProcessListener),
// which can't be had: f.a(Activity, MiBuyInfo, listener) reports a MiErrorCode.
package com.xiaomi.gamecenter.sdk;

public interface OnPayProcessListener {
    void finishPayProcess(int code);
}

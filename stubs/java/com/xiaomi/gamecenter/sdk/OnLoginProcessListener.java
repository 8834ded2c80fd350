// Stand-in for the billing SDK's sign-in listener (com.xiaomi.gamecenter.sdk.OnLoginProcessListener),
// which can't be had: f.a(Activity, listener) reports a MiErrorCode.
package com.xiaomi.gamecenter.sdk;

public interface OnLoginProcessListener {
    void finishLoginProcess(int code);
}

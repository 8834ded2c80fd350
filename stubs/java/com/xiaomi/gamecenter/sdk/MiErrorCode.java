// Stand-in for the billing SDK's result codes (com.xiaomi.gamecenter.sdk.MiErrorCode), which can't
// be had: the codes the stand-in f reports and PurchaseWebActivity tells apart.
package com.xiaomi.gamecenter.sdk;

public final class MiErrorCode {
    public static final int SUCCESS = 0;
    public static final int LOGIN_FAIL = -102;
    public static final int PAY_FAILURE = -18003;
    public static final int PAY_CANCEL = -18004;
    public static final int PAY_REPEAT = -18005;
    public static final int ACTION_EXECUTED = -18006;
    public static final int NOT_LOGGED_IN = -18007;

    private MiErrorCode() {
    }
}

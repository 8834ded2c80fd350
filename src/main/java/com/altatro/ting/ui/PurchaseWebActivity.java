package com.altatro.ting.ui;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.altatro.dict.AppConstants;
import com.altatro.dict.CustomizeManager;
import com.altatro.dict.util.JniApi;
import com.altatro.ting.EudicApplication;
import com.altatro.ting.R;
import com.altatro.ting.data.AppConfig;
import com.altatro.ting.util.MediaTaskManager;
import com.altatro.ting.util.NetworkUtil;
import com.xiaomi.gamecenter.sdk.MiErrorCode;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.OnPayProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import java.util.UUID;

/**
 * The purchase itself. Xiaomi builds sign in and pay through the billing SDK (PurchaseResultHandler
 * then PurchaseMessageHandler); other builds show the payment page. Either way the server's VIP
 * answer decides: a payment is confirmed by asking the server (PurchaseCallback), and only a VIP
 * account makes this screen report RESULT_OK and send the vip_purchased broadcast.
 */
public class PurchaseWebActivity extends BaseActivity implements OnLoginProcessListener, OnPayProcessListener {

    MiBuyInfo buyInfo;
    PurchaseMessageHandler messageHandler;
    Dialog loadingDialog;
    private PurchaseResultHandler resultHandler;
    private boolean busy;
    private boolean sdkPurchase;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        messageHandler = new PurchaseMessageHandler(this);
        resultHandler = new PurchaseResultHandler(this);
        sdkPurchase = NetworkUtil.isXiaomiChannel(this);
        if (sdkPurchase) {
            buyInfo = new MiBuyInfo();
            buyInfo.setProductCode("ting_vip");
            buyInfo.setCpOrderId(UUID.randomUUID().toString());
            resultHandler.sendEmptyMessage(100000);
        } else {
            WebView web = new WebView(this);
            web.setWebViewClient(new WebViewClient());
            setContentView(web);
            // the page's query holds a raw '|', which a URL may not carry
            web.loadUrl(String.format(AppConstants.PAYMENT_URL_FORMAT, getString(R.string.app_key),
                    JniApi.getAppSetting("tool_auth_UserId"), CustomizeManager.getAppVersion()).replace("|", "%7C"));
        }
    }

    @Override
    public void onBackPressed() {
        if (sdkPurchase) {
            super.onBackPressed();
        } else {
            // leaving the payment page: ask the server once whether the account is VIP now
            MediaTaskManager.getInstance(this).checkSync(new PurchaseCallback(this, false));
        }
    }

    @Override
    public void finishLoginProcess(int code) {
        resultHandler.sendEmptyMessage(code == MiErrorCode.SUCCESS ? 30000 : code == MiErrorCode.ACTION_EXECUTED ? 70000 : 40000);
    }

    @Override
    public void finishPayProcess(int code) {
        int what;
        if (busy || code == MiErrorCode.ACTION_EXECUTED) {
            what = 70000;
        } else if (code == MiErrorCode.SUCCESS) {
            what = 30000;
        } else if (code == MiErrorCode.PAY_CANCEL) {
            what = 50000;
        } else if (code == MiErrorCode.PAY_REPEAT) {
            what = 60000;
        } else if (code == MiErrorCode.NOT_LOGGED_IN) {
            what = 80000;
        } else {
            what = 40000;
        }
        messageHandler.sendEmptyMessage(what);
    }

    /** busy: the SDK took a payment; the server is asked, and asked once more 5 s later (PurchaseRetryTask). */
    static void setBusy(PurchaseWebActivity activity, boolean busy) {
        activity.busy = busy;
        MediaTaskManager.getInstance(activity).checkSync(new PurchaseCallback(activity, busy));
    }

    /** The server check started: wait for it with a dialog whose button leaves the screen. */
    static void retryPurchase(PurchaseWebActivity activity) {
        if (activity.loadingDialog == null) {
            ProgressDialog dialog = new ProgressDialog(activity);
            dialog.setMessage(activity.getString(R.string.purchaseRetrying));
            dialog.setCancelable(false);
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, activity.getString(android.R.string.cancel),
                    new PurchaseDialogDismissListener(activity));
            activity.loadingDialog = dialog;
        }
        activity.loadingDialog.show();
    }

    static void onPurchaseFinished(PurchaseWebActivity activity, boolean success) {
        activity.busy = false;
        // whatever the payment reported, only the server's VIP answer counts as bought
        if (success && EudicApplication.isVip()) {
            activity.setResult(RESULT_OK);
            LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent(AppConfig.vipPurchasedAction));
        } else {
            activity.setResult(RESULT_CANCELED);
        }
        activity.finish();
    }
}

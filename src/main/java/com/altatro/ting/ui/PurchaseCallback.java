/*
 * Reports the end of a purchase task to PurchaseWebActivity. onStart calls retryPurchase when
 * retrying. onResult closes the loading dialog and finishes the purchase once the user is a VIP.
 * When the user is not yet a VIP and this is a retry, it shows a notice and schedules
 * PurchaseRetryTask five seconds later.
 */
package com.altatro.ting.ui;

import android.os.Handler;
import android.widget.Toast;

import com.altatro.ting.EudicApplication;
import com.altatro.ting.ResourceStrings;
import com.altatro.ting.util.widget.TaskCallback;

/**
 * 支付完成后回调。
 */
final class PurchaseCallback implements TaskCallback {

    @SuppressWarnings("hiding")
    final PurchaseWebActivity activity;

    /**
     * When true, onStart starts a retry, and a non-VIP result waits and then clears the busy state
     * instead of finishing.
     */
    final boolean retry;

    PurchaseCallback(PurchaseWebActivity activity, boolean retry) {

        this.activity = activity;
        this.retry = retry;
    }

    @Override
    public final void onStart() {

        if (retry) {

            PurchaseWebActivity.retryPurchase(activity);
        }
    }

    @Override
    public final void onResult(Object result) {

        try {
            if (EudicApplication.isVip()) {
                if (activity.loadingDialog != null) {
                    activity.loadingDialog.dismiss();
                }
                PurchaseWebActivity.onPurchaseFinished(activity, true);
            } else {
                if (retry) {
                    Toast.makeText(activity.getApplicationContext(),
                            activity.getString(ResourceStrings.purchaseRetrying),
                            Toast.LENGTH_LONG).show();
                    // new Handler() binds to the calling thread's looper, so onResult must run on
                    // a looper thread; a failure here lands in the catch below.
                    new Handler().postDelayed(new PurchaseRetryTask(this), 5000L);
                } else {
                    if (activity.loadingDialog != null) {
                        activity.loadingDialog.dismiss();
                    }
                    PurchaseWebActivity.onPurchaseFinished(activity, true);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}

/*
 * Runnable posted by ReaderWebClient on its work handler that shows a long toast with the VIP
 * purchase hint and then opens PurchaseActivity from the client's reader activity.
 */
package com.altatro.ting.ui;

import android.content.Intent;
import android.widget.Toast;

import com.altatro.ting.ResourceIds;

/**
 *
 *   提示购买并打开购买页面.
 */
final class LoginRedirectRunnable implements Runnable {

    final ReaderWebClient handler;


    LoginRedirectRunnable(ReaderWebClient handler) {
        this.handler = handler;
    }

    public final void run() {
        Toast.makeText(handler.activity,
                handler.activity.getString(ResourceIds.purchaseVipHint),
                Toast.LENGTH_LONG).show();
        final Intent intent = new Intent(handler.activity,
                PurchaseActivity.class);
        handler.activity.startActivity(intent);
    }
}

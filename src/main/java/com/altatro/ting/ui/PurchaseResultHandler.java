/*
 * Handles codes that come before the purchase step. 30000 forwards activity.buyInfo to the
 * activity's messageHandler as code 10000, 40000 and 70000 show toasts, and 100000 makes an SDK
 * call with the activity. Any other code is ignored.
 */
package com.altatro.ting.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.altatro.ting.ResourceStrings;

/**
 * 处理结果消息并继续支付流程的 Handler。
 */
final class PurchaseResultHandler extends Handler {

    @SuppressWarnings("hiding")
    final PurchaseWebActivity activity;

    PurchaseResultHandler(PurchaseWebActivity activity) {

        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {

        switch (msg.what) {

            case 30000: {

                // obtainMessage sets what to 10000 and obj to buyInfo, the pair that
                // PurchaseMessageHandler's cast expects.
                activity.messageHandler.sendMessage(activity.messageHandler
                        .obtainMessage(10000,
                                activity.buyInfo));

                break;
            }

            case 40000: {

                Toast.makeText(activity, activity.getString(ResourceStrings.loginFailed),
                        Toast.LENGTH_SHORT).show();

                break;
            }

            case 70000: {

                Toast.makeText(activity, "正在执行，不要重复操作",
                        Toast.LENGTH_SHORT).show();
                break;
            }

            case 100000: {

                com.xiaomi.gamecenter.sdk.f.a().a(activity, activity);
                break;
            }

            default: {

                break;
            }
        }
    }
}

/*
 * Turns purchase-flow message codes into actions on PurchaseWebActivity. 10000 passes the buy info
 * to the SDK call, and 30000 shows success and sets the busy state. 40000 and 50000 show failure
 * or cancellation and finish with false. 60000 to 80000 only show a toast, and any other code is
 * ignored.
 */
package com.altatro.ting.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.altatro.ting.ResourceStrings;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

/**
 * 处理支付流程消息的 Handler。
 */
final class PurchaseMessageHandler extends Handler {

    @SuppressWarnings("hiding")
    final PurchaseWebActivity activity;

    /**
     * The no-argument Handler constructor binds this handler to the looper of the thread that
     * creates it, so messages are handled on that thread.
     */
    PurchaseMessageHandler(PurchaseWebActivity activity) {

        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {

        switch (msg.what) {

            case 10000: {

                // msg.obj must be a MiBuyInfo or the cast throws; PurchaseResultHandler's 30000
                // case sends activity.buyInfo under this code.
                MiBuyInfo buyInfo = (MiBuyInfo) msg.obj;
                com.xiaomi.gamecenter.sdk.f.a().a(activity, buyInfo, activity);
                break;
            }

            case 30000: {

                Toast.makeText(activity, activity.getString(ResourceStrings.purchaseSuccess),
                        Toast.LENGTH_LONG).show();

                PurchaseWebActivity.setBusy(activity, true);

                break;
            }

            case 40000: {

                Toast.makeText(activity, activity.getString(ResourceStrings.purchaseFailed),
                        Toast.LENGTH_LONG).show();

                PurchaseWebActivity.onPurchaseFinished(activity, false);
                break;
            }

            case 50000: {

                Toast.makeText(activity, activity.getString(ResourceStrings.purchaseCancelled),
                        Toast.LENGTH_LONG).show();

                PurchaseWebActivity.onPurchaseFinished(activity, false);
                break;
            }

            // These three codes change no state; each only toasts fixed text.
            case 60000: {

                Toast.makeText(activity, "您已经购买过，无需购买", Toast.LENGTH_LONG)
                        .show();

                break;
            }

            case 70000: {

                Toast.makeText(activity, "正在执行，不要重复操作",
                        Toast.LENGTH_SHORT).show();

                break;
            }

            case 80000: {

                Toast.makeText(activity, "您还没有登陆，请先登陆", Toast.LENGTH_LONG).show();
                break;
            }

            default: {

                break;
            }
        }
    }
}

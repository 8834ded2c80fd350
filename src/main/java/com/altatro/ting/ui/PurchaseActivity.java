package com.altatro.ting.ui;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;

import com.altatro.ting.R;
import com.altatro.ting.data.AppConfig;

/**
 * The membership screen paid articles and channels lead to: a buy button (PurchaseClickListener,
 * which opens PurchaseWebActivity) and a link to the membership terms. It closes itself once the
 * account is VIP (PurchaseReceiver on the vip_purchased broadcast, or the result of the purchase).
 */
public class PurchaseActivity extends BaseActivity {

    final Handler handler = new Handler();

    private final PurchaseReceiver receiver = new PurchaseReceiver(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.purchase);
        findViewById(R.id.purchase_button).setOnClickListener(new PurchaseClickListener(this));
        findViewById(R.id.purchase_link).setOnClickListener(new PurchaseLinkClickListener(this));
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, new IntentFilter(AppConfig.vipPurchasedAction));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0) {
            handler.post(new PurchaseCheckRunnable(receiver));
        }
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        super.onDestroy();
    }
}

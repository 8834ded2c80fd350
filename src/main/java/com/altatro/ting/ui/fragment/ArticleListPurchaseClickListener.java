/*
 * Opens PurchaseActivity from the fragment's host activity when a dialog button is pressed; which
 * button was pressed is not checked, so any button it is attached to does the same.
 */
package com.altatro.ting.ui.fragment;

import android.content.DialogInterface;
import android.content.Intent;

import com.altatro.ting.ui.PurchaseActivity;

final class ArticleListPurchaseClickListener implements DialogInterface.OnClickListener {
    final ArticleListFragment fragment;

    ArticleListPurchaseClickListener(ArticleListFragment instance) {
        fragment = instance;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Intent purchase = new Intent(fragment.getSherlockActivity(), PurchaseActivity.class);
        fragment.startActivity(purchase);
    }
}

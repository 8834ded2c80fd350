/*
 * Click handler for the add-category control that opens the activity's edit dialog with a null
 * argument.
 */
package com.altatro.ting.ui;

import android.view.View;

final class StudyCategoryAddClickListener implements
        View.OnClickListener {

    final StudyCategoryListActivity activity;

    StudyCategoryAddClickListener(StudyCategoryListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        activity.showEditDialog(null);

    }
}

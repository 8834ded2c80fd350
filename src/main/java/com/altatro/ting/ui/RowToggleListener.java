/*
 * Toggles the row's checkbox on a click anywhere in a CategoryAdapter row; the toggle then reaches
 * DefaultCheckListener, and the adapter reference is not read.
 */
package com.altatro.ting.ui;

import android.view.View;
import android.widget.CheckBox;

final class RowToggleListener implements android.view.View.OnClickListener {
    final CategoryAdapter adapter;
    final CheckBox checkBox;

    RowToggleListener(CategoryAdapter categoryadapter, CheckBox checkbox) {
        this.adapter = categoryadapter;
        this.checkBox = checkbox;
    }

    @Override
    public final void onClick(View view) {
        checkBox.setChecked(!checkBox.isChecked());
    }
}

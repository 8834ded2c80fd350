/*
 * Turns a click on a category row into a toggle of that row's checkbox, so the checkbox's own
 * change listener does the work; the owner adapter is held but not read.
 */
package com.altatro.ting.ui;

import android.view.View;
import android.widget.CheckBox;

final class CheckBoxToggleListener implements android.view.View.OnClickListener {
    final CategoryListAdapter owner;
    final CheckBox checkBox;

    CheckBoxToggleListener(CategoryListAdapter categorylistadapter, CheckBox checkbox) {
        this.owner = categorylistadapter;
        this.checkBox = checkbox;
    }

    @Override
    public final void onClick(View view) {
        checkBox.setChecked(!checkBox.isChecked());
    }
}

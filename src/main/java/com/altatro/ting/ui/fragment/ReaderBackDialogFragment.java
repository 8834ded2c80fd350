/*
 * A dialog fragment that inflates a layout with a checkbox and OK and Cancel buttons. Each control
 * gets its own listener object, and every listener receives this fragment, so the listeners can
 * reach the fragment and its callback.
 */
package com.altatro.ting.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.altatro.ting.AppLayouts;
import com.altatro.ting.ResourceIds;
import com.altatro.ting.ResourceIdsPrimary;

public class ReaderBackDialogFragment extends DialogFragment {
    /**
     * Creates a new instance of this dialog.
     */
    private static ReaderBackDialogFragment newInstance() {
        return new ReaderBackDialogFragment();
    }

    /**
     * Set only through setCallback. A fragment made by the constructor alone keeps it null.
     */
    BackDialogCallback callback;

    private void setCallback(BackDialogCallback callback) {
        this.callback = callback;
    }

    /**
     * The framework re-creates fragments through a public no-argument constructor, so this must
     * stay.
     */
    public ReaderBackDialogFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getDialog() is non-null only when the fragment is shown as a dialog. Adding it to a
        // layout as a plain fragment would fail here.
        getDialog().setTitle(ResourceIds.dialog_title);
        View v = inflater.inflate(AppLayouts.reader_back_dialog, container, false);

        ((CheckBox)v.findViewById(ResourceIdsPrimary.reader_back_dialog_check)).setOnCheckedChangeListener(new NeverShowBackDialogListener(this));
        v.findViewById(ResourceIdsPrimary.reader_back_dialog_ok).setOnClickListener(new BackDialogConfirmListener(this));
        v.findViewById(ResourceIdsPrimary.reader_back_dialog_cancel).setOnClickListener(new BackDialogCancelListener(this));
        return v;
    }
}

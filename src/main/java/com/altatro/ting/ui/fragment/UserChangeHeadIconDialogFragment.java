/*
 * Shows a dialog with no title and two head-icon options. Each option is wired to its own listener
 * class, which is given this fragment. A caller passes a HeadIconOptionCallback through
 * setListener and it is stored in the package-visible field. OPTION_CAMERA (0) and OPTION_GALLERY
 * (1) are public constants for the two options.
 */
package com.altatro.ting.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.altatro.ting.AppLayouts;
import com.altatro.ting.ResourceIdsPrimary;

public class UserChangeHeadIconDialogFragment extends DialogFragment {
    public static UserChangeHeadIconDialogFragment newInstance() {
        return new UserChangeHeadIconDialogFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The no-title feature is requested before the layout is inflated and returned, which is
        // before the dialog's content is set.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(AppLayouts.headIconDialog, container, false);
        view.findViewById(ResourceIdsPrimary.headIconOptionFirst).setOnClickListener(new HeadIconOptionZeroListener(this));
        view.findViewById(ResourceIdsPrimary.headIconOptionSecond).setOnClickListener(new HeadIconOptionOneListener(this));
        return view;
    }

    public static final int OPTION_CAMERA = 0;
    public static final int OPTION_GALLERY = 1;

    HeadIconOptionCallback listener;

    public final void setListener(HeadIconOptionCallback l) {
        listener = l;
    }
}

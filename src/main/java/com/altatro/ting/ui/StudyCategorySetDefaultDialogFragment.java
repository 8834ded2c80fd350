/*
 * A dialog fragment with no title bar that lists the study categories through CategoryAdapter so a
 * default can be chosen. The caller supplies a DefaultChangeListener through setListener before
 * showing it, and the field stays package-visible.
 */
package com.altatro.ting.ui;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ListView;

import com.altatro.ting.AppLayouts;
import com.altatro.ting.ResourceIdsPrimary;

public class StudyCategorySetDefaultDialogFragment extends DialogFragment {
	private ListView listView;
	public static StudyCategorySetDefaultDialogFragment newInstance() {
		StudyCategorySetDefaultDialogFragment frag = new StudyCategorySetDefaultDialogFragment();
		return frag;
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// requestFeature must run before the dialog's content is set, which happens after
		// onCreateView returns, so the title bar is removed here.
		getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		View view = inflater.inflate(AppLayouts.study_category_set_default, container,false);
		listView = (ListView)view.findViewById(ResourceIdsPrimary.category_list);
		listView.setAdapter(new CategoryAdapter(this,getActivity()));
		return view;
	}
	
	DefaultChangeListener listener;
	public final void setListener(DefaultChangeListener listener){
		this.listener = listener;
	}
}

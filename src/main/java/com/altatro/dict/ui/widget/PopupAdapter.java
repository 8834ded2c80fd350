/*
 * Binds each string of a ListPopup to a CheckedTextView row, checking the row at the popup's
 * selectedPosition. It wraps the popup's current items list, so setItems installs a new adapter.
 */
package com.altatro.dict.ui.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;

import com.altatro.ting.AppLayouts;
import com.altatro.ting.ResourceIdsPrimary;

final class PopupAdapter extends ArrayAdapter<String>
{
	final ListPopup popup;

	PopupAdapter( ListPopup listpopup )
	{
		super( listpopup.activity, AppLayouts.list_popup_item, listpopup.items );
		this.popup = listpopup;
	}

	@Override
	public final View getView( int position, View view, ViewGroup viewgroup )
	{
		if ( view == null )
		{
			view = popup.activity.getLayoutInflater().inflate( AppLayouts.list_popup_item, viewgroup, false );
		}
		
		// Out-of-range positions return the inflated or recycled row without binding text.
		if(popup.items == null || popup.items.isEmpty() || position >= popup.items.size()){
			return view;
		}
		CheckedTextView checkedtextview = (CheckedTextView) view
				.findViewById( ResourceIdsPrimary.popup_item_check );

		checkedtextview.setText( popup.items.get( position ) );
		checkedtextview.setChecked( popup.selectedPosition == position );

		// A fresh listener on each bind captures this row's position, because recycled views move
		// between positions.
		checkedtextview.setOnClickListener( new RowClickListener(this,
				view, position) );
		return view;
	}
}

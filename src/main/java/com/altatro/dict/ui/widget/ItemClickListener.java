/*
 * Routes list clicks for a ListPopup. Header or footer views dismiss the popup and report
 * onExtraViewClicked, and rows past the item list only dismiss it. Other rows go to
 * handleItemClick with a header-corrected position. Exceptions are printed, not rethrown.
 */
package com.altatro.dict.ui.widget;

import android.view.View;
import android.widget.AdapterView;

final class ItemClickListener implements AdapterView.OnItemClickListener
{
	final ListPopup popup;
	final PopupCallback callback;

	ItemClickListener(ListPopup listpopup, PopupCallback callback)
	{
		this.popup = listpopup;
		this.callback = callback;
	}

	@Override
	public final void onItemClick( AdapterView<?> lv, View v, int position, long id )
	{
		try {
			if(v == popup.headerView) {
				popup.dismissPopup();
				callback.onExtraViewClicked();
				return;
			}
			if(v == popup.footerView) {
				popup.dismissPopup();
				callback.onExtraViewClicked();
				return;
			}

			// the header row shifts list positions by one
			if(popup.listView.getHeaderViewsCount() > 0) {
				position--;
			}

			// This catches footer-like or out-of-range positions, after the header adjustment.
			if(position >= popup.items.size()){
				popup.dismissPopup();
				return;
			}

			// For example, with a header present, list position 3 reaches here as item index 2.
			popup.handleItemClick(v, position);
		}catch(Exception e){
			e.printStackTrace();
		}

	}
}

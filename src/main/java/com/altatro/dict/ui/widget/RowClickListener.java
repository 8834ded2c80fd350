/*
 * Sends a click on a row's check view to the popup's handleItemClick, with the position captured
 * when the row was bound.
 */
package com.altatro.dict.ui.widget;

import android.view.View;

final class RowClickListener implements android.view.View.OnClickListener
{
	final PopupAdapter adapter;
	final View view;
	final int position;

	RowClickListener(PopupAdapter popupadapter, View view, int position)
	{
		this.adapter = popupadapter;
		this.view = view;
		this.position = position;
	}

	@Override
	public final void onClick( View v )
	{
		adapter.popup.handleItemClick(view, position);
	}

}

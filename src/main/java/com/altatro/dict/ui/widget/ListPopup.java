/*
 * Shows a list of strings in a focusable drop-down PopupWindow with single-choice check marks. The
 * constructor inflates the layout and binds a PopupAdapter, which reads items and selectedPosition
 * back from this popup. It also installs ItemClickListener for clicks and TouchDismissListener for
 * outside touches. Each row click ends in handleItemClick, which records the selection, redraws
 * the check marks, dismisses the window and passes the chosen string to the PopupCallback.
 */
package com.altatro.dict.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.altatro.ting.AppLayouts;
import com.altatro.ting.ResourceIdsPrimary;

import java.util.ArrayList;
import java.util.List;

public final class ListPopup extends PopupWindow
{
    List<String> items = new ArrayList<String>();
	Activity activity;
	private View contentView;
	ListView listView;
	private PopupAdapter adapter;
	PopupCallback callback;

	/**
	 * Index into items of the checked row; PopupAdapter checks a row when its position equals this
	 * value.
	 */
	int selectedPosition;
	int pendingPosition;

	View headerView;
	View footerView;

	public ListPopup( Activity activity, List<String> items, PopupCallback callback )
	{
		super( activity );
		this.callback = callback;
		this.activity = activity;
		this.selectedPosition = 0;
		// The list instance is shared with the adapter, so later changes to it show after
		// notifyDataSetChanged. setItems gives the list a new adapter on the new items.
		this.items = items;

		LayoutInflater inflater = (LayoutInflater)activity.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
		contentView = (View)inflater.inflate( AppLayouts.list_popup, null );
		listView = (ListView) this.contentView.findViewById( ResourceIdsPrimary.popup_list );
		listView.setChoiceMode( ListView.CHOICE_MODE_SINGLE );

		adapter = new PopupAdapter( this );		
		listView.setAdapter( adapter );
		listView.setOnItemClickListener( new ItemClickListener(this, callback) );

				
		this.setTouchable( true );
		this.setFocusable(true);
		this.setOutsideTouchable( true );
		this.setTouchInterceptor( new TouchDismissListener(this) );
		this.setWidth( ViewGroup.LayoutParams.WRAP_CONTENT );
		this.setHeight( ViewGroup.LayoutParams.WRAP_CONTENT );
		
		this.setOutsideTouchable(false);

		this.setContentView( this.contentView );
	}

	/**
	 * ItemClickListener recognises clicks on this exact view and reports them as
	 * onExtraViewClicked; any exception while adding it is ignored.
	 */
	public final void setHeaderView(View view) {
		try {
			if(listView != null) {
				headerView = view;
				listView.addHeaderView(headerView);
			}
		} catch(Exception e) {
			
		}
	}
	
	public final void setFooterView(View view) {
		try {
			if(listView != null) {
				footerView = view;
				listView.addFooterView(footerView);
			}
		} catch(Exception e) {
			
		}
	}
	
	public final void setItems( List<String> items )
	{
		this.items = items;
		listView.setAdapter( adapter = new PopupAdapter( this ) );
	}

	/**
	 * A null anchor shows nothing. A positive width sets the window width and makes the list two
	 * pixels narrower, so 300 gives a 298-wide list; otherwise the current sizes stay.
	 */
	public final void showAnchored(View anchor, int width) {
		if (anchor != null) {
			try {
				if(width > 0){
					setWidth(width);
					ViewGroup.LayoutParams layoutParams = listView.getLayoutParams();
					if(layoutParams != null) {
						layoutParams.width = width - 2;
						listView.setLayoutParams(layoutParams);
						listView.requestLayout();
					}
				}
				showAsDropDown(anchor);

			} catch(Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * position is an index into items, already shifted past any header. It is stored first so rows
	 * bound later agree with the check marks set here, and the callback runs only after dismissal.
	 */
	void handleItemClick(View view, int position) {
		selectedPosition = position;
		try {
			// uncheck every visible row, then check the clicked one
			for(int i=0, j=listView.getChildCount(); i<j; i++) {
				CheckedTextView r = (CheckedTextView) listView.getChildAt( i ).findViewById( ResourceIdsPrimary.popup_item_check );
				if(r != null) {
					r.setChecked(false);
				}
			}

			CheckedTextView r = (CheckedTextView) view.findViewById( ResourceIdsPrimary.popup_item_check );
			r.toggle();
		} catch(Exception e) {
			e.printStackTrace();
		}

		dismissPopup();

		if(callback != null) {
			callback.onItemChosen(items.get(position));
		}
	}

	public final int getSelectedPosition() {
		return selectedPosition;
	}

	/**
	 * Rebinds the rows so the check mark follows the new value, then reports that item as focused;
	 * position must lie within items whenever the list is non-empty.
	 */
	public final void setSelectedPosition(final int position) {
		selectedPosition = position;

		if(adapter != null){
			adapter.notifyDataSetChanged();
		}
		//has changed item
		if ( null != callback && !items.isEmpty()) {
			callback.onItemFocused(items.get(position));
		}		
	}

	public final int getCount() {
		// A null or empty list counts as zero.
		return (items != null && !items.isEmpty()) ? items.size() : 0;
	}

	public final void dismissPopup(){
		try{
			dismiss();
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
}

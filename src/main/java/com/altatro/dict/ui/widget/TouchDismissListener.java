/*
 * Touch interceptor that dismisses a ListPopup when a touch lands outside its window.
 */
package com.altatro.dict.ui.widget;

import android.view.MotionEvent;
import android.view.View;

final class TouchDismissListener implements View.OnTouchListener
{

	final ListPopup popup;

	TouchDismissListener(ListPopup listpopup)
	{
		this.popup = listpopup;
	}

	@Override
	public final boolean onTouch( View v, MotionEvent event )
	{
		// Returning true consumes the outside touch, while false lets the window handle other
		// events.
		if ( MotionEvent.ACTION_OUTSIDE == event.getAction() )
		{
			// touching outside the popup list window will dismiss it
			popup.dismissPopup();
			return true;
		}

		return false;
	}
}

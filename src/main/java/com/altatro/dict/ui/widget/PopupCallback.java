/*
 * Receives ListPopup events: header or footer clicks, chosen items and focused items.
 */
package com.altatro.dict.ui.widget;

public interface PopupCallback
{
	public void onExtraViewClicked();
	public void onItemChosen(String item);
	public void onItemFocused(String item);
}

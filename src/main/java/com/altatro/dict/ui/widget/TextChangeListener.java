/*
 * Receives the full current text of a SearchEditText after each change.
 */
package com.altatro.dict.ui.widget;

public interface TextChangeListener {
	public void onTextChanged(String newText);
}

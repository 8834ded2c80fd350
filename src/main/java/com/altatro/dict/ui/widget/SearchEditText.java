/*
 * An EditText that passes each text change, as a String, to one optional TextChangeListener set
 * through setTextChangeListener.
 */
package com.altatro.dict.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class SearchEditText extends EditText {

    public SearchEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SearchEditText(Context context) {
        super(context);
    }

    public SearchEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

	private TextChangeListener listener;
	
	public final void setTextChangeListener(TextChangeListener listener) {
		this.listener = listener;
	}

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
		if (text != null && null != listener) {
			listener.onTextChanged(text.toString());
		}
	}

}

/*
 * Cursor adapter for search suggestions: each row is a platform single-line list item whose text
 * comes from the suggest_text_1 column of the current cursor.
 */
package com.altatro.ting.ui.pad;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

final class SuggestionAdapter extends CursorAdapter {
    final PadSearchFragmentActivity activity;

    public SuggestionAdapter(PadSearchFragmentActivity padsearchfragmentactivity, Context context, Cursor cursor) {
        // With flags 0 the adapter neither requeries nor registers a content observer, so rows
        // change only when a new cursor is swapped in.
        super(context, cursor, 0);
        activity = padsearchfragmentactivity;
    }

    public final void bindView(View view, Context context, Cursor cursor) {
        ((TextView) view).setText(cursor.getString(cursor.getColumnIndex("suggest_text_1")));
    }

    public final View newView(Context context, Cursor cursor, ViewGroup viewgroup) {
        // The inflater comes from the activity's system services; with attachToRoot false, the
        // list adds the view itself.
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService("layout_inflater");
        return inflater.inflate(android.R.layout.simple_list_item_1, viewgroup, false);
    }
}

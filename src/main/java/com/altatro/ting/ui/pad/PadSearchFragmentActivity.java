/*
 * Runs the tablet channel search: SearchView events become PadSearchHandler messages, with typing
 * debounced by 500 ms and submission sent at once. Each nonblank text change also refills the
 * suggestion cursor with matching stored channel names, and picking a suggestion submits that
 * name. onStart and onStop keep the stopped flag current for code that reads it.
 */
package com.altatro.ting.ui.pad;

import android.database.Cursor;
import android.database.MatrixCursor;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.actionbarsherlock.widget.SearchView;
import com.altatro.ting.R;
import com.altatro.ting.data.MediaProviderHelper;
import com.altatro.ting.io.model.MediaChannel;
import com.altatro.ting.ui.BaseActivity;

import java.util.ArrayList;

/**
 * The tablet's channel search: typing or submitting sends PadSearchHandler message 1 (search on
 * the server, or in the stored channels offline), clearing sends 0 and closing 2. Stored channel
 * names are offered as suggestions.
 */
public class PadSearchFragmentActivity extends BaseActivity {

    ArrayList<MediaChannel> channels = new ArrayList<MediaChannel>();
    BaseAdapter resultAdapter;
    View loadingView;
    View progressView;
    boolean stopped;
    boolean searchCancelled;
    ChannelLoadTask searchTask;

    private final Handler handler = new PadSearchHandler(this);
    private SearchView searchView;
    private SuggestionAdapter suggestionAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pad_search);
        loadingView = findViewById(R.id.pad_search_loading);
        // Both fields refer to the same loading view.
        progressView = loadingView;
        ListView list = (ListView) findViewById(R.id.pad_search_results);
        resultAdapter = new PadChannelAdapter(this);
        list.setAdapter(resultAdapter);
        list.setOnItemClickListener(new PadSearchItemClickListener(this));

        searchView = (SearchView) findViewById(R.id.pad_search_view);
        searchView.setIconifiedByDefault(false);
        searchView.setQueryHint(getString(R.string.search_hint));
        suggestionAdapter = new SuggestionAdapter(this, this, null);
        searchView.setSuggestionsAdapter(suggestionAdapter);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Removing pending message 1 cancels a delayed search queued by typing, so
                // submitting does not search twice.
                handler.removeMessages(1);
                handler.sendMessage(handler.obtainMessage(1, query));
                return true;
            }

            @Override
            public boolean onQueryTextChange(String text) {
                // Each change cancels the previous delayed search, so only text left unchanged for
                // 500 ms is searched; typing "abc" quickly sends a single message 1 carrying
                // "abc".
                handler.removeMessages(1);
                // Whitespace-only text counts as empty: message 0 is sent and the suggestions are
                // left as they were.
                if (text.trim().length() == 0) {
                    handler.sendEmptyMessage(0);
                } else {
                    // changeCursor closes the previous suggestion cursor before using the new one.
                    suggestionAdapter.changeCursor(suggestions(text));
                    handler.sendMessageDelayed(handler.obtainMessage(1, text), 500);
                }
                return true;
            }
        });
        searchView.setOnSuggestionListener(new SearchView.OnSuggestionListener() {
            @Override
            public boolean onSuggestionSelect(int position) {
                // Returning false leaves selection handling to the SearchView.
                return false;
            }

            @Override
            public boolean onSuggestionClick(int position) {
                Cursor cursor = (Cursor) suggestionAdapter.getItem(position);
                // Column 1 is suggest_text_1, the channel name; passing true submits it, so it
                // goes through onQueryTextSubmit and is searched immediately.
                searchView.setQuery(cursor.getString(1), true);
                return true;
            }
        });
        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                handler.sendEmptyMessage(2);
                // Returning false lets the SearchView go on with its usual close behaviour.
                return false;
            }
        });
    }

    /** The stored channels whose names hold the text, as suggestion rows. */
    private MatrixCursor suggestions(String text) {
        // CursorAdapter needs an "_id" column, so each row's list index is used as its id.
        MatrixCursor cursor = new MatrixCursor(new String[] {"_id", "suggest_text_1"});
        ArrayList<MediaChannel> found = MediaProviderHelper.searchChannels(getContentResolver(), text, false);
        // A null result from the provider yields an empty cursor.
        for (int i = 0; found != null && i < found.size(); i++) {
            cursor.addRow(new Object[] {i, found.get(i).name});
        }
        return cursor;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Cleared on start and set on stop, so it is true only while the activity is not visible.
        stopped = false;
    }

    @Override
    protected void onStop() {
        stopped = true;
        super.onStop();
    }
}

/*
 * Lists the reader fonts from a resource array as a single-choice list and checks the stored
 * choice. A tap saves the tapped row's index under the reader font key and closes the screen. The
 * index is stored, not the font's name.
 */
package com.altatro.ting.ui;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.actionbarsherlock.app.ActionBar;
import com.altatro.ting.R;
import com.altatro.ting.data.AppConfig;

/**
 * The reader's display setting: the page's font (key_reader_font), applied by the reader on return.
 */
public class ReaderDisplaySettingActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    private SharedPreferences preferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_TITLE);
        actionBar.setTitle(getString(R.string.reader_display_title));
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        ListView listView = new ListView(this);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_single_choice,
                getResources().getStringArray(R.array.readerFonts)));
        // The stored index picks the checked row; with no stored value, row 0 is checked.
        listView.setItemChecked(preferences.getInt(AppConfig.readerFontKey, 0), true);
        listView.setOnItemClickListener(this);
        setContentView(listView);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position is stored as is, so reordering readerFonts changes which font an existing
        // setting means. commit writes the value before finish, so the reader sees it on return.
        preferences.edit().putInt(AppConfig.readerFontKey, position).commit();
        finish();
    }
}

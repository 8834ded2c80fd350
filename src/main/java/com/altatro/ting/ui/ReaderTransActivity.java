/*
 * Hosts a ReaderTransFragment declared in the layout, passes it the "url" intent extra through
 * loadHtml, and shows an up-enabled action bar titled "Trans". Every menu selection, including
 * home, is sent to the fragment and its result is returned unchanged.
 */
package com.altatro.ting.ui;

import android.content.Intent;
import android.os.Bundle;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.MenuItem;
import com.altatro.ting.AppLayouts;
import com.altatro.ting.ResourceIdsPrimary;
import com.altatro.ting.ui.fragment.ReaderTransFragment;

public class ReaderTransActivity extends BaseActivity {
    private ReaderTransFragment readerTransFragment;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
 
        setContentView(AppLayouts.reader_trans);
        
        final ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP
                | ActionBar.DISPLAY_SHOW_TITLE);
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
        
        Intent intent = getIntent();
        String mURL = intent.getStringExtra("url");
        // The lookup works only after setContentView has inflated the layout that declares the
        // fragment; a missing extra gives loadHtml a null URL.
        readerTransFragment = (ReaderTransFragment)getSupportFragmentManager().findFragmentById(ResourceIdsPrimary.reader_trans_fragment);
        readerTransFragment.loadHtml(mURL);
        
        actionBar.setTitle("Trans");
        getSupportActionBar().setHomeButtonEnabled(true);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return readerTransFragment.onOptionsItemSelected(item);
    }


}

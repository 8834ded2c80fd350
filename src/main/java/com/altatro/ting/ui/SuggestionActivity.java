/*
 * Collects user feedback, an email address and a text, and sends them through SuggestionSubmitTask
 * once the address passes a pattern check. Drafts of both fields live in the default shared
 * preferences: onCreate fills the fields from them and onPause writes them back, so the text
 * survives leaving the screen. The email falls back to an app setting when no draft is stored, and
 * it is cleared if it has no "@".
 */
package com.altatro.ting.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Scroller;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.MenuItem;
import com.altatro.dict.util.JniApi;
import com.altatro.ting.AppLayouts;
import com.altatro.ting.ResourceIds;
import com.altatro.ting.ResourceIdsPrimary;
import com.altatro.ting.util.NetworkUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SuggestionActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppLayouts.suggestion);
        ActionBar mActionBar = getSupportActionBar();
        mActionBar.setTitle(getString(ResourceIds.suggestion_title));
        mActionBar.setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP
                | ActionBar.DISPLAY_SHOW_TITLE);
        mActionBar
                .setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);

        Button btn = (Button) findViewById(ResourceIdsPrimary.suggestion_submit);
        btn.setOnClickListener(this);
        
        try{
            SharedPreferences preferences = PreferenceManager
                    .getDefaultSharedPreferences(getApplicationContext());
        
            EditText email = (EditText)findViewById(ResourceIdsPrimary.suggestion_email);
            // An empty draft, for example on first launch, falls back to the profile email from
            // the native app settings.
            String mail = preferences.getString("key_suggestion_email", "");
            if(mail.equals("")){
                mail = JniApi.getAppSetting("tool_auth_profile_email");
            }
            // A value without "@" is not shown, so the field starts empty.
            if(!mail.contains("@")){
                mail = "";
            }
            email.setText(mail);
            
            EditText detail = (EditText)findViewById(ResourceIdsPrimary.suggestion_detail);
            mail = preferences.getString("key_suggestion_detail", "");
            detail.setText(mail);   
        }
        catch(Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onPause(){
        super.onPause();
        
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit(); 
        EditText detail = (EditText)findViewById(ResourceIdsPrimary.suggestion_detail);
        EditText email = (EditText)findViewById(ResourceIdsPrimary.suggestion_email);
        editor.putString("key_suggestion_detail", detail.getText().toString());
        editor.putString("key_suggestion_email", email.getText().toString());
        // commit writes synchronously, so the drafts are stored before the activity can be
        // destroyed.
        editor.commit();
    }
    
    private static boolean isValidEmail(String email) {
        boolean invalid = false;
        String ePattern = "^[\\w\\.-]+@([\\w\\-]+\\.)+[A-Z]{2,}$";
        Pattern p = Pattern.compile(ePattern, Pattern.CASE_INSENSITIVE);
        Matcher m = p.matcher(email);
        invalid = !m.matches();

        return invalid;
    }

    public void onClick(View v) {
         
        EditText email = (EditText) findViewById(ResourceIdsPrimary.suggestion_email);
        EditText detail = (EditText) findViewById(ResourceIdsPrimary.suggestion_detail);
        
        // Makes the detail field scrollable; this runs on each click, and any error is printed and
        // ignored.
        try{Scroller s = new Scroller(getApplicationContext());
        detail.setScroller(s);
        detail.setVerticalScrollBarEnabled(true);
        detail.setMovementMethod(new ScrollingMovementMethod());
        }
        catch(Exception e){
        	e.printStackTrace();
        }
        
        if (isValidEmail(email.getText().toString())) {
            AlertDialog alert = new AlertDialog.Builder(this).create();
            alert.setTitle(getString(ResourceIds.suggestion_alert_title));
            alert.setMessage(getString(ResourceIds.suggestion_invalid_email));
            alert.setButton(getString(android.R.string.ok), new NoOpDialogListener(this));
            alert.show();
        } else {            
            // Only an accepted address is saved as the email draft before sending.
            PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
                    .edit().putString("key_suggestion_email", email.getText().toString())
                    .commit();
            SuggestionSubmitTask task = new SuggestionSubmitTask(this, (byte) 0);
            // From Honeycomb on, AsyncTask.execute runs tasks one after another, so the thread
            // pool executor lets this task run in parallel; the parameters are always [email,
            // detail].
            if(NetworkUtil.hasHoneycomb()) {
                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[] {email.getText().toString(), detail.getText().toString()});
            }else {
            task.execute(new String[] {email.getText().toString(), detail.getText()
                    .toString()});
            }
        }
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home: 
                try{
                    InputMethodManager mgr = (InputMethodManager) this
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                
                    // getCurrentFocus can be null, in which case the exception is swallowed and
                    // finish still runs.
                    mgr.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), 0);
                }
                catch(Exception e){
                }
               
            	finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

}

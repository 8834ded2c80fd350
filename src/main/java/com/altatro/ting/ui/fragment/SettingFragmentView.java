/*
 * Builds the settings screen as a fragment: onViewCreated binds each row and checkbox from the
 * inflated layout, seeds the checkboxes from the default SharedPreferences and makes this fragment
 * the click listener for every row. onClick then either starts another activity, flips a checkbox
 * and writes the new value back to preferences, starts a server sync behind a modal progress
 * dialog, or runs the keyboard setup in openKeyboardSetup. updateViews refreshes the login and
 * helper status texts and runs from onViewCreated and from each onResume. The local broadcast
 * receivers registered in onCreate are unregistered in onDestroy, which also dismisses a progress
 * dialog that is still showing.
 */
package com.altatro.ting.ui.fragment;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockFragment;
import com.altatro.dict.AppConstants;
import com.altatro.dict.CustomizeManager;
import com.altatro.dict.DictionaryPermissions;
import com.altatro.ting.AppLayouts;
import com.altatro.ting.EudicApplication;
import com.altatro.ting.ResourceIds;
import com.altatro.ting.ResourceIdsPrimary;
import com.altatro.ting.ui.AboutAppActivity;
import com.altatro.ting.ui.CacheManagerListActivity;
import com.altatro.ting.ui.ClockManagerActivity;
import com.altatro.ting.ui.LoginActivity;
import com.altatro.ting.ui.SuggestionActivity;
import com.altatro.ting.ui.SwitchLocalStorageActivity;
import com.altatro.ting.ui.UserProfileActivity;
import com.altatro.ting.util.CacheCleaner;
import com.altatro.ting.util.NetworkUtil;

import java.util.Iterator;
import java.util.List;

/**
 * onClick dispatches on the clicked view id, so a new row needs both a setOnClickListener(this)
 * call in onViewCreated and a matching branch in onClick.
 */
public class SettingFragmentView extends SherlockFragment implements View.OnClickListener{

    /**
     * Both receivers are built with a reference to this fragment. LocalBroadcastManager removes
     * receivers by object identity, so these same instances must be unregistered in onDestroy.
     */
    private BroadcastReceiver loginReceiver = new ViewSyncReceiver(this);
    private BroadcastReceiver logoutReceiver = new ViewRefreshReceiver(this);
    private TextView loginStatusText;
    private TextView userInfoText;
    private RelativeLayout profileLayout;
    private RelativeLayout syncLayout;
    private RelativeLayout clockLayout;
    private RelativeLayout cacheLayout;
    private RelativeLayout dictionaryLayout;
    private RelativeLayout suggestionLayout;
    
    private RelativeLayout wifiOnlyLayout;

    private RelativeLayout landscapeLayout;
    private RelativeLayout volumeLayout;
    private RelativeLayout rateLayout;
    private RelativeLayout autoNextLayout;
    
    private RelativeLayout storageLayout;
    
    private RelativeLayout keyboardLayout;
    private TextView keyboardStatusText;
    
    private CheckBox wifiOnlyCheckBox;
    private CheckBox landscapeCheckBox;
    private CheckBox volumeCheckBox;
    private CheckBox autoNextCheckBox;
    /**
     * Created lazily on the first clear-cache tap and reused for later taps.
     */
    private CacheCleaner offlineCacheManager;
    
    /**
     * Bound to the keyboard_name_text view; updateViews writes the keyboard label and name into
     * it.
     */
    private TextView storagePathText;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // loginReceiver hears only the login-success action. logoutReceiver below hears both
        // login-success and logout, so a login-success broadcast reaches both receivers.
        LocalBroadcastManager.getInstance(getSherlockActivity()).registerReceiver(loginReceiver, new IntentFilter("com.altatro.login_success"));
        
        IntentFilter filter = new IntentFilter("com.altatro.login_success");
        filter.addAction("com.altatro.login_out");
        LocalBroadcastManager.getInstance(getSherlockActivity()).registerReceiver(logoutReceiver, filter);
        
        
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(AppLayouts.fragment_setting, container, false);
    }
    
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        
        view.setBackgroundColor(android.graphics.Color.WHITE);
        
        // Preferences are read once here only to seed the checkboxes. Later changes go through the
        // checkbox listeners or the row branches in onClick.
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getSherlockActivity());
        
        loginStatusText = (TextView) view.findViewById(ResourceIdsPrimary.login_status_text);
        userInfoText = (TextView) view.findViewById(ResourceIdsPrimary.user_info_text);
        keyboardStatusText = (TextView) view.findViewById(ResourceIdsPrimary.dictionary_status_text);
        wifiOnlyCheckBox = (CheckBox) view.findViewById(ResourceIdsPrimary.wifi_only_checkbox);
        
        
        TextView version_info = (TextView) view.findViewById(ResourceIdsPrimary.version_text);
        // The shown text is the version label string followed directly by
        // CustomizeManager.getAppVersion(), with no separator added.
        version_info.setText(getText(ResourceIds.version_label) + CustomizeManager.getAppVersion());

        
        // Wi-Fi-only defaults to true when the key has never been written. Volume and auto-next
        // default to false, and landscape defaults to EudicApplication.supportLandscape.
        boolean subscribeWifiOnly = sharedPreferences
                .getBoolean("Key_Subscribe_Wifi_Only", true);

        wifiOnlyCheckBox.setChecked(subscribeWifiOnly);
        // The listener is attached after setChecked, so seeding the initial state does not fire
        // it.
        wifiOnlyCheckBox.setOnCheckedChangeListener(new ViewWifiOnlyListener(this,sharedPreferences));
        
        
        landscapeCheckBox = (CheckBox) view.findViewById(ResourceIdsPrimary.landscape_checkbox);

        boolean isSupportLandscape = sharedPreferences.getBoolean(
                "KEY_SUPPORT_ORIENTATION_LANDSCAPE",
                EudicApplication.supportLandscape);
        landscapeCheckBox.setChecked(isSupportLandscape);

        landscapeCheckBox.setChecked(isSupportLandscape);
        landscapeCheckBox.setOnCheckedChangeListener(new ViewOrientationListener(this,sharedPreferences));
        
        
        volumeCheckBox = (CheckBox) view.findViewById(ResourceIdsPrimary.volume_checkbox);

        boolean isVolume_Open =  sharedPreferences.getBoolean(
                "key_player_volume_open", false);
        volumeCheckBox.setChecked(isVolume_Open);
        volumeCheckBox.setOnCheckedChangeListener(new ViewVolumeListener(this, sharedPreferences));
        
        autoNextCheckBox = (CheckBox) view.findViewById(ResourceIdsPrimary.auto_next_checkbox);

        boolean isAuto_Next_Open =  sharedPreferences.getBoolean(
                "key_article_auto_next", false);
        autoNextCheckBox.setChecked(isAuto_Next_Open);
        autoNextCheckBox.setOnCheckedChangeListener(new ViewAutoNextListener(this, sharedPreferences));
        
        profileLayout = (RelativeLayout) view.findViewById(ResourceIdsPrimary.profile_layout);
        profileLayout.setOnClickListener(this);

        syncLayout = (RelativeLayout) view.findViewById(ResourceIdsPrimary.sync_layout);
        syncLayout.setOnClickListener(this);

        clockLayout = (RelativeLayout) view.findViewById(ResourceIdsPrimary.clock_layout);
        clockLayout.setOnClickListener(this);

        cacheLayout = (RelativeLayout) view.findViewById(ResourceIdsPrimary.cache_layout);
        cacheLayout.setOnClickListener(this);

        dictionaryLayout = (RelativeLayout) view.findViewById(ResourceIdsPrimary.dictionary_layout);
        dictionaryLayout.setOnClickListener(this);

        suggestionLayout = (RelativeLayout) view.findViewById(ResourceIdsPrimary.suggestion_layout);
        suggestionLayout.setOnClickListener(this);

        // Kept as a plain View local because only its click is needed.
        View aboutLayout = view.findViewById(ResourceIdsPrimary.about_layout);
        aboutLayout.setOnClickListener(this);
        
        wifiOnlyLayout = (RelativeLayout) view.findViewById(ResourceIdsPrimary.wifi_only_layout);
        wifiOnlyLayout.setOnClickListener(this);
        
        landscapeLayout = (RelativeLayout) view.findViewById(ResourceIdsPrimary.landscape_layout);
        landscapeLayout.setOnClickListener(this);

        volumeLayout = (RelativeLayout) view.findViewById(ResourceIdsPrimary.volume_layout);
        volumeLayout.setOnClickListener(this);

        rateLayout = (RelativeLayout) view.findViewById(ResourceIdsPrimary.rate_layout);
        rateLayout.setOnClickListener(this);

        
        autoNextLayout = (RelativeLayout) view.findViewById(ResourceIdsPrimary.auto_next_layout);
        autoNextLayout.setOnClickListener(this);
        
        keyboardLayout = (RelativeLayout)  view.findViewById(ResourceIdsPrimary.keyboard_layout);
        keyboardLayout.setOnClickListener(this);
        
        
        storagePathText =  (TextView) view.findViewById(ResourceIdsPrimary.keyboard_name_text);
        
        storageLayout =  (RelativeLayout)  view.findViewById(ResourceIdsPrimary.storage_layout);
        storageLayout.setOnClickListener(this);
        
        
        // 手动清理缓存
        View clearCache = view
                .findViewById(ResourceIdsPrimary.clear_cache_layout);

        clearCache.setOnClickListener(this);
        
        // This must come after all the findViewById calls above, because updateViews reads those
        // fields. It fills the status texts before the first onResume.
        updateViews();
        
        
    }
    
    /**
     * Sets the login text and user name, the dictionary-helper status, and, for language codes
     * other than en and zh, shows the keyboard row with its label. Any Exception is caught and
     * ignored, which leaves texts already set as they are. For example, getString throws when the
     * fragment is detached.
     */
    public final void updateViews()
    {
        try {
            if (!EudicApplication.isLoggedIn()) {
                loginStatusText.setText(getString(ResourceIds.not_logged_in));
                userInfoText.setText("");
            } else {
                loginStatusText.setText(getString(ResourceIds.logged_in));
                userInfoText.setText(CustomizeManager.getUserDisplayName());
            }
            
            // Uses the same language-code resource that the dictionary row's launchHelper call and
            // openKeyboardSetup use.
            if(DictionaryPermissions.isHelperInstalled(ResourceIds.language_code,getSherlockActivity()))
            {
                keyboardStatusText.setText(getString(ResourceIds.dictionary_enabled));
            }else{
                keyboardStatusText.setText(getString(ResourceIds.dictionary_disabled));
            }
            String curLanguageCode = getString(ResourceIds.language_code);
            
            // For en or zh the row keeps whatever visibility the layout gives it. This method only
            // ever sets it to VISIBLE and never hides it.
            boolean isKeyboardHide = curLanguageCode.equals("en")||curLanguageCode.equals("zh");
            
            
            if(!isKeyboardHide)
           {
                keyboardLayout.setVisibility(View.VISIBLE);
                
                String keyboardName = getString(ResourceIds.keyboard_name);
                // Example: a keyboard_label of "Keyboard: " and a keyboard_name of "X" display
                // "Keyboard: X".
                storagePathText.setText(getString(ResourceIds.keyboard_label)+keyboardName);
            }
        } catch (Exception e) {
        }
    }
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }
    
    @Override
    public void onResume() {
        super.onResume();
        
        // Runs again each time the screen returns, so a login or helper install made in another
        // activity shows up here.
        updateViews();
    }
    
    @Override
    public void onDestroy() {
        // Receivers are removed here and not in onDestroyView to match their registration in
        // onCreate. They therefore live as long as the fragment instance, not as long as its view.
        LocalBroadcastManager.getInstance(getSherlockActivity()).unregisterReceiver(loginReceiver);
        LocalBroadcastManager.getInstance(getSherlockActivity()).unregisterReceiver(logoutReceiver);
        // The sync may still run; its dialog goes with the screen.
        if (progressDialog != null) {
            progressDialog.dismiss();
            // Clearing the field makes a late onPostExecute skip its own dismiss.
            progressDialog = null;
        }
        super.onDestroy();
    }
    
    /**
     * The annotation lets executeOnExecutor compile for Honeycomb. The call itself sits in the
     * NetworkUtil.hasHoneycomb() branch, and older devices use plain execute.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public void onClick(View v) {


        if (v.getId() == ResourceIdsPrimary.profile_layout) {
            // The profile row opens the login screen when logged out and the profile screen when
            // logged in.
            if (!EudicApplication.isLoggedIn()) {
                startActivity(new Intent(getSherlockActivity(),
                        LoginActivity.class));
            } else {
                startActivity(new Intent(getSherlockActivity(),
                        UserProfileActivity.class));
            }
        } else if (v.getId() == ResourceIdsPrimary.sync_layout) {
            // A sync needs a login. The method shows a toast, opens the login screen and returns
            // before any dialog appears.
            if (!EudicApplication.isLoggedIn()) {
                Toast.makeText(getSherlockActivity(),
                        getString(ResourceIds.login_required), Toast.LENGTH_LONG)
                        .show();
                startActivity(new Intent(getSherlockActivity(), LoginActivity.class));
                return;
            }
            // The dialog is shown on every tap, but a task starts only while syncTask is null. On
            // a second tap during a sync, showProgressDialog replaces the shared progressDialog
            // field, and the running task's onPostExecute dismisses the new dialog.
            showProgressDialog(getString(ResourceIds.syncing));
            if (syncTask == null) {
                syncTask = new ViewClearCacheTask();
                if (NetworkUtil.hasHoneycomb()) {
                    // THREAD_POOL_EXECUTOR keeps the sync from queuing behind other AsyncTasks on
                    // the default serial executor. doInBackground ignores the empty-string
                    // argument.
                    syncTask.executeOnExecutor(
                            AsyncTask.THREAD_POOL_EXECUTOR, "");
                } else {
                    syncTask.execute("");
                }
            }
        } else if (v.getId() == ResourceIdsPrimary.clock_layout) {
            startActivity(new Intent(getSherlockActivity(),
                    ClockManagerActivity.class));
        } else if (v.getId() == ResourceIdsPrimary.cache_layout) {
            startActivity(new Intent(getSherlockActivity(),
                    CacheManagerListActivity.class));

        } else if (v.getId() == ResourceIdsPrimary.dictionary_layout) {
            try {
                DictionaryPermissions
                        .launchHelper(ResourceIds.language_code,getSherlockActivity());
            } catch (Exception e) {
                e.printStackTrace();

            }
        } else if (v.getId() == ResourceIdsPrimary.suggestion_layout) {
            startActivity(new Intent(getSherlockActivity(),
                    SuggestionActivity.class));
        } else if (v.getId() == ResourceIdsPrimary.about_layout) {
            startActivity(new Intent(getSherlockActivity(), AboutAppActivity.class));
        } else if (v.getId() == ResourceIdsPrimary.wifi_only_layout) {
            SharedPreferences sharedPreferences = PreferenceManager
                    .getDefaultSharedPreferences(getSherlockActivity());

            // A row tap mirrors the checkbox: it flips the box and commits the new value.
            // setChecked also fires the ViewWifiOnlyListener attached in onViewCreated. commit()
            // writes synchronously on the main thread.
            final boolean isChecked = wifiOnlyCheckBox.isChecked();
            wifiOnlyCheckBox.setChecked(!isChecked);
            sharedPreferences
                    .edit()
                    .putBoolean("Key_Subscribe_Wifi_Only",
                            !isChecked).commit();
        }else if (v.getId() == ResourceIdsPrimary.landscape_layout) {
            SharedPreferences sharedPreferences = PreferenceManager
                    .getDefaultSharedPreferences(getSherlockActivity());

            final boolean isChecked = landscapeCheckBox.isChecked();
            // Works like the Wi-Fi row, and also sends a local broadcast afterwards.
            landscapeCheckBox.setChecked(!isChecked);
            sharedPreferences
                    .edit()
                    .putBoolean("KEY_SUPPORT_ORIENTATION_LANDSCAPE",
                            !isChecked).commit();

            // A local broadcast with the article-download-finish action goes out after the new
            // landscape value is committed, so its receivers can react to the change.
            Intent intent = new Intent(
                    "com.altatro.article_download_finish");
            LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);

        } else if (v.getId() == ResourceIdsPrimary.volume_layout) {
            SharedPreferences sharedPreferences = PreferenceManager
                    .getDefaultSharedPreferences(getSherlockActivity());

            final boolean isChecked = volumeCheckBox.isChecked();
            // Volume and auto-next rows follow the same flip-and-commit pattern, and setChecked
            // also fires their listeners.
            volumeCheckBox.setChecked(!isChecked);
            sharedPreferences
                    .edit()
                    .putBoolean("key_player_volume_open",
                            !isChecked).commit();
        }
        else if (v.getId() ==  ResourceIdsPrimary.rate_layout) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("market://details"
                    + "?id=" + getSherlockActivity().getPackageName()));
            // resolveActivity returns null when no installed app handles the market scheme. In
            // that case startActivity would throw ActivityNotFoundException, so a toast is shown
            // instead.
            if (intent.resolveActivity(getSherlockActivity().getPackageManager()) != null) {
                startActivity(intent);
            } else {
                Toast.makeText(getSherlockActivity(),
                        getSherlockActivity().getString(ResourceIds.market_not_found),
                        Toast.LENGTH_SHORT).show();
            }
        } else if (v.getId() == ResourceIdsPrimary.auto_next_layout) {
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getSherlockActivity());

            final boolean isChecked = autoNextCheckBox.isChecked();
            autoNextCheckBox.setChecked(!isChecked);
            sharedPreferences.edit()
                    .putBoolean("key_article_auto_next",
                            !isChecked).commit();
        } else if (v.getId() == ResourceIdsPrimary.keyboard_layout) {
            
            try {
                // Any exception from the keyboard setup, including a null launch intent or setting
                // value, is only printed.
                openKeyboardSetup();
            } catch (Exception e) {
                e.printStackTrace();
            }
            
        } else if (v.getId() == ResourceIdsPrimary.storage_layout) {
            try {
                startActivity(new Intent(getSherlockActivity(), SwitchLocalStorageActivity.class));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (v.getId() == ResourceIdsPrimary.clear_cache_layout) {

            if (offlineCacheManager == null) {
                offlineCacheManager = new CacheCleaner(getSherlockActivity());
            }

            // Each tap calls clean() again on the same CacheCleaner, with no confirmation dialog.
            offlineCacheManager.clean();
        }
    }
    
    /**
     * Shared by showProgressDialog, the sync task's onPostExecute and onDestroy. It holds at most
     * one dialog, and null means none is showing.
     */
    ProgressDialog progressDialog;

    /**
     * Runs the server sync off the main thread. doInBackground calls
     * CustomizeManager.syncWithServer only when the stored tool_auth_UserId setting is non-empty,
     * and it returns null either way.
     */
    private class ViewClearCacheTask extends AsyncTask<String, Integer, String> {
        @Override
        protected String doInBackground(String... params) {
            // TextUtils.isEmpty treats null and "" alike, so a missing user id skips the sync.
            // onPostExecute still shows the finished toast in that case.
            if (!android.text.TextUtils.isEmpty(com.altatro.dict.util.JniApi.getAppSetting("tool_auth_UserId"))) {
                CustomizeManager.syncWithServer();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String results) {
            // Runs on the main thread, so touching the dialog and the syncTask field here does not
            // race with onClick.
            if (progressDialog != null) {
                progressDialog.dismiss();
                progressDialog = null;
            }
            // A screen closed while the sync ran has no activity to show the toast on.
            if (isAdded()) {
                Toast.makeText(getSherlockActivity(), getString(ResourceIds.sync_finished),
                        Toast.LENGTH_SHORT).show();
            }
            // Clearing the field lets the next sync tap start a new task. Without it, later taps
            // would show a dialog that nothing dismisses.
            syncTask = null;
        }
    }
    

    /**
     * Dismisses any earlier dialog before creating the new one, so the field always refers to the
     * only dialog this fragment shows. It must be called while the fragment is attached, because
     * it needs the activity as the dialog context.
     */
    public final void showProgressDialog(String title) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }

        progressDialog = new ProgressDialog(getSherlockActivity());
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(title);
        progressDialog.setIndeterminate(true);
        // The dialog is not cancelable, so it stays up until onPostExecute or onDestroy dismisses it.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    ViewClearCacheTask syncTask;

    /**
     * Performs the same syncTask reset that onPostExecute does, so the next sync tap starts a
     * fresh task.
     */
    final void onTaskFinished() {
        syncTask = null;
    }
    /**
     * Builds a two-button dialog. The positive button gets ViewClearDataClickListener, the
     * negative gets ViewNoopClickListener, and a back-button cancel goes to
     * ViewDialogCancelListener, each constructed with this fragment.
     */
    private void showLogoutConfirmDialog() {
        AlertDialog alertDialog = new AlertDialog.Builder(getSherlockActivity()).create();
        alertDialog.setTitle(getString(ResourceIds.dialog_title));
        alertDialog.setMessage(getString(ResourceIds.clear_data_message));
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(ResourceIds.clear_data),
                new ViewClearDataClickListener(this));
        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, getString(ResourceIds.cancel),
                new ViewNoopClickListener(this));
        alertDialog.setOnCancelListener(new ViewDialogCancelListener(this));
        alertDialog.show();
    }
    
    /**
     * The positive button gets ViewLogoutClickListener. Both the negative button and a back-button
     * cancel get a SyncRecordReset listener built with this fragment.
     */
    public final void showLoginPromptDialog() {
        AlertDialog alertDialog = new AlertDialog.Builder(getSherlockActivity()).create();
        alertDialog.setTitle(getString(ResourceIds.dialog_title));
        alertDialog.setMessage(getString(ResourceIds.login_prompt_message));
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(ResourceIds.ok),
                new ViewLogoutClickListener(this));
        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, getString(ResourceIds.later),
                new SyncRecordResetClickListener(this));
        alertDialog.setOnCancelListener(new SyncRecordResetCancelListener(this));
        alertDialog.show();
    }

    
    /**
     * Sets no cancel listener, so dismissing with the back button runs neither button's handler.
     */
    public final void showRestartPromptDialog() {
        AlertDialog alertDialog = new AlertDialog.Builder(getSherlockActivity()).create();
        alertDialog.setTitle(getString(ResourceIds.dialog_title));
        alertDialog.setMessage(getString(ResourceIds.restart_prompt_message));
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(ResourceIds.ok),
                new SubscribeClearClickListener(this));
        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, getString(ResourceIds.later),
                new ViewCancelClickListener(this));
        alertDialog.show();
    }
    
    

   
    
    /**
     * Picks a keyboard package name and download URL from the language code. It then ends in one
     * of four outcomes: an already-default toast, the system input-method picker, launching the
     * keyboard app, or opening the download URL.
     */
    private void openKeyboardSetup() {
        String keyboardName = getString(ResourceIds.keyboard_name);
        String packName = "com.altatro.keyboard";
        String apkUrl = "";

        if (!getString(ResourceIds.language_code).equals("en")
                || !getString(ResourceIds.language_code).equals("zh")) {

            // For "fr" the package name stays the bare base name with no suffix; "de" and the
            // fallback append ".de" and ".es". Example: "de" gives "com.altatro.keyboard.de".
            if (getString(ResourceIds.language_code).equals("fr")) {
                apkUrl = AppConstants.FR_INPUT_APK_URL;
            } else if (getString(ResourceIds.language_code)
                    .equals("de")) {
                packName +=  ".de";
                apkUrl = AppConstants.DE_INPUT_APK_URL;
            } else {
                packName += ".es";
                apkUrl = AppConstants.ES_INPUT_APK_URL;
            }

            // Checks installation first. The enabled-input-method check below only makes sense for
            // an installed package.
            if (isPackageInstalled(getSherlockActivity(),packName)) {

                InputMethodManager imm = (InputMethodManager) getSherlockActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                // Lists only input methods the user has enabled in system settings. An installed
                // but disabled keyboard is missing here and falls through to the enable prompt.
                List<InputMethodInfo> iims = imm.getEnabledInputMethodList();


                boolean isKeyboardEnable = false;

                for (Iterator<InputMethodInfo> iterator = iims.iterator(); iterator
                        .hasNext();) {
                    InputMethodInfo type = (InputMethodInfo) iterator.next();

                    // Any enabled input method whose package matches counts, and the loop stops at
                    // the first match.
                    if (type.getPackageName()
                            .toString().equals(packName)) {
                        isKeyboardEnable = true;
                        break;
                    }

                }

                if (isKeyboardEnable) {
                    // the keyboard is enabled; check whether it is already the default input method
                    String word = Settings.Secure.getString(getSherlockActivity().getContentResolver(),
                            Settings.Secure.DEFAULT_INPUT_METHOD);
                    if (word.equals(packName +"/com.googlecode.openwnn.legacy.OpenWnnZHCN")) {
                        Toast.makeText(
                                getSherlockActivity(),
                                getString(ResourceIds.keyboard_already_default) + keyboardName +  getString(ResourceIds.keyboard_hint).split(",")[0],
                                Toast.LENGTH_SHORT).show();

                    } else {
                        // Opens the system chooser so the user can switch to the enabled keyboard.
                        // A longer toast with the full hint explains what to pick.
                        imm.showInputMethodPicker();

                        Toast.makeText(getSherlockActivity(),
                                getString(ResourceIds.keyboard_select_prompt) + keyboardName +  getString(ResourceIds.keyboard_hint),
                                Toast.LENGTH_LONG).show();
                    }

                    // Returning here keeps the enable prompt below for the case where the keyboard
                    // is installed but not enabled.
                    return;
                }
                Toast.makeText(
                        getSherlockActivity(),
                        getString(ResourceIds.keyboard_enable_prompt) + keyboardName +  getString(ResourceIds.keyboard_hint) ,
                        Toast.LENGTH_LONG).show();

                try {
                    // getLaunchIntentForPackage returns null when the package has no launcher
                    // activity. addCategory then throws, the catch swallows the exception, and
                    // only the toast remains.
                    Intent startIntent = getSherlockActivity().getPackageManager().getLaunchIntentForPackage(packName);
                    startIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                    startActivity(startIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {


                if (!getString(ResourceIds.language_code).equals("en")) {
                    Toast.makeText(getSherlockActivity(), getString(ResourceIds.keyboard_download_prompt) + keyboardName +  getString(ResourceIds.keyboard_hint), Toast.LENGTH_LONG).show();
                    // Opens apkUrl with ACTION_VIEW, leaving the handling app to the system.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(apkUrl)));
                }


            }
        }

    }

    /**
     * Scans getInstalledPackages(0) with a case-insensitive name match and returns true on the
     * first hit. Flags of 0 request no extra package details. Any exception during the scan is
     * printed and yields false.
     */
    private static boolean isPackageInstalled(Activity activity,String pckName) {

        try {
            List<PackageInfo> packageInfos = activity.getPackageManager()
                    .getInstalledPackages(0);
            for (int i = 0; i < packageInfos.size(); i++) {
                if (((PackageInfo) packageInfos.get(i)).packageName
                        .equalsIgnoreCase(pckName)) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

}

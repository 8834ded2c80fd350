/*
 * Holds process-wide state in static fields and sets up libraries when the application process is
 * created. onCreate fills the two preference stores that isVip and setVipStatus use, so those must
 * not run before it. The sleep timer works through applySleepState, which compares the stored
 * key_sleepState with the static sleepState, cancels any running timer and schedules a
 * SleepTimerTask that counts sleepRemaining down once a second. syncAndNotify starts the
 * subscription service and reports finished downloads, while syncSubscriptionsIfNeeded uploads
 * logs in the background once more than ten log rows exist.
 */
package com.altatro.ting;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.altatro.dict.LocalStorage;
import com.altatro.dict.util.JniApi;
import com.altatro.ting.data.FrdicApiClient;
import com.altatro.ting.io.model.AdResponse;
import com.altatro.ting.io.model.Log;
import com.altatro.ting.provider.LogInfoContract;
import com.altatro.ting.service.EudicTingSubscribeService;
import com.altatro.ting.util.ActivityHelper;
import com.altatro.ting.util.AppInitializer;
import com.altatro.ting.util.ArticleFileUtil;
import com.altatro.ting.util.MediaTaskManager;
import com.altatro.ting.util.NetworkUtil;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.youdao.sdk.common.YouDaoAd;

import java.util.Date;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class EudicApplication extends Application {
    public static MiAppInfo miAppInfo = null;
    private static boolean adEnabled = false;
    public static String statusMessage;
    public static String defaultVip = "0";
    public static boolean supportLandscape = false;
    private static  SharedPreferences defaultPrefs = null;
    private static  SharedPreferences localSharePrefs = null;

    public static int pendingSyncCount = 0;
    public static Date sessionStartTime;

    /**
     * Last option applied by applySleepState: 0 means none, and 1 to 4 select 15, 30, 60 or 90
     * minutes.
     */
    public static int sleepState = 0;
    /**
     * Seconds left on the countdown; SleepTimerTask decrements it and formatSleepRemaining reads
     * it.
     */
    public static int sleepRemaining = 0;
    /**
     * Null until a nonzero option is first applied, because only cancelSleepTimer(true) creates a
     * Timer.
     */
    private static Timer sleepTimer;
    private static TimerTask sleepTask;

    private static AdResponse[] adResponses = null;

    private static ActivityHelper activityHelper=null;

    public static HashMap<String,Integer> integerCache=new HashMap<String,Integer>();
    /**
     * Only requestStop sets this, and nothing in this class resets it to false.
     */
    public static boolean stopRequested=false;
    private static synchronized boolean isStopRequested(){
        return stopRequested;
    }

    public static synchronized void requestStop() {
        stopRequested=true;
    }
    /**
     * Only the string "1" counts as VIP, so a missing key, which falls back to "0", or any other
     * value gives false.
     */
    public static synchronized boolean isVip(){

        return  "1".equals(defaultPrefs.getString("key_user_isvip", "0"));
    }
    /**
     * The default-preference write sits outside the try, so only a failure on the localShare copy
     * is caught and logged, and the first write stays in place.
     */
    public static synchronized void setVipStatus(String status){
        defaultPrefs.edit().putString("key_user_isvip", status).commit();

        try {

            SharedPreferences.Editor e = localSharePrefs.edit();
            e.putString("isVip",status);
            e.commit();

        } catch (Exception e1) {
            e1.printStackTrace();

        }


    }

    public static boolean isAdEnabled() {
        return adEnabled;
    }

    public static void setAdEnabled(boolean enable) {
        adEnabled = enable;
    }

    public static void setSessionStartTime(Date date) {
        sessionStartTime = date;
    }

    // A session expires after 30 minutes; an expired session is restarted.
    public static boolean isSessionExpired() {
        // Relies on sessionStartTime being set, which onCreate does.
        long duration = System.currentTimeMillis() - sessionStartTime.getTime();
        // 60 * 30 * 1000 = 1,800,000 ms; a gap of exactly that length is not yet expired, because
        // the test is strictly greater.
        boolean flag = duration > 60 * 30 * 1000;
        if (flag) {
            // Checking also restarts the clock, so a second call right after a true result returns
            // false.
            sessionStartTime = new Date(System.currentTimeMillis());
        }
        return flag;
    }

    public static void setAdResponses(final AdResponse[] responses) {
        adResponses = responses;
    }

    public static AdResponse[] getAdResponses() {
        return adResponses;
    }

    public static ActivityHelper getActivityHelper() {
        return activityHelper;
    }

    /**
     * Creates the helper lazily; if act is null or creation throws, the field stays null and the
     * next call tries again.
     */
    public static ActivityHelper obtainActivityHelper(Activity  act) {
        if (activityHelper == null) {
            initActivityHelper(act);
        }

        return activityHelper;
    }

    /**
     * Replaces any existing helper on each call with a non-null activity; a null activity leaves
     * the current value unchanged.
     */
    public static synchronized void initActivityHelper(Activity  act){
        if(act!=null){
            try {

                activityHelper = NetworkUtil.createActivityHelper(act);

            } catch (Exception e) {
                e.printStackTrace();
            }


        }


    }

    @Override
    public void onCreate() {

        // The ad SDK's Wi-Fi and position options are switched off before any other setup.
        YouDaoAd.getYouDaoOptions().setWifiEnabled(false);
        YouDaoAd.getYouDaoOptions().setPositionEnabled(false);


        Crashlytics.start(this);
        sessionStartTime = new Date(System.currentTimeMillis());
        super.onCreate();
        // These two fields are what isVip and setVipStatus read and write; they stay null until
        // this point.
        defaultPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        localSharePrefs = getSharedPreferences("localShare", Context.MODE_WORLD_READABLE);
        AppInitializer.init(getApplicationContext());
        JniApi.init(this);
        ArticleFileUtil.init();
        FrdicApiClient.init(this);
        // Each start removes downloads older than the age chosen in key_auto_clean_cache.
        MediaTaskManager.getInstance(this).cleanCache();

        // miAppInfo is built only on the Xiaomi channel, from the mi_app_id and mi_app_key
        // strings; on other channels it stays null.
        if (NetworkUtil.isXiaomiChannel(this)) {
            miAppInfo = new MiAppInfo();
            miAppInfo.a(getString(ResourceIds.mi_app_id));
            miAppInfo.b(getString(ResourceIds.mi_app_key));
            miAppInfo.a(com.xiaomi.gamecenter.sdk.entry.f.vertical);
            com.xiaomi.gamecenter.sdk.f.a(this, miAppInfo);
        }
    }

    /**
     * A null context does nothing, and while LocalStorage reports a move only a hint is shown.
     * Otherwise the service's stopState is reset and the service is started with a SYNC action.
     * When count is positive, the download-finished action is also broadcast locally and the count
     * is shown, prefixed with sync_notice_prefix when no network is reported.
     */
    public static void syncAndNotify(Context context, int count) {
        if (context != null) {
            if (LocalStorage.isMoving()) {
                Toast.makeText(context, context.getString(ResourceIds.storage_moving_hint), Toast.LENGTH_SHORT).show();
            } else {
                EudicTingSubscribeService.stopState = 0;
                Intent syncIntent = new Intent("android.intent.action.SYNC", null, context, EudicTingSubscribeService.class);
                context.startService(syncIntent);
                if (count > 0) {
                    Intent intent = new Intent("com.altatro.article_subscribe_download_finish");
                    LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                    String message = String.format(context.getString(ResourceIds.subscribe_download_finished), count);
                    if (!ArticleFileUtil.isNetworkConnected(context)) {
                        message = context.getString(ResourceIds.sync_notice_prefix) + message;
                    }
                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Only forwards a stop request to EudicTingSubscribeService; it starts no sync.
     */
    public static void syncSubscribeService() {
        EudicTingSubscribeService.requestStop();
    }

    /**
     * A null cursor counts as zero rows. An upload starts only above ten rows, so eleven trigger
     * it and ten do not.
     */
    public final void syncSubscriptionsIfNeeded() {
        int count = 0;
        Cursor cursor = getContentResolver().query(LogInfoContract.CONTENT_URI, Log.LogsQuery.PROJECTION, null, null, null);
        if (cursor != null) {
            count = cursor.getCount();
            cursor.close();
        }
        if (count > 10) {
            SyncTask syncTask = new SyncTask(this);
            // executeOnExecutor exists only from Honeycomb on, where it places the task on the
            // shared thread pool; older versions fall back to execute.
            if (NetworkUtil.hasHoneycomb()) {
                syncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Object[]) null);
            } else {
                syncTask.execute((Object[]) null);
            }
        }
    }

    public static void noop() {

    }

    /**
     * TextUtils.isEmpty treats both null and "" as empty, so either one means logged out.
     */
    public static boolean isLoggedIn() {
        String username = JniApi.getAppSetting("tool_auth_UserName");
        return !TextUtils.isEmpty(username);
    }


    /**
     * Stores 0 and cancels without creating a new Timer, but leaves the static sleepState as it
     * was. A later applySleepState therefore still sees a difference, cancels again and records 0.
     */
    public static void clearSleepState(Context ctx) {
        PreferenceManager.getDefaultSharedPreferences(ctx).edit().putInt("key_sleepState", 0).commit();
        cancelSleepTimer(false);
    }

    /**
     * Acts only when the stored option differs from sleepState, so repeated calls with the same
     * option leave a running countdown alone. Example: stored 2 with sleepState 0 cancels any old
     * task, creates a Timer because 2 is nonzero, schedules 1800 seconds and records 2.
     */
    public static void applySleepState(Context ctx) {
        try {
            int prefSleepState = PreferenceManager.getDefaultSharedPreferences(ctx).getInt("key_sleepState", 0);
            if (prefSleepState != sleepState) {
                // A Timer is created only for a nonzero option, because startSleepTimer schedules
                // on sleepTimer and needs a live one.
                cancelSleepTimer(prefSleepState != 0);
                // Timer durations in seconds
                switch (prefSleepState) {
                    case 1:
                        startSleepTimer(ctx, 15 * 60 * 1);
                        break;
                    case 2:
                        startSleepTimer(ctx, 60 * 30);
                        break;
                    case 3:
                        startSleepTimer(ctx, 60 * 60);
                        break;
                    case 4:
                        startSleepTimer(ctx, 90 * 60);
                        break;
                }
                // This is recorded even when the value matches no case; such a value gets a new
                // Timer but no task.
                sleepState = prefSleepState;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * duration is in seconds. The first tick comes one second after scheduling and then every
     * second after that.
     */
    private static void startSleepTimer(Context ctx, int duration) {
        sleepRemaining = duration;
        sleepTask = new SleepTimerTask(ctx);
        sleepTimer.schedule(sleepTask, 1000, 1000);
    }

    /**
     * A cancelled java.util.Timer rejects new tasks, so newTimer supplies the fresh one that the
     * next startSleepTimer needs.
     */
    static void cancelSleepTimer(boolean newTimer) {
        try {
            if (sleepTask != null) {
                sleepTask.cancel();
            }
            if (sleepTimer != null) {
                sleepTimer.cancel();
            }
            sleepRemaining = 0;
            if (newTimer) {
                sleepTimer = new Timer();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Remaining sleep time as hh:mm:ss
    public static String formatSleepRemaining() {
        int remaining = sleepRemaining;
        // Example: 5025 seconds gives 1 hour with 1425 left, then 23 minutes with 45 left, shown
        // as 01:23:45.
        int hours = remaining / 3600;
        remaining -= hours * 60 * 60;
        int minutes = remaining / 60;
        remaining -= minutes * 60;
        int seconds = remaining;
        String h = String.valueOf(hours);
        if (hours < 10) {
            h = "0" + hours;
        }
        String m = String.valueOf(minutes);
        if (minutes < 10) {
            m = "0" + minutes;
        }
        String s = String.valueOf(seconds);
        if (seconds < 10) {
            s = "0" + seconds;
        }
        return h + ":" + m + ":" + s;
    }


    public static void applyOrientation(Activity act) {
        // The local variable shadows the static field of the same name, which is read through the
        // class name. It serves only as the default when the key is absent.
        boolean supportLandscape = PreferenceManager.getDefaultSharedPreferences(act).getBoolean("KEY_SUPPORT_ORIENTATION_LANDSCAPE", EudicApplication.supportLandscape);
        // true lets the sensor rotate the activity, while false locks it to portrait.
        if (supportLandscape) {
            act.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        } else {
            act.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        // Stops any sleep countdown without creating a replacement Timer.
        cancelSleepTimer(false);
    }



}

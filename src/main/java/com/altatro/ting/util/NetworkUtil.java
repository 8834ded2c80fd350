package com.altatro.ting.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.altatro.dict.util.JniApi;
import com.altatro.ting.EudicApplication;
import com.altatro.ting.R;
import com.altatro.ting.io.model.MediaArticle;
import com.altatro.ting.io.model.MediaChannel;
import com.altatro.ting.util.widget.TaskCallback;

/**
 * Device, SDK and distribution-channel checks, and the ways into the article and channel screens.
 * Screens are named by class name, so this class compiles apart from them.
 */
public final class NetworkUtil {

    private static final String UI = "com.altatro.ting.ui.";

    private NetworkUtil() {
    }

    // ---- SDK checks: the thread pool executor needs API 11, KitKat limits secondary storage.

    public static boolean hasHoneycomb() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }

    public static boolean isKitkat() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    // ---- Network.

    public static boolean isNetworkAvailable(Context context) {
        return ArticleFileUtil.isNetworkAvailable(context);
    }

    public static boolean isNetworkAvailable() {
        return JniApi.appcontext != null && isNetworkAvailable(JniApi.appcontext);
    }

    // ---- Device and screen.

    public static String getDeviceInfo() {
        return Build.MANUFACTURER + " " + Build.MODEL + " Android " + Build.VERSION.RELEASE;
    }

    public static boolean isLargeScreen(Context context) {
        int size = context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * The setting the user chose, or by default whether the screen is large.
     */
    public static boolean supportsLandscape(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean("KEY_SUPPORT_ORIENTATION_LANDSCAPE", isLargeScreen(context));
    }

    public static void onActivityCreate(Activity activity) {
        EudicApplication.applyOrientation(activity);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /** Left padding of a group row, past the group indicator. */
    public static int getIndentPadding(Context context) {
        return (int) (35 * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** The system brightness, 0..255. */
    public static int getScreenBrightness(Activity activity) {
        try {
            return Settings.System.getInt(activity.getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS);
        } catch (Settings.SettingNotFoundException e) {
            return 255;
        }
    }

    /** Sets this window's brightness, 0..255. */
    public static void setScreenBrightness(Activity activity, int brightness) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.screenBrightness = brightness / 255f;
        activity.getWindow().setAttributes(lp);
    }

    public static void hideKeyboard(Context context, View view) {
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) context
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void hideSoftKeyboard(Context context, View view) {
        hideKeyboard(context, view);
    }

    public static void showView(View view) {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    public static void hideView(View view) {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    public static void showLoadError(Context context) {
        Toast.makeText(context, R.string.load_failed, Toast.LENGTH_SHORT).show();
    }

    public static ActivityHelper createActivityHelper(Activity activity) {
        return new ActivityHelper(activity.getApplicationContext());
    }

    // ---- Distribution channel: application meta-data "channel", "sub_channel", "custom_channel".

    private static String getMetaData(Context context, String name) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle data = info.metaData;
            return data == null ? null : data.getString(name);
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean isXiaomiChannel(Context context) {
        return "xiaomi".equals(getMetaData(context, "channel"));
    }

    public static boolean hasSubChannel(Context context) {
        return !TextUtils.isEmpty(getSubChannel(context));
    }

    public static String getSubChannel(Context context) {
        return getMetaData(context, "sub_channel");
    }

    /** A build may carry a key whose channels the home page shows in their own section. */
    public static boolean isCustomChannelEnabled(Context context) {
        return !TextUtils.isEmpty(getCustomChannelKey(context));
    }

    public static String getCustomChannelKey(Context context) {
        return getMetaData(context, "custom_channel");
    }

    /** The search key the channel sync asks the server with. */
    public static String getApiUrl(Context context) {
        return getCustomChannelKey(context);
    }

    /** No setting turns random play on: the next article follows the list order. */
    public static boolean isRandomPlayMode() {
        return false;
    }

    // ---- Article and channel kinds.

    public static boolean isDownloading(MediaArticle article) {
        return article.need_download == 1;
    }

    /** Channels linking to outside content: their description stands beside the stats. */
    public static boolean isExternalChannel(MediaChannel channel) {
        return "url".equals(channel.action);
    }

    public static boolean isFeedChannel(MediaChannel channel) {
        return "feed".equals(channel.action);
    }

    /** Topic channels show only their description, without stats or date. */
    public static boolean isTopicChannel(MediaChannel channel) {
        return "topic".equals(channel.action);
    }

    /** Radio channels play live. */
    public static boolean isLiveChannel(MediaChannel channel) {
        return channel.media_type == MediaChannel.MEDIA_TYPES.RADIO.ordinal();
    }

    // ---- Opening screens.

    /**
     * The reader reads "articleId" (the article uuid), "auto" (start playing) and where the
     * article was opened from: "fromFeature", "fromHistory", "fromLocalCache", "fromAd",
     * "fromThirdApp".
     */
    private static Intent readerIntent(Activity activity, MediaArticle article, boolean autoPlay) {
        Intent intent = new Intent().setClassName(activity, UI + "ReaderActivity");
        intent.putExtra("articleId", article.uuid);
        intent.putExtra("auto", autoPlay);
        return intent;
    }

    public static void startArticleActivity(Activity activity, MediaArticle article, boolean autoPlay,
                                            boolean fromFeature, boolean fromHistory,
                                            boolean fromLocalCache, boolean fromAd) {
        Intent intent = readerIntent(activity, article, autoPlay);
        intent.putExtra("fromFeature", fromFeature);
        intent.putExtra("fromHistory", fromHistory);
        intent.putExtra("fromLocalCache", fromLocalCache);
        intent.putExtra("fromAd", fromAd);
        activity.startActivity(intent);
    }

    public static void openArticle(Activity activity, MediaArticle article, boolean autoPlay,
                                   boolean fromHistory, boolean fromThirdApp) {
        Intent intent = readerIntent(activity, article, autoPlay);
        intent.putExtra("fromHistory", fromHistory);
        intent.putExtra("fromThirdApp", fromThirdApp);
        activity.startActivity(intent);
    }

    /** A featured article, from the home page. */
    public static void openArticle(Activity activity, MediaArticle article) {
        startArticleActivity(activity, article, false, true, false, false, false);
    }

    public static void showArticle(Activity activity, MediaArticle article) {
        openArticle(activity, article);
    }

    /**
     * Opens an article known only by id (from another app): the article is fetched first, and
     * the reader starts at the given play position.
     */
    public static void openArticle(Activity activity, boolean keepActivity, String articleId,
                                   String channelId, String playPosition, TaskCallback callback) {
        MediaTaskManager.getInstance(activity).fetchArticle(articleId, channelId,
                new ArticleOpenCallback(callback, playPosition, activity.getContentResolver(),
                        activity, keepActivity));
    }

    public static void openChannel(Activity activity, MediaChannel channel, boolean isCache,
                                   boolean isPickerMode) {
        Intent intent = new Intent().setClassName(activity, UI + "ArticlesActivity");
        intent.putExtra("channelId", channel.channel_id);
        if (isCache) {
            intent.putExtra("isCache", "true");
        }
        intent.putExtra("isPickerMode", isPickerMode);
        activity.startActivity(intent);
    }

    public static void openUrl(Activity activity, String url) {
        Intent intent = new Intent().setClassName(activity, UI + "EuWebActivity");
        intent.putExtra("eu_url", url);
        activity.startActivity(intent);
    }
}

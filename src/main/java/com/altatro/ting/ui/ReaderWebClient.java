package com.altatro.ting.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import com.altatro.dict.CustomizeManager;
import com.altatro.dict.util.JniApi;
import com.altatro.ting.ResourceIdsPrimary;
import com.altatro.ting.data.MediaProviderHelper;
import com.altatro.ting.data.MediaUtility;
import com.altatro.ting.io.model.MediaChannel;
import com.altatro.ting.ui.fragment.ArticleListFragment;
import com.altatro.ting.ui.view.WebViewListener;
import com.altatro.ting.util.ArticleFileUtil;

import java.io.File;
import java.net.URLDecoder;
import java.util.HashMap;

/**
 *
 * Listener for the reader web view.
 */
final class ReaderWebClient implements WebViewListener {
    final ReaderActivity activity;

    ReaderWebClient(ReaderActivity activity) {
        this.activity = activity;
    }

    public void onScaleChanged(float oldScale, float newScale) {
        // Null when no text selection helper is set up, in which case zoom changes are not
        // forwarded.
        if (activity.textSelectionSupport != null) {
            activity.textSelectionSupport.onScaleChanged(oldScale,
                    newScale);
        }
    }

    /**
     * Handles a command url from the reader page.
     *
     * @param url the url
     * @return true, if successful
     */
    public boolean onUrlOverride(String url) {
        // Everything after the first "=" is kept as the tapped line's time text and converted to
        // milliseconds; currentTime then drives both the segment update and seekAndPlay.
        if (url != null
                && url.startsWith("cmd://media/play")) {
            // 点击歌词,就当点击播放按钮来处理
            activity.currentWord = url.substring(url
                    .indexOf("=") + 1);
            activity.currentTime = MediaUtility
                    .parseTimeToMillis(activity.currentWord);

            activity.updatePlayPosition();

            // The segment index moves only when segments loop, the time is positive and nothing is
            // preparing. It is set one past findSegmentIndex's result, and nextSegmentStart is the
            // timestamp after that, so a result of 2 gives index 3 and the start of entry 4.
            if (activity.isLoopSegments()
                    && activity.currentTime > 0 && !activity.preparing) {
                activity.segmentIndex = MediaUtility.findSegmentIndex(
                        activity.currentTime, activity.segmentTimes) + 1;
                activity.nextSegmentStart = MediaUtility.getTimestampAt(
                        activity.segmentIndex + 1, activity.segmentTimes);
            }
            // Message 0 is sent before seeking; the translation branch sends the same message
            // before it pauses.
            activity.messageHandler.sendEmptyMessage(0);
            activity.seekAndPlay(activity.currentTime);
        } else if (url != null
                && url.startsWith("cmd://reader/capture")) {
            final SharedPreferences sp = PreferenceManager
                    .getDefaultSharedPreferences(activity);
            // The preference defaults to true, so selection lookup stays off until tap-capture
            // mode is switched off.
            if (sp.getBoolean("key_tapCaptureMode", true)) {
                return true; // 如果处于“点击查词”状态下，不查词
            }
            // The url's first query value is stored as the selection, which the capture button
            // speaks and the word result callback compares against.
            activity.selectedText = MediaUtility.getFirstQueryValue(url);
            activity.showSelectedWord(activity.selectedText);
        } else if (url != null
                && url.startsWith("cmd://reader/move")) {
            // Nothing to do.
        } else if (url != null
                && url.startsWith("cmd://reader/trans")) {
            // Playback is paused and the paused look shown only in state 2; a failure there is
            // printed and the translation request still goes ahead.
            activity.messageHandler.sendEmptyMessage(0);

            try {
                if (activity.playState == 2) {
                    activity.pausePlayback();
                    activity.showPausedState();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // A null or empty tool_auth_UserId counts as logged out and opens LoginActivity
            // instead of the translation page, whose address is built from the command url by
            // MediaUtility.buildAuthUrl.
            if ((JniApi.getAppSetting("tool_auth_UserId") == null) || ("".equals(JniApi.getAppSetting("tool_auth_UserId")))) {
                final Intent i = new Intent(activity,
                        LoginActivity.class);
                activity.startActivity(i);
            } else {

                final Intent i = new Intent(activity,
                        ReaderTransActivity.class);
                i.putExtra(
                        "url",
                        new StringBuilder("http://www.dict.example/Sentence/Index/").append(MediaUtility.buildAuthUrl(url)).toString());
                activity.startActivity(i);
            }
        } else if (url != null && url.startsWith("cmd://reader/buyvipbytrans")) {
            // An open word panel or translation takes priority: the tap only closes it and clears
            // the selection, and the purchase prompt is not shown.
            if (activity.wordPanel.getVisibility() != View.GONE || activity.translationShown) {
                activity.setWordPanelVisible(false);
                activity.clearWordSelection();
                return true;
            }
            activity.workHandler.post(new LoginRedirectRunnable(this));
        } else if (url != null && url.startsWith("cmd://reader/touchChannelName")) {
            final Intent i = new Intent(activity,
                    ArticlesActivity.class);
            i.putExtra("channelId", activity.article.channel_id);
            i.putExtra("isPickerMode", false);
            activity.startActivity(i);
            // The static field keeps this activity after the article list for the channel is
            // opened.
            ArticleListFragment.readerActivity = activity;
        } else if (url != null && url.startsWith("cmd://reader/getOriginTrans?")) {
            // As with the purchase command, an open panel or translation is only closed and
            // nothing is added to favourites.
            if (activity.wordPanel.getVisibility() != View.GONE || activity.translationShown) {
                activity.hideWordPanel();
                return true;
            }
            try {
                HashMap<String, String> params2 = MediaUtility.parseQueryToMap(url.substring(28));
                String word = "";
                String exp = "";
                String timestamp = "";
                // When the parser returns null, fields are cut by marker position: origin follows
                // "?origin=" (8 characters) up to "&trans=", trans follows "&trans=" (7) up to
                // "&timestamp=", and timestamp follows "&timestamp=" (11) to the end. Markers out
                // of that order make substring throw, and the catch below drops the request.
                if (params2 == null) {
                    word = url.substring(url.indexOf("?origin=") + 8, url.indexOf("&trans="));
                    exp = url.substring(url.indexOf("&trans=") + 7, url.indexOf("&timestamp="));
                    timestamp = url.substring(url.indexOf("&timestamp=") + 11);
                } else {
                    word = params2.get("origin");
                    exp = params2.get("trans");
                    timestamp = params2.get("timestamp");
                }
                // Only non-empty values are decoded; the one-argument URLDecoder.decode uses the
                // platform default charset and turns "+" into a space.
                if (!TextUtils.isEmpty(exp)) {
                    exp = URLDecoder.decode(exp);
                }
                if (!TextUtils.isEmpty(word)) {
                    word = URLDecoder.decode(word);
                }
                new StringBuilder("word: ").append(word).append(" exp: ").append(exp).append(" times: ").append(timestamp);
                // The favourite-sentence screen gets the decoded sentence and translation plus
                // metadata built from the current article, channel and timestamp.
                MediaUtility.openAddToFavSentence(activity, word, exp,
                        MediaUtility.buildSentenceMeta(activity.article, activity.channel, timestamp));

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Tested outside the chain above, and no prefix there matches clearCapture, so this is the
        // only test that handles it.
        if (url != null && url.startsWith("cmd://reader/clearCapture")) {
            activity.hideWordPanel();
        }
        // true is returned for every url, including ones that match no prefix.
        return true;
    }

    /**
     * on page loaded.
     *
     * @param webview the webview
     */
    public void onPageLoaded(WebView webview) {
        // Segment state is reset before the destroyed check, so it is cleared even when the rest
        // of setup is skipped.
        activity.resetScroll();
        activity.segmentIndex = 0;
        activity.nextSegmentStart = 0;

        if (activity.destroyed) {
            return;
        }
        // Any failure in button or script setup is printed and skipped; the channel name and
        // screen mode steps after the catch still run.
        try {
            final View ib0 = activity.findViewById(ResourceIdsPrimary.playPrevButtonId);
            ib0.setClickable(true);
            final View ib1 = activity.findViewById(ResourceIdsPrimary.playButtonId);
            ib1.setClickable(true);

            // Audio-only articles disable all three player buttons and only prepare the player,
            // with pendingPrepare set first.
            if (activity.audioOnly) {
                final View ibNext = activity.findViewById(ResourceIdsPrimary.playNextButtonId);
                ibNext.setEnabled(false);
                ib1.setEnabled(false);
                ib0.setEnabled(false);
                activity.pendingPrepare = true;
                activity.prepareMediaPlayer();

            } else {
                final View ibNext = activity.findViewById(ResourceIdsPrimary.playNextButtonId);
                ibNext.setEnabled(true);
                ib1.setEnabled(true);
                ib0.setEnabled(true);
                final SharedPreferences preferences = PreferenceManager
                        .getDefaultSharedPreferences(activity);
                final File jsFile = ArticleFileUtil.toFile(ArticleFileUtil.mediaPath
                        + "inner-min.js");
                // When the reader script is missing, it is extracted from the common zip into
                // mediaPath, but only if that zip exists.
                if (!jsFile.exists()) {
                    //资源文件没有，解压
                    final File curZipFile = ArticleFileUtil.toFile(ArticleFileUtil
                            .getCommonZipPath());
                    if (curZipFile.exists()) {
                        JniApi.unZipFile(curZipFile.getPath(), ArticleFileUtil.toFile(
                                ArticleFileUtil.mediaPath).getPath(), true, "");
                    }
                }
                String timeRange = "window.timeRangeHander.fetchTimeRanges(document.getElementById('J_CIKU_sentence_time_range').value);";

                // The script text and the time-range call are joined into one javascript: url, so
                // the script is defined before fetchTimeRanges reads the page's time-range field.
                String javascript = new StringBuilder().append("javascript: ")
                        .append(ArticleFileUtil.readFile(jsFile)).append(timeRange).toString();
                activity.webView.loadUrl(javascript);

                javascript = new StringBuilder()
                        .append("javascript: CIKUReader.setAppVersion('")
                        .append(CustomizeManager.getAppVersion()).append("')").toString();
                activity.webView.loadUrl(javascript);


                activity.applyTransDisplayType();
                activity.applyTheme();
                activity.applyTextStyle();
                activity.applyColumnMode();
                // Index 3 is used when no font size has been saved; it picks the fontSizes entry
                // set as the web view's default font size and is kept in the static
                // ReaderActivity.fontSizeIndex.
                ReaderActivity.fontSizeIndex = preferences.getInt("key_player_font_size_index", 3);
                activity.webView.getSettings().setDefaultFontSize(activity.fontSizes[ReaderActivity.fontSizeIndex]);
                activity.applyCaptureMode();

                // The extracted script and stylesheet are deleted after injection, so the next
                // page load extracts them from the zip again.
                jsFile.delete();
                final File cssFile = ArticleFileUtil.toFile(ArticleFileUtil.mediaPath
                        + "inner-min.css");
                if (cssFile.exists()) {
                    cssFile.delete();
                }
                activity.updateNotification();
                activity.seekBar.setProgress(0);
                activity.seekBar.setSecondaryProgress(0);
                // fromThirdApp is read again from the launching intent on every page load.
                activity.fromThirdApp = activity.getIntent()
                        .getBooleanExtra("fromThirdApp", false);

                // The player is prepared when online play is possible or the reader came from
                // another app; playback starts only if autoPlay, fromHistory or fromThirdApp is
                // also set.
                if (activity.canPlayOnline() || activity.fromThirdApp) {
                    activity.prepareMediaPlayer();
                    if (activity.autoPlay || (activity.fromHistory)
                            || activity.fromThirdApp) {
                        // Opening from history or another app with a saved position resumes there:
                        // the saved time text is parsed, lrc translations are loaded and the word
                        // is highlighted before seeking. Otherwise playback starts with
                        // seekAndPlay(-1).
                        if ((activity.fromThirdApp || activity.fromHistory)
                                && !TextUtils.isEmpty(activity.article.lastPlayPosition)) {
                            activity.currentWord = activity.article.lastPlayPosition;
                            activity.currentTime = MediaUtility.parseTimeToMillis(activity.currentWord);
                            activity.loadLrcTranslations();
                            activity.highlightWord(activity.currentWord);
                            activity.seekAndPlay(activity.currentTime); // 从上次播放位置开始播放
                        } else {
                            activity.seekAndPlay(-1);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The channel is looked up by the article's channel id, and its name goes through
        // escapeJsString so quotes or line breaks can't end the script's string literal.
        if (!activity.audioOnly && activity.article != null) {
            final MediaChannel channel = MediaProviderHelper.getChannel(
                    activity.getContentResolver(), activity.article.channel_id);
            if (channel != null) {
                activity.webView.loadUrl(new StringBuilder()
                        .append("javascript:CIKUReader.setChannelName(\"")
                        .append(escapeJsString(channel.name))
                        .append("\");")
                        .toString());
            }
        }
        activity.applyScreenMode();
    }

    /**
     * Escapes backslash, both quote kinds, CR, LF and the two Unicode line separators, each of
     * which would end or break a JavaScript string literal; for example say a"b becomes say a\"b.
     * A null input returns null.
     */
    private static String escapeJsString(String s) {
        if (s == null) {
            return null;
        }
        final StringBuilder sb = new StringBuilder(s.length() + 16);
        for (int i = 0; i < s.length(); i++) {
            final char c = s.charAt(i);
            switch (c) {
                case '\\': sb.append("\\\\"); break;
                case '"': sb.append("\\\""); break;
                case '\'': sb.append("\\'"); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                case '\u2028': sb.append("\\u2028"); break;
                case '\u2029': sb.append("\\u2029"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }


}

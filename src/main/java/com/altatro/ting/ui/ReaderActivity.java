/*
 * Ties an article page in a WebView to a MediaPlayer kept in a static field. loadArticle starts
 * ArticleLoadTask, and the page's script then reports sentence start times through the
 * timeRangeHander bridge; those time strings drive highlighting, sentence stepping, loop and
 * dictation. Playback is prepared on demand: seekAndPlay records the wanted position while the mp3
 * downloads or prepares, and onPrepared carries it out. Reader settings reach the page only as
 * javascript: URLs, and playing time is summed in playedMillis for writePlayLog. The notification
 * buttons come back as system broadcasts to MediaControlReceiver.
 */
package com.altatro.ting.ui;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RemoteViews;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.altatro.dict.CustomizeManager;
import com.altatro.dict.DBIndex;
import com.altatro.dict.util.SpeechUtil;
import com.bossturban.webviewmarker.TextSelectionSupport;
import com.altatro.ting.R;
import com.altatro.ting.EudicApplication;
import com.altatro.ting.data.AppConfig;
import com.altatro.ting.data.MediaProviderHelper;
import com.altatro.ting.data.MediaUtility;
import com.altatro.ting.io.model.MediaArticle;
import com.altatro.ting.io.model.MediaChannel;
import com.altatro.ting.io.model.MediaTrans;
import com.altatro.ting.provider.LogInfoContract;
import com.altatro.ting.ui.fragment.ReaderSettingFragment;
import com.altatro.ting.ui.view.ExProgressWebView;
import com.altatro.ting.ui.view.ReaderHelperView;
import com.altatro.ting.ui.view.ReaderObserverHub;
import com.altatro.ting.util.ArticleFileUtil;
import com.altatro.ting.util.TranslationEngine;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Timer;

/**
 * The reader: shows an article's page in a web view, plays its mp3 with the sentence highlight following
 * the position, and hosts word look-up, translation, reader settings and the playback notification.
 * Extras: articleId, auto (play at once), fromThirdApp, fromHistory, fromFeature, fromAd, fromLocalCache.
 */
public class ReaderActivity extends BaseActivity implements View.OnClickListener,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener {

    /** Broadcast the notification buttons send; MediaControlReceiver reads its "com.altatro.ting.reader" extra. */
    static final String MEDIA_CONTROL_ACTION = "com.altatro.ting.reader.control";
    /**
     * Listen modes in the order of playMode and of the first three playback menu items; the page
     * is sent the name at a mode's index.
     */
    private static final String[] LISTEN_TYPES = {"normal", "loop", "dictation"};

    /**
     * Static, so every reader instance shares it; while it is false the page hides sentence
     * translations and loadLrcTranslations does nothing.
     */
    static boolean vipEnabled = false;
    static boolean resumeAfterCall = false;
    static int fontSizeIndex = 3;
    /**
     * Static: releasePlayer releases whatever player this field holds, so the player belongs to
     * whichever reader instance created it last.
     */
    static MediaPlayer mediaPlayer;
    /**
     * The text selection support of the latest reader; onDestroy clears it only when it is still
     * this instance's own.
     */
    static TextSelectionSupport longPressListener;

    MediaArticle article;
    MediaChannel channel;
    MediaTrans lrcInfo;
    String articleId;
    String articleUuid;
    /**
     * Start time string of the current sentence, taken from segmentWords rather than from the
     * text; savePlayProgress stores it as the article's last position.
     */
    String currentWord;
    String selectedText;
    String selectionContext;
    String shareImagePath;
    String segmentTimes;
    String[] segmentWords;
    int currentTime;
    int currentIndex;
    int segmentIndex;
    /**
     * Start time in ms of the sentence after segmentIndex; in loop mode, playback jumps back when
     * the seek bar passes it.
     */
    int nextSegmentStart;
    int repeatCount;
    int studyRepeatLevel = 3;
    int countdownSeconds;
    /**
     * 0 when stopped (stopPlayback), 1 when paused (pausePlayback), 2 while playing
     * (startPlayback).
     */
    int playState;
    int rangeState;
    int slideState;
    int topMargin;
    /** 0 = normal, 1 = loop the sentences, 2 = dictation. */
    int playMode;
    /**
     * Default font sizes, indexed by key_player_font_size_index; the stored index must lie in 0 to
     * 6, and the default 3 gives 18.
     */
    int[] fontSizes = {12, 14, 16, 18, 20, 22, 24};
    float scrollOffset;
    /**
     * Wall-clock start of the current playing stretch; pausePlayback and stopPlayback add the
     * stretch to playedMillis.
     */
    long playStartMillis;
    Date openedAt;
    boolean audioOnly, autoPlay, destroyed, fromAd, fromFeature, fromHistory, fromLocalCache, fromThirdApp,
            helperDismissed, longPressActive, needsMarkRead, pendingPrepare, preparing, restoreOrientation,
            scrolling, skipHighlight, touchActive, translationShown;

    WebView webView;
    SeekBar seekBar;
    TextView currentTimeView, totalTimeView, wordLabel, statusText, translationText;
    ImageView playButton;
    View favoriteButton, headerView, wordPanel;
    MagnifierView captureView;
    ReaderHelperView helperView;
    Notification notification;
    NotificationManager notificationManager;
    ProgressDialog progressDialog;
    Handler messageHandler, uiHandler, workHandler, mainHandler;
    Timer progressTimer;
    GestureDetector gestureDetector;
    TextSelectionSupport textSelectionSupport;
    ArticleLoadTask articleLoadTask;
    SharedPreferences preferences;
    final PlayerWrapper playerWrapper = new PlayerWrapper();

    private boolean prepared;
    /**
     * Position to play from once the player is prepared; -1 means from where it is.
     */
    private int pendingSeek = -1;
    private long playedMillis;
    private ReaderProgressUpdater progressUpdater;
    /**
     * mediaControlReceiver is registered with the context because the notification buttons send
     * system broadcasts; the other three listen on the local broadcast manager.
     */
    private BroadcastReceiver mediaControlReceiver, volumeChangeReceiver, closeReceiver, refreshReceiver;
    private PhoneStateListener phoneStateListener;

    /** The player as the reader's parts see it. */
    final class PlayerWrapper {
        MediaPlayer getPlayer() {
            return mediaPlayer;
        }

        boolean isPrepared() {
            return prepared;
        }

        boolean isPlaying() {
            // Checks prepared first, so the player's isPlaying is not called before preparation or
            // after release.
            return prepared && mediaPlayer != null && mediaPlayer.isPlaying();
        }
    }

    /** Called by the page's script with the sentence start times ("hh:mm:ss.fff,..."). */
    final class TimeRangeHandler {
        @JavascriptInterface
        public void fetchTimeRanges(String ranges) {
            segmentTimes = ranges;
            // An empty or missing list gives an empty array, on which stepSentence does nothing;
            // otherwise each comma-separated time is one sentence, so "00:00:01.500,00:00:04.200"
            // gives two.
            segmentWords = TextUtils.isEmpty(ranges) ? new String[0] : ranges.split("\\,");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reader);
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // Both message handlers are ReaderHandler instances, so handleMessage sees the messages of
        // either.
        messageHandler = new ReaderHandler(this);
        uiHandler = new ReaderHandler(this);
        // Created on the UI thread, so posts to the work and main handlers run there; the two
        // names share one Handler.
        workHandler = new Handler();
        mainHandler = workHandler;
        progressTimer = new Timer();

        headerView = findViewById(R.id.header_layout);
        ExProgressWebView progressWebView = (ExProgressWebView) findViewById(R.id.web_view);
        progressWebView.setListener(new ReaderWebClient(this));
        webView = progressWebView.getWebView();
        webView.getSettings().setJavaScriptEnabled(true);
        // The page's script calls fetchTimeRanges under this name, so the name must match the
        // script.
        webView.addJavascriptInterface(new TimeRangeHandler(), "timeRangeHander");
        webView.setOnTouchListener(new ReaderTouchListener(this));
        webView.setOnLongClickListener(new ReaderLongClickConsumer(this));
        gestureDetector = new GestureDetector(this, new ReaderGestureListener(this));
        textSelectionSupport = TextSelectionSupport.support(this, webView);
        textSelectionSupport.setSelectionListener(new ReaderSelectionListener(this));
        textSelectionSupport.setGestureDetector(gestureDetector);
        longPressListener = textSelectionSupport;

        seekBar = (SeekBar) findViewById(R.id.seekBarId);
        seekBar.setOnSeekBarChangeListener(new ReaderSeekBarListener(this));
        currentTimeView = (TextView) findViewById(R.id.timeText);
        totalTimeView = (TextView) findViewById(R.id.totalTimeText);
        playButton = (ImageView) findViewById(R.id.playButtonId);
        for (int id : new int[]{R.id.playButtonId, R.id.playPrevButtonId, R.id.playNextButtonId,
                R.id.nextArticleButton, R.id.playbackMenuButton}) {
            findViewById(id).setOnClickListener(this);
        }
        findViewById(R.id.nextArticleButton).setOnLongClickListener(new ReaderMenuLongClickListener(this));
        findViewById(R.id.playbackMenuButton).setOnLongClickListener(new ReaderLongClickListener(this));
        headerView.setOnLongClickListener(new ReaderHeaderLongClickConsumer(this));

        wordPanel = findViewById(R.id.wordPanel);
        wordLabel = (TextView) findViewById(R.id.wordExpText);
        statusText = (TextView) findViewById(R.id.wordPhonText);
        translationText = (TextView) findViewById(R.id.translationText);
        translationText.setOnClickListener(new ReaderLookupClickListener(this));
        favoriteButton = findViewById(R.id.wordFavoriteButton);
        favoriteButton.setOnClickListener(new ReaderWordActionListener(this));
        findViewById(R.id.wordCopyButton).setOnClickListener(new ReaderCopyClickListener(this));
        findViewById(R.id.wordDictButton).setOnClickListener(new ReaderDictClickListener(this));
        findViewById(R.id.wordSpeakButton).setOnClickListener(new ReaderCaptureClickListener(this));
        captureView = new MagnifierView(this);
        ((ViewGroup) findViewById(R.id.reader_root)).addView(captureView);

        if (preferences.getBoolean(AppConfig.needShowReaderHelperKey, true)) {
            // First run: help pages over the reader, in portrait until they are paged through.
            helperView = new ReaderHelperView(this);
            ((ViewGroup) findViewById(R.id.reader_root)).addView(helperView,
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // Records that this screen forced portrait for the help pages.
            restoreOrientation = true;
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            helperView.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutReadyListener(this,
                    Arrays.asList(getResources().getStringArray(R.array.readerHelperPages))));
        }

        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        mediaControlReceiver = new MediaControlReceiver(this);
        registerReceiver(mediaControlReceiver, new IntentFilter(MEDIA_CONTROL_ACTION));
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(this);
        volumeChangeReceiver = new VolumeChangeReceiver(this);
        broadcastManager.registerReceiver(volumeChangeReceiver, new IntentFilter("com.altatro.ting.volume.change"));
        closeReceiver = new ReaderUpdateReceiver(this);
        broadcastManager.registerReceiver(closeReceiver, new IntentFilter(AppConfig.notifCloseReaderKey));
        refreshReceiver = new ReaderRefreshReceiver(this);
        broadcastManager.registerReceiver(refreshReceiver, new IntentFilter("com.altatro.article_audio_download_finish"));
        // Any exception while registering the call listener is only logged, and the reader goes on
        // without that listener.
        try {
            phoneStateListener = new ReaderPhoneStateListener(this);
            ((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).listen(phoneStateListener,
                    PhoneStateListener.LISTEN_CALL_STATE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // ReaderPositionTimerTask starts after 500 ms and repeats every 200 ms, and
        // ReaderRefreshTask runs every 10 s. Both run on the Timer's thread, not the UI thread,
        // until onDestroy cancels the timer.
        progressTimer.schedule(new ReaderPositionTimerTask(this), 500, 200);
        progressTimer.schedule(new ReaderRefreshTask(this), 10000, 10000);
        EudicApplication.applySleepState(this);

        Intent intent = getIntent();
        autoPlay = intent.getBooleanExtra("auto", false);
        fromThirdApp = intent.getBooleanExtra("fromThirdApp", false);
        fromHistory = intent.getBooleanExtra("fromHistory", false);
        fromFeature = intent.getBooleanExtra("fromFeature", false);
        fromAd = intent.getBooleanExtra("fromAd", false);
        fromLocalCache = intent.getBooleanExtra("fromLocalCache", false);
        articleId = intent.getStringExtra("articleId");
        // Without an article id the screen closes. Receivers and the timer are already registered
        // by this point, so onDestroy's unregistering still finds them.
        if (TextUtils.isEmpty(articleId)) {
            finish();
            return;
        }
        loadArticle(this, articleId);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The repeat level is read again on each resume, so a change made in the settings takes
        // effect on return.
        studyRepeatLevel = preferences.getInt("key_studyRepeatLevel", 3);
        // Page settings go through javascript: calls, so they wait for a loaded article and are
        // skipped for audio-only ones.
        if (article != null && !audioOnly) {
            applyTransDisplayType();
            applyTheme();
            applyTextStyle();
            applyColumnMode();
            applyCaptureMode();
            fontSizeIndex = preferences.getInt("key_player_font_size_index", 3);
            webView.getSettings().setDefaultFontSize(fontSizes[fontSizeIndex]);
        }
        applyScreenMode();
    }

    @Override
    protected void onDestroy() {
        destroyed = true;
        // Another reader may have replaced the shared selection support, so only this instance's
        // own is cleared.
        if (longPressListener == textSelectionSupport) {
            longPressListener = null;
        }
        // writePlayLog counts a running stretch only while playState is 2, so it must run before
        // stopPlayback sets playState to 0.
        writePlayLog();
        savePlayProgress();
        stopPlayback();
        progressTimer.cancel();
        if (articleLoadTask != null) {
            articleLoadTask.cancel(true);
        }
        // Each receiver is unregistered with the same manager it was registered with in onCreate;
        // unregistering a receiver that was never registered would throw.
        unregisterReceiver(mediaControlReceiver);
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(this);
        broadcastManager.unregisterReceiver(volumeChangeReceiver);
        broadcastManager.unregisterReceiver(closeReceiver);
        broadcastManager.unregisterReceiver(refreshReceiver);
        try {
            ((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).listen(phoneStateListener,
                    PhoneStateListener.LISTEN_NONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Id 1 is the id updateNotification posts under.
        notificationManager.cancel(1);
        TranslationEngine.getEngine().release();
        ReaderObserverHub.getInstance().notifyObservers();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With the reader's volume control on, the volume keys step to the previous or next sentence.
        if ((keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN)
                && preferences.getBoolean("key_player_volume_open", false)) {
            Intent intent = new Intent("com.altatro.ting.volume.change");
            intent.putExtra("com.altatro.ting.volume.change", keyCode == KeyEvent.KEYCODE_VOLUME_UP
                    ? "com.altatro.ting.volume.change.up" : "com.altatro.ting.volume.change.down");
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
            // Returning true consumes the key, so the system volume does not change.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.playButtonId) {
            // Playing pauses here and the button and notification are updated; from stopped or
            // paused, playback starts or resumes.
            if (playState == 2) {
                pausePlayback();
                showPausedState();
            } else {
                if (translationShown) {
                    hideWordPanel();
                }
                // Both branches start from the current position; when the player is not prepared,
                // startPlayback falls back to seekAndPlay(-1).
                if (isDictationMode()) {
                    startPlayback();
                } else {
                    seekAndPlay(-1);
                }
            }
        } else if (id == R.id.playPrevButtonId) {
            playPrevious();
        } else if (id == R.id.playNextButtonId) {
            playNext();
        } else if (id == R.id.nextArticleButton) {
            // Setting autoPlay asks for the next article to start playing once it is loaded.
            autoPlay = true;
            playNextArticle();
            onArticleChanged();
        } else if (id == R.id.playbackMenuButton) {
            showPlaybackMenu(this);
        }
    }

    /** Messages of messageHandler and uiHandler (both ReaderHandler). */
    void handleMessage(Message message) {
        switch (message.what) {
            case 0: // a sentence was tapped or a selection ended
                setWordPanelVisible(false);
                break;
            case 1: // a selection started: the highlight stops following the position
                skipHighlight = true;
                break;
            case 6: // the selection was dropped
                clearWordSelection();
                break;
            case 7: // the finger was lifted
                if (rangeState == 0) {
                    skipHighlight = false;
                }
                break;
            // Other message codes are ignored.
            default:
                break;
        }
    }

    // ---- the article -------------------------------------------------------------------------

    /** Opens an article by uuid: the play log of the one shown is written, then ArticleLoadTask runs. */
    static void loadArticle(ReaderActivity activity, String uuid) {
        // The shown article's play log is written and its player released before the new uuid is
        // set.
        activity.writePlayLog();
        activity.stopPlayback();
        activity.articleUuid = uuid;
        MediaArticle row = MediaProviderHelper.getArticle(activity.getContentResolver(), uuid);
        // A missing row counts as a page article; media_type 1 marks an audio-only article, whose
        // page settings onResume skips.
        activity.audioOnly = row != null && row.media_type == 1;
        activity.findViewById(R.id.nextArticleButton).setClickable(true);
        // This dialog can be cancelled, which calls ReaderCancelListener.
        activity.progressDialog = ProgressDialog.show(activity, null,
                activity.getString(R.string.loadingMessage), true, true, new ReaderCancelListener(activity));
        activity.articleLoadTask = new ArticleLoadTask(activity, (byte) 0);
        activity.articleLoadTask.execute(uuid);
    }

    /** Called off the UI thread by ArticleLoadTask when the article's translations may be shown. */
    static void fetchLrcTranslations(final ReaderActivity activity, final String id) {
        // Posting to mainHandler starts the AsyncTask from the UI thread, where AsyncTask expects
        // to be started.
        activity.mainHandler.post(new Runnable() {
            public void run() {
                new MediaTransLoadTask(activity, (byte) 0).execute(id);
            }
        });
    }

    void reloadArticle(String uuid) {
        loadArticle(this, uuid);
    }

    void playNextArticle() {
        fetchNeighbour(new ArticleOfflineFetchRunnable(this, article));
    }

    void playPreviousArticle() {
        fetchNeighbour(new ArticleFetchRunnable(this, article));
    }

    private void fetchNeighbour(Runnable fetch) {
        // Nothing happens before an article is loaded, since the fetch runnables look for the
        // neighbour of article.
        if (article == null) {
            return;
        }
        savePlayProgress();
        stopPlayback();
        // Unlike loadArticle's dialog, this one cannot be cancelled; the fetch runs on a plain
        // thread.
        progressDialog = ProgressDialog.show(this, null, getString(R.string.loadingMessage), true, false);
        new Thread(fetch).start();
    }

    void onArticleChanged() {
        hideWordPanel();
        updateNotification();
    }

    void finishReader() {
        stopPlayback();
        finish();
    }

    /** Writes the play record the app uploads later (AppConfig.playJsonTemplate). */
    private void writePlayLog() {
        if (article == null || openedAt == null) {
            return;
        }
        long now = System.currentTimeMillis();
        // For example, 30 000 ms already summed plus 12 000 ms of the stretch playing now gives 42
        // 000, logged as 42 s; both durations are truncated to whole seconds.
        long played = playedMillis + (playState == 2 ? now - playStartMillis : 0);
        ContentValues values = new ContentValues();
        values.put("log_body", String.format(AppConfig.playJsonTemplate, article.uuid, played / 1000,
                (now - openedAt.getTime()) / 1000, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(openedAt)));
        getContentResolver().insert(LogInfoContract.CONTENT_URI, values);
        // Clearing these makes a second call write nothing until openedAt is set again.
        openedAt = null;
        playedMillis = 0;
    }

    void savePlayProgress() {
        // Nothing is saved before a sentence position is known.
        if (article != null && !TextUtils.isEmpty(currentWord)) {
            article.lastPlayPosition = currentWord;
            MediaProviderHelper.saveArticlePlayPosition(getContentResolver(), article);
        }
    }

    // ---- playback ----------------------------------------------------------------------------

    boolean canPlayOnline() {
        return article != null && (ArticleFileUtil.hasMp3(article.uuid) || ArticleFileUtil.isNetworkAvailable(this));
    }

    /** Prepares the article's mp3, downloading it first (AudioDownloadTask) when it is not on disk. */
    void prepareMediaPlayer() {
        // preparing blocks a second preparation or download while one is under way.
        if (article == null || preparing) {
            return;
        }
        preparing = true;
        if (!ArticleFileUtil.hasMp3(article.uuid)) {
            // preparing stays true during the download; onAudioDownloaded clears it and calls this
            // method again.
            new AudioDownloadTask(this, (byte) 0).execute(article.uuid);
            return;
        }
        // releasePlayer also clears preparing, so the flag is set again right after.
        releasePlayer();
        preparing = true;
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnPreparedListener(this);
            // With the loop setting on, PlaybackCompletionListener gets the end of the article
            // instead of onCompletion.
            mediaPlayer.setOnCompletionListener(preferences.getBoolean(AppConfig.loopPlayArticleModeKey, false)
                    ? new PlaybackCompletionListener(this) : this);
            mediaPlayer.setDataSource(ArticleFileUtil.mp3Path(article.uuid));
            // Preparation happens in the background, and onPrepared is called when it is done.
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            // On failure the flag is cleared so a later tap can try again; pendingPrepare stays
            // set.
            preparing = false;
            Toast.makeText(this, getString(R.string.load_failed), Toast.LENGTH_SHORT).show();
        }
    }

    /** Called off the UI thread by AudioDownloadTask once the mp3 is on disk. */
    static void onAudioDownloaded(final ReaderActivity activity) {
        activity.mainHandler.post(new Runnable() {
            public void run() {
                activity.preparing = false;
                // The reader may have closed or changed article meanwhile, and a failed download
                // leaves no mp3; in those cases nothing is prepared.
                if (!activity.destroyed && activity.article != null && ArticleFileUtil.hasMp3(activity.article.uuid)) {
                    activity.prepareMediaPlayer();
                }
            }
        });
    }

    @Override
    public void onPrepared(MediaPlayer player) {
        preparing = false;
        prepared = true;
        // The seek bar works in milliseconds of the track.
        seekBar.setMax(player.getDuration());
        seekBar.setEnabled(true);
        totalTimeView.setText(MediaUtility.formatDuration(player.getDuration()));
        // A play request that came in before preparation is carried out now with its stored
        // position.
        if (pendingPrepare) {
            pendingPrepare = false;
            seekAndPlay(pendingSeek);
        }
    }

    @Override
    public void onCompletion(MediaPlayer player) {
        onPlayComplete();
    }

    /** The article played to its end: stop, or go on to the next article when the setting says so. */
    void onPlayComplete() {
        pausePlayback();
        showPausedState();
        // With key_article_auto_next on, autoPlay is set and the next article is fetched.
        if (preferences.getBoolean("key_article_auto_next", false)) {
            autoPlay = true;
            playNextArticle();
        }
    }

    /** Plays from ms (-1 = from where it is); before the player is prepared, playing starts once it is. */
    void seekAndPlay(int ms) {
        // Trace: seekAndPlay(5000) before preparation stores 5000 and prepares the player;
        // onPrepared then calls seekAndPlay(5000), which seeks and starts playing.
        if (!prepared) {
            pendingSeek = ms;
            pendingPrepare = true;
            prepareMediaPlayer();
            return;
        }
        if (ms >= 0) {
            mediaPlayer.seekTo(ms);
        }
        startPlayback();
    }

    void seekToProgress(int progress) {
        currentTime = progress;
        // MediaUtility.getTextAtTime picks the sentence time for progress from segmentTimes, and
        // that time is highlighted even when nothing plays.
        currentWord = MediaUtility.getTextAtTime(progress, segmentTimes);
        highlightWord(currentWord);
        // Only a playing or prepared player is moved; otherwise the new position waits for the
        // next play.
        if (playState == 2 || playerWrapper.isPrepared()) {
            seekAndPlay(progress);
        }
    }

    void startPlayback() {
        if (!prepared) {
            // When the player is unprepared, seekAndPlay prepares it and returns, and onPrepared
            // later calls back in; the two methods do not loop.
            seekAndPlay(-1);
            return;
        }
        mediaPlayer.start();
        playState = 2;
        playStartMillis = System.currentTimeMillis();
        playButton.setImageResource(R.drawable.notificationPauseIcon);
        // Only one progress updater thread runs at a time; stopProgressUpdater ends it on pause or
        // stop.
        if (progressUpdater == null) {
            progressUpdater = new ReaderProgressUpdater(this, (byte) 0);
            new Thread(progressUpdater).start();
        }
        // needsMarkRead makes the article be marked read on the first start only.
        if (needsMarkRead && article != null) {
            needsMarkRead = false;
            MediaProviderHelper.markArticleRead(getContentResolver(), article);
        }
        updateNotification();
    }

    void pausePlayback() {
        if (playState == 2) {
            // Adds the stretch that just ended to the total that writePlayLog writes.
            playedMillis += System.currentTimeMillis() - playStartMillis;
        }
        playState = 1;
        stopProgressUpdater();
        // A released or unprepared player is not paused.
        if (prepared && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
        savePlayProgress();
    }

    void showPausedState() {
        playButton.setImageResource(R.drawable.ic_player_play);
        updateNotification();
    }

    void stopPlayback() {
        if (playState == 2) {
            playedMillis += System.currentTimeMillis() - playStartMillis;
        }
        playState = 0;
        stopProgressUpdater();
        releasePlayer();
    }

    private void stopProgressUpdater() {
        if (progressUpdater != null) {
            progressUpdater.stop();
            progressUpdater = null;
        }
    }

    private void releasePlayer() {
        prepared = false;
        preparing = false;
        if (mediaPlayer != null) {
            try {
                // A release failure is only logged; the field is cleared either way.
                mediaPlayer.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
            mediaPlayer = null;
        }
    }

    static void resetPlayState(ReaderActivity activity) {
        // Returns to stopped, with no current sentence and no counted play time, without releasing
        // the player.
        activity.playState = 0;
        activity.repeatCount = 0;
        activity.currentWord = null;
        activity.playedMillis = 0;
        activity.playButton.setImageResource(R.drawable.ic_player_play);
    }

    static void onCallEndResume(ReaderActivity activity, int ms) {
        activity.seekAndPlay(ms);
    }

    void updatePlayPosition() {
        seekBar.setProgress(currentTime);
        currentTimeView.setText(MediaUtility.formatDuration(currentTime));
    }

    // ---- sentences, repeat and dictation ------------------------------------------------------

    boolean isLoopSegments() {
        return playMode == 1;
    }

    boolean isDictationMode() {
        return playMode == 2;
    }

    /** Picks a listen mode from the playback menu and tells the page. */
    private void setPlayMode(int mode) {
        playMode = mode;
        // With no times the index is 0; otherwise it is the current sentence's index, which is
        // also 0 when currentWord is not found.
        segmentIndex = segmentTimes == null ? 0 : indexOfWord(currentWord);
        nextSegmentStart = MediaUtility.getTimestampAt(segmentIndex + 1, segmentTimes);
        repeatCount = 0;
        // Example: mode 2 with segmentIndex 4 sends setModule('listenType', 'dictation',
        // {'index':4}).
        webView.loadUrl("javascript: CIKUReader.setModule('listenType', '" + LISTEN_TYPES[mode]
                + "', {'index':" + segmentIndex + "})");
    }

    /** The sentence of the current index is shown to the page; the repeat count starts again. */
    static int updateSegmentIndex(ReaderActivity activity) {
        activity.repeatCount = 0;
        // Only dictation needs the page told about the new index.
        if (activity.isDictationMode()) {
            activity.webView.loadUrl("javascript: CIKUReader.setModule('listenType', 'dictation', {'index':"
                    + activity.segmentIndex + "})");
        }
        return activity.segmentIndex;
    }

    /** Plays the current sentence again from its start. */
    static void updatePlayTimes(ReaderActivity activity) {
        if (activity.playerWrapper.isPrepared()) {
            // Seeks to the start time of the sentence at segmentIndex; nothing happens before
            // preparation.
            activity.mediaPlayer.seekTo(MediaUtility.getTimestampAt(activity.segmentIndex, activity.segmentTimes));
        }
    }

    /** Loop mode: past the end of the sentence, back to its start. */
    static void playLoopSegment(ReaderActivity activity) {
        // Example: a sentence starts at 4000 ms and the next at 9000 ms; at progress 9200 both
        // tests hold and playback goes back to 4000. The second test skips the jump when the next
        // start is not after the current one.
        if (activity.seekBar.getProgress() > activity.nextSegmentStart
                && activity.nextSegmentStart > MediaUtility.getTimestampAt(activity.segmentIndex, activity.segmentTimes)) {
            updatePlayTimes(activity);
        }
    }

    void playPrevious() {
        stepSentence(-1);
    }

    void playNext() {
        stepSentence(1);
    }

    private void stepSentence(int step) {
        if (segmentWords == null || segmentWords.length == 0) {
            return;
        }
        // The new index is clamped to the list: with 10 sentences, +1 from index 9 stays at 9, and
        // -1 from an unknown sentence (index 0) stays at 0.
        int index = Math.max(0, Math.min(segmentWords.length - 1, indexOfWord(currentWord) + step));
        segmentIndex = index;
        nextSegmentStart = MediaUtility.getTimestampAt(index + 1, segmentTimes);
        repeatCount = 0;
        currentWord = segmentWords[index];
        highlightWord(currentWord);
        // The sentence's start time string is parsed to milliseconds and used both for the seek
        // bar and for the seek.
        currentTime = MediaUtility.parseTimeToMillis(currentWord);
        updatePlayPosition();
        seekAndPlay(currentTime);
    }

    private int indexOfWord(String word) {
        if (segmentWords != null) {
            for (int i = 0; i < segmentWords.length; i++) {
                if (segmentWords[i].equals(word)) {
                    return i;
                }
            }
        }
        // 0 covers no list, a null word and a time that is not in the list.
        return 0;
    }

    static void showProgressText(ReaderActivity activity, String position) {
        activity.highlightWord(position);
    }

    void highlightWord(String word) {
        if (!TextUtils.isEmpty(word)) {
            // The value is put between single quotes in the script call, so it reaches the page as
            // a string; empty values are not sent.
            webView.loadUrl("javascript: CIKUReader.highlight('" + word + "')");
        }
    }

    void resetScroll() {
        scrollOffset = 0;
    }

    // ---- translation and the page's look ------------------------------------------------------

    /** Shows the sentence translations in the page, only where the translation is allowed (vipEnabled). */
    void loadLrcTranslations() {
        if (vipEnabled && lrcInfo != null && !TextUtils.isEmpty(lrcInfo.lrc)) {
            // The work is posted to the UI thread's Handler and runs after messages already queued
            // there.
            workHandler.post(new ReaderTranslationRunnable(this, lrcInfo.lrc));
        }
    }

    void applyTransDisplayType() {
        if (!vipEnabled) {
            // Non-VIP readers get translations hidden, whatever key_media_lrc_mode says.
            webView.loadUrl("javascript: CIKUReader.hidetrans();");
            return;
        }
        setModule("transType", preferences.getInt("key_media_lrc_mode", 0));
    }

    void applyTheme() {
        setModule("theme", preferences.getInt("key_theme", 0));
    }

    void applyTextStyle() {
        setModule("wordLevel", preferences.getInt("key_wordExpLevel", 0));
        setModule("highlightWord", preferences.getBoolean("key_highlight_word", true));
        setModule("font", preferences.getInt(AppConfig.readerFontKey, 0));
    }

    void applyColumnMode() {
        setModule("splitScreen", preferences.getBoolean("key_player_split_screen", true));
    }

    void applyCaptureMode() {
        setModule("captureMode", preferences.getBoolean("key_tapCaptureMode", true));
    }

    /** A reader setting for the page: the script marks it on the page body for the style sheet. */
    private void setModule(String name, Object mode) {
        // Values become text: setModule("theme", 2) loads a call ending in setModule('theme',
        // '2'), and a boolean arrives as 'true' or 'false'.
        webView.loadUrl("javascript: CIKUReader.setModule('" + name + "', '" + mode + "')");
    }

    void applyScreenMode() {
        int light = preferences.getInt("key_player_screen_light", -1);
        // -1, the default, leaves the window brightness untouched.
        if (light >= 0) {
            WindowManager.LayoutParams params = getWindow().getAttributes();
            // Converts percent to the window's 0 to 1 scale with a floor of 0.05: 60 gives 0.6,
            // and 3 gives 0.05.
            params.screenBrightness = Math.max(0.05f, light / 100f);
            getWindow().setAttributes(params);
        }
    }

    // ---- words -------------------------------------------------------------------------------

    static void onSelectionChanged(ReaderActivity activity, String content) {
        activity.selectedText = content;
        // An empty selection is only stored; the word panel stays as it is.
        if (!TextUtils.isEmpty(content)) {
            activity.showSelectedWord(content);
        }
    }

    /** Shows the word panel and looks the word up (TranslationEngine, answered in WordLookupCallback). */
    void showSelectedWord(String word) {
        if (TextUtils.isEmpty(word)) {
            return;
        }
        selectedText = word;
        setWordPanelVisible(true);
        translationText.setText(word);
        wordLabel.setText("");
        statusText.setVisibility(View.GONE);
        // The star is reset for the new word, so the automatic add below toggles it on rather than
        // off.
        favoriteButton.setSelected(false);
        TranslationEngine.getEngine().startSingleTranslate(word, new WordLookupCallback(this));
        if (preferences.getBoolean(AppConfig.autoSpeakKey, false)) {
            speakWord(word);
        }
        if (preferences.getBoolean(AppConfig.autoAddWordListKey, false)) {
            onSelectedTextAction(this, word);
        }
    }

    /** The word panel's star: adds the word to the study list, or takes it off. */
    static void onSelectedTextAction(ReaderActivity activity, String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // The star's selected state is the only record here of whether the word is on the list,
        // and it decides between removing and adding.
        if (activity.favoriteButton.isSelected()) {
            CustomizeManager.removeFromStudyList(text);
            activity.favoriteButton.setSelected(false);
        } else {
            DBIndex index = new DBIndex();
            index.word = text;
            // The star shows whatever addToStudyList reports, so a failed add leaves it off.
            activity.favoriteButton.setSelected(CustomizeManager.addToStudyList(index));
        }
    }

    void speakWord(String word) {
        if (!TextUtils.isEmpty(word)) {
            new SpeechUtil(this).tryRead(word, true);
        }
    }

    void setWordPanelVisible(boolean visible) {
        wordPanel.setVisibility(visible ? View.VISIBLE : View.GONE);
        translationShown = visible;
    }

    void hideWordPanel() {
        setWordPanelVisible(false);
        clearWordSelection();
    }

    void clearWordSelection() {
        selectedText = null;
        skipHighlight = false;
        // Removes the page's text selection through a script call.
        webView.loadUrl("javascript: window.getSelection().removeAllRanges();");
    }

    static void prepareLongPressCapture(ReaderActivity activity) {
        activity.skipHighlight = true;
        activity.webView.setDrawingCacheEnabled(true);
    }

    /** Shows the magnifier at the touch. */
    static void handleTap(ReaderActivity activity, int x, int y) {
        // Any failure while showing the magnifier is logged, and the tap is ignored.
        try {
            activity.webView.setDrawingCacheEnabled(true);
            activity.captureView.showAt(x, y);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void hideCaptureView() {
        captureView.setVisibility(View.GONE);
    }

    // ---- header, menu, notification -----------------------------------------------------------

    static void setHeaderVisible(ReaderActivity activity, boolean visible) {
        activity.headerView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /** Slides the header up by distance (hidden at the end), or back down to its place for 0. */
    static void slideHeader(ReaderActivity activity, int distance) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) activity.headerView.getLayoutParams();
        TranslateAnimation animation;
        // With a positive distance the header moves up by that much and
        // ReaderHeaderHideAnimationListener handles the end; otherwise it moves by minus its top
        // margin and ReaderHeaderResetAnimationListener handles the end.
        if (distance > 0) {
            animation = new TranslateAnimation(0, 0, 0, -distance);
            animation.setAnimationListener(new ReaderHeaderHideAnimationListener(activity, params));
        } else {
            animation = new TranslateAnimation(0, 0, 0, -params.topMargin);
            animation.setAnimationListener(new ReaderHeaderResetAnimationListener(activity));
        }
        animation.setDuration(200);
        activity.headerView.startAnimation(animation);
    }

    /** The menu of the playback button: the listen modes, the reader settings and share. */
    static void showPlaybackMenu(final ReaderActivity activity) {
        new AlertDialog.Builder(activity)
                .setItems(R.array.readerMenuItems, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Item positions follow R.array.readerMenuItems: 0 to 2 are the listen
                        // modes, 3 is the settings, and anything after that is share.
                        if (which < LISTEN_TYPES.length) {
                            activity.setPlayMode(which);
                        } else if (which == LISTEN_TYPES.length) {
                            activity.toggleSettings();
                        } else {
                            activity.shareArticle();
                        }
                    }
                })
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    public void onDismiss(DialogInterface dialog) {
                        // Whatever item was picked, dismissing the menu makes the menu button
                        // clickable again.
                        activity.findViewById(R.id.playbackMenuButton).setClickable(true);
                    }
                })
                .show();
    }

    private void toggleSettings() {
        View container = findViewById(R.id.readerSettingContainer);
        if (container.getVisibility() == View.VISIBLE) {
            container.setVisibility(View.GONE);
            // Calling onResume again reapplies the settings just changed to the page and the
            // window.
            onResume();
        } else {
            // The fragment is added once and after that is only shown or hidden.
            if (getSupportFragmentManager().findFragmentById(R.id.readerSettingContainer) == null) {
                getSupportFragmentManager().beginTransaction()
                        .add(R.id.readerSettingContainer, new ReaderSettingFragment()).commit();
            }
            container.setVisibility(View.VISIBLE);
        }
    }

    private void shareArticle() {
        if (article == null) {
            return;
        }
        OnekeyShare share = new OnekeyShare();
        share.setNotification(R.drawable.share_notification_icon, getString(R.string.share_site_name));
        share.setTitle(article.title);
        // An empty excerpt falls back to the title.
        share.setText(TextUtils.isEmpty(article.excerpt) ? article.title : article.excerpt);
        share.setImageUrl(article.thumbnail_url);
        // AppConfig.getPlayUrl gives a format string that the uuid is put into.
        share.setUrl(String.format(AppConfig.getPlayUrl(this), article.uuid));
        share.setComment(getString(R.string.share_comment));
        share.setSite(getString(R.string.share_site_name));
        share.setDialogMode();
        share.show(this);
    }

    /** The ongoing notification with previous, play/pause and next (MediaControlReceiver). */
    void updateNotification() {
        // Nothing is posted without an article or after onDestroy, so a destroyed reader does not
        // bring the notification back.
        if (article == null || destroyed) {
            return;
        }
        RemoteViews views = new RemoteViews(getPackageName(), R.layout.reader_notification);
        views.setTextViewText(R.id.notificationTitle, article.title);
        views.setImageViewResource(R.id.notificationPlayButtonId,
                playState == 2 ? R.drawable.notificationPauseIcon : R.drawable.notificationPlayIcon);
        // Request codes 1 to 3 keep the three broadcasts apart: PendingIntent matching ignores
        // extras, so with one shared code every button would get the same intent.
        views.setOnClickPendingIntent(R.id.notificationPrevButtonId, controlIntent(1, "com.altatro.ting.reader.pre"));
        views.setOnClickPendingIntent(R.id.notificationPlayButtonId, controlIntent(2, "com.altatro.ting.reader.start"));
        views.setOnClickPendingIntent(R.id.notificationNextButtonId, controlIntent(3, "com.altatro.ting.reader.next"));
        // SINGLE_TOP reuses the reader when it is already at the top, instead of stacking another
        // one.
        Intent open = new Intent(this, ReaderActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        notification = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.ic_launcher)
                .setContent(views)
                .setOngoing(true)
                .setContentIntent(PendingIntent.getActivity(this, 0, open, 0))
                .build();
        notification.contentView = views;
        notificationManager.notify(1, notification);
    }

    private PendingIntent controlIntent(int requestCode, String command) {
        // setPackage limits the broadcast to this app's receivers.
        Intent intent = new Intent(MEDIA_CONTROL_ACTION).setPackage(getPackageName());
        intent.putExtra("com.altatro.ting.reader", command);
        return PendingIntent.getBroadcast(this, requestCode, intent, 0);
    }
}

/*
 * Collects the app's shared constants: server URL templates, in-app command URIs, broadcast action
 * names and settings key names, plus a few mutable static values. Many templates hold %s
 * placeholders filled by String.format, so the caller's argument order must match the placeholder
 * order. getJsUrl and the private getCssUrl pick a host base from the mutable useStaticHost flag
 * and store their result in jsUrl and cssUrl. getPlayUrl asks DictionaryPermissions for the
 * language category of ResourceIds.dictCategory and maps it to a per-language play page template.
 */
package com.altatro.ting.data;

import android.app.Activity;

import com.altatro.dict.DictionaryPermissions;
import com.altatro.ting.ResourceIds;

public final class AppConfig {
    /**
     * Every field built as apiBaseUrl plus a suffix is a compile-time constant, so changing this
     * one value moves all of them; it has no trailing slash, so each suffix begins with "/".
     */
    public static final String apiBaseUrl = "http://service.lexicon-app.example";
    /**
     * String.format inserts username and password verbatim into the query string, so values
     * containing characters such as & or spaces must be URL-encoded before formatting.
     */
    public static final String authorizeUrl = apiBaseUrl + "/api/v2/auth/authorize?username=%s&password=%s";
    public static final String newAccountUrl = apiBaseUrl + "/api/v2/auth/newaccount?username=%s&password=%s";
    public static final String resetPasswordUrl = apiBaseUrl + "/api/v2/auth/ResetPassword/%s";
    public static final String sendSuggestionUrl = apiBaseUrl + "/api/v2/appsupport/sendsuggestion";
    public static final String loginOpenIdUrl = apiBaseUrl + "/api/v2/auth/LoginAccountWithOpenId";
    public static final String userInfoUrl = apiBaseUrl + "/api/v2/auth/UserInfo";

    // /v3/
    public static final String mediaUserInfoUrl = "http://site.lexicon-app.example/TingSentence/MediaUserInfo/";
    public static final String avatarUrl = apiBaseUrl + "/api/v3/user/avatar";
    public static final String checkinUrl = apiBaseUrl + "/api/v3/user/checkin";
    public static final String profileUrl = apiBaseUrl + "/api/v3/user/profile";
    public static final String nicknameUrl = apiBaseUrl + "/api/v3/user/nickname";

    // media / channel
    public static final String homepageUrl = apiBaseUrl + "/api/v3/media/homepage";
    public static final String mediaArchiveUrl = apiBaseUrl + "/api/v3/media/archive/%s";
    public static final String mediaMp3Url = apiBaseUrl + "/api/v3/media/mp3/%s";
    public static final String channelCateListUrl = apiBaseUrl + "/api/v3/channel/catelist";
    /**
     * Ends with a slash and has no placeholder, so callers append the channel part by
     * concatenation rather than String.format; channelTransCateListUrl below works the same way.
     */
    public static final String channelUrl = apiBaseUrl + "/api/v3/channel/channel/";
    public static final String channelTransCateListUrl = apiBaseUrl + "/api/v3/channel/transcatelist/";
    /**
     * Example: String.format(channelListUrl, "7", 1, 25) gives apiBaseUrl +
     * "/api/v3/channel/channellist/7?page=1&page_item=25"; mediaListUrl takes the same three
     * arguments, recommendListUrl only the last two.
     */
    public static final String channelListUrl = apiBaseUrl + "/api/v3/channel/channellist/%s?page=%s&page_item=%s";
    public static final String mediaListUrl = apiBaseUrl + "/api/v3/media/list/%s?page=%s&page_item=%s";
    public static final String searchChannelUrl = apiBaseUrl + "/api/v3/channel/searchChannel/%s";
    public static final String recommendListUrl = apiBaseUrl + "/api/v3/media/RecommendList/?page=%s&page_item=%s";
    public static final String commonResUrl = apiBaseUrl + "/api/v3/media/common_res?md5=%s";
    /**
     * Same path and md5 placeholder as commonResUrl but without apiBaseUrl, for joining to a host
     * chosen elsewhere.
     */
    public static final String commonResPath = "/api/v3/media/common_res?md5=%s";
    public static final String subChannelUrl = apiBaseUrl + "/api/v3/channel/subchannel/%s";
    public static final String channelSyncUrl = apiBaseUrl + "/api/v3/channel/channelsync";
    public static final String mediasInfoUrl = apiBaseUrl + "/api/v3/media/mediasinfo";
    public static final String mediaSentenceUrl = apiBaseUrl + "/api/v3/media/MediaSentence/%s";
    /**
     * Uses a different host from apiBaseUrl, so changing apiBaseUrl leaves this and
     * mediaUserInfoUrl unchanged.
     */
    public static final String tingSentenceIndexUrl = "http://site.lexicon-app.example/TingSentence/Index/";

    // common 静态资源zip表示
    public static final String commonResourceZipMd5Key = "common_resource_zip_md5";
    public static final String shareLinkName = "eusharelink";

    // reader
    public static final String captureCmd = "cmd://reader/capture";
    public static final String clearCaptureCmd = "cmd://reader/clearCapture";
    public static final String transCmd = "cmd://reader/trans";
    public static final String buyVipByTransCmd = "cmd://reader/buyvipbytrans";

    // user
    public static final String logoutCmd = "cmd://user/logout";

    // channel
    public static final String touchChannelNameCmd = "cmd://reader/touchChannelName";

    /**
     * Ends with "?", so callers append the query parameters directly after it.
     */
    public static final String originTransCmd = "cmd://reader/getOriginTrans?";

    // 用户信息界面
    public static final String changeHeadIconCmd = "cmd://userinfo/changeHeadIcon";
    // 购买会员
    public static final String vipBuyCmd = "cmd://user/vip_buy";
    // 会员介绍
    public static final String vipDescCmd = "cmd://user/vip_desc";
    // 编辑用户名
    public static final String editUserNameCmd = "cmd://userinfo/editUserName";
    // 播放历史
    public static final String playHistoryInfoCmd = "cmd://userinfo/getPlayHistoryInfo";
    // 签到
    public static final String signInActionCmd = "cmd://userinfo/signInAction";

    /**
     * Two constants in this block carry identical text, articleDownloadFinishAction and
     * articleDownloadFinishAction2, so code comparing a received string against either cannot tell
     * them apart.
     */
    public static final String clockUpdateAction = "com.altatro.clock_update";
    public static final String tabhostOrientationAction = "com.altatro.tabhost_orientation_update";
    // 文章内容获取完成Action
    public static final String articleDownloadFinishAction = "com.altatro.article_download_finish";
    // 文章mp3下载完成Action
    public static final String articleAudioDownloadFinishAction = "com.altatro.article_audio_download_finish";
    // 订阅文章阅读完成Action
    public static final String subscribeArticleReadFinishAction = "com.altatro.subscribe_article_read_finish";
    // 文章内容获取完成Action2
    public static final String articleDownloadFinishAction2 = "com.altatro.article_download_finish";
    public static final String historyAction = "com.altatro.feature.history";
    public static final String historyEmptyAction = "com.altatro.feature.history_empty";
    // vip购买成功
    public static final String vipPurchasedAction = "com.altatro.vip_purchased";
    // subscribe更新完成
    public static final String subscribeUpdateAction = "com.altatro.subscribe_update";
    public static final String subscribeChangeAction = "com.altatro.subscribe_change";

    public static final String articleSubscribeDownloadFinishAction = "com.altatro.article_subscribe_download_finish";
    public static final String articleSubscribeDownloadServerErrorAction = "com.altatro.article_subscribe_download_servererror";
    public static final String subscribeClearAction = "com.altatro.subscribe_clear";
    public static final String loginSuccessAction = "com.altatro.login_success";
    public static final String loginOutAction = "com.altatro.login_out";

    public static final String notWifiDownloadErrorAction = "com.altatro.not_wifi_download_error";
    public static final String downloadArticleStopAction = "com.altatro.download_article_stop";
    public static final String downloadArticleStartAction = "com.altatro.download_article_start";
    public static final String downloadArticleFinishAction = "com.altatro.download_article_finish";

    public static final String syncFeatureFinishAction = "com.altatro.sync_featrue_finish";
    public static final String cacheClearAction = "com.altatro.cache_clear";

    /**
     * These three lack the com.altatro. prefix used by the other action names.
     */
    public static final String mediaTransUpdateFinishAction = "media_trans_updatefinish";
    public static final String networkErrorAction = "network_error";
    public static final String networkErrorKey = "network_error_key";

    public static final String pingAction = "com.altatro.ting.intent.action.ping";

    public static final String notifCloseReaderKey = "key_notif_close_reader";
    public static final String alarmClockTag = "AlarmClock";
    /**
     * Seven-character masks with one character per day: weekdaysMask sets the first five,
     * noDaysMask sets none.
     */
    public static final String weekdaysMask = "1111100";
    public static final String noDaysMask = "0000000";
    /**
     * Appended to a base name, for example "a" + tmpSuffix gives "a_tmp".
     */
    public static final String tmpSuffix = "_tmp";
    public static final String invalidValue = "-1";
    // play 参数包
    public static final String playJsonTemplate = "{'key':'play','value':{'id':'%s','playduration':'%s','readduration':'%s',opentime:'%s'}}";

    /**
     * Plain int codes with no 5 in the stateCode run; modeNone, tabCode0, tabIndex0 and modeCode0
     * all equal 0, so the type system cannot tell values from these groups apart.
     */
    public final static int stateCode1 = 1,
    stateCode2 = 2,
    stateCode3 = 3,
    stateCode4 = 4,
    stateCode6 = 6,
    stateCode7 = 7,
    stateCode8 = 8, stateCode9 = 9, stateCode10 = 10;
    public final static int modeNone = 0;
    public final static int defaultListSize = 25;

    public final static String openLocalChannelKey = "open_local_channel";

    /** 点击查词工作模式 */
    public final static String tapCaptureModeKey = "key_tapCaptureMode";
    /** 自动朗读查词结果 */
    public final static String autoSpeakKey = "key_autoSpeak";
    /** 自动提取生词 */
    public final static String autoAddWordListKey = "key_autoAddWordList";
    public final static String speedControlKey = "key_speedControl";
    /** wifi 下载订阅 */
    public final static String subscribeWifiOnlyKey = "Key_Subscribe_Wifi_Only";
    /** 横向是否旋转 */
    public final static String supportOrientationLandscapeKey = "KEY_SUPPORT_ORIENTATION_LANDSCAPE";
    /** 自动清除缓存 */
    public final static String autoCleanCacheKey = "key_auto_clean_cache";
    /** 已订阅 频道更新 */
    public final static String subscribeChannelUpdateKey = "key_subscribe_channel_update";
    /** 进入reader时是否显示help */
    public final static String needShowReaderHelperKey = "key_need_show_reader_helper";

    public final static String downloadArticleCountKey = "key_download_article_count";

    /** 播放页主题 */
    public final static String playerThemeKey = "key_player_theme";
    /** 播放页屏幕亮度 */
    public final static String playerScreenLightKey = "key_player_screen_light";
    /** 播放页字体大小 */
    public final static String playerFontSizeIndexKey = "key_player_font_size_index";
    /** 播放页音量控制是否展开 */
    public final static String playerVolumeOpenKey = "key_player_volume_open";
    /** 播放页是否分屏 */
    public final static String playerSplitScreenKey = "key_player_split_screen";
    /**
     * Mutable, unlike the constants around them: any class can reassign thresholdLarge and
     * thresholdSmall at runtime and later reads see the new value; the defaults are 2048 and 1536.
     */
    public static int thresholdLarge = 2048;
    public static int thresholdSmall = 1536;

    /**
     * Rebuilds the script URL on every call from useStaticHost, stores it in jsUrl and returns it,
     * so jsUrl stays null until the first call and afterwards holds the last result. With the
     * static host it adds a mediapool/ segment, giving staticHostBase +
     * "mediapool/inner-android.js"; otherwise the file sits directly under localHostBase. Both
     * bases end in "/", so plain concatenation yields a well-formed path.
     */
    public static String getJsUrl() {
        if (useStaticHost) {
            jsUrl = staticHostBase + "mediapool/inner-android.js";
        } else {
            jsUrl = localHostBase + "inner-android.js";
        }
        return jsUrl;
    }

    /**
     * Makes the same host choice as getJsUrl for the stylesheet and caches the result in cssUrl;
     * being private, it can only be called from this class.
     */
    private static String getCssUrl() {
        if (useStaticHost) {
            cssUrl = staticHostBase + "mediapool/inner-android.css";
        } else {
            cssUrl = localHostBase + "inner-android.css";
        }
        return cssUrl;
    }

    /**
     * Resolves the language category through DictionaryPermissions.languageCategory and compares
     * it with four fixed category strings; English, Spanish and German map to their own hosts,
     * while French uses the same host as mediaUserInfoUrl. Any other category returns an empty
     * string, so callers must check for it before formatting an id into the %s placeholder. The
     * category must be non-null, because equals is called on it.
     */
    public static String getPlayUrl(Activity activity) {
        String dictportion = DictionaryPermissions.languageCategory(ResourceIds.dictCategory, activity);
        if (dictportion.equals("com.altatro.dict.intent.category.LANG_EN")) {
            return "http://en.audioreader.example/webting/Play?id=%s&order=0";
        } else if (dictportion.equals("com.altatro.dict.intent.category.LANG_FR")) {
            return "http://site.lexicon-app.example/webting/Play?id=%s&order=0";
        } else if (dictportion.equals("com.altatro.dict.intent.category.LANG_ES")) {
            return "http://es.audioreader.example/webting/Play?id=%s&order=0";
        } else if (dictportion.equals("com.altatro.dict.intent.category.LANG_DE")) {
            return "http://de.audioreader.example/webting/Play?id=%s&order=0";
        } else {
            return "";
        }
    }

    /**
     * Hold the last URL built by getJsUrl or getCssUrl; each stays null until its method has run.
     */
    public static String jsUrl = null;
    public static String cssUrl = null;
    /**
     * Read by getJsUrl and getCssUrl on every call, so setting it changes all later URLs;
     * useStaticHostFlag is a separate final constant that neither method reads.
     */
    public static boolean useStaticHost = false;
    private static final String webtingPlayPath = "webting/Play?id=%s&order=0";
    public static String localHostBase = "http://192.168.0.106/";
    public static String staticHostBase = "http://assets.lexicon-app.example/";
    public static final boolean useStaticHostFlag = false;

    public static final int tabCode11 = 11;
    public static final int tabCode12 = 12;
    public static final int tabCode13 = 13;
    public static final int tabCode0 = 0;

    public static final int tabIndex4 = 4;
    public static final int tabIndex0 = 0;
    public static final int tabIndex1 = 1;
    public static final int tabIndex2 = 2;

    public static final int modeCode1 = 1;
    public static final int modeCode0 = 0;
    public static final int modeCode2 = 2;
    public static final int modeCode3 = 3;

    public static final String radioInfoUrl = "http://site.lexicon-app.example/webting/RadioInfo/%s?lang=%s&agent=%s&t=%s";
    public static final String mediaLogUrl = apiBaseUrl + "/api/v3/media/medialog";
    public static final String checkVersionUrl = apiBaseUrl + "/api/v2/appsupport/checkversion";

    /**
     * In these format strings %% becomes a single % after String.format, so http%%3A%%2F%%2F turns
     * into the URL-encoded http%3A%2F%2F; the authorize template takes a client id, and the token
     * template takes client id, client secret and code in that order.
     */
    public static final String qqAuthorizeUrl = "https://graph.qq.com/oauth2.0/authorize?response_type=code&client_id=%s&redirect_uri=http%%3A%%2F%%2Fsite.lexicon-app.example&scope=get_user_info";
    public static final String qqTokenUrl = "https://graph.qq.com/oauth2.0/token?grant_type=authorization_code&client_id=%s&client_secret=%s&code=%s&state=audioreader&redirect_uri=http%%3A%%2F%%2Fsite.lexicon-app.example";
    public static final String qqMeUrl = "https://graph.qq.com/oauth2.0/me?access_token=%s";

    public static final String weiboAuthorizeUrl = "https://open.weibo.cn/2/oauth2/authorize";
    public static final String weiboTokenUrl = "https://api.weibo.com/oauth2/access_token";

    // 播放
    public static final String playCmd = "cmd://media/play";

    // media
    public static final String loopPlayArticleModeKey = "key_loop_play_article_mode";
    public static final String mediaLrcModeKey = "key_media_lrc_mode";
    public static final String wordExpLevelKey = "key_wordExpLevel";
    public static final String studyRepeatLevelKey = "key_studyRepeatLevel";
    public static final String sleepStateKey = "key_sleepState";

    public static final String themeKey = "key_theme";
    public static final String highlightWordKey = "key_highlight_word";
    public static final String readerAlignKey = "key_reader_align";
    public static final String readerFontKey = "key_reader_font";

    // 文章翻译key
    public static final String articleTranslateTotalCountKey = "key_article_translate_totalcount";
    public static final String articleTranslateDateKey = "key_article_translate_date";

    public static final String mediaNextRangeKey = "key_media_next_range";
    public static final String mediaPreRangeKey = "key_media_pre_rang";
    public static final String mediaLrcHasDataKey = "key_media_lrc_has_data";

    /** 登陆界面key */
    public final static String lastLoginInputNameKey = "key_lastLoginInputName";

    /** 用户is vip key */
    public final static String userIsVipKey = "key_user_isvip";

    /** 用户信息key */
    public final static String userInfoKey = "key_user_info";

    public final static String articleAutoNextKey = "key_article_auto_next";

    /** 建议邮箱key */
    public final static String suggestionEmailKey = "key_suggestion_email";
    public final static String suggestionDetailKey = "key_suggestion_detail";

}

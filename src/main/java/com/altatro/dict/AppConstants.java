/*
 * Central store for preference keys, helper package names, load-state codes, service URL templates
 * and on-disk names for the dictionary library. Most members are constants. DICT_DIR_NAME,
 * MAIN_DB_FILE_NAME, SECONDARY_DB_FILE_NAME and MAIN_LOCAL_ROOT_PATH are mutable and start empty;
 * LocalStorage fills them at run time, so read them only after LocalStorage has been constructed.
 */
package com.altatro.dict;

public final class AppConstants {

    public static final String AUTH_PASSWORD_KEY = "tool_auth_Password";
    public static final String AUTH_ACCESS_TOKEN_KEY = "tool_auth_AccessToken";
    public static final String AUTH_USER_ID_KEY = "tool_auth_UserId";
    public static final String AUTH_PROFILE_NICKNAME_KEY = "tool_auth_profile_nickname";
    public static final String AUTH_PROFILE_EMAIL_KEY = "tool_auth_profile_email";
    public static final String AUTH_PROFILE_GENDER_KEY = "tool_auth_profile_gender";
    public static final String NEVER_SHOW_BACK_DIALOG_KEY = "reader_never_show_back_dialog";
    public static final String ANALYTICS_TRACKING_ID = "UA-XXXXXX-X";
    public static final String EUDIC_PACKAGE = "com.altatro.eudic";
    public static final String FR_HELPER_PACKAGE = "com.altatro.frhelper";
    public static final String DE_HELPER_PACKAGE = "com.altatro.dehelper";
    public static final String ES_HELPER_PACKAGE = "com.altatro.eshelper";

    public static final String MEDIA_DIR_NAME = "media";
    /**
     * Distinct codes 0 to 4 for a load's lifecycle; compare against these names rather than the
     * raw ints.
     */
    public static final int LOAD_STATE_IDLE = 0;
    public static final int LOAD_STATE_RUNNING = 1;
    public static final int LOAD_STATE_DONE = 2;
    public static final int LOAD_STATE_FAILED = 3;
    public static final int LOAD_STATE_CANCELLED = 4;
    public static final String SRC_LANG_KEY = "tool_trans_SrcLang";
    public static final String DEST_LANG_KEY = "tool_trans_DestLang";
    /**
     * Five positional placeholders for String.format, in order: user name, password, client
     * version, product id and app id.
     */
    public static final String LOGIN_URL_FORMAT = "http://api.dict-service.example/api/v2/auth/authorize?username=%1$s&password=%2$s&client=android&ver=%3$s&productid=%4$s&appid=%5$s";
    public static final String SYNC_URL = "http://api.dict-service.example/api/v2/customize/sync";
    public static final String SPEAK_URL = "http://api.dict-service.example/api/v2/appsupport/speak?langId=cn";
    /**
     * Three positional placeholders: app key, user id and version.
     */
    public static final String PAYMENT_URL_FORMAT = "http://www.dict-service.example/payment/mobile_ting?appkey=%1$s&userid=%2$s&version=%3$s&paymethod=alipay|unionpay";

    public static final String AUTH_USER_NAME_KEY = "tool_auth_UserName";

    /**
     * Filled from string resources by the first LocalStorage construction; empty until then.
     */
    public static String DICT_DIR_NAME = "";
    public static String MAIN_DB_FILE_NAME = "";
    public static String SECONDARY_DB_FILE_NAME = "";
    public static String EXTRA_PATH = "";

    /**
     * Written by LocalStorage.setMainLocalRootPath, which also saves it under MAIN_PATH_PREF_KEY;
     * while empty, the LocalStorage constructor runs its storage path check.
     */
    public static String MAIN_LOCAL_ROOT_PATH = "";
    /**
     * Names of marker entries inside the dictionary directory; the leading dot hides them from
     * ordinary directory listings.
     */
    public static String CONFIG_DIR_NAME = ".mainConfig";
    public static String MOVING_CONFIG_NAME = ".movingConfig";
    public static String LOCK_CONFIG_NAME = ".lockConfig";
    public static String MAIN_PATH_PREF_KEY = "dict_key_main_path";


    public static String BASE_DOWNLOAD_URL = "http://www.dict-download.example/download/";
    /**
     * Built once when the class initialises, so a later change to BASE_DOWNLOAD_URL does not reach
     * these three URLs.
     */
    public static String FR_INPUT_APK_URL = BASE_DOWNLOAD_URL + "input_fr.apk";
    public static String DE_INPUT_APK_URL = BASE_DOWNLOAD_URL + "input_de.apk";
    public static String ES_INPUT_APK_URL = BASE_DOWNLOAD_URL + "input_es.apk";

    public static String ERROR_CODE_1024 = "-1024";
    public static String ERROR_CODE_1025 = "-1025";
    public static String ERROR_CODE_1026 = "-1026";
    public static String ERROR_CODE_1027 = "-1027";
    public static String ERROR_CODE_1028 = "-1028";
}

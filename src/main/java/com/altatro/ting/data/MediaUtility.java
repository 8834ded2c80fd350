/*
 * Static helpers for media articles: they turn "a:m:s.ms" time stamps and comma-separated lists of
 * them into milliseconds and segment lookups, build and read JSON metadata attached to saved
 * sentences, pull values out of query strings, format durations, and start the add-to-favourite
 * screen. The time-list lookups all split on commas, parse each entry with parseTimeToMillis and
 * stop at the first stamp past a target, so they only give meaningful answers when the list is in
 * ascending order. Shared mutable state lives in public static fields: screenWidth and
 * screenHeight, which addBorder reads and callers must set first, and the memoized storage root
 * used by getCacheFile.
 */
package com.altatro.ting.data;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.text.TextUtils;

import com.altatro.dict.util.JniApi;
import com.altatro.ting.io.model.MediaArticle;
import com.altatro.ting.io.model.MediaChannel;
import com.altatro.ting.io.model.MediaSentenceResponse;
import com.altatro.ting.io.model.MediaWordItem;
import com.altatro.ting.ui.AddToFavSentenceActivity;
import com.altatro.ting.ui.StudyListActivity;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.IOException;
import java.net.URLDecoder;
import java.util.Formatter;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

/**
 * All members are static; the class keeps no per-instance state.
 */
public class MediaUtility {
    public static final String DAILY_SOURCE = "daily";

    /**
     * Top-level keys of the metadata JSON; parseSentenceMeta tests TING_KEY before DICT_KEY, so a
     * map holding both is handled as the "ting" kind.
     */
    public static final String DICT_KEY = "dict";
    public static final String TING_KEY = "ting";

    // ting 收藏者段信息 相关字段
    public static final String ARTICLE_ID_KEY = "article_id";
    public static final String THUMBNAIL_URL_KEY = "thumbnail_url";
    public static final String ARTICLE_NAME_KEY = "article_name";
    public static final String CHANNEL_ID_KEY = "channel_id";
    public static final String CHANNEL_NAME_KEY = "channel_name";
    public static final String TIMESTAMP_KEY = "timestamp";

    // dict 字典查词字段
    public static final String WORD_KEY = "word";
    /**
     * Only read in the DICT_KEY branch of parseSentenceMeta, next to WORD_KEY.
     */
    public static final String VERTICAL_POS_KEY = "vertical_pos";

    private static final String TAG = "MediaUtility";

    /**
     * Class.toString() prefixes "class ", so the logger name is "class " followed by the fully
     * qualified class name, not the bare class name.
     */
    public static final Logger LOGGER = Logger.getLogger(MediaUtility.class.toString());
    /**
     * Zero means "not yet known"; addBorder returns its input unchanged while screenWidth is 0,
     * and it does not check screenHeight, so both must be set together before thumbnails are
     * drawn.
     */
    public static int screenWidth = 0;
    public static int screenHeight = 0;

    // thumbnail size on a 480x800 reference screen
    private static double baseWidth = 110;
    private static double baseHeight = 74;

    public static String cachedText = null;

    public static boolean enabled = false;

    /**
     * Each byte is formatted with %02x, which prints a negative byte as its unsigned value, and
     * the result is upper-cased, e.g. {0x0A, (byte) 0xFF} gives "0AFF"; an empty array gives "".
     */
    private static String toHexString(byte[] b) {
        Formatter formatter = new Formatter();
        for (byte aB : b) {
            formatter.format("%02x", aB);
        }
        return formatter.toString().toUpperCase();
    }

    /**
     * Scales a bitmap to a size relative to the screen, then places it on a canvas 8 pixels wider
     * and taller that has a one-pixel grey outline and a white fill. A null bitmap, or a
     * screenWidth of 0, is returned as it was passed in.
     */
    private static Bitmap addBorder(Bitmap bitmap) {
        if (bitmap != null && screenWidth != 0) {
            // The reference size is scaled linearly by screen size and truncated, e.g. on
            // 720x1280: 720*110/480 = 165 and 1280*74/800 = 118.4, giving 118, so the framed
            // result is 173x126.
            int desiredWidth = (int) ((screenWidth * baseWidth) / 480);
            int desiredHeight = (int) ((screenHeight * baseHeight) / 800);
            int bitmapWidth = bitmap.getWidth();
            int bitmapHeight = bitmap.getHeight();
            // Scaling happens only when the size differs, so a bitmap that already matches is
            // drawn as it is.
            if (bitmapWidth != desiredWidth || bitmapHeight != desiredHeight) {
                bitmap = Bitmap.createScaledBitmap(bitmap, desiredWidth, desiredHeight, true);
            }
            int borderWidth = desiredWidth + 8;
            int borderHeight = desiredHeight + 8;
            Bitmap borderBitmap = Bitmap.createBitmap(borderWidth, borderHeight,
                    Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(borderBitmap);
            // Every pixel is set one call at a time, so the cost grows with width times height of
            // the framed bitmap.
            for (int x = 0; x < borderWidth; x++) {
                for (int y = 0; y < borderHeight; y++) {
                    // Only the outermost ring of pixels gets the partly transparent grey;
                    // everything inside starts out opaque white.
                    if (x == 0 || y == 0 || x == borderWidth - 1 || y == borderHeight - 1) {
                        borderBitmap.setPixel(x, y, 0x767E7E7E);
                    } else {
                        borderBitmap.setPixel(x, y, 0xFFFFFFFF);
                    }
                }
            }
            // The 4-pixel offset leaves a 3-pixel white gap between the grey outline and the image
            // on every side, because the image ends at borderWidth-5 and the outline sits at
            // borderWidth-1.
            canvas.drawBitmap(bitmap, 4, 4, null);
            canvas.save(Canvas.ALL_SAVE_FLAG);
            canvas.restore();
            bitmap = borderBitmap;
        }
        return bitmap;
    }

    /**
     * Maps a '/'-separated relative path onto the external storage root, creating every directory
     * level except the last segment, which becomes the file name. For "a/b/c.mp3" it makes root/a,
     * then root/a/b, and returns root/a/b/c.mp3; a single segment such as "c.mp3" gives a file
     * directly under the root. A null path gives new File(""), and storage that is not mounted for
     * writing gives null.
     */
    private static File getCacheFile(String url, boolean isNeedCreat) {
        String storageStatus = Environment.getExternalStorageState();
        File file = null;
        if (url == null) {
            file = new File("");
        } else if (Environment.MEDIA_MOUNTED.equals(storageStatus)
                && !Environment.MEDIA_MOUNTED_READ_ONLY.equals(storageStatus)) {
            // createDir
            String[] dirs = url.split("/");
            int dirCount = dirs.length;
            File appDir = new File(getStorageRoot());
            if (dirCount > 1) {
                appDir = new File(getStorageRoot() + File.separator + dirs[0]);
                if (!appDir.exists()) {
                    // mkdir creates only one level, which works because the levels are created
                    // from the outside in and each parent already exists.
                    appDir.mkdir();
                }
                for (int i = 1; i < dirCount - 1; i++) {
                    appDir = new File(appDir + File.separator + dirs[i]);
                    if (!appDir.exists()) {
                        appDir.mkdir();
                    }
                }
            }
            file = new File(appDir.getAbsolutePath() + File.separator + dirs[dirCount - 1]);
            // With isNeedCreat, an empty file is created if it is missing; a failure is printed,
            // and the File is still returned, possibly without anything on disk.
            if (isNeedCreat && !file.exists()) {
                try {
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return file;
    }

    private static String storageRootCache = null;

    /**
     * The first call looks up the external storage directory and memoizes it, and later calls
     * reuse that path. There is no lock, so calls racing on the first use may each look it up and
     * store it.
     */
    private static String getStorageRoot() {
        String result = null;
        if (storageRootCache != null) {
            result = storageRootCache;
        } else {

            result = Environment.getExternalStorageDirectory().getAbsolutePath();
            storageRootCache = result;
        }
        return result;
    }

    /**
     * Expects exactly three ':'-separated parts and ignores the first one; the second part is
     * minutes and the third is "seconds.millis". For "00:01:02.345": 1*60+2 = 62 s, which gives
     * 62345. Any other shape, or null, gives 0, and non-numeric digits throw NumberFormatException
     * to the caller.
     */
    public static int parseTimeToMillis(String time) {
        int result = 0;
        if (time != null) {
            // "\\:" is a regex-escaped colon, so it matches the same text as ":".
            String[] parts = time.split("\\:");
            if (parts.length == 3) {
                String minute = parts[1];
                String[] secAndMill = parts[2].split("\\.");
                if (secAndMill.length == 2) {
                    String second = secAndMill[0];
                    String millis = secAndMill[1];
                    int sec = Integer.parseInt(minute) * 60 + Integer.parseInt(second);
                    // The fraction is added as the integer it is written as, so "00:00:01.5" gives
                    // 1005 and "00:00:01.500" gives 1500.
                    result = sec * 1000 + Integer.parseInt(millis);
                }
            }
        }
        return result;
    }

    /**
     * Returns the list entry in effect at currentTime (ms). With
     * "00:00:00.000,00:00:05.000,00:00:10.000" and 7000: entries 0 and 1 parse to 0 and 5000,
     * neither above 7000, then 10000 is above it, so "00:00:05.000" is returned. A time past every
     * entry returns the last entry, and a null list returns "".
     */
    public static String getTextAtTime(int currentTime, String time) {
        String result = "";
        boolean isFound = false;
        if (time != null) {
            String[] parts = time.split("\\,");
            String firstMatch = null;
            for (int i = 0; i < parts.length; i++) {
                String currentPart = parts[i];
                // The first part past currentTime ends the search; the segment wanted is the
                // one before it, except at index 0 where the first part itself is returned.
                if (currentTime < parseTimeToMillis(currentPart)) {
                    isFound = true;
                    firstMatch = currentPart;
                    if (i - 1 >= 0) {
                        firstMatch = parts[i - 1];
                    }
                    break;
                }
            }
            if (isFound) {
                result = firstMatch;
            } else {
                // Nothing in the list lies past currentTime, so the last entry is treated as the
                // one still in effect.
                result = parts[parts.length - 1];
            }
        }
        return result;
    }

    /**
     * Parses text as a stamp, finds the first list entry strictly greater, and returns the entry
     * before it in ms, clamped at index 0. With the list above, text "00:00:07.000" gives 5000,
     * and text "00:00:05.000" also gives 5000 because the match must be strictly greater. It
     * returns -1 when no entry is greater or the list is null.
     */
    private static int getPreviousTimestamp(String text, String time) {
        int result = -1;
        int textAsInt = parseTimeToMillis(text);
        if (time != null) {
            String[] parts = time.split("\\,");
            for (int i = 0; i < parts.length; i++) {
                String currentPart = parts[i];
                int timestamp = parseTimeToMillis(currentPart);
                if (timestamp > textAsInt) {
                    result = i - 1;
                    // Math.max keeps the index at 0 when the very first entry is already past
                    // text, so that entry itself is returned.
                    result = parseTimeToMillis(parts[Math.max(0, result)]);
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Returns the first list entry strictly greater than the parsed text, in ms, or -1 when there
     * is none or the list is null; for text "00:00:05.000" on the list above it returns 10000.
     */
    private static int getNextTimestamp(String text, String time) {
        int result = -1;
        int textAsInt = parseTimeToMillis(text);
        if (time != null) {
            String[] parts = time.split("\\,");
            for (int i = 0; i < parts.length; i++) {
                String currentPart = parts[i];
                int timestamp = parseTimeToMillis(currentPart);
                if (timestamp > textAsInt) {
                    result = timestamp;
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Takes a time already in ms and returns the index of the segment it falls in. Unlike the
     * lookups above it uses <=, so a time equal to a stamp counts as the previous segment: 5000 on
     * the list above matches index 1 and yields 0. A time past every entry yields the last index,
     * and a null list yields 0.
     */
    public static int findSegmentIndex(int textAsInt, String time) {
        int result = 0;
        if (time != null) {
            String[] parts = time.split("\\,");
            result = parts.length - 1;
            for (int i = 0; i < parts.length; i++) {
                String currentPart = parts[i];
                if (textAsInt <= parseTimeToMillis(currentPart)) {
                    result = i - 1;
                    result = Math.max(0, result);
                    break;
                }
            }
        }
        return result;
    }

    /**
     * An index past the end is clamped to the last entry. A negative index, or a parse failure,
     * throws inside the try and is printed, leaving the result at 0.
     */
    public static int getTimestampAt(int index, String time) {
        int result = 0;
        if (time != null) {
            try {
                String[] parts = time.split("\\,");
                if (index > parts.length - 1) {
                    result = parseTimeToMillis(parts[parts.length - 1]);
                } else {
                    result = parseTimeToMillis(parts[index]);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * String.split drops trailing empty strings, so an input of only commas yields an empty array;
     * indexing it throws, the exception is printed, and null is returned.
     */
    public static String getLastSegment(String time) {
        String result = null;
        if (time != null) {
            try {
                String[] parts = time.split("\\,");
                result = parts[parts.length - 1];
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Returns the URL-decoded text between the first '=' and the first '&', e.g. "a=b%20c&d=e"
     * gives "b c". It returns null without an '&' after the '=', so a lone pair such as "a=b"
     * gives null.
     */
    public static String getFirstQueryValue(String query) {
        String result = null;
        if (query != null) {
            int indexEqual = query.indexOf("=");
            int indexAnd = query.indexOf("&");
            if (indexEqual != -1 && indexAnd != -1 && indexAnd > indexEqual) {
                result = query.substring(indexEqual + 1, indexAnd);
                // The one-argument URLDecoder.decode uses the platform default charset and turns
                // '+' into a space.
                result = URLDecoder.decode(result);
            }
        }
        return result;
    }

    public static String buildAuthUrl(String url) {
        String result = null;
        if (url != null) {
            int l = url.indexOf("=");
            String userId = JniApi.getAppSetting("tool_auth_UserId");
            String remoteUrl = url.substring(l + 1, url.length());
            String token = JniApi.getAppSetting("tool_auth_AccessToken");
            // replaceAll takes a regex, hence "\\+"; every '/' in the token becomes '|' and every
            // '+' becomes '@'.
            token = token.replaceAll("/", "|").replaceAll("\\+", "@");
            result = remoteUrl + "?userid=" + userId + "&token=" + token + "&t="
                    + System.currentTimeMillis();
        }
        return result;
    }

    /**
     * For key "x" (any case) it returns the text between "x=" and "&y"; any other key returns the
     * text between "y=" and "&h". For "x=10&y=20&h=5" this gives "10" or "20". It returns null
     * when a marker is missing or out of order, and indexOf finds the first match even inside a
     * longer name.
     */
    private static String getCoordinate(String query, String key) {
        if (query != null) {
            if ("x".equalsIgnoreCase(key)) {
                int indexOfX = query.indexOf("x=");
                int indexOfY = query.indexOf("&y");
                if (indexOfX != -1 && indexOfY != -1 && indexOfY > indexOfX) {
                    return query.substring(indexOfX + 2, indexOfY);
                }
            } else {
                int indexOfY = query.indexOf("y=");
                int indexOfH = query.indexOf("&h");
                if (indexOfY != -1 && indexOfH != -1 && indexOfH > indexOfY) {
                    return query.substring(indexOfY + 2, indexOfH);
                }
            }
        }
        return null;
    }

    public static List<?> items;

    /**
     * Takes the element at index and reinserts it at 0, shifting the earlier elements down by one:
     * [a, b, c] with index 2 becomes [c, a, b]. Index 0 leaves the list as it is, and an
     * out-of-range index throws.
     */
    private static void moveToFront(List list, int index) {
        if (index != 0) {
            Object obj = list.get(index);
            // index is a primitive int, so this calls remove by position, not remove(Object).
            list.remove(index);
            list.add(0, obj);
        }
    }

    /**
     * 时间毫秒数转成 mm:ss 格式
     */
    public static String formatDuration(long duration) {
        final StringBuilder builder = new StringBuilder();
        // The modulo by one hour drops whole hours, so 3,725,000 ms (1 h 2 min 5 s) formats as
        // "02:05", while 65,000 ms gives "01:05".
        long minutes = (duration % (1000 * 60 * 60)) / (1000 * 60);
        long seconds = ((duration % (1000 * 60 * 60)) % (1000 * 60)) / 1000;
        builder.append(String.format("%02d", minutes)).append(":")
                .append(String.format("%02d", seconds));
        return builder.toString();
    }

    /**
     * 构建听力收藏者段 附加信息 json 字符串, 格式: { "ting": { article_id, article_name, thumbnail_url,
     * channel_id, channel_name, timestamp } }
     */
    public static String buildSentenceMeta(MediaArticle article, MediaChannel channel,
            String timestamp) {
        // Returns null when article is null; a null channel is written with the name "unKnown".
        // Because the maps are HashMaps, the order of the keys in the JSON text is not fixed. Any
        // exception is printed and yields null.
        String result = null;
        try {
            if (article != null) {
                final Map<String, Object> raw = new HashMap<String, Object>();
                final Map<String, String> tingValueMap = new HashMap<String, String>();
                tingValueMap.put(ARTICLE_ID_KEY, article.uuid);
                tingValueMap.put(ARTICLE_NAME_KEY, article.title);
                tingValueMap.put(THUMBNAIL_URL_KEY, article.thumbnail_url);
                tingValueMap.put(CHANNEL_ID_KEY, article.channel_id);
                tingValueMap.put(MediaUtility.CHANNEL_NAME_KEY,
                        (channel != null) ? channel.name : "unKnown");

                tingValueMap.put(MediaUtility.TIMESTAMP_KEY, timestamp);
                raw.put(TING_KEY, tingValueMap);
                final GsonBuilder gson = new GsonBuilder();
                // The output nests the fields one level down, as
                // {"ting":{"article_id":...,"timestamp":...}}, which is the shape
                // parseSentenceMeta looks for.
                result = gson.create().toJson(raw);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 解析听力段信息 json 字符串
     */
    public static HashMap parseSentenceMeta(String meta) {
        // Null or empty meta gives null, and so does malformed JSON, because the exception is
        // caught. JSON text "null" makes fromJson return null, so containsKey throws and is
        // caught, again giving null.
        HashMap result = null;
        try {
            if (TextUtils.isEmpty(meta)) {
                result = null;
            } else {
                final GsonBuilder gson = new GsonBuilder();
                // Parsing into a raw HashMap makes nested objects Gson maps and JSON numbers
                // Doubles; the timestamp survives as a String because buildSentenceMeta stores it
                // as one.
                result = gson.create().fromJson(meta,
                        HashMap.class);
                // The returned value is the whole outer map in both branches; callers must look up
                // TING_KEY or DICT_KEY themselves to reach the inner fields.
                if (result.containsKey(TING_KEY)) {
                    Map text = (Map) result.get(TING_KEY);
                    new StringBuilder("parserSentenceMetaJson:  ")
                            .append(ARTICLE_ID_KEY)
                            .append(": ")
                            .append(text.get(ARTICLE_ID_KEY))
                            .append(" ")
                            .append(THUMBNAIL_URL_KEY)
                            .append(": ")
                            .append(text.get(THUMBNAIL_URL_KEY))
                            .append(" ")
                            .append(ARTICLE_NAME_KEY)
                            .append(": ")
                            .append(text.get(ARTICLE_NAME_KEY))
                            .append(" ")
                            .append(CHANNEL_ID_KEY)
                            .append(": ")
                            .append(text.get(CHANNEL_ID_KEY))
                            .append(" ")
                            .append(CHANNEL_NAME_KEY)
                            .append(": ")
                            .append(text.get(CHANNEL_NAME_KEY))
                            .append(" ")
                            .append(TIMESTAMP_KEY)
                            .append(": ")
                            .append(text.get(TIMESTAMP_KEY));
                } else if (result.containsKey(DICT_KEY)) {
                    Map text = (Map) result.get(DICT_KEY);
                    new StringBuilder("parserSentenceMetaJson:  ")
                            .append(WORD_KEY)
                            .append(" : ")
                            .append(text.get(WORD_KEY))
                            .append(" position: ")
                            .append(text.get(VERTICAL_POS_KEY));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }

    /**
     * 打开收藏句子界面
     */
    public static void openAddToFavSentence(Activity activity, String word, String explanation,
            String meta) {
        try {
            // sent_edit is true only when the calling activity is a StudyListActivity; any failure
            // to start the screen, including a null activity, is printed and swallowed.
            activity.startActivity(new Intent(activity, AddToFavSentenceActivity.class).putExtra(
                    "sent_word", word).putExtra("sent_edit", activity instanceof StudyListActivity)
                    .putExtra("sent_explain", explanation).putExtra("sent_meta", meta));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 是否至少包含三个空格
     */
    public static boolean hasAtLeastThreeSpaces(String str) {
        // Counts only the ASCII space U+0020, not tabs or other whitespace: "a b c d" has 3 and
        // gives true, and null or "" gives false.
        boolean result = false;
        if (!TextUtils.isEmpty(str)) {
            int spaceNum = 0;
            for (int i = 0; i < str.length(); i++) {
                char c = str.charAt(i);
                if (c == ' ') {
                    spaceNum++;
                }
            }
            if (spaceNum >= 3) {
                result = true;
            }
        }
        return result;
    }

    /**
     * Turns "a=1&b=2" into {a=1, b=2} without URL-decoding. A segment without a value ("a" or
     * "a=") leaves params with one element, so the indexing throws and the whole result is null,
     * as it is for a null query. In "a=b=c" only "b" is kept, and a repeated key keeps its last
     * value.
     */
    public static HashMap<String, String> parseQueryToMap(String query) {
        HashMap<String, String> result = null;
        try {
            String[] segs = query.split("&");
            result = new HashMap<String, String>();
            for (String s : segs) {
                String[] params = s.split("=");
                result.put(params[0], params[1]);
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }

    /**
     * Parses the response, replaces its vocabulary with the array parsed from the inline JSON, and
     * serializes the response again. Null or empty input is returned as it is, and on any
     * exception the original string is returned.
     */
    public static String fillSentenceVocabulary(String json) {
        String result = json;
        try {
            if (!TextUtils.isEmpty(json)) {
                Gson gson = new Gson();
                MediaSentenceResponse responseObj = gson.fromJson(json,
                        MediaSentenceResponse.class);
                // fromJson returns null for JSON text "null"; the replacement is skipped, and
                // toJson(null) below then yields the text "null".
                if (responseObj != null) {
                    // fixed sample vocabulary replaces the one from the response
                    String vocab = "[{\"exp\":\"吞\",\"word\":\"swallowing\"},{\"exp\":\"许愿\",\"word\":\"Wishing\"},{\"exp\":\"上\",\"word\":\"crept\"},{\"exp\":\"如意\",\"word\":\"wishful\"},{\"exp\":\"盲目\",\"word\":\"mindless\"},"
                            + "{\"exp\":\"许愿\",\"word\":\"Wishing\"},{\"exp\":\"上\",\"word\":\"crept\"},{\"exp\":\"如意\",\"word\":\"wishful\"},"
                            + "{\"exp\":\"许愿\",\"word\":\"Wishing\"},{\"exp\":\"上\",\"word\":\"crept\"},{\"exp\":\"如意\",\"word\":\"wishful\"},"
                            + "{\"exp\":\"许愿\",\"word\":\"Wishing\"},{\"exp\":\"上\",\"word\":\"crept\"},{\"exp\":\"如意\",\"word\":\"wishful\"},"
                            + "{\"exp\":\"许愿\",\"word\":\"Wishing\"},{\"exp\":\"上\",\"word\":\"crept\"},{\"exp\":\"如意\",\"word\":\"wishful\"},"
                            + "{\"exp\":\"许愿\",\"word\":\"Wishing\"},{\"exp\":\"上\",\"word\":\"crept\"},{\"exp\":\"如意\",\"word\":\"wishful\"},"
                            + "{\"exp\":\"许愿\",\"word\":\"Wishing\"},{\"exp\":\"上\",\"word\":\"crept\"},{\"exp\":\"如意\",\"word\":\"wishful\"},"
                            + "{\"exp\":\"骄傲\",\"order\":\"16\",\"word\":\"pride\"},{\"exp\":\"乘客\",\"order\":\"46\",\"word\":\"passenger\"},{\"exp\":\"九月\",\"order\":\"54\",\"word\":\"September\"},{\"exp\":\"做梦\",\"order\":\"61\",\"word\":\"dreaming\"},"
                            + "{\"exp\":\"骄傲\",\"order\":\"16\",\"word\":\"pride\"},{\"exp\":\"乘客\",\"order\":\"46\",\"word\":\"passenger\"},{\"exp\":\"九月\",\"order\":\"54\",\"word\":\"September\"},{\"exp\":\"做梦\",\"order\":\"61\",\"word\":\"dreaming\"},"
                            + "{\"exp\":\"骄傲\",\"order\":\"16\",\"word\":\"pride\"},{\"exp\":\"乘客\",\"order\":\"46\",\"word\":\"passenger\"},{\"exp\":\"九月\",\"order\":\"54\",\"word\":\"September\"},{\"exp\":\"做梦\",\"order\":\"61\",\"word\":\"dreaming\"},"
                            + "{\"exp\":\"骄傲\",\"order\":\"16\",\"word\":\"pride\"},{\"exp\":\"乘客\",\"order\":\"46\",\"word\":\"passenger\"},{\"exp\":\"九月\",\"order\":\"54\",\"word\":\"September\"},{\"exp\":\"做梦\",\"order\":\"61\",\"word\":\"dreaming\"},"
                            + "{\"exp\":\"骄傲\",\"order\":\"16\",\"word\":\"pride\"},{\"exp\":\"乘客\",\"order\":\"46\",\"word\":\"passenger\"},{\"exp\":\"九月\",\"order\":\"54\",\"word\":\"September\"},{\"exp\":\"做梦\",\"order\":\"61\",\"word\":\"dreaming\"},"
                            + "{\"exp\":\"骄傲\",\"order\":\"16\",\"word\":\"pride\"},{\"exp\":\"乘客\",\"order\":\"46\",\"word\":\"passenger\"},{\"exp\":\"九月\",\"order\":\"54\",\"word\":\"September\"},{\"exp\":\"做梦\",\"order\":\"61\",\"word\":\"dreaming\"},"
                            + "{\"exp\":\"骄傲\",\"order\":\"16\",\"word\":\"pride\"},{\"exp\":\"乘客\",\"order\":\"46\",\"word\":\"passenger\"},{\"exp\":\"九月\",\"order\":\"54\",\"word\":\"September\"},{\"exp\":\"做梦\",\"order\":\"61\",\"word\":\"dreaming\"},"
                            + "{\"exp\":\"骄傲\",\"order\":\"16\",\"word\":\"pride\"},{\"exp\":\"乘客\",\"order\":\"46\",\"word\":\"passenger\"},{\"exp\":\"九月\",\"order\":\"54\",\"word\":\"September\"},{\"exp\":\"做梦\",\"order\":\"61\",\"word\":\"dreaming\"},"
                            + "{\"exp\":\"骄傲\",\"order\":\"16\",\"word\":\"pride\"},{\"exp\":\"乘客\",\"order\":\"46\",\"word\":\"passenger\"},{\"exp\":\"九月\",\"order\":\"54\",\"word\":\"September\"},{\"exp\":\"做梦\",\"order\":\"61\",\"word\":\"dreaming\"},"
                            + "{\"exp\":\"骄傲\",\"order\":\"16\",\"word\":\"pride\"},{\"exp\":\"乘客\",\"order\":\"46\",\"word\":\"passenger\"},{\"exp\":\"九月\",\"order\":\"54\",\"word\":\"September\"},{\"exp\":\"做梦\",\"order\":\"61\",\"word\":\"dreaming\"},"
                            + "{\"exp\":\"骄傲\",\"order\":\"16\",\"word\":\"pride\"},{\"exp\":\"乘客\",\"order\":\"46\",\"word\":\"passenger\"},{\"exp\":\"九月\",\"order\":\"54\",\"word\":\"September\"},{\"exp\":\"做梦\",\"order\":\"61\",\"word\":\"dreaming\"},"
                            + "{\"exp\":\"骄傲\",\"order\":\"16\",\"word\":\"pride\"},{\"exp\":\"乘客\",\"order\":\"46\",\"word\":\"passenger\"},{\"exp\":\"九月\",\"order\":\"54\",\"word\":\"September\"},{\"exp\":\"做梦\",\"order\":\"61\",\"word\":\"dreaming\"},"
                            + "{\"exp\":\"骄傲\",\"order\":\"16\",\"word\":\"pride\"},{\"exp\":\"乘客\",\"order\":\"46\",\"word\":\"passenger\"},{\"exp\":\"九月\",\"order\":\"54\",\"word\":\"September\"},{\"exp\":\"做梦\",\"order\":\"61\",\"word\":\"dreaming\"},"
                            + "{\"exp\":\"骄傲\",\"order\":\"16\",\"word\":\"pride\"},{\"exp\":\"乘客\",\"order\":\"46\",\"word\":\"passenger\"},{\"exp\":\"九月\",\"order\":\"54\",\"word\":\"September\"},{\"exp\":\"做梦\",\"order\":\"61\",\"word\":\"dreaming\"},"
                            + "{\"exp\":\"骄傲\",\"order\":\"16\",\"word\":\"pride\"},{\"exp\":\"乘客\",\"order\":\"46\",\"word\":\"passenger\"},{\"exp\":\"九月\",\"order\":\"54\",\"word\":\"September\"},{\"exp\":\"做梦\",\"order\":\"61\",\"word\":\"dreaming\"},"
                            + "{\"exp\":\"骄傲\",\"order\":\"16\",\"word\":\"pride\"},{\"exp\":\"乘客\",\"order\":\"46\",\"word\":\"passenger\"},{\"exp\":\"九月\",\"order\":\"54\",\"word\":\"September\"},{\"exp\":\"做梦\",\"order\":\"61\",\"word\":\"dreaming\"},"
                            + "{\"exp\":\"骄傲\",\"order\":\"16\",\"word\":\"pride\"},{\"exp\":\"乘客\",\"order\":\"46\",\"word\":\"passenger\"},{\"exp\":\"九月\",\"order\":\"54\",\"word\":\"September\"},{\"exp\":\"做梦\",\"order\":\"61\",\"word\":\"dreaming\"},"
                            + "{\"exp\":\"骄傲\",\"order\":\"16\",\"word\":\"pride\"},{\"exp\":\"乘客\",\"order\":\"46\",\"word\":\"passenger\"},{\"exp\":\"九月\",\"order\":\"54\",\"word\":\"September\"},{\"exp\":\"做梦\",\"order\":\"61\",\"word\":\"dreaming\"},"
                            + "{\"exp\":\"骄傲\",\"order\":\"16\",\"word\":\"pride\"},{\"exp\":\"乘客\",\"order\":\"46\",\"word\":\"passenger\"},{\"exp\":\"九月\",\"order\":\"54\",\"word\":\"September\"},{\"exp\":\"做梦\",\"order\":\"61\",\"word\":\"dreaming\"},"
                            + "{\"exp\":\"骄傲\",\"order\":\"16\",\"word\":\"pride\"},{\"exp\":\"乘客\",\"order\":\"46\",\"word\":\"passenger\"},{\"exp\":\"九月\",\"order\":\"54\",\"word\":\"September\"},{\"exp\":\"做梦\",\"order\":\"61\",\"word\":\"dreaming\"},"
                            + "{\"exp\":\"骄傲\",\"order\":\"16\",\"word\":\"pride\"},{\"exp\":\"乘客\",\"order\":\"46\",\"word\":\"passenger\"},{\"exp\":\"九月\",\"order\":\"54\",\"word\":\"September\"},{\"exp\":\"做梦\",\"order\":\"61\",\"word\":\"dreaming\"},"
                            + "{\"exp\":\"骄傲\",\"order\":\"16\",\"word\":\"pride\"},{\"exp\":\"乘客\",\"order\":\"46\",\"word\":\"passenger\"},{\"exp\":\"九月\",\"order\":\"54\",\"word\":\"September\"},{\"exp\":\"做梦\",\"order\":\"61\",\"word\":\"dreaming\"},"
                            + "{\"exp\":\"骄傲\",\"order\":\"16\",\"word\":\"pride\"},{\"exp\":\"乘客\",\"order\":\"46\",\"word\":\"passenger\"},{\"exp\":\"九月\",\"order\":\"54\",\"word\":\"September\"},{\"exp\":\"做梦\",\"order\":\"61\",\"word\":\"dreaming\"},"
                            + "{\"exp\":\"骄傲\",\"order\":\"16\",\"word\":\"pride\"},{\"exp\":\"乘客\",\"order\":\"46\",\"word\":\"passenger\"},{\"exp\":\"九月\",\"order\":\"54\",\"word\":\"September\"},{\"exp\":\"做梦\",\"order\":\"61\",\"word\":\"dreaming\"},"
                            + "{\"exp\":\"骄傲\",\"order\":\"16\",\"word\":\"pride\"},{\"exp\":\"乘客\",\"order\":\"46\",\"word\":\"passenger\"},{\"exp\":\"九月\",\"order\":\"54\",\"word\":\"September\"},{\"exp\":\"做梦\",\"order\":\"61\",\"word\":\"dreaming\"},"
                            + "{\"exp\":\"骄傲\",\"order\":\"16\",\"word\":\"pride\"},{\"exp\":\"乘客\",\"order\":\"46\",\"word\":\"passenger\"},{\"exp\":\"九月\",\"order\":\"54\",\"word\":\"September\"},{\"exp\":\"做梦\",\"order\":\"61\",\"word\":\"dreaming\"},"
                            + "{\"exp\":\"骄傲\",\"order\":\"16\",\"word\":\"pride\"},{\"exp\":\"乘客\",\"order\":\"46\",\"word\":\"passenger\"},{\"exp\":\"九月\",\"order\":\"54\",\"word\":\"September\"},{\"exp\":\"做梦\",\"order\":\"61\",\"word\":\"dreaming\"},"
                            + "{\"exp\":\"骄傲\",\"order\":\"16\",\"word\":\"pride\"},{\"exp\":\"乘客\",\"order\":\"46\",\"word\":\"passenger\"},{\"exp\":\"九月\",\"order\":\"54\",\"word\":\"September\"},{\"exp\":\"做梦\",\"order\":\"61\",\"word\":\"dreaming\"},"
                            + "{\"exp\":\"骄傲\",\"order\":\"16\",\"word\":\"pride\"},{\"exp\":\"乘客\",\"order\":\"46\",\"word\":\"passenger\"},{\"exp\":\"九月\",\"order\":\"54\",\"word\":\"September\"},{\"exp\":\"做梦\",\"order\":\"61\",\"word\":\"dreaming\"},"
                            + "{\"exp\":\"骄傲\",\"order\":\"16\",\"word\":\"pride\"},{\"exp\":\"乘客\",\"order\":\"46\",\"word\":\"passenger\"},{\"exp\":\"九月\",\"order\":\"54\",\"word\":\"September\"},{\"exp\":\"做梦\",\"order\":\"61\",\"word\":\"dreaming\"},"
                            + "{\"exp\":\"骄傲\",\"order\":\"16\",\"word\":\"pride\"},{\"exp\":\"乘客\",\"order\":\"46\",\"word\":\"passenger\"},{\"exp\":\"九月\",\"order\":\"54\",\"word\":\"September\"},{\"exp\":\"做梦\",\"order\":\"61\",\"word\":\"dreaming\"},"
                            + "{\"exp\":\"骄傲\",\"order\":\"16\",\"word\":\"pride\"},{\"exp\":\"乘客\",\"order\":\"46\",\"word\":\"passenger\"},{\"exp\":\"九月\",\"order\":\"54\",\"word\":\"September\"},{\"exp\":\"做梦\",\"order\":\"61\",\"word\":\"dreaming\"},"
                            + "{\"exp\":\"骄傲\",\"order\":\"16\",\"word\":\"pride\"},{\"exp\":\"乘客\",\"order\":\"46\",\"word\":\"passenger\"},{\"exp\":\"九月\",\"order\":\"54\",\"word\":\"September\"},{\"exp\":\"做梦\",\"order\":\"61\",\"word\":\"dreaming\"},"
                            + "{\"exp\":\"骄傲\",\"order\":\"16\",\"word\":\"pride\"},{\"exp\":\"乘客\",\"order\":\"46\",\"word\":\"passenger\"},{\"exp\":\"九月\",\"order\":\"54\",\"word\":\"September\"},{\"exp\":\"做梦\",\"order\":\"61\",\"word\":\"dreaming\"},"
                            + "{\"exp\":\"骄傲\",\"order\":\"16\",\"word\":\"pride\"},{\"exp\":\"乘客\",\"order\":\"46\",\"word\":\"passenger\"},{\"exp\":\"九月\",\"order\":\"54\",\"word\":\"September\"},{\"exp\":\"做梦\",\"order\":\"61\",\"word\":\"dreaming\"},"
                            + "{\"exp\":\"骄傲\",\"order\":\"16\",\"word\":\"pride\"},{\"exp\":\"乘客\",\"order\":\"46\",\"word\":\"passenger\"},{\"exp\":\"九月\",\"order\":\"54\",\"word\":\"September\"},{\"exp\":\"做梦\",\"order\":\"61\",\"word\":\"dreaming\"},"
                            + "{\"exp\":\"骄傲\",\"order\":\"16\",\"word\":\"pride\"},{\"exp\":\"乘客\",\"order\":\"46\",\"word\":\"passenger\"},{\"exp\":\"九月\",\"order\":\"54\",\"word\":\"September\"},{\"exp\":\"做梦\",\"order\":\"61\",\"word\":\"dreaming\"},"
                            + "{\"exp\":\"骄傲\",\"order\":\"16\",\"word\":\"pride\"},{\"exp\":\"乘客\",\"order\":\"46\",\"word\":\"passenger\"},{\"exp\":\"九月\",\"order\":\"54\",\"word\":\"September\"},{\"exp\":\"做梦\",\"order\":\"61\",\"word\":\"dreaming\"},"
                            + "{\"exp\":\"骄傲\",\"order\":\"16\",\"word\":\"pride\"},{\"exp\":\"乘客\",\"order\":\"46\",\"word\":\"passenger\"},{\"exp\":\"九月\",\"order\":\"54\",\"word\":\"September\"},{\"exp\":\"做梦\",\"order\":\"61\",\"word\":\"dreaming\"},"
                            + "{\"exp\":\"骄傲\",\"order\":\"16\",\"word\":\"pride\"},{\"exp\":\"乘客\",\"order\":\"46\",\"word\":\"passenger\"},{\"exp\":\"九月\",\"order\":\"54\",\"word\":\"September\"},{\"exp\":\"做梦\",\"order\":\"61\",\"word\":\"dreaming\"},"
                            + "{\"exp\":\"骄傲\",\"order\":\"16\",\"word\":\"pride\"},{\"exp\":\"乘客\",\"order\":\"46\",\"word\":\"passenger\"},{\"exp\":\"九月\",\"order\":\"54\",\"word\":\"September\"},{\"exp\":\"做梦\",\"order\":\"61\",\"word\":\"dreaming\"},"
                            + "{\"exp\":\"骄傲\",\"order\":\"16\",\"word\":\"pride\"},{\"exp\":\"乘客\",\"order\":\"46\",\"word\":\"passenger\"},{\"exp\":\"九月\",\"order\":\"54\",\"word\":\"September\"},{\"exp\":\"做梦\",\"order\":\"61\",\"word\":\"dreaming\"},"
                            + "{\"exp\":\"骄傲\",\"order\":\"16\",\"word\":\"pride\"},{\"exp\":\"乘客\",\"order\":\"46\",\"word\":\"passenger\"},{\"exp\":\"九月\",\"order\":\"54\",\"word\":\"September\"},{\"exp\":\"做梦\",\"order\":\"61\",\"word\":\"dreaming\"},"
                            + "{\"exp\":\"骄傲\",\"order\":\"16\",\"word\":\"pride\"},{\"exp\":\"乘客\",\"order\":\"46\",\"word\":\"passenger\"},{\"exp\":\"九月\",\"order\":\"54\",\"word\":\"September\"},{\"exp\":\"做梦\",\"order\":\"61\",\"word\":\"dreaming\"},"
                            + "{\"exp\":\"骄傲\",\"order\":\"16\",\"word\":\"pride\"},{\"exp\":\"乘客\",\"order\":\"46\",\"word\":\"passenger\"},{\"exp\":\"九月\",\"order\":\"54\",\"word\":\"September\"},{\"exp\":\"做梦\",\"order\":\"61\",\"word\":\"dreaming\"},"
                            + "{\"exp\":\"骄傲\",\"order\":\"16\",\"word\":\"pride\"},{\"exp\":\"乘客\",\"order\":\"46\",\"word\":\"passenger\"},{\"exp\":\"九月\",\"order\":\"54\",\"word\":\"September\"},{\"exp\":\"做梦\",\"order\":\"61\",\"word\":\"dreaming\"},"
                            + "{\"exp\":\"骄傲\",\"order\":\"16\",\"word\":\"pride\"},{\"exp\":\"乘客\",\"order\":\"46\",\"word\":\"passenger\"},{\"exp\":\"九月\",\"order\":\"54\",\"word\":\"September\"},{\"exp\":\"做梦\",\"order\":\"61\",\"word\":\"dreaming\"},"
                            + "{\"exp\":\"骄傲\",\"order\":\"16\",\"word\":\"pride\"},{\"exp\":\"乘客\",\"order\":\"46\",\"word\":\"passenger\"},{\"exp\":\"九月\",\"order\":\"54\",\"word\":\"September\"},{\"exp\":\"做梦\",\"order\":\"61\",\"word\":\"dreaming\"},"
                            + "{\"exp\":\"骄傲\",\"order\":\"16\",\"word\":\"pride\"},{\"exp\":\"乘客\",\"order\":\"46\",\"word\":\"passenger\"},{\"exp\":\"九月\",\"order\":\"54\",\"word\":\"September\"},{\"exp\":\"做梦\",\"order\":\"61\",\"word\":\"dreaming\"},"
                            + "{\"exp\":\"骄傲\",\"order\":\"16\",\"word\":\"pride\"},{\"exp\":\"乘客\",\"order\":\"46\",\"word\":\"passenger\"},{\"exp\":\"九月\",\"order\":\"54\",\"word\":\"September\"},{\"exp\":\"做梦\",\"order\":\"61\",\"word\":\"dreaming\"},"
                            + "{\"exp\":\"骄傲\",\"order\":\"16\",\"word\":\"pride\"},{\"exp\":\"乘客\",\"order\":\"46\",\"word\":\"passenger\"},{\"exp\":\"九月\",\"order\":\"54\",\"word\":\"September\"},{\"exp\":\"做梦\",\"order\":\"61\",\"word\":\"dreaming\"},"
                            + "{\"exp\":\"骄傲\",\"order\":\"16\",\"word\":\"pride\"},{\"exp\":\"乘客\",\"order\":\"46\",\"word\":\"passenger\"},{\"exp\":\"九月\",\"order\":\"54\",\"word\":\"September\"},{\"exp\":\"做梦\",\"order\":\"61\",\"word\":\"dreaming\"}]";
                    // Gson matches keys to MediaWordItem fields and ignores keys that have no
                    // matching field; the array is parsed again on every call.
                    MediaWordItem[] words = gson.fromJson(vocab,
                            MediaWordItem[].class);
                    if (words != null) {
                        responseObj.vocabulary = words;
                    }
                }
                // The output is written from the model object, so JSON fields in the input that
                // MediaSentenceResponse does not declare are lost, and the formatting may differ
                // from the input.
                result = gson.toJson(responseObj);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Wraps a word and its explanation in one MediaWordItem and serializes it; Gson leaves null
     * fields out by default, so a null word or explanation is omitted from the JSON. It returns ""
     * if serialization throws.
     */
    public static String toWordJson(String word, String explanation) {
        String result = "";
        try {
            MediaWordItem item = new MediaWordItem();
            item.word = word;
            item.exp = explanation;
            Gson gson = new Gson();
            result = gson.toJson(item);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;

    }
}

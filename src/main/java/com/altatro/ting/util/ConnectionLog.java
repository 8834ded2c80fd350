/*
 * Writes a dated text log of connection messages under the app's folder on external storage. Each
 * instance opens one file per day, named after the base path plus a yyyyMMdd suffix. Every write
 * adds one timestamped line with the message encoded and flushes at once.
 */
package com.altatro.ting.util;

import android.os.Environment;

import com.altatro.dict.util.JniApi;
import com.altatro.ting.ResourceIds;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class ConnectionLog {

    private BufferedWriter writer;
    private String logPath;

    private ConnectionLog(String s)
            throws IOException
    {
        openLog(s);
    }

    public ConnectionLog()
            throws IOException
    {
        // The path is external storage, then the folder named by the app string resource, then
        // log/; the .nomedia marker is created only when that folder is made fresh.
        File foldfile = new File(Environment.getExternalStorageDirectory(), JniApi.appcontext.getString(ResourceIds.APP_FOLDER));
        File folfile = new File(foldfile, "log/");
        if (!folfile.exists())
        {
            folfile.mkdirs();
            (new File(folfile, ".nomedia")).createNewFile();
        }
        openLog((new StringBuilder()).append(folfile.getAbsolutePath()).append("/ConnectionLog").append(".log").toString());
    }

    private void openLog(String s)
            throws IOException
    {
        SimpleDateFormat simpledateformat = new SimpleDateFormat("yyyyMMdd");
        // For example, base ConnectionLog.log becomes ConnectionLog.log-yyyyMMdd. FileWriter opens
        // it without append, so a second instance on the same day truncates that day's file.
        File file = new File((new StringBuilder()).append(s).append("-").append(simpledateformat.format(new Date())).toString());
        logPath = file.getAbsolutePath();
        writer = new BufferedWriter(new FileWriter(logPath), 2048);
        write("Opened log.");
    }

    private static String todayStamp()
    {
        return (new SimpleDateFormat("yyyyMMdd")).format(new Date());
    }

    private String getLogPath()
    {
        return logPath;
    }

    public final void write(String s)
            throws IOException
    {
        writer.write(TIME_FORMAT.format(new Date()));
        // Each line holds the "[HH:mm:ss] " prefix, the message bytes passed through
        // Base64Encoder.encode, and a newline (char 10). The flush lets lines reach disk even if
        // close is never called.
        writer.write(Base64Encoder.encode(s.getBytes()));
        writer.write(10);
        writer.flush();
    }

    private void close()
            throws IOException
    {
        writer.close();
    }

    private static final SimpleDateFormat TIME_FORMAT = new SimpleDateFormat("[HH:mm:ss] ");

}

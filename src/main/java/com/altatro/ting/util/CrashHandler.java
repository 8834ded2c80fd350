/*
 * Acts as the process-wide uncaught-exception handler. When a non-null throwable arrives, it
 * gathers app version and Build fields into a map, writes them with the stack trace to a crash
 * file on external storage, waits three seconds and kills the process. Its single eager instance
 * must get init with a Context before any crash, because init records the previous default handler
 * and puts this one in its place. The previous handler is used only when the throwable is null.
 * handleException and collectDeviceInfo repeat the collection steps, without killing the process
 * and, for collectDeviceInfo, without saving.
 */
package com.altatro.ting.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class CrashHandler
        implements java.lang.Thread.UncaughtExceptionHandler
{

    private CrashHandler()
    {
        deviceInfo = new HashMap<String, String>();
        dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
    }

    private static CrashHandler getInstance()
    {
        return INSTANCE;
    }

    private void init(Context context1)
    {
        context = context1;
        // The earlier handler is saved before it is replaced; it is the only fallback for the
        // null-throwable case.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public final void uncaughtException(Thread thread, Throwable throwable)
    {
        boolean handled = false;
        if (throwable != null)
        {
            (new CrashReporter(this)).start();
            Context context1 = context;
            try
            {
                // A null versionName is stored as the literal "null" and versionCode as its
                // decimal text; if the package lookup fails, these keys keep whatever an earlier
                // call stored.
                PackageInfo packageinfo = context1.getPackageManager().getPackageInfo(context1.getPackageName(), 1);
                if (packageinfo != null)
                {
                    String versionName;
                    String versionCode;
                    if (packageinfo.versionName == null)
                    {
                        versionName = "null";
                    } else
                    {
                        versionName = packageinfo.versionName;
                    }
                    versionCode = (new StringBuilder()).append("").append(packageinfo.versionCode).toString();
                    deviceInfo.put("versionName", versionName);
                    deviceInfo.put("versionCode", versionCode);
                }
            }
            catch (PackageManager.NameNotFoundException namenotfoundexception) { }
            // Every declared Build field is read reflectively into the map under its own name; a
            // field whose value is null, or that needs an instance, throws inside the try and is
            // left out.
            Field fields[] = Build.class.getDeclaredFields();
            int length = fields.length;
            int index = 0;
            while (index < length)
            {
                Field field = fields[index];
                try
                {
                    field.setAccessible(true);
                    deviceInfo.put(field.getName(), field.get(null).toString());
                    (new StringBuilder()).append(field.getName()).append(" : ").append(field.get(null));
                }
                catch (Exception exception) { }
                index++;
            }
            saveCrashInfo(throwable);
            handled = true;
        }
        // Only a null throwable reaches the old handler. If no old handler exists either, the code
        // falls through to the pause and the kill below.
        if (!handled && defaultHandler != null)
        {
            defaultHandler.uncaughtException(thread, throwable);
            return;
        }
        try
        {
            // A 3 s pause before the process kills itself and exits with status 1.
            Thread.sleep(3000L);
        }
        catch (InterruptedException interruptedexception) { }
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(1);
    }

    /**
     * Does the same collection and save as uncaughtException but leaves the process running; it
     * returns true exactly when the throwable is non-null.
     */
    private boolean handleException(Throwable throwable)
    {
        boolean handled = false;
        if (throwable != null)
        {
            (new CrashReporter(this)).start();
            Context context1 = context;
            try
            {
                PackageInfo packageinfo = context1.getPackageManager().getPackageInfo(context1.getPackageName(), 1);
                if (packageinfo != null)
                {
                    String versionName;
                    String versionCode;
                    if (packageinfo.versionName == null)
                    {
                        versionName = "null";
                    } else
                    {
                        versionName = packageinfo.versionName;
                    }
                    versionCode = (new StringBuilder()).append("").append(packageinfo.versionCode).toString();
                    deviceInfo.put("versionName", versionName);
                    deviceInfo.put("versionCode", versionCode);
                }
            }
            catch (PackageManager.NameNotFoundException namenotfoundexception) { }
            Field fields[] = Build.class.getDeclaredFields();
            int length = fields.length;
            int index = 0;
            while (index < length)
            {
                Field field = fields[index];
                try
                {
                    field.setAccessible(true);
                    deviceInfo.put(field.getName(), field.get(null).toString());
                    (new StringBuilder()).append(field.getName()).append(" : ").append(field.get(null));
                }
                catch (Exception exception) { }
                index++;
            }
            saveCrashInfo(throwable);
            handled = true;
        }
        return handled;
    }

    /**
     * Fills deviceInfo only; nothing is written to disk.
     */
    private void collectDeviceInfo(Context context1)
    {
        try
        {
            PackageManager packagemanager = context1.getPackageManager();
            PackageInfo packageinfo = packagemanager.getPackageInfo(context1.getPackageName(), 1);
            if (packageinfo != null)
            {
                String versionName;
                String versionCode;
                if (packageinfo.versionName == null)
                {
                    versionName = "null";
                } else
                {
                    versionName = packageinfo.versionName;
                }
                versionCode = (new StringBuilder()).append("").append(packageinfo.versionCode).toString();
                deviceInfo.put("versionName", versionName);
                deviceInfo.put("versionCode", versionCode);
            }
        }
        catch (PackageManager.NameNotFoundException namenotfoundexception) { }
        Field fields[] = Build.class.getDeclaredFields();
        int length = fields.length;
        int index = 0;
        while (index < length)
        {
            Field field = fields[index];
            try
            {
                field.setAccessible(true);
                deviceInfo.put(field.getName(), field.get(null).toString());
                (new StringBuilder()).append(field.getName()).append(" : ").append(field.get(null));
            }
            catch (Exception exception) { }
            index++;
        }
    }

    private String saveCrashInfo(Throwable throwable)
    {
        StringBuffer stringbuffer = new StringBuffer();
        // HashMap order is unspecified, so the key=value lines can come out in any order between
        // crashes.
        for (Iterator iterator = deviceInfo.entrySet().iterator(); iterator.hasNext();)
        {
            Map.Entry entry = (Map.Entry)iterator.next();
            String key = (String)entry.getKey();
            String value = (String)entry.getValue();
            stringbuffer.append((new StringBuilder()).append(key).append("=").append(value).append("\n").toString());
        }

        StringWriter writer = new StringWriter();
        PrintWriter printwriter = new PrintWriter(writer);
        throwable.printStackTrace(printwriter);
        // printStackTrace already prints the Caused by sections, so each cause's trace also
        // appears a second time here.
        for (Throwable cause = throwable.getCause(); cause != null; cause = cause.getCause())
        {
            cause.printStackTrace(printwriter);
        }

        printwriter.close();
        stringbuffer.append(writer.toString());
        try
        {
            long timestamp = System.currentTimeMillis();
            // The name is crash-, the local time as yyyy-MM-dd-HH-mm-ss, a dash, the epoch
            // milliseconds and .log, so two crashes in the same second still get different names.
            String fileName = (new StringBuilder()).append("crash-").append(dateFormat.format(new Date())).append("-").append(timestamp).append(".log").toString();
            // The file is written only when storage reports "mounted", but the name is returned
            // either way; null comes back only when an exception occurs.
            if (Environment.getExternalStorageState().equals("mounted"))
            {
                File file = new File("/sdcard/crash/");
                if (!file.exists())
                {
                    file.mkdirs();
                }
                FileOutputStream fileoutputstream = new FileOutputStream((new StringBuilder()).append("/sdcard/crash/").append(fileName).toString());
                fileoutputstream.write(stringbuffer.toString().getBytes());
                fileoutputstream.close();
            }
            return fileName;
        }
        catch (Exception exception)
        {
            return null;
        }
    }

    private java.lang.Thread.UncaughtExceptionHandler defaultHandler;
    /**
     * Created when the class loads, so getInstance never returns null.
     */
    private static CrashHandler INSTANCE = new CrashHandler();
    Context context;
    /**
     * Shared by all calls and never cleared, so each crash overwrites the keys from the one before
     * it.
     */
    private Map<String, String> deviceInfo;
    private DateFormat dateFormat;
    public static final String TAG = "CrashHandler";

}

package com.altatro.ting;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application.ActivityLifecycleCallbacks;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;

import org.robolectric.TestLifecycleApplication;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

/** The app as Robolectric starts it for tests and the start (it takes Test + the manifest's name): the card is mounted before the app starts, as on a device. */
public class TestEudicApplication extends EudicApplication implements TestLifecycleApplication, ActivityLifecycleCallbacks {
    private final List<Activity> opened = new ArrayList<Activity>();

    @Override
    public void onCreate() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        super.onCreate();
        registerActivityLifecycleCallbacks(this);
    }

    @Override
    public void beforeTest(Method method) {
    }

    @Override
    public void prepareTest(Object test) {
    }

    /**
     * Each test ends only when the tasks and image loads it started have finished and posted, and
     * the screens it left open are closed (a reader's threads and a list's receivers go with them),
     * so none runs into the next test. The screens close only once all else is done, so that what
     * was posted to them still finds them open.
     */
    @Override
    public void afterTest(Method method) {
        try {
            Await.until(TestEudicApplication::settled);
            for (Activity activity : opened) {
                ((ActivityController<?>) ReflectionHelpers.getField(shadowOf(activity), "controller")).close();
            }
            Await.until(TestEudicApplication::settled);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** All is done, and still is a moment later: a task just handed to an idle pool thread is counted only once that thread takes it. */
    public static boolean settled() throws InterruptedException {
        if (!done()) {
            return false;
        }
        Thread.sleep(20);
        return done();
    }

    /** No task runs, no image the image loader fetches is still to come, and nothing waits to be posted. */
    private static boolean done() {
        ThreadPoolExecutor tasks = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        ThreadPoolExecutor images = getActivityHelper() == null ? tasks
                : (ThreadPoolExecutor) ReflectionHelpers.getField(getActivityHelper(), "executor");
        return tasks.getTaskCount() == tasks.getCompletedTaskCount() && images.getTaskCount() == images.getCompletedTaskCount()
                && shadowOf(Looper.getMainLooper()).isIdle();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle state) {
        opened.add(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle state) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}

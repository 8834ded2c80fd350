package com.altatro.ting;

import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.os.Environment;
import android.os.Looper;

import org.robolectric.TestLifecycleApplication;
import org.robolectric.shadows.ShadowEnvironment;

import java.lang.reflect.Method;
import java.util.concurrent.ThreadPoolExecutor;

/** The app as Robolectric starts it for tests and the start (it takes Test + the manifest's name): the card is mounted before the app starts, as on a device. */
public class TestEudicApplication extends EudicApplication implements TestLifecycleApplication {
    @Override
    public void onCreate() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        super.onCreate();
    }

    @Override
    public void beforeTest(Method method) {
    }

    @Override
    public void prepareTest(Object test) {
    }

    /** Each test ends only when the tasks it started (a closed reader's load task, say) have finished and posted, so none runs into the next test. */
    @Override
    public void afterTest(Method method) {
        final ThreadPoolExecutor tasks = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        try {
            Await.until(() -> tasks.getTaskCount() == tasks.getCompletedTaskCount() && shadowOf(Looper.getMainLooper()).isIdle());
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}

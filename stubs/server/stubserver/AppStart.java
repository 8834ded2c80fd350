package stubserver;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.TabHost;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import com.altatro.ting.provider.EudicProvider;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start: the stub server up, then the app launched from its launcher activity under Robolectric
 * (the host), going on from screen to screen as the app itself starts them, printing what each screen shows.
 * Run it with the README's start command; it is not one of the tests.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() throws Exception {
        StubServer.start();
        // As on a device: a mounted card, and the manifest's provider created before the app's code runs.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Robolectric.setupContentProvider(EudicProvider.class, RuntimeEnvironment.getApplication().getPackageName());
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        for (int screen = 0; intent != null && screen < 6; screen++) {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
            settle(8);
            System.out.println("=== screen: " + cls.getSimpleName() + " \"" + activity.getTitle() + "\"");
            print(activity.getWindow().getDecorView(), "  ");
            intent = shadowOf(activity).getNextStartedActivity();
            if (intent == null) {
                intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
        }
    }

    /** Lets the main looper and the app's background tasks run for about the given seconds. */
    static void settle(int seconds) throws InterruptedException {
        for (int i = 0; i < seconds * 5; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
            Thread.sleep(200);
        }
    }

    static void print(View v, String indent) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            System.out.println(indent + ((TextView) v).getText());
        }
        if (v instanceof TabHost && ((TabHost) v).getCurrentView() != null
                && ((TabHost) v).getCurrentView().getParent() == null) {
            print(((TabHost) v).getCurrentView(), indent + "  ");
        }
        if (v instanceof AdapterView && ((AdapterView<?>) v).getAdapter() != null) {
            // Rows as the adapter makes them, laid out or not yet.
            Adapter adapter = ((AdapterView<?>) v).getAdapter();
            for (int i = 0; i < Math.min(adapter.getCount(), 12); i++) {
                print(adapter.getView(i, null, (ViewGroup) v), indent + "- ");
            }
            return;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                print(g.getChildAt(i), indent);
            }
        }
    }
}

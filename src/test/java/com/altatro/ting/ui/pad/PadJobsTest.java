/*
 * Runs the tablet activities under the xlarge-land qualifier, where the splash screen must open
 * the pad main page. setUp starts the stub server, registers the content provider and sets the
 * storage path type to success before any activity is built. Rather than assert on fragment fields
 * alone, the tests flatten view trees to their text with texts and wait until the expected names
 * appear, because rows exist only once the adapters produce them.
 */
package com.altatro.ting.ui.pad;

import static com.altatro.ting.Await.await;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.actionbarsherlock.widget.SearchView;
import com.altatro.dict.LocalStorage;
import com.altatro.ting.MoreServedArticles;
import com.altatro.ting.R;
import com.altatro.ting.provider.EudicProvider;
import com.altatro.ting.ui.ReaderActivity;
import com.altatro.ting.ui.SplashActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The tablet screens on a large landscape device, against the stub server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xlarge-land")
public class PadJobsTest {

    @Before
    public void setUp() {
        stubserver.StubServer.start();
        // as on a device, the provider is up before the app's code runs
        Robolectric.setupContentProvider(EudicProvider.class, RuntimeEnvironment.getApplication().getPackageName());
        // A static field set before any activity is built, so every screen in these tests sees the
        // success path type.
        LocalStorage.MAIN_PATH_TYPE = LocalStorage.MAIN_PATH_TYPE_SUCCESS;
    }


    /**
     * Walks a view depth-first: a TextView gives its text, an AdapterView gives the text of every
     * row built fresh from its adapter (on screen or not), and any other group recurses into its
     * children. The AdapterView branch must come before the ViewGroup one, since an AdapterView is
     * also a ViewGroup whose children are only the visible rows. A null adapter adds nothing.
     */
    private static List<String> texts(View view) {
        List<String> out = new ArrayList<String>();
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) view;
            for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
                out.addAll(texts(list.getAdapter().getView(i, null, list)));
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    @Test
    public void splashOpensThePadMainPageWithTheServedPages() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Advances 1100 ms of virtual time so the splash's timed start has happened before the
        // next started intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(PadMainPageActivity.class.getName(), next.getComponent().getClassName());

        // Builds the pad page from the splash's own intent, so any extras the splash set reach it.
        final PadMainPageActivity pad = Robolectric.buildActivity(PadMainPageActivity.class, next).setup().get();
        final View featured = pad.fragmentAdapter.getFragment(0).getView();
        final GridView articles = (GridView) featured.findViewById(R.id.feature_articles);
        await(() -> articles.getAdapter().getCount() > 0 && texts(featured).contains("Daily Headlines"));

        // a category's channels beside the category column
        pad.pager.setCurrentItem(1);
        final PadSplitViewFragment categories = (PadSplitViewFragment) pad.fragmentAdapter.getFragment(1);
        await(() -> texts(categories.categoryList).contains("Stories"));
        // Finds the position of Stories by name instead of assuming it. If the name is missing,
        // get runs past the end and the test fails with an exception.
        int stories = 0;
        while (!"Stories".equals(categories.categories.get(stories).name)) {
            stories++;
        }
        categories.categoryList.performItemClick(null, stories, 0);
        await(() -> texts(categories.articleList).contains("Bedtime Fables"));

        // the my-listening entries
        final PadSplitViewFragment mine = (PadSplitViewFragment) pad.fragmentAdapter.getFragment(2);
        // The third page must hold exactly four entries, one of them the downloaded category.
        assertEquals(4, mine.categories.size());
        assertTrue(texts(mine.categoryList).contains(pad.getString(R.string.downloaded_category_name)));

        // an article of the featured grid opens in the reader
        articles.performItemClick(null, 0, 0);
        Intent reader = shadowOf(pad).getNextStartedActivity();
        assertEquals(ReaderActivity.class.getName(), reader.getComponent().getClassName());
    }

    @Test
    public void searchFindsChannelsOnTheServer() {
        final PadSearchFragmentActivity search = Robolectric.buildActivity(PadSearchFragmentActivity.class).setup().get();
        ((SearchView) search.findViewById(R.id.pad_search_view)).setQuery("fables", true);
        final View results = search.findViewById(R.id.pad_search_results);
        await(() -> texts(results).contains("Bedtime Fables"));
        assertEquals(1, search.channels.size());
    }

    @Test
    public void loadingMoreFeaturedArticlesFetchesEveryPage() throws Exception {
        // 30 more recommended articles than the 6 served, so the list runs to a second page of 25
        try (MoreServedArticles more = new MoreServedArticles()) {
            PadMainPageActivity pad = Robolectric.buildActivity(PadMainPageActivity.class).setup().get();
            pad.pager.setCurrentItem(1);
            final PadSplitViewFragment categories = (PadSplitViewFragment) pad.fragmentAdapter.getFragment(1);
            // Waits until more than one category is listed, so position 0 exists and the list is
            // filled before it is clicked.
            await(() -> categories.categories.size() > 1);
            categories.categoryList.performItemClick(null, 0, 0); // the featured entry
            // each look at the list binds its last row, which loads the next page, as scrolling does
            await(() -> texts(categories.articleList).containsAll(Arrays.asList("More 10", "More 39", "Ordering Tea")));
        }
    }
}

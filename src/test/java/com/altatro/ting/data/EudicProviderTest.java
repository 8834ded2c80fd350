/*
 * Tests the content provider through a ContentResolver. One test covers the URI routes that filter
 * channels by id or by subscription, the MIME type and unknown paths. The other covers a batch
 * whose second operation fails and must undo the first. providerUp registers the provider before
 * each test, and count runs a query with an optional channel_id filter and closes the cursor.
 */
package com.altatro.ting.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.altatro.ting.provider.ChannelContract;
import com.altatro.ting.provider.EudicProvider;
import com.altatro.ting.provider.ProviderInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/** The provider's routes filter as their paths say, and a batch with a failing operation leaves nothing behind. */
@RunWith(RobolectricTestRunner.class)
public class EudicProviderTest {

    @Test
    public void routesFilterByTheirPath() throws Exception {
        ContentResolver resolver = providerUp();
        ArrayList<ContentProviderOperation> batch = new ArrayList<ContentProviderOperation>();
        // Both channels go in through one batch so the test starts with two known rows.
        batch.add(MediaProviderHelper.buildChannelInsertOperation(MediaProviderHelper.createChannel("route-a", "A")));
        batch.add(MediaProviderHelper.buildChannelInsertOperation(MediaProviderHelper.createChannel("route-b", "B")));
        resolver.applyBatch(ProviderInfo.getAuthority(), batch);
        ContentValues values = new ContentValues();
        values.put("subscribe", 1);
        // Updating through the single-channel URI touches only route-b, which is the only
        // subscribed channel afterwards.
        assertEquals(1, resolver.update(ChannelContract.buildChannelUri("route-b"), values, null, null));

        // The channel URI narrows the query to its one id, with no selection from the caller.
        assertEquals(1, count(resolver, ChannelContract.buildChannelUri("route-a")));
        // the caller's selection is added to the route's own filter
        assertEquals(1, count(resolver, ChannelContract.SUBSCRIBE_URI, "route-b"));
        // route-a exists but is not subscribed, so the subscribe route combined with its id finds
        // nothing.
        assertEquals(0, count(resolver, ChannelContract.SUBSCRIBE_URI, "route-a"));
        // The subscribe route is typed as a directory of channels.
        assertEquals(ChannelContract.CHANNEL_TYPE_DIR, resolver.getType(ChannelContract.SUBSCRIBE_URI));
        // A path no route matches gives a null cursor rather than an exception.
        assertNull(resolver.query(Uri.parse("content://" + ProviderInfo.getAuthority() + "/nothing"), null, null, null, null));
    }

    @Test
    public void failingBatchRollsBack() throws Exception {
        ContentResolver resolver = providerUp();
        ArrayList<ContentProviderOperation> batch = new ArrayList<ContentProviderOperation>();
        batch.add(MediaProviderHelper.buildChannelInsertOperation(MediaProviderHelper.createChannel("rollback-c", "C")));
        // The update names a column the table does not have, so this operation fails after the
        // insert has run.
        batch.add(ContentProviderOperation.newUpdate(ChannelContract.buildChannelUri("rollback-c"))
                .withValue("no_such_column", 1).build());

        // The provider answers the failed batch with null instead of throwing.
        assertNull(resolver.applyBatch(ProviderInfo.getAuthority(), batch));
        // No row for rollback-c remains, so the earlier insert in the same batch was undone.
        assertEquals(0, count(resolver, ChannelContract.buildChannelUri("rollback-c")));
    }

    /**
     * Registering under the app's package name is what lets the resolver reach this provider.
     */
    private static ContentResolver providerUp() {
        Robolectric.setupContentProvider(EudicProvider.class, RuntimeEnvironment.getApplication().getPackageName());
        return RuntimeEnvironment.getApplication().getContentResolver();
    }

    private static int count(ContentResolver resolver, Uri uri, String... channelId) {
        // With no id given, selection and arguments stay null so the route's own filter is the
        // only one.
        Cursor cursor = resolver.query(uri, null, channelId.length > 0 ? "channel_id=?" : null, channelId, null);
        int n = cursor.getCount();
        // Closed before returning so no cursor stays open across queries.
        cursor.close();
        return n;
    }
}

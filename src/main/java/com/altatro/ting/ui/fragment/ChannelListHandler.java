/*
 * Applies load results to the channel list on the handler's thread, creating the ChannelAdapter
 * and attaching it to the list view when the first message arrives. Message what 1 carries a
 * ChannelLoadResult from ChannelPageLoadTask. Once the fragment is loaded, a result replaces the
 * list only if it is at least as long. An append result adds its page. Any other result either
 * shows the stored channels or marks the category as opened for this session and asks the fragment
 * to refresh from the server. Message what 2 tells the fragment there are no more channels.
 */
package com.altatro.ting.ui.fragment;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.OperationApplicationException;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;
import android.widget.BaseAdapter;

import com.altatro.ting.EudicApplication;
import com.altatro.ting.provider.CategoryContract;
import com.altatro.ting.provider.ProviderInfo;
import com.altatro.ting.util.CollectionUtils;

import java.util.ArrayList;

final class ChannelListHandler extends Handler {
	final ChannelListFragment fragment;
	ChannelListHandler(ChannelListFragment fragment) {
		this.fragment = fragment;
	}
    @Override
    public final void handleMessage(Message msg) {
        try {
            // The adapter is created lazily, so whichever message comes first also binds it to the
            // list view.
            if (fragment.adapter == null) {
                fragment.adapter = new ChannelAdapter(fragment);
                fragment.listView.setAdapter(fragment.adapter);
            }
            BaseAdapter adapter = fragment.adapter;
            adapter.notifyDataSetChanged();
            switch (msg.what) {
                case 1:
                    // Clears the flag that ChannelPageLoadTask sets when it starts querying.
                    fragment.isRefreshing = false;
                    // 加载本地数据库中Channels
                    ChannelLoadResult result = (ChannelLoadResult) msg.obj;
                    if (fragment.loaded) {
                        if (result.channels != null && fragment.channels != null) {
                            // A shorter result never replaces the shown list, e.g. 30 shown and 15
                            // loaded keeps the 30, while 15 shown and 30 loaded swaps in the 30.
                            // The old list object is cleared before the swap, so any other holder
                            // of that object sees it empty.
                            if (fragment.channels.size() <= result.channels.size()) {
                                fragment.channels.clear();
                                fragment.channels = result.channels;
                            }
                        }
                        adapter.notifyDataSetChanged();
                        return;
                    } else {
                        // An append result adds one page to the end of the list; an empty page
                        // changes nothing.
                        if (result.append) {
                            if (!CollectionUtils
                                    .isEmpty(result.channels)) {
                                fragment.channels.addAll(result.channels);
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            try {
                                // 如果本地数据库中数据不为空且categories中不包含或包含该Category&&这两个对象的sessionstartTime相等
                                // 设置为显示数据库中的
                                // 否则刷新一下
                                if (!CollectionUtils
                                        .isEmpty(result.channels)
                                        && (fragment.category == null
                                                || fragment.category.lastOpenChannelsTime
                                                        .getTime() == EudicApplication.sessionStartTime
                                                        .getTime())
                                        && !EudicApplication
                                                .isSessionExpired()) {
                                    // Stored channels are used only when the category was already
                                    // opened in this session, meaning its lastOpenChannelsTime
                                    // equals sessionStartTime to the millisecond, and the session
                                    // has not expired. The options menu is enabled only on this
                                    // path.
                                    fragment.channels = result.channels;
                                    adapter.notifyDataSetChanged();
                                    fragment.setHasOptionsMenu(true);
                                } else {
                                    try {
                                        if (!TextUtils
                                                .isEmpty(fragment.categoryId)) {
                                            // Marks the category as opened in this session, both
                                            // in memory and in the provider, so a later load with
                                            // the same session start takes the stored-data branch.
                                            fragment.category.lastOpenChannelsTime = EudicApplication.sessionStartTime;
                                            ContentResolver resolver = fragment
                                                    .getSherlockActivity()
                                                    .getContentResolver();
                                            String cateId = fragment.categoryId;
                                            ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();
                                            ContentValues values = new ContentValues();
                                            values.put("category_last_open_time",
                                                    EudicApplication.sessionStartTime
                                                            .getTime());
                                            // A single update on the category row sets
                                            // category_last_open_time to the session start in
                                            // milliseconds, applied as a batch under the provider
                                            // authority.
                                            ContentProviderOperation operation = ContentProviderOperation
                                                    .newUpdate(CategoryContract.buildCategoryUri(cateId))
                                                    .withValues(values).build();
                                            if (operation != null) {
                                                operations.add(operation);
                                            }
                                            if (operations.size() != 0) {
                                                try {
                                                    resolver.applyBatch(
                                                            ProviderInfo.getAuthority(),
                                                            operations);
                                                } catch (RemoteException e) {
                                                    // Remote and apply failures are rethrown as
                                                    // RuntimeException, which the enclosing catch
                                                    // prints, so the category id handling and refresh
                                                    // below still run.
                                                    throw new RuntimeException("Problem applying batch operation", e);
                                                } catch (OperationApplicationException e) {
                                                    throw new RuntimeException("Problem applying batch operation", e);
                                                } catch (NullPointerException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    // The category id is read again from the load arguments, and a
                                    // server refresh is requested unless the load was a reset or
                                    // no id is present.
                                    if (result.arguments != null){
                                        fragment.categoryId = result.arguments
                                                .getString("categoryId");
                                        try {
                                            if (!(result.reset)&&fragment.categoryId!=null) {
                                                fragment.refreshChannels();
                                            }
                                        }catch (Exception e){
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            }catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    break;
                case 2:
                    // ChannelPageLoadTask sends message 2 when the session row count shows the
                    // list is already complete, or when a later page comes back empty.
                    fragment.onNoMoreChannels();
                    adapter.notifyDataSetChanged();
                    break;
                default:
                    break;
            }

            // Ends the pull-to-refresh state after each message; the early return for an already
            // loaded fragment skips this call.
            if (fragment.pullList != null)
                fragment.pullList.onRefreshComplete();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

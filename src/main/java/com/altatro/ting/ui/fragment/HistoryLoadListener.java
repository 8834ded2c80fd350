/*
 * Callback for loading the history articles. onStart shows a loading progress dialog unless the
 * fragment is in refresh mode. onResult stores the loaded list as the fragment's articles, builds
 * a new adapter over it and shows or hides the empty view. Both methods read the needRefresh flag,
 * which the refresh receiver sets, so a silent reload neither shows nor dismisses the dialog.
 */
package com.altatro.ting.ui.fragment;

import android.app.ProgressDialog;

import com.altatro.ting.ResourceIds;
import com.altatro.ting.ui.adapter.ArticleAdapter;
import com.altatro.ting.util.widget.TaskCallback;

import java.util.ArrayList;

// Referenced classes of package com.altatro.ting.ui.fragment:
//            ReaderHistoryFragment

final class HistoryLoadListener
    implements TaskCallback {

    final ReaderHistoryFragment fragment;

    HistoryLoadListener(ReaderHistoryFragment readerhistoryfragment) {
        fragment = readerhistoryfragment;
    }

    @Override
    public final void onStart() {
        try {
            if (!fragment.needRefresh) {
                fragment.progressDialog = new ProgressDialog(fragment.getSherlockActivity());
                fragment.progressDialog.setMessage(fragment.getString(ResourceIds.history_loading));
                fragment.progressDialog.show();
            }
            return;
        }
        catch (Exception exception) {
            // If creating or showing the dialog fails, the error is logged and the load goes on
            // without a dialog.
            exception.printStackTrace();
        }
    }

    @Override
    public final void onResult(Object obj) {
        try {
            ArrayList arraylist = (ArrayList) obj;
            // The fragment and the new adapter share this same list object, so later removals from
            // fragment.articles appear after notifyDataSetChanged.
            fragment.articles = (ArrayList)arraylist;
            fragment.adapter = new ArticleAdapter(fragment.getSherlockActivity(), fragment.swipeListView, arraylist, fragment);
            fragment.swipeListView.setAdapter(fragment.adapter);
            fragment.adapter.notifyDataSetChanged();
            // A null or empty result shows the empty view (0 is VISIBLE); a non-empty result hides
            // it (8 is GONE).
            if (arraylist != null && !arraylist.isEmpty())
                fragment.emptyView.setVisibility(8);
            else
                fragment.emptyView.setVisibility(0);
        }
        catch (Exception exception) {
            // On any failure, such as a result that is not an ArrayList, the empty view is shown.
            fragment.emptyView.setVisibility(0);
            exception.printStackTrace();
        }
        // Placed after the try block so the dialog closes whether or not building the list failed.
        if (!fragment.needRefresh && fragment.progressDialog != null)
            fragment.progressDialog.dismiss();
    }
}

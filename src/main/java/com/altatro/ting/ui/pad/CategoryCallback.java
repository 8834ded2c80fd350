package com.altatro.ting.ui.pad;

import java.util.ArrayList;

import com.altatro.ting.ui.adapter.ArticleAdapter;
import com.altatro.ting.util.widget.TaskCallback;

 /**
  * Callback for a category article load, replacing the list adapter with the loaded articles.
  */
 final class CategoryCallback implements TaskCallback {
        final PadSplitViewFragment fragment;

    CategoryCallback(PadSplitViewFragment padsplitviewfragment) {
        super();
        fragment = padsplitviewfragment;
    }

    @Override
    public final void onStart() {
        fragment.showLoading();
    }

    @Override
    public final void onResult(Object result) {
        fragment.hideLoading();
        // Cleared before the null check. On a null result the old adapter, which reads this list,
        // is taken off too, so the list shows empty.
        fragment.articleDataModels.clear();
        if (result != null) {
            fragment.articleDataModels = (ArrayList) result;
            fragment.articleList.setAdapter(new ArticleAdapter(fragment.getSherlockActivity(),
                    null, fragment.articleDataModels, fragment));
        } else {
            fragment.articleList.setAdapter(null);
        }
    }
}

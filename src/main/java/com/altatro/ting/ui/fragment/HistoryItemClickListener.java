/*
 * Handles taps on history rows. The footer is only deselected. Paid articles not yet bought send
 * the user to login or purchase, and every other article opens through the fragment. Any exception
 * is swallowed, so a failed tap does nothing.
 */
package com.altatro.ting.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.altatro.ting.EudicApplication;
import com.altatro.ting.ResourceIds;
import com.altatro.ting.io.model.MediaArticle;
import com.altatro.ting.ui.LoginActivity;
import com.altatro.ting.ui.PurchaseActivity;

final class HistoryItemClickListener implements AdapterView.OnItemClickListener
{
    final FeatureHistoryListFragment fragment;

    HistoryItemClickListener(final FeatureHistoryListFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(final AdapterView<?> adapter, final View view, final int position,
            final long id)
    {
        try
        {
            if (view == fragment.footerView)
                view.setSelected(false);
            else
            {
                // The list position is one more than the article index, so position 1 maps to
                // articles index 0.
                final MediaArticle article = fragment.articles.get(position - 1);
                // article_type 1 with buy 0 marks an unbought paid article. A logged-out user gets
                // a toast and the login screen, and a logged-in user gets the purchase screen.
                if (article.article_type == 1 && article.buy == 0)
                {
                    if (!EudicApplication.isLoggedIn())
                    {
                        Toast.makeText(this.fragment.getSherlockActivity(), fragment.getString(ResourceIds.loginRequired), Toast.LENGTH_LONG).show();
                        final Intent intent = new Intent(this.fragment.getSherlockActivity(), LoginActivity.class);
                        fragment.startActivity(intent);
                    }
                    else
                    {
                        final Intent intent = new Intent(this.fragment.getSherlockActivity(), PurchaseActivity.class);
                        fragment.startActivity(intent);
                    }
                }
                else
                    fragment.openArticle(article, false);
            }
        }
        catch (final Exception ex)
        {
        }
    }
}

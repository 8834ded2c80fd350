package com.manuelpeinado.refreshactionitem;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import com.actionbarsherlock.view.MenuItem;

/**
 * Stands in for the RefreshActionItem library (not served): an action view that shows the menu item's
 * refresh button, tells its listener when the button is pressed, and swaps the button for a spinner
 * while progress is shown. Only the members the app calls.
 */
public class RefreshActionItem extends FrameLayout implements View.OnClickListener {

    public interface RefreshActionListener {
        void onRefreshButtonClick(RefreshActionItem sender);
    }

    private final ImageButton refreshButton;
    private final ProgressBar progressIndicator;
    private RefreshActionListener listener;

    public RefreshActionItem(Context context) {
        this(context, null);
    }

    public RefreshActionItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        refreshButton = new ImageButton(context);
        refreshButton.setId(R.id.refresh_button);
        refreshButton.setOnClickListener(this);
        progressIndicator = new ProgressBar(context);
        progressIndicator.setIndeterminate(true);
        progressIndicator.setVisibility(View.GONE);
        addView(refreshButton);
        addView(progressIndicator);
    }

    public void setMenuItem(MenuItem menuItem) {
        if (menuItem.getIcon() != null) {
            refreshButton.setImageDrawable(menuItem.getIcon());
        }
        refreshButton.setContentDescription(menuItem.getTitle());
    }

    public void setProgressIndicatorType(ProgressIndicatorType type) {
        progressIndicator.setIndeterminate(type == ProgressIndicatorType.INDETERMINATE);
    }

    public void setRefreshActionListener(RefreshActionListener listener) {
        this.listener = listener;
    }

    public void showProgress(boolean show) {
        refreshButton.setVisibility(show ? View.GONE : View.VISIBLE);
        progressIndicator.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onRefreshButtonClick(this);
        }
    }
}

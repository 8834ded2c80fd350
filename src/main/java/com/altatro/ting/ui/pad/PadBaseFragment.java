package com.altatro.ting.ui.pad;

import com.actionbarsherlock.app.SherlockFragment;

/**
 * A page of the tablet main screen: the screen calls refresh() on the current page after a sync.
 */
public abstract class PadBaseFragment extends SherlockFragment {

    /** Reads the page's data again and shows it. */
    public abstract void onUpdateView();

    public void refresh() {
        onUpdateView();
    }
}

package com.altatro.ting.util;

import android.content.ContentProviderOperation;
import android.content.Context;

import java.util.ArrayList;

/**
 * Base of the io parsers: turns a server JSON body into provider operations and applies them.
 */
public abstract class ContentSyncTask {
    protected Context context;

    public ContentSyncTask(Context context) {
        this.context = context;
    }

    public abstract ArrayList<ContentProviderOperation> parseAndApply(String json);
}

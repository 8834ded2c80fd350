/*
 * Passes messages to ReaderActivity.handleMessage through a WeakReference, so queued messages do
 * not keep the activity reachable. Once the activity is collected, or when the message is null,
 * the message is dropped.
 */
package com.altatro.ting.ui;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

final class ReaderHandler extends Handler
{

    public ReaderHandler(ReaderActivity readeractivity)
    {
        activityRef = new WeakReference(readeractivity);
    }

    @Override
    public final void handleMessage(Message message)
    {
        ReaderActivity readeractivity = (ReaderActivity)activityRef.get();
        if(readeractivity != null && message != null)
            readeractivity.handleMessage(message);
    }

    private final WeakReference activityRef;
}

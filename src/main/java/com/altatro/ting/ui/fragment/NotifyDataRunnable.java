/*
 * Redraws the channel list after ChannelCountReceiver updated a count; skipped when no adapter has
 * been built yet.
 */
package com.altatro.ting.ui.fragment;

final class NotifyDataRunnable implements Runnable {
	NotifyDataRunnable(final ChannelCountReceiver channelReceiver) {
		this.receiver = channelReceiver;
	}

	final ChannelCountReceiver receiver;

	@Override
	public final void run() {
		if (receiver.fragment.adapter != null) {
			receiver.fragment.adapter.notifyDataSetChanged();
		}
	}
}

package com.altatro.ting.ui.fragment;

import android.os.Bundle;

import com.altatro.ting.io.model.MediaChannel;

import java.util.ArrayList;

/**
 * Carries one load from ChannelPageLoadTask to the handler as the obj of a what 1 message.
 */
final class ChannelLoadResult
{
	final ChannelListFragment fragment;
	ArrayList<MediaChannel> channels;
	boolean reset = false;
	boolean empty = false;
	boolean noMoreData;
	boolean append = false;
	Bundle arguments;
	
	ChannelLoadResult(ChannelListFragment channelListFragment) {
		this.fragment = channelListFragment;
	}
}

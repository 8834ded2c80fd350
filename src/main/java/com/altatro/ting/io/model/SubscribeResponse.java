/*
 * Gson target whose "channels" array ChannelSubscribeSync reconciles against local subscriptions.
 */
package com.altatro.ting.io.model;

import com.google.gson.annotations.SerializedName;

public class SubscribeResponse {

    @SerializedName("channels")
    public MediaChannel[] subscribeChannels;

}

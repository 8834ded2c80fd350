/*
 * Lists the kinds of API request that HttpApi.getActionType assigns to URLs, with
 * ACTION_NOT_Define for empty or unparsable ones.
 */
package com.altatro.ting.util;

public enum ApiAction {
    ACTION_MEDIA_HomePage,
    ACTION_MEDIA_ArticleList,
    ACTION_CHANNEL_ChannelSync,
    ACTION_CHANNEL_CateList,
    ACTION_CHANNEL_ChannelList,
    ACTION_NOT_Define
}

/*
 * Wraps an article with a channel name and image URL, and sorts these wrappers by channel name.
 */
package com.altatro.ting.io.model;

public class MediaArticleDataModel implements Comparable<MediaArticleDataModel> {

    public MediaArticle article;

    public String channelName;

    public String imageURL;

    public MediaArticleDataModel() {

    }

    @Override
    public int compareTo(MediaArticleDataModel model) {
        // Case-sensitive String ordering. A null channelName on either side throws
        // NullPointerException.
        return channelName.compareTo(model.channelName);
    }

}

/*
 * Gson target for a feature response. SerializedName maps the JSON keys medias, ads, channels,
 * mediachannel and channelcate onto these arrays, and isvip is kept as a raw string. The error
 * element is inherited from GenericResponse.
 */
package com.altatro.ting.io.model;

import com.google.gson.annotations.SerializedName;

public class FeatureResponse extends GenericResponse {

    @SerializedName("medias")
    public MediaArticle[] featureArticles;

    @SerializedName("ads")
    public AdResponse[] adResponses;

    @SerializedName("channels")
    public MediaChannel[] featureChannels;

    @SerializedName("mediachannel")
    public MediaChannel[] articlesChannels;

    @SerializedName("channelcate")
    public ChannelCategory[] channelCategories;

    public String isvip;
}

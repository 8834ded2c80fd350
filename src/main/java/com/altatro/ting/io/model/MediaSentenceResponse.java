/*
 * Gson target for a sentence response. The JSON keys list, words and vocabulary fill the three
 * arrays, and the other fields bind by name. The error element is inherited from GenericResponse.
 */
package com.altatro.ting.io.model;

import com.google.gson.annotations.SerializedName;

public class MediaSentenceResponse extends GenericResponse {

    public String wordstate;

    public String state;

    @SerializedName("list")
    public MediaSentence[] mediaSentences;

    public String id;

    @SerializedName("words")
    public MediaWords[] mediaWordses;

    @SerializedName("vocabulary")
    public MediaWordItem[] vocabulary;
}

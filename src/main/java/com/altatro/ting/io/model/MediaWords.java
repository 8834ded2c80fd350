/*
 * Groups word items under a difficulty value, filled from the JSON key items.
 */
package com.altatro.ting.io.model;

import com.google.gson.annotations.SerializedName;

public class MediaWords {

    public int difficulty;

    @SerializedName("items")
    public MediaWordItem[] wordItem;
}

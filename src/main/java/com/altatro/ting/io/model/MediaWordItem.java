/*
 * Plain holder for one vocabulary word, with its order and explanation kept as strings.
 */
package com.altatro.ting.io.model;

public class MediaWordItem {

    public String word;

    public String order;

    public String exp;
}

/*
 * When built through its no-argument constructor, state starts as "" rather than null.
 */
package com.altatro.ting.io.model;

public class MediaTrans {

    public String state = "";

    public String lrc;

}

/*
 * Pairs a channel name with a date. The class holds no behavior.
 */
package com.altatro.ting.io.model;

import java.util.Date;

//存储每个频道最后打开的时间
public class CategoryModel {

    public String channelName;

    public Date lastTime;
}

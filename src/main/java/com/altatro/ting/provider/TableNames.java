/*
 * Single source for the six table names that the database helper's CREATE and ALTER statements
 * concatenate.
 */
package com.altatro.ting.provider;

interface TableNames {
	String CHANNELS_TABLE = "channels";
	String ARTICLES_TABLE = "articles";
	String CATEGORIES_TABLE = "categories";
	String LOGINFO_TABLE = "loginfo";
	String MEDIASENTENCE_TABLE = "mediasentence";
	String ALARMS_TABLE = "alarms";
}

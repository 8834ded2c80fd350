/*
 * Names the columns of the categories table; CategoryContract implements this interface so the
 * constants are reachable through it.
 */
package com.altatro.ting.provider;

interface CategoryColumns {
	public static final String CATEGORY_ID = "category_id";
	public static final String NAME = "name";
	public static final String DESCRIPTION = "description";
	public static final String IMG = "img";
	public static final String CREATE_TIME = "createtime";
	public static final String LAST_UPDATE_TIME = "lastupdatetime";
	/**
	 * Sort key for CategoryContract.DEFAULT_SORT_ORDER, lowest value first.
	 */
	public static final String CATEGORY_ORDER = "category_order";
	public static final String CATEGORY_STATE = "category_state";
	public static final String CATEGORY_LANGUAGE = "category_language";
	public static final String CATEGORY_LAST_OPEN_TIME = "category_last_open_time";
}

package com.altatro.dict;

/**
 * A study-list category; 0 as id means a new one, which the native store numbers when adding it.
 */
public class CategoryItem {
	public long id;
	public String name;
	public boolean isDefault;
}

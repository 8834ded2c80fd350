/*
 * A section index and the item index within it; an item of -1 marks the section's header row.
 */
package com.altatro.ting.ui.adapter;

public final class SectionPosition {
	public int section;
	public int item;
	final SectionedAdapter owner;

	public SectionPosition(SectionedAdapter owner) {
		this.owner = owner;
	}
}

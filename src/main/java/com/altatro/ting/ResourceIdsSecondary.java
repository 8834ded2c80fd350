package com.altatro.ting;

// Android resource identifiers; each field is named after the identifier it holds.
public final class ResourceIdsSecondary {
	public static final int res2131361792 = 2131361792;
	public static final int res2131361795 = 2131361795;
	public static final int res2131361794 = 2131361794;
	public static final int res2131361793 = 2131361793;
}

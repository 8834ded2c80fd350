/*
 * Holds Android resource identifiers as int constants, some set inline and the rest assigned once
 * in a static initializer, followed by aliases that copy menu identifiers from R.menu under
 * matching names.
 */
package com.altatro.ting;

// Android resource identifiers; each field is named after the identifier it holds.
public final class ResourceIdsTertiary {
	/**
	 * Fields without an initializer are blank finals, so the static block below must assign each
	 * exactly once or the class will not compile.
	 */
	public static final int res2131689472;
	public static final int res2131689473;
	public static final int res2131689474;
	public static final int res2131689475 = 2131689475;
	public static final int res2131689476;
	public static final int res2131689477;
	public static final int res2131689478 = 2131689478;
	public static final int res2131689479;
	public static final int res2131689480;

	static {
		res2131689472 = 2131689472;
		res2131689473 = 2131689473;
		res2131689474 = 2131689474;
		res2131689476 = 2131689476;
		res2131689477 = 2131689477;
		res2131689479 = 2131689479;
		res2131689480 = 2131689480;
	}
    /**
     * Each alias takes the identifier that R.menu defines under the same name.
     */
    public static final int articleActionMode = R.menu.articleActionMode;
    public static final int channels_menu = R.menu.channels_menu;
    public static final int clock_context_menu = R.menu.clock_context_menu;
    public static final int clock_edit_menu = R.menu.clock_edit_menu;
    public static final int downloadArticleList = R.menu.downloadArticleList;
    public static final int login = R.menu.login;
    public static final int selection_menu = R.menu.selection_menu;
}

package com.android.inputmethod.milerio.actionkey;

/**
 * What the pages of ExternalActionActivity ask of it: the shared view state, switching to the
 * other page and closing.
 */
public interface FragmentNavigationListener {
	ViewStateExternalAction getState();

	void switchTo(ExternalActionActivity.Page page);

	void closeActivity();
}

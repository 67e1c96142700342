/*
 * Four action kinds; ActionState never reports NO_ACTION as enabled.
 */
package app.keyboard;

public enum ScanAction {
	OPEN_IN_APP_BILLING,
	SHOW_SETTINGS,
	START_SCANNER,
	NO_ACTION;
}

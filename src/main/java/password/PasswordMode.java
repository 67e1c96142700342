package password;

/**
 * Which dialog SettingsPasswordActivity shows; sent as its MODE extra. SettingsPasswordActivity
 * dispatches on the ordinal: 0 is the change dialog, 1 the enter dialog.
 */
public enum PasswordMode {
    CHANGE_PASSWORD,
    ENTER_PASSWORD
}

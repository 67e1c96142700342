package password;

/**
 * Local broadcasts sent by the settings password dialog. The intent action is
 * IntentUtils.enumKey(event), so sender and receivers must use this one enum.
 */
public enum PasswordEvent {
    PASSWORD_CHANGED,
    PASSWORD_CLEARED,
    PASSWORD_CORRECT
}

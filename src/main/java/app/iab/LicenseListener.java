package app.iab;

/**
 * Receives licensing events and messages.
 */
public interface LicenseListener {
    /**
     * Consume new licensing event.
     *
     * @param event Internal licensing event.
     */
    void onEvent(LicenseEvent event);

    /**
     * Callback method receiving a text message.
     *
     * @param msgText Message String
     */
    void onMessage(String msgText);
}

package app.ui;

/**
 * Told about the settings backup thread; id is the view id the event belongs to.
 */
public interface BackupListener {

    void onBackupStarted(int id);

    void onBackupRunning(int id);

    void onBackupError(int id, Throwable thrown);
}

package app.ui;

import ui.BackupController;

/**
 * Process-wide backup state: the controller that screens register with, and the backup thread,
 * null while no backup runs.
 */
public final class BackupControllerHolder {

    public static BackupControllerHolder instance;

    public static final BackupController controller = new BackupController();

    public Thread backupTask;
}

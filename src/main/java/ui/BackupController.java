package ui;

import app.ui.BackupListener;

/**
 * Passes backup events to the one screen currently listening (null while none is).
 */
public final class BackupController {

    public BackupListener listener;

    public void onBackupRunning(int id) {
        BackupListener current = this.listener;
        if (current != null) {
            current.onBackupRunning(id);
        }
    }
}

package ui;

import android.content.DialogInterface;

import com.milerio.android.activity.CommonPreferences;

/**
 * Kind 1: the credits button of CommonPreferences' version dialog opens the credits dialog
 * (dialog id 2).
 */
public final class VersionCreditsListener implements DialogInterface.OnClickListener {

    public final CommonPreferences activity;

    public final int kind;

    public VersionCreditsListener(CommonPreferences activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (kind == 1) {
            activity.showDialog(2);
        }
    }
}

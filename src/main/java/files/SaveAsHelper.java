package files;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultCaller;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import app.barcode.FileIo;

import java.io.File;
import java.io.IOException;

/**
 * Save-as in two steps, as the settings export does: launcher opens the save-document dialog and
 * hands its result to the callback, which passes the picked document to save. params is restored
 * from STATE_PARAMS after recreation.
 */
public final class SaveAsHelper {

    public static final String STATE_PARAMS = "STATE_PARAMS";

    public final Context context;
    public final ActivityResultLauncher<Intent> launcher;
    public SaveParams params;

    public SaveAsHelper(ActivityResultCaller caller, Context context, ActivityResultCallback<ActivityResult> callback, Bundle savedInstanceState) {
        this.context = context;
        this.launcher = caller.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), callback);
        if (savedInstanceState != null) {
            this.params = savedInstanceState.getParcelable(STATE_PARAMS);
        }
    }

    /**
     * Copies the file of params into the picked document.
     */
    public final void save(Uri uri) throws IOException {
        FileIo.copyFileToUri(this.context, new File(this.params.path), uri);
    }
}

/*
 * An invisible activity that lets the user pick a target document for saving. It reads SaveParams
 * from the intent, opens the system create-document picker with their MIME type and suggested
 * name, and leaves result handling to SaveAsHelper and its ResultCallback. Without params it
 * finishes at once.
 */
package com.milerio.android.activity.result;

import app.dispatch.ResultCallback;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import files.SaveAsHelper;
import files.SaveParams;

import com.milerio.android.ixsator.full.R;

public class FileSaveAsActivity extends AppCompatActivity {

    public SaveAsHelper saveAsHelper;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setVisible(false);

        // Create save helper
        this.saveAsHelper = new SaveAsHelper(this, this, new ResultCallback(7, this), savedInstanceState);
        final SaveParams sp = getIntent().getParcelableExtra("SAVE_PARAMS");

        // Execute the save procedure if it's a fresh Activity start.
        if (sp != null) {
            // The picker is launched only on a fresh start; a recreated activity does not launch
            // it again.
            if (savedInstanceState == null) {
                // Save params to the instance for later usage
                this.saveAsHelper.params = sp;

                // Let the user select the target document
                Intent intent = new Intent(Intent.ACTION_CREATE_DOCUMENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType(sp.mimeType);
                intent.putExtra(Intent.EXTRA_TITLE, sp.name);
                try {
                    this.saveAsHelper.launcher.launch(intent);
                } catch (ActivityNotFoundException e) {
                    // When no app can handle the create-document request, the user is told and the
                    // activity closes.
                    Toast.makeText(this, getString(R.string.commons_toast_cannot_resolve_activity_saveAs), Toast.LENGTH_LONG).show();
                    finish();
                }
            }

        } else {
            finish();
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the params across recreation, since onCreate does not set them on the helper in
        // that case.
        outState.putParcelable(SaveAsHelper.STATE_PARAMS, this.saveAsHelper.params);
    }
}

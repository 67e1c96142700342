/*
 * Robolectric test that saves a file from the app's files directory through the document picker.
 * The activity gets SaveParams holding the name, MIME type and source path. It starts an
 * ACTION_CREATE_DOCUMENT picker titled with the name. On an OK result it copies the file's bytes
 * to the returned URI and finishes.
 */
package com.milerio.android.activity.result;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import files.SaveParams;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import testing.AppTestRunner;

@RunWith(AppTestRunner.class)
public class FileSaveAsActivityTest {

    @Test
    public void fileIsWrittenToThePickedDocument() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File file = new File(app.getFilesDir(), "report.csv");
        Files.write(file.toPath(), "a;b\n".getBytes(StandardCharsets.UTF_8));
        SaveParams params = new SaveParams();
        params.name = "report.csv";
        params.mimeType = "text/csv";
        params.path = file.getPath();
        FileSaveAsActivity activity = Robolectric.buildActivity(FileSaveAsActivity.class,
                new Intent(app, FileSaveAsActivity.class).putExtra("SAVE_PARAMS", params)).setup().get();

        // The activity starts the picker for a result, so the start is read from the result queue
        // and not from the plain started-activity queue.
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, picker.intent.getAction());
        assertEquals("report.csv", picker.intent.getStringExtra(Intent.EXTRA_TITLE));
        Uri document = Uri.parse("content://com.example.documents/document/1");
        ByteArrayOutputStream written = new ByteArrayOutputStream();
        // The content resolver's shadow maps the document URI to an in-memory stream, so what the
        // activity writes can be read back. It has to be registered before the result is
        // delivered.
        shadowOf(app.getContentResolver()).registerOutputStream(document, written);
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(document));

        // The copy must match byte for byte, including the trailing newline.
        assertEquals("a;b\n", written.toString("UTF-8"));
        assertTrue(activity.isFinishing());
    }
}

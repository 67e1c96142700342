/*
 * Copies and moves data between files, streams and content or file URIs, and opens a system file
 * picker. Every copy ends in copyStream, which closes both streams. openInputStream2 and
 * openOutputStream2 choose NIO or java.io streams by API level. The copy helpers open the source
 * first and close it themselves if opening the destination fails.
 */
package app.barcode;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import com.milerio.android.ixsator.full.R;

import app.device.Logging;
import app.ui.ActivityClickListener;
import logging.Logger2;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;

public abstract class FileIo {
    /**
     * Takes ownership of both streams: they are closed when the copy ends or fails, with close
     * errors ignored, so callers must not use them afterwards.
     */
    public static void copyStream(InputStream inputStream, OutputStream outputStream) throws IOException {
        try {
            // Copies in 1,024-byte chunks. A read returning -1 at end of stream, or 0, ends the
            // loop.
            byte[] buffer = new byte[1024];
            while (true) {
                int read = inputStream.read(buffer);
                if (read <= 0) {
                    return;
                } else {
                    outputStream.write(buffer, 0, read);
                }
            }
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException ignored) {
                }
            }
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * Creates any missing parent directories of path. A path with no parent part needs nothing.
     */
    public static void ensureParentDirectory(String path) throws IOException {
        File parentFile = new File(path).getParentFile();
        if (parentFile != null) {
            // The result of mkdirs is not used because it is false when the directory already
            // exists. Checking isDirectory afterwards accepts that case and fails only when there
            // is still no directory.
            parentFile.mkdirs();
            if (!parentFile.isDirectory()) {
                Logger2 logger = Logging.log;
                logger.getClass();
                throw new IOException("Cannot create directory");
            }
        }
    }

    /**
     * Scoped storage only arrives with API 29, so below that the legacy model is always reported
     * as in effect.
     */
    public static boolean hasLegacyExternalStorage() {
        if (Build.VERSION.SDK_INT >= 29) {
            return Environment.isExternalStorageLegacy();
        }
        return true;
    }

    private static void closeQuietly(InputStream inputStream) {
        try {
            inputStream.close();
        } catch (IOException ignored) {
        }
    }

    /**
     * Opens file for writing. If that fails, the input stream already opened for the copy is
     * closed before the error is passed on.
     */
    private static OutputStream openOutputStreamClosingOnFailure(InputStream inputStream, File file) throws IOException {
        try {
            return openOutputStream2(file);
        } catch (IOException | RuntimeException e) {
            closeQuietly(inputStream);
            throw e;
        }
    }

    public static void moveFile(String sourcePath, String targetPath) throws IOException {
        File sourceFile = new File(sourcePath);
        File targetFile = new File(targetPath);
        // A rename is tried first. When it fails, for example across file systems, the content is
        // copied and then the source is deleted.
        if (sourceFile.renameTo(targetFile)) {
            return;
        }
        InputStream inputStream = openInputStream2(sourceFile);
        copyStream(inputStream, openOutputStreamClosingOnFailure(inputStream, targetFile));
        // If the source cannot be deleted, the copy is removed so the move does not leave two
        // files, and the failure is reported.
        if (!sourceFile.delete()) {
            targetFile.delete();
            throw new IOException("Move file failed");
        }
    }

    /**
     * Opens a chooser for any openable file type and offers a second, vendor-specific pick intent
     * as an initial choice. The result comes back to the activity under requestCode.
     */
    public static void openFilePicker(Activity activity, int requestCode) {
        try {
            Intent intent = new Intent("android.intent.action.GET_CONTENT");
            intent.setType("*/*");
            intent.addCategory("android.intent.category.OPENABLE");
            Intent samsungIntent = new Intent("com.sec.android.app.myfiles.PICK_DATA");
            samsungIntent.putExtra("CONTENT_TYPE", "*/*");
            Intent createChooser = Intent.createChooser(intent, null);
            createChooser.putExtra("android.intent.extra.INITIAL_INTENTS", new Intent[]{samsungIntent});
            activity.startActivityForResult(createChooser, requestCode);
        } catch (Exception ignored) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle(R.string.commons_preferences_import_preferences_no_file_explorer_dialog_title);
            builder.setMessage(R.string.commons_preferences_import_preferences_no_file_explorer_dialog_message);
            builder.setPositiveButton(R.string.commons_preferences_import_preferences_no_file_explorer_dialog_yes, new ActivityClickListener(activity, 2));
            builder.setNegativeButton(R.string.commons_preferences_import_preferences_no_file_explorer_dialog_no, null);
            builder.create().show();
        }
    }

    /**
     * java.nio.file is only available from API 26, so older devices use FileInputStream.
     */
    public static InputStream openInputStream2(File file) throws IOException {
        return Build.VERSION.SDK_INT >= 26 ? Files.newInputStream(file.toPath()) : new FileInputStream(file);
    }

    public static OutputStream openOutputStream2(File file) throws IOException {
        return Build.VERSION.SDK_INT >= 26 ? Files.newOutputStream(file.toPath()) : new FileOutputStream(file);
    }

    /**
     * Copies a local file to a content or file URI. The file is opened first, so it can be closed
     * if the destination cannot be opened or the scheme is not supported.
     */
    public static void copyFileToUri(Context context, File file, Uri uri) throws IOException {
        InputStream inputStream = openInputStream2(file);
        String scheme = uri.getScheme();
        OutputStream outputStream;
        try {
            if ("content".equals(scheme)) {
                outputStream = context.getContentResolver().openOutputStream(uri);
            } else if ("file".equals(scheme)) {
                String path = uri.getPath();
                if (path == null) {
                    throw new IOException("Invalid file uri");
                }
                outputStream = openOutputStream2(new File(path));
            } else {
                throw new IOException("Unknown scheme");
            }
        } catch (IOException | RuntimeException e) {
            closeQuietly(inputStream);
            throw e;
        }
        copyStream(inputStream, outputStream);
    }

    /**
     * Copies what a content or file URI points to into file. Any other scheme, or a file URI with
     * no path, fails before any stream is opened.
     */
    public static void copyUriToFile(Context context, Uri uri, File file) throws IOException {
        InputStream inputStream;
        String scheme = uri.getScheme();
        if ("content".equals(scheme)) {
            inputStream = context.getContentResolver().openInputStream(uri);
        } else if ("file".equals(scheme)) {
            String path = uri.getPath();
            if (path == null) {
                throw new IOException("Invalid file uri");
            }
            inputStream = openInputStream2(new File(path));
        } else {
            throw new IOException("Unknown scheme");
        }
        copyStream(inputStream, openOutputStreamClosingOnFailure(inputStream, file));
    }
}

package com.milerio.android.ixsator;

import android.app.Activity;
import android.content.Intent;

import com.milerio.android.ixsator.activity.CameraKeyboardPreferences;

import app.mlkit.MlKitScannerModule;
import app.nfc.ObneLioPlugin;
import app.ocr.OcrScannerModule;
import app.zxing.ZxingScannerModule;

import routing.IntentRouter;

/**
 * The barcode keyboard's Application: it registers the built-in scan engines and the keyboard's
 * settings fragments before the shared objects are created. Each flavour adds its licence
 * configuration; the settings entry of the launcher and of the keyboard opens the scanner
 * settings.
 */
public abstract class BarcodeKeyboardApplication extends TApplicationBase {

    @Override
    public void onCreate() {
        IntentRouter router = IntentRouter.getInstance();
        router.register(new ZxingScannerModule());
        router.register(new MlKitScannerModule());
        router.register(new OcrScannerModule());
        router.register(new ObneLioPlugin(this));
        new FragmentUtils_BarcodeKeyboard().initLatinImeFragments();
        super.onCreate();
    }

    @Override
    public Intent getLaunchIntent(Activity source) {
        return new Intent(source, CameraKeyboardPreferences.class);
    }
}

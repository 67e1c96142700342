/*
 * Turns a resolved activity and its intent action into a ResolvedApp with an empty variant. The
 * preferences screen gets it through ActivityComponentInfoLoader.create to find apps that answer
 * the ZXing SCAN action.
 */
package com.milerio.zxing.client.android;

import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.milerio.android.util.component.ActivityComponentInfoLoader;

import action.ExternalActionComponent;

import app.scan.ResolvedApp;

public class CameraScannerList$ScannerLoader extends ActivityComponentInfoLoader {
    @Override
    public final ExternalActionComponent createComponentInfo(final PackageManager pm, final ResolveInfo rInfo, final String action) {
        ResolvedApp packageInfo = new ResolvedApp(pm, rInfo, action);
        packageInfo.variant = "";
        return packageInfo;
    }
}

/*
 * Copies each field of a BarcodeAppInfo into a final public field of the same name at
 * construction. Later reassignment of the source's fields does not reach this object.
 */
package app.barcode2;

import app.barcode.BarcodeAppInfo;

public final class AppMetadata {

    public final String installerId;
    public final String packageName;
    public final String appVersion;
    public final String appName;
    public final String region;
    public final Boolean analyticsEnabled;
    public final Boolean debugEnabled;
    public final Boolean crashReportingEnabled;
    public final Integer sampleRate;
    public final Integer versionCode;
    public final ConfigValue consentConfig;

    public AppMetadata(BarcodeAppInfo barcodeAppInfo) {
        this.packageName = barcodeAppInfo.packageName;
        this.appVersion = barcodeAppInfo.appVersion;
        this.installerId = barcodeAppInfo.installerId;
        this.appName = barcodeAppInfo.appName;
        // The cast throws ClassCastException if consentConfig holds anything other than a
        // ConfigValue. A null passes through the cast, and null is copied as-is for every boxed
        // Boolean and Integer here.
        this.consentConfig = (ConfigValue) barcodeAppInfo.consentConfig;
        this.region = barcodeAppInfo.region;
        this.analyticsEnabled = barcodeAppInfo.analyticsEnabled;
        this.crashReportingEnabled = barcodeAppInfo.crashReportingEnabled;
        this.debugEnabled = barcodeAppInfo.debugEnabled;
        this.versionCode = barcodeAppInfo.versionCode;
        this.sampleRate = barcodeAppInfo.sampleRate;
    }
}

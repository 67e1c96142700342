/*
 * Holds shared ApiFeature constants, each built from a long and a name, plus one-element arrays
 * wrapping each for callers that take a feature array.
 */
package app.features;

import app.api.ApiFeature;

public abstract class FeatureIds {
    public static final ApiFeature clientTelemetryFeature = new ApiFeature(1L, "CLIENT_TELEMETRY");

    public static final ApiFeature[] clientTelemetryFeatures = {clientTelemetryFeature};

    public static final ApiFeature moduleInstallFeature = new ApiFeature(7L, "moduleinstall");

    public static final ApiFeature[] moduleInstallFeatures = {moduleInstallFeature};
}

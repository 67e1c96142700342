/*
 * Helpers for choosing Camera parameter values from those the device supports, plus fields holding
 * a CameraInfo and an optional camera id. findSettableValue picks the first preferred value that
 * the device lists. applyFlashMode uses it to prefer torch over on when flash is wanted, and off
 * otherwise. If none of these is supported, the flash mode is left untouched.
 */
package com.milerio.zxing.client.android.camera;

import android.hardware.Camera;
import android.util.Log;

import java.util.List;

import camera.FlashMode;

/**
 * Configuration tools for the camera API.
 *
 */
public class CameraConfigurationV14 {

    public Integer cameraId;

    public final Camera.CameraInfo cameraInfo;

    public CameraConfigurationV14() {
        cameraInfo = new Camera.CameraInfo();
        cameraId = null;
    }

    /**
     * Returns the first of the desired values that is contained in the available values, or null.
     *
     * @param availableValues List
     * @param desiredValues String
     * @return String
     */
    public static String findSettableValue(final List<String> availableValues, final String... desiredValues) {
        Log.i("CameraConfigurationV14", "Supported values: " + availableValues);
        String result = null;
        // A null list, which getSupportedFlashModes returns when flash is unsupported, yields
        // null. The order of desiredValues sets priority: with available [off, torch] and desired
        // (torch, on) the result is torch.
        if (availableValues != null) {
            for (final String desiredValue : desiredValues) {
                if (availableValues.contains(desiredValue)) {
                    result = desiredValue;
                    break;
                }
            }
        }

        Log.i("CameraConfigurationV14", "Settable value: " + result);
        return result;
    }

    /**
     * @param parameters Parameters
     * @param flashMode FlashMode
     */
    public static void applyFlashMode(final Camera.Parameters parameters, final FlashMode flashMode) {
        final String flashModeOn = Camera.Parameters.FLASH_MODE_ON;
        final String flashModeTorch = Camera.Parameters.FLASH_MODE_TORCH;
        final String flashModeOff = Camera.Parameters.FLASH_MODE_OFF;

        String flashValue = null;
        if (flashMode == FlashMode.ON) {
            final List<String> flashModes = parameters.getSupportedFlashModes();
            flashValue = findSettableValue(flashModes, flashModeTorch, flashModeOn);
        } else {
            final List<String> flashModes = parameters.getSupportedFlashModes();
            flashValue = findSettableValue(flashModes, flashModeOff);
        }

        // A null result leaves the current flash mode as it is rather than setting an unsupported
        // value.
        if (flashValue != null) {
            parameters.setFlashMode(flashValue);
        }
    }

}

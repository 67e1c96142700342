/*
 * Turns handler messages into actions on the held GpioPort: code 1 starts a scan, code 4 stops it,
 * and code 3 delivers the text that was read. The port and the listener are shared state that
 * stopScanning clears together. A start or stop message whose port differs from the current one is
 * ignored.
 */
package scanner;

import android.hardware.GpioPort;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

import com.milerio.android.ixsator.full.R;

import app.ixsator.IxsaTorPreferences;
import app.keyboard.ScanDeviceWrapper;
import app.scandata.BarcodeScanData;

public final class ScanHandler extends Handler {

    public ScannerListener listener;
    public GpioPort port;

    /**
     * Does nothing when no port is held, and the listener then stays set; otherwise it stops the
     * scan, clears the flag and drops both references.
     */
    public final synchronized void stopScanning() {
        if(port != null) {
            port.stopScan();
            port.clearScanFlag();
            port = null;
            listener = null;
        }
    }

    @Override
    public final void handleMessage(Message message) {
        switch(message.what) {
            case 3: {
                String text = message.getData().getString("read_text");
                // Strips one trailing CRLF pair, so "123\r\n" becomes "123".
                if(text != null && text.endsWith("\r\n"))
                    text = text.substring(0, text.length() - 2);
                if(listener != null) {
                    BarcodeScanData data = new BarcodeScanData(text);
                    // The listener must be a ScanDeviceWrapper or this throws ClassCastException.
                    ScanDeviceWrapper wrapper = (ScanDeviceWrapper)listener;
                    wrapper.inputHost.scheduleSimulation(data, false);
                    if(wrapper.startTime > 0L) {
                        int delay = wrapper.cameraConfig.settings.getIntegerWithDefault(R.integer.ixsator_preferences_HARDSCANNER_SCANS_DELAY, IxsaTorPreferences.HARDSCANNER_SCANS_DELAY).intValue();
                        // The delay setting is in seconds: a value of 2 puts startTime 2000 ms
                        // past now.
                        wrapper.startTime = SystemClock.uptimeMillis() + ((long)(delay * 1000));
                    }
                    // Each delivered read ends the scan session and detaches the listener.
                    stopScanning();
                }
                break;
            }
            case 1: {
                GpioPort port = null;
                try {
                    // If obj is not a GpioPort, the cast throws here and is caught, leaving port
                    // null so nothing starts.
                    GpioPort sentPort = (GpioPort)message.obj;
                    if(sentPort != null && sentPort == this.port)
                        port = sentPort;
                }
                catch(Throwable throwable) {
                    throwable.printStackTrace();
                }
                if(port != null)
                    port.startScan();
                break;
            }
            case 4: {
                GpioPort port = null;
                try {
                    GpioPort sentPort = (GpioPort)message.obj;
                    if(sentPort != null && sentPort == this.port)
                        port = sentPort;
                }
                catch(Throwable throwable) {
                    throwable.printStackTrace();
                }
                if(port != null)
                    stopScanning();
            }
        }
    }
}

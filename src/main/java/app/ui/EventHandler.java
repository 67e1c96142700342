/*
 * Callbacks can arrive on any thread, and sendEvent packs each one into a Message so that
 * handleMessage runs it on this handler's looper. The TagEvent ordinal goes in what, the payload
 * in obj and a ReadState ordinal in arg1. handleMessage then branches on kind. Kind 2 replays
 * reader events onto target, and kind 4 drives scan-data simulation for a ScanDeviceWrapper
 * through messages 1000 to 1002. Kind 5 opens activities and settings for a PermissionManager, and
 * kind 6 dispatches dialog button clicks. target is shared, mutable state: kind 5 clears it on the
 * shared PermissionManager handler, after which messages only log.
 */
package app.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;


import logging.Logger2;
import permissions.PermissionManager;
import app.scandata.TemplateResolver;

import app.keyboard.ScanDeviceWrapper;
import app.keyboard.ScanEngine;
import app.keyboard.KeySimulator;

import java.lang.ref.WeakReference;

import nfc.reader.ReadResult;
import nfc.reader.ReadState;
import nfc.reader.ReaderListener;
import nfc.reader.TagEvent;

/**
 * A single Handler class whose handleMessage behaviour is chosen by kind. Each constructor sets
 * kind and target together, and handleMessage casts target to the type that kind expects, so the
 * two must always match. As a ReaderListener it turns callbacks into messages on its own looper.
 * The first commit merged further roles that nothing constructs and that are left out: a backup
 * listener relay (kind 0) and library copies (LocalBroadcastManager, PreferenceFragmentCompat,
 * Firebase sessions, enterprise-feedback KeyedAppStatesService).
 */
public final class EventHandler extends Handler implements ReaderListener {
    /**
     * Kinds 2, 4 and 5 check it for null before use. Kind 6 expects a WeakReference to a dialog
     * here.
     */
    public Object target;
    // Selects which of the handler behaviours in handleMessage this instance runs
    public final int kind;

    /**
     * Binds to the calling thread's looper and leaves target null until it is assigned.
     */
    public EventHandler(int kind) {
        super();
        this.kind = kind;
    }

    /**
     * Always kind 5, the permission role. Until target is assigned, handleMessage only logs the
     * message.
     */
    public EventHandler(Looper looper) {
        super(looper);
        kind = 5;
    }

    public EventHandler(Object target, Looper looper, int kind) {
        super(looper);
        this.kind = kind;
        this.target = target;
    }

    @Override // nfc.reader.ReaderListener
    public void onConnected() {
        sendEvent(TagEvent.TAG_CONNECTED, null, 0);
    }

    @Override // nfc.reader.ReaderListener
    public void onLost() {
        sendEvent(TagEvent.TAG_LOST, null, 0);
    }

    @Override // nfc.reader.ReaderListener
    public void onProgressChanged(ReadState state) {
        // The state crosses the queue as its ordinal in arg1 and is rebuilt from
        // ReadState.values() in handleMessage.
        sendEvent(TagEvent.TAG_PROGRESS_CHANGED, null, state.ordinal());
    }

    @Override // nfc.reader.ReaderListener
    public void onResultFinished(ReadResult result) {
        sendEvent(TagEvent.TAG_RESULT_FINISHED, result, 0);
    }

    /**
     * handleMessage for kind 2 indexes TagEvent.values() by what. arg1 carries the ReadState
     * ordinal for progress events and is 0 for the others.
     */
    public void sendEvent(TagEvent event, Object payload, int arg) {
        Message message = Message.obtain();
        message.what = event.ordinal();
        message.obj = payload;
        message.arg1 = arg;
        message.arg2 = 0;
        sendMessage(message);
    }


    @Override
    public final void handleMessage(Message msg) {
        switch (kind) {
            case 2:
                if (target != null) {
                    // Only messages built by sendEvent carry a valid TagEvent ordinal in what.
                    switch (TagEvent.values()[msg.what]) {
                        case TAG_CONNECTED:
                            ((ReaderListener) target).onConnected();
                            break;
                        case TAG_LOST:
                            ((ReaderListener) target).onLost();
                            break;
                        case TAG_PROGRESS_CHANGED:
                            ((ReaderListener) target).onProgressChanged(ReadState.values()[msg.arg1]);
                            break;
                        case TAG_RESULT_FINISHED:
                            ((ReaderListener) target).onResultFinished((ReadResult) msg.obj);
                            break;
                    }
                }
                break;
            // Kind 4 handles scan simulation. processor is the wrapper's inputHost, and messages
            // 1000 and 1002 do nothing without it.
            case 4:
                ScanDeviceWrapper deviceWrapper = (ScanDeviceWrapper) target;
                KeySimulator processor = deviceWrapper != null ? deviceWrapper.inputHost : null;
                switch (msg.what) {
                    // Schedules the template from obj for simulation. Then, while the wrapper is
                    // started, it queues message 1001 after stopTime milliseconds with the engine
                    // ordinal in arg1. For the SCANWRAPPER engine, the follow-up is queued only if
                    // the router still finds the wrapper's scanner id.
                    case 1000:
                        if (processor != null) {
                            processor.scheduleSimulation((TemplateResolver) msg.obj, false);
                            ScanEngine engine = ScanDeviceWrapper.toScanEngine(msg.arg1);
                            ScanDeviceWrapper wrapper = (ScanDeviceWrapper) target;
                            if (wrapper != null && wrapper.started && (engine != ScanEngine.SCANWRAPPER || routing.IntentRouter.getInstance().findScanner(wrapper.scannerId) != null)) {
                                sendMessageDelayed(obtainMessage(1001, engine.ordinal(), -1), ((ScanDeviceWrapper) target).stopTime);
                            }
                        }
                        break;
                    // Sends the engine from arg1 back into the wrapper's handleScanRequest with
                    // false and the wrapper's own scanner id.
                    case 1001:
                        ScanEngine requestedEngine = ScanDeviceWrapper.toScanEngine(msg.arg1);
                        if (deviceWrapper != null) {
                            deviceWrapper.handleScanRequest(requestedEngine, false, deviceWrapper.scannerId);
                        }
                        break;
                    // Builds key events from the template's default string, with empty barcode
                    // data, and sends them. useKeystrokes comes from the custom field
                    // QUICKTEXT_USE_KEYSTROKES. parseBoolean gives false for anything but "true"
                    // in any case, and the flag stays false if reading the bundle throws.
                    case 1002:
                        if (processor != null) {
                            TemplateResolver template = (TemplateResolver) msg.obj;
                            boolean useKeystrokes = false;
                            app.keysim.KeySequence keys = new app.keysim.KeySequence(((app.scandata.ScanDataBase) template).getDefaultString());
                            app.scandata.BarcodeScanData scanData = new app.scandata.BarcodeScanData("");
                            com.android.billingclient.api.o_2 events = processor.buildEvents(keys, scanData, false);
                            try {
                                useKeystrokes = Boolean.parseBoolean(((app.scandata.ScanDataBase) template).getCustomFieldBundle().getString("QUICKTEXT_USE_KEYSTROKES"));
                                ScanDeviceWrapper.log.getClass();
                            } catch (Exception e2) {
                                Logger2 logger = ScanDeviceWrapper.log;
                                logger.error("MSG_SIMULATE_DATA: parseBoolean from getCustomFields: " + e2.getMessage());
                            }
                            processor.sendEvents(events, useKeystrokes);
                        }
                        break;
                }
                break;
            // Kind 5 serves a PermissionManager. Each action id in what maps to one navigation
            // step.
            case 5:
                Logger2 logger2 = PermissionManager.log;
                logger2.debug("-- handleMessage: m_manager=%s", target);
                if (target != null) {
                    logger2.debug("-- HANDLER: ID=%d (arg1=%d, arg2=%d, obj=%s)", msg.what, msg.arg1, msg.arg2, msg.obj);
                    int actionId = msg.what;
                    switch (actionId) {
                        // Resets the manager's state.y and opens the activity class carried in
                        // obj; an obj that is not a Class opens nothing. NEW_TASK allows starting
                        // from a non-activity context, and CLEAR_TOP reuses an existing instance
                        // of that activity in the task. Finally it detaches the shared
                        // PermissionManager handler from its manager.
                        case 1000:
                            ((PermissionManager) target).state.y = 0;
                            if (PermissionManager.log == null) {
                                throw null;
                            }
                            Object obj = msg.obj;
                            if (obj instanceof Class) {
                                Class activityClass = (Class) obj;
                                Context context = ((PermissionManager) target).context;
                                if (activityClass != null) {
                                    logger2.debug("-- openSuccessorActivity");
                                    Intent successorIntent = new Intent(context, activityClass);
                                    successorIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    context.startActivity(successorIntent);
                                }
                            }
                            ((PermissionManager) target).getClass();
                            PermissionManager.handler.target = null;
                            break;
                        // Reopens the permissions activity with a null second argument.
                        case 1001:
                            PermissionManager.openPermissionsActivity(((PermissionManager) target).context, null);
                            break;
                        // Opens the system app-details page for this package, identified by a
                        // package: URI.
                        case 1002:
                            Context context = ((PermissionManager) target).context;
                            logger2.debug("-- openAppSystemSettings");
                            Uri packageUri = Uri.fromParts("package", context.getPackageName(), null);
                            Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.setData(packageUri);
                            context.startActivity(intent);
                            break;
                        default:
                            logger2.error("-- Internal Error: Unhandled broadcast action ID: %d", Integer.valueOf(actionId));
                            break;
                    }
                }
                break;
            case 6:
                // The button cases pass what on as the dialog button id. target holds the dialog
                // weakly, so onClick may receive null once the dialog is collected.
                switch (msg.what) {
                    case DialogInterface.BUTTON_NEUTRAL:
                    case DialogInterface.BUTTON_NEGATIVE:
                    case DialogInterface.BUTTON_POSITIVE:
                        ((DialogInterface.OnClickListener) msg.obj).onClick((DialogInterface) ((WeakReference) target).get(), msg.what);
                        break;
                    case 0:
                    default:
                        break;
                    // Dismisses the dialog passed in obj itself, not the weakly held one.
                    case 1:
                        ((DialogInterface) msg.obj).dismiss();
                        break;
                }
                break;
            // Other kinds use Handler's default handleMessage, which does nothing.
            default:
                super.handleMessage(msg);
                break;
        }
    }
}

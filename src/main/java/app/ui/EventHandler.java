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

import androidx.enterprise.feedback.KeyedAppStatesService;
import androidx.preference.PreferenceGroup;

import logging.Logger2;
import permissions.PermissionManager;
import app.scandata.TemplateResolver;
import app.util.PreferenceHelper;

import app.keyboard.ScanDeviceWrapper;
import app.keyboard.ScanEngine;
import app.keyboard.ScanKeyboardProcessor;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;

import nfc.reader.ReadResult;
import nfc.reader.ReadState;
import nfc.reader.ReaderListener;
import nfc.reader.TagEvent;

/**
 * A single Handler class whose handleMessage behaviour is chosen by kind. Each constructor sets
 * kind and target together, and handleMessage casts target to the type that kind expects, so the
 * two must always match. As a ReaderListener and BackupListener it turns callbacks into messages
 * on its own looper.
 */
public final class EventHandler extends Handler implements ReaderListener, BackupListener {
    public Object target;
    // Selects which of the handler behaviours in handleMessage this instance runs
    public final int kind;

    public EventHandler(int kind) {
        super();
        this.kind = kind;
    }

    /**
     * Fixes kind 5, the PermissionManager branch. The target stays null until it is assigned, and
     * that branch ignores messages while it is null.
     */
    public EventHandler(Looper looper) {
        super(looper);
        kind = 5;
    }

    public EventHandler(Object obj, Looper looper, int kind) {
        super(looper);
        this.kind = kind;
        target = obj;
    }

    /**
     * Kind 7 always runs on the main looper, whichever thread constructs it.
     */
    public EventHandler(gd.i backgroundDispatcher)
    {
        super(Looper.getMainLooper());
        kind = 7;
        target = backgroundDispatcher;
    }

    /**
     * Kind 8 matches no case in handleMessage, so it falls to the default branch, which dispatches
     * keyed app states.
     */
    public EventHandler(KeyedAppStatesService service) {
        super();
        kind = 8;
        target = service;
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
        sendEvent(TagEvent.TAG_PROGRESS_CHANGED, null, state.ordinal());
    }

    @Override // nfc.reader.ReaderListener
    public void onResultFinished(ReadResult result) {
        sendEvent(TagEvent.TAG_RESULT_FINISHED, result, 0);
    }

    /**
     * what carries the TagEvent ordinal that kind 2 maps back through TagEvent.values(). arg1
     * carries an extra int, here a ReadState ordinal.
     */
    public void sendEvent(TagEvent event, Object obj, int i) {
        Message message = Message.obtain();
        message.what = event.ordinal();
        message.obj = obj;
        message.arg1 = i;
        message.arg2 = 0;
        sendMessage(message);
    }

    @Override // app.ui.BackupListener
    public void onError(int id, Throwable th) {
        // These what codes (0 success, 1 cancel, 2 error) must match the kind 0 branch. The id
        // travels in arg1 and the Throwable in obj.
        obtainMessage(2, id, 0, th == null ? null : th).sendToTarget();
    }

    @Override // app.ui.BackupListener
    public void onSuccess(int id) {
        obtainMessage(0, id, 0, null).sendToTarget();
    }

    @Override // app.ui.BackupListener
    public void onCancel(int id) {
        obtainMessage(1, id, 0, null).sendToTarget();
    }


    @Override
    public final void handleMessage(Message msg) {
    int status;
    String str;
        switch (kind) {
            case 0:
                // A null target drops backup messages.
                BackupListener backupListener = (BackupListener) target;
                if (backupListener != null) {
                    int id = msg.arg1;
                    switch (msg.what) {
                        case 0:
                            // Success and cancel messages carry no object.
                            PreferenceHelper.checkValue(msg.obj);
                            backupListener.onSuccess(id);
                            break;
                        case 1:
                            PreferenceHelper.checkValue(msg.obj);
                            backupListener.onCancel(id);
                            break;
                        case 2:
                            backupListener.onError(id, (Throwable) msg.obj);
                            break;
                    }
                }
                break;
            case 1:
                if (msg.what == 1) {
                    b3.b_2 manager = (b3.b_2) target;
                    while (true) {
                        int count;
                        app.camera.CameraStateHolder[] records;
                        // Pending records are copied and cleared under the manager.b lock, then
                        // delivered outside it, so receivers can queue more records during
                        // delivery. The loop repeats until the queue is empty, and only then
                        // returns.
                        synchronized (manager.b) {
                            count = manager.d.size();
                            if (count <= 0) {
                                return;
                            }
                            records = new app.camera.CameraStateHolder[count];
                            manager.d.toArray(records);
                            manager.d.clear();
                        }

                        for (int i2 = 0; i2 < count; i2++) {
                            app.camera.CameraStateHolder record = records[i2];
                            int i3 = 0;
                            for (int i4 = ((ArrayList) record.secondary).size(); i3 < i4; i4 = i4) {
                                b3.a_2 entry = (b3.a_2) ((ArrayList) record.secondary).get(i3);
                                // Entries whose d flag is set are skipped.
                                if (!entry.d) {
                                    entry.b.onReceive(manager.a, (Intent) record.primary);
                                }
                                i3++;
                            }
                        }
                    }
                }
                else {
                    super.handleMessage(msg);
                    break;
                }
            case 2:
                if (target != null) {
                    // msg.what must be a TagEvent ordinal; any other value throws
                    // ArrayIndexOutOfBoundsException.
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
            case 3:
                if (msg.what == 1) {
                    c3.u_2 settingsFragment2 = (c3.u_2) target;
                    // The adapter is rebuilt only while a preference group is present.
                    if (settingsFragment2.N0.g != null) {
                        PreferenceGroup preferenceGroup = settingsFragment2.N0.g;
                        settingsFragment2.O0.setAdapter(new c3.x_2(preferenceGroup));
                        preferenceGroup.k();
                    }
                }
                break;
            case 4:
                ScanDeviceWrapper deviceWrapper = (ScanDeviceWrapper) target;
                // With no wrapper the processor is null, and messages 1000 and 1002 then do
                // nothing.
                ScanKeyboardProcessor processor = deviceWrapper != null ? deviceWrapper.inputHost : null;
                switch (msg.what) {
                    case 1000:
                        if (processor != null) {
                            processor.scheduleSimulation((TemplateResolver) msg.obj, false);
                            ScanEngine engine = ScanDeviceWrapper.toScanEngine(msg.arg1);
                            ScanDeviceWrapper wrapper = (ScanDeviceWrapper) target;
                            // A 1001 stop message is posted stopTime ms later only while the
                            // wrapper is started. For SCANWRAPPER, the router must also know the
                            // scanner id.
                            if (wrapper != null && wrapper.started && (engine != ScanEngine.SCANWRAPPER || app.routing.IntentRouter.getInstance().lookup(wrapper.scannerId) != null)) {
                                sendMessageDelayed(obtainMessage(1001, engine.ordinal(), -1), ((ScanDeviceWrapper) target).stopTime);
                            }
                        }
                        break;
                    case 1001:
                        ScanEngine requestedEngine = ScanDeviceWrapper.toScanEngine(msg.arg1);
                        if (deviceWrapper != null) {
                            deviceWrapper.handleScanRequest(requestedEngine, false, deviceWrapper.scannerId);
                        }
                        break;
                    case 1002:
                        if (processor != null) {
                            TemplateResolver template = (TemplateResolver) msg.obj;
                            boolean booleanValue = false;
                            // Key events come from the template's default string, paired with
                            // empty barcode data.
                            app.keysim.KeySequence keys = new app.keysim.KeySequence(((app.scandata.ScanDataBase) template).getDefaultString());
                            app.scandata.BarcodeScanData scanData = new app.scandata.BarcodeScanData("");
                            com.android.billingclient.api.o_2 events = processor.buildEvents(keys, scanData, false);
                            // parseBoolean gives false unless the field is "true" ignoring case.
                            // If reading the field throws, the error is logged and the events are
                            // still sent, with keystrokes off.
                            try {
                                booleanValue = Boolean.parseBoolean(((app.scandata.ScanDataBase) template).getCustomFieldBundle().getString("QUICKTEXT_USE_KEYSTROKES"));
                                ScanDeviceWrapper.log.getClass();
                            } catch (Exception e2) {
                                Logger2 logger = ScanDeviceWrapper.log;
                                str = "MSG_SIMULATE_DATA: parseBoolean from getCustomFields: " + e2.getMessage();
                                logger.error(str);
                            }
                            processor.sendEvents(events, booleanValue);
                        }
                        break;
                }
                break;
            case 5:
                Logger2 logger2 = PermissionManager.log;
                logger2.debug("-- handleMessage: m_manager=%s", target);
                if (target != null) {
                    logger2.debug("-- HANDLER: ID=%d (arg1=%d, arg2=%d, obj=%s)", msg.what, msg.arg1, msg.arg2, msg.obj);
                    int actionId = msg.what;
                    switch (actionId) {
                        case 1000:
                            ((PermissionManager) target).state.counter = 0;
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
                                    successorIntent.setFlags(335544320);
                                    context.startActivity(successorIntent);
                                }
                            }
                            ((PermissionManager) target).getClass();
                            // Clears the target of PermissionManager.handler, whose kind 5 branch
                            // then drops messages until a new target is set.
                            PermissionManager.handler.target = null;
                            break;
                        case 1001:
                            PermissionManager.openPermissionsActivity(((PermissionManager) target).context, null);
                            break;
                        case 1002:
                            Context context2 = ((PermissionManager) target).context;
                            logger2.debug("-- openAppSystemSettings");
                            // A "package:" URI with this app's name selects this app's details
                            // screen.
                            Uri fromParts = Uri.fromParts("package", context2.getPackageName(), null);
                            Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                            intent.addFlags(268435456);
                            intent.setData(fromParts);
                            context2.startActivity(intent);
                            break;
                        default:
                            logger2.error("-- Internal Error: Unhandled broadcast action ID: %n", Integer.valueOf(actionId));
                            break;
                    }
                }
                break;
            case 6:
                // what values -1 to -3 are dialog button ids. target holds the dialog weakly, so
                // onClick may receive null once the dialog is collected.
                status = msg.what;
                switch (status) {
                    case -3:
                    case -2:
                    case -1:
                        ((DialogInterface.OnClickListener) msg.obj).onClick((DialogInterface) ((WeakReference) target).get(), msg.what);
                        break;
                    case 0:
                    default:
                        break;
                    case 1:
                        ((DialogInterface) msg.obj).dismiss();
                        break;
                }
                break;
            case 7:
                if (msg.what == 3) {
                    Bundle data = msg.getData();
                    // A missing bundle or extra is treated as an empty update string.
                    if (data == null || (str = data.getString("SessionUpdateExtra")) == null) {
                        str = "";
                    }
                    android.util.Log.d("SessionLifecycleClient", "Session update received.");
                    q8.p0_2 byteQuantity = new q8.p0_2(str, null);
                    yd.y_2.h(yd.y_2.a((gd.i) target), byteQuantity);
                    break;
                } else {
                    StringBuilder sb = new StringBuilder();
                    sb.append("Received unexpected event from the SessionLifecycleService: ");
                    sb.append(msg);
                    Log.w("SessionLifecycleClient", sb.toString());
                    super.handleMessage(msg);
                }
                break;
            default:
                status = msg.what;
                // what 1 dispatches states normally and 2 with forceSync set; anything else goes
                // to the base Handler.
                if (status != 1) {
                    if (status == 2) {
                        dispatchStates(msg, true);
                        break;
                    } else {
                        super.handleMessage(msg);
                        break;
                    }
                } else {
                    dispatchStates(msg, false);
                    break;
                }

        }
    }

    /**
     * Builds app states from the message bundles, stamping each one with the sender's package name
     * and the current time, then hands them to a background task.
     */
    public void dispatchStates(Message message, boolean forceSync) {
        long now = System.currentTimeMillis();
        KeyedAppStatesService keyedAppStatesService = (KeyedAppStatesService) this.target;
        int i = message.sendingUid;
        String nameForUid = keyedAppStatesService.getApplicationContext().getPackageManager().getNameForUid(i);

        Collection<r2.b_2> appStates;
        Bundle data;
        try {
            // An obj that is not a Bundle is logged and the whole message is dropped.
            data = (Bundle) message.obj;
        } catch (ClassCastException e) {
            Log.e("KeyedAppStatesService", "Could not extract state bundles from message", e);
            return;
        }
        if (data != null) {
            Collection<Bundle> bundles = data.getParcelableArrayList("androidx.enterprise.feedback.APP_STATES");
            if (bundles == null) {
                Log.e("KeyedAppStatesService", "Could not extract state bundles from message");
                appStates = Collections.emptyList();
            } else {
                ArrayList<r2.b_2> states = new ArrayList<>();
                for (Bundle bundle : bundles) {
                    // Bundles that fail the r2.a_2.a check are logged and skipped. A valid bundle
                    // throws if the sending uid has no package name or the bundle lacks a key.
                    if (r2.a_2.a(bundle)) {
                        r2.b_2 append;
                        boolean isValid = r2.a_2.a(bundle);
                        if (isValid) {
                            if (nameForUid != null) {
                                String key = bundle.getString("androidx.enterprise.feedback.APP_STATE_KEY");
                                if (key != null) {
                                    int severity =  bundle.getInt("androidx.enterprise.feedback.APP_STATE_SEVERITY");
                                    String stateData = bundle.getString("androidx.enterprise.feedback.APP_STATE_DATA");
                                    String message2 = bundle.getString("androidx.enterprise.feedback.APP_STATE_MESSAGE");

                                    append = new r2.b_2(nameForUid, now, key, severity, message2, stateData);
                                    states.add(append);
                                } else {
                                    throw new NullPointerException("Null key");
                                }
                            } else {
                                throw new NullPointerException("Null packageName");
                            }
                        } else {
                            throw new IllegalArgumentException("Bundle is not valid");
                        }
                    } else {
                        Log.e("KeyedAppStatesService", "Invalid KeyedAppState in bundle");
                    }
                }
                appStates = Collections.unmodifiableCollection(states);
            }
        } else {
            Log.e("KeyedAppStatesService", "Could not extract state bundles from message");
            appStates = Collections.emptyList();
        }

        if (!appStates.isEmpty()) {
            // States sharing the same c value collapse to the last one in list order. An empty
            // list starts no task.
            HashMap<String, r2.b_2> stateMap = new HashMap<>();
            for (r2.b_2 appState : appStates) {
                stateMap.put(appState.c, appState);
            }
            new k1.k_2(keyedAppStatesService, stateMap.values(), forceSync).execute(new Void[0]);
        }
    }



}

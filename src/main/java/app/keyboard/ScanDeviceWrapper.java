/*
 * Starts scans for the keyboard and routes them to the scanner activities. handleScanRequest runs
 * a device-specific warning, scanner lookup, a camera permission check, a periodic engine
 * selection and the rate limit, unless it stops early for the permission or the selection.
 * launchWithRating then counts the scan, picks a prompt and calls dispatchScan, either directly or
 * 100 ms later through ScanDispatch. dispatchScan hides the keyboard and starts
 * ScanDeviceWrapperActivity with the engine ordinal, scanner id and prompt extras. showScanChooser
 * offers the configured scanners in a dialog handled by ItemSelectListener, or posts a single or
 * fallback scan back into handleScanRequest through ScanRunnable.
 */
package app.keyboard;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.android.inputmethod.keyboard.Key;
import com.android.inputmethod.latin.LatinIME;
import com.android.inputmethod.latin.suggestions.SuggestionStripView;
import com.android.inputmethod.latin.utils.DialogUtils;
import com.android.inputmethod.milerio.preferences.KeyboardConfiguration;
import com.milerio.android.TApplication;
import com.milerio.android.ixsator.CameraConfiguration;
import com.milerio.android.ixsator.CameraKeyboard;
import com.milerio.android.ixsator.ScanDeviceWrapper$EventReceiver;
import com.milerio.android.ixsator.activity.DemoJammerActivity;
import com.milerio.android.ixsator.activity.EngineSelectionActivity;
import com.milerio.android.ixsator.activity.ScanDeviceWrapperActivity;
import com.milerio.android.ixsator.full.R;

import app.ui.EventHandler;
import password.PasswordEvent;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import permissions.AppPermission;
import permissions.PermissionManager;
import scan.model.ScanSource;
import scan.model.ScannerInfo;
import scanner.ScannerListener;
import app.ixsator.IxsaTorPreferences;
import rating.AppRating;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import app.license.AppConfig;
import routing.IntentRouter;
import logging.Logger2;
import logging.LoggerFactory2;
import app.barcode.IntentUtils;
import vc.RateLimiter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.Locale;

public final class ScanDeviceWrapper implements ScannerListener
{
  public static final Logger2 log;

  /**
   * Static handler shared by all instances; the constructor points its target at the newest
   * wrapper, and resetState removes its messages with what 1001.
   */
  public static final EventHandler current;
  public final AppConfig       appSettings;

  public final RateLimiter rateLimiter;

  public final CameraKeyboard keyboard;

  public final KeySimulator inputHost;

  public final CameraConfiguration cameraConfig;

  public final KeyboardConfiguration keyboardConfig;

  public final ScanDeviceWrapper$EventReceiver receiver;

  /**
   * Set by launchScanner for an autoscan with no prompt; in this class only the constructor clears
   * it.
   */
  public boolean suppressed;
  public long startTime;
  public boolean started;
  public long stopTime;

  /**
   * Id of the scanner most recently passed to dispatchScan.
   */
  public String scannerId;

  /** Batch scanning: after each scan the next one starts by itself, batchPause ms later. */
  public boolean batchMode;
  public int batchPause;

  public ScanDeviceWrapper(CameraKeyboard keyboard)
  {
    this.keyboard = keyboard;
    inputHost = keyboard.inputController;
    cameraConfig = CameraConfiguration.getInstance();
    keyboardConfig = KeyboardConfiguration.getInstance();
    receiver = new ScanDeviceWrapper$EventReceiver(this);

    // All four registrations use the same receiver on the keyboard's local broadcast manager, so
    // only broadcasts sent within this process reach it.
    IntentFilter barcodeFilter = new BarcodeIntentFilter(BarcodeIntentFilter.ACTION_SCANNED);
    barcodeFilter.addAction(BarcodeIntentFilter.ACTION_CANCELED);
    barcodeFilter.addAction(BarcodeIntentFilter.ACTION_REDIRECTED);
    barcodeFilter.addAction(BarcodeIntentFilter.ACTION_AUTOSCAN_CHANGED);
    LocalBroadcastManager.getInstance(keyboard).registerReceiver(receiver, barcodeFilter);

    LocalBroadcastManager.getInstance(keyboard).registerReceiver(
            receiver,
            new SimulateKeysFilter(SimulateKeysFilter.ACTION_SIMULATE_KEYS));

    LocalBroadcastManager.getInstance(keyboard).registerReceiver(receiver, (new IntentFilter(DemoJammerActivity.returnResultAction)));

    // Password actions are keyed by IntentUtils.enumKey of each PasswordEvent constant, so senders
    // must build the action string the same way.
    IntentFilter passwordFilter = new IntentFilter(IntentUtils.enumKey(PasswordEvent.PASSWORD_CHANGED));
    passwordFilter.addAction(IntentUtils.enumKey(PasswordEvent.PASSWORD_CLEARED));
    passwordFilter.addAction(IntentUtils.enumKey(PasswordEvent.PASSWORD_CORRECT));
    LocalBroadcastManager.getInstance(keyboard).registerReceiver(receiver, passwordFilter);

    suppressed = false;

    // The shared handler now targets this instance; a wrapper created later replaces it.
    current.target = this;

    startTime = 0L;
    started = false;
    stopTime = 0L;
    
    // Requires the keyboard's application to be a TApplication; the cast throws ClassCastException
    // otherwise.
    appSettings = ((TApplication)keyboard.getApplication()).appConfig;

    rateLimiter = new RateLimiter();
  }

  /**
   * Maps a DEVICE ordinal back to its engine; for example, 2 gives EXTERNAL_ACTION. An ordinal of
   * 3 or more throws IllegalArgumentException, and a negative one fails with
   * ArrayIndexOutOfBoundsException from the array access.
   */
  public static ScanEngine toScanEngine(int ord)
  {
    ScanEngine[] devices = ScanEngine.values();
    
    if (ord >= devices.length) {
      throw new IllegalArgumentException(
              String.format(Locale.US,
                      "Internal Error: Invalid ordinal '%d' for enumeration %s", ord, ScanEngine.class.getCanonicalName()));
    }
    else {
      return devices[ord];
    }
  }

  /**
   * Gives the PARAM_DIALOG value for a prompt: Rating is 4, Demo is 1, and None falls to the
   * default of 0. A null kind throws NullPointerException in the switch.
   */
  private static int getPromptDialog(PromptType kind)
  {
    int parameter;
    switch (kind)
    {
      case Rating:
        parameter = 4;
        break;
      case Demo:
        parameter = 1;
        break;
      default:
        parameter = 0;
    }
    
    return parameter;
  }

  /**
   * ScannerListener callback; it does nothing here.
   */
  public final void onScannerChanged() {}

  /**
   * Applies the batch settings: a pending batch re-scan is dropped, and the next scan result
   * starts the next scan after batchPause ms while batch mode is on.
   */
  public final void resetState()
  {
    current.removeMessages(1001);
    started = batchMode;
    stopTime = batchPause;
    startTime = 0L;
  }

  /**
   * Stores the autoscan flag and mirrors it to the suggestion strip and to Key. An enable request
   * passes only if PERMANENT_AUTOSCAN (default true) is set and some scanner is enabled. A refused
   * enable stores and shows false and leaves Key unchanged, while a disable request always passes.
   */
  public final void setAutoscanEnabled(boolean enabled)
  {
    SuggestionStripView view = keyboard.getSuggestionStripView();
    
    CameraConfiguration config = cameraConfig;
    String key = IxsaTorPreferences.PERMANENT_AUTOSCAN;
    SharedPreferences prefs = (SharedPreferences)config.settings.holder;
    
    // Example: enabled true with PERMANENT_AUTOSCAN true but no scanner enabled takes the else
    // branch and stores false; enabled false always takes this branch.
    if ((prefs.getBoolean(key, true) && config.isAnyScannerEnabled()) || !enabled)
    {
      config.settings.putBoolean2(IxsaTorPreferences.AUTOSCAN_ENABLED, enabled);
      
      // A missing strip view is only logged; the stored flag and Key are still updated.
      if (view == null) {
        log.warn("viewSuggestion is NULL!!!");
      }
      else {
        view.setAutoscanEnabled(enabled);
      }
      
      Key.setAutoscanEnabled(enabled);
    }
    else
    {
      config.settings.putBoolean2(IxsaTorPreferences.AUTOSCAN_ENABLED, false);
      
      if (view == null) {
        log.warn("viewSuggestion is NULL!!!");
      }
      else {
        view.setAutoscanEnabled(false);
      }
    }
  }
  
  /*
   * if applicable: perform rate limiting for unlicensed use
   * 
   * returns: true if the scan budget is used up and the demo prompt is due,
   * otherwise false
   */
  public final boolean checkRateLimit(boolean checkBlock)
  {
    boolean allow;
    
    // Without checkBlock, or with a valid license, the scan is allowed and false is returned.
    if (!checkBlock)
    {
      allow = true;
    }
    else if (((TApplication)keyboard.getApplication()).licenseChecker.isLicensed())
    {
      allow = true;
    }
    else if (rateLimiter.elapsed >= 5000L
          || --rateLimiter.remaining >= 0) {
      // Reached when at least 5000 has elapsed or the decremented budget is still 0 or more;
      // short-circuit evaluation means the decrement happens only while elapsed is under 5000.
      // Example: remaining 1 becomes 0 and passes; on the next call it becomes -1 and falls
      // through to the reset.
      allow = true;
    }
    else
    {
      // Reset the budget to 3 plus a random amount.

      int limit = RateLimiter.random.nextInt(rateLimiter.range);

      // Random.nextInt needs rateLimiter.range above 0. The new budget lies from 3 to range + 2,
      // so with a range of 5 the next block comes after 3 to 7 allowed scans.
      rateLimiter.remaining = 3 + limit; 
      allow = false;
    }

    // The result is inverted so that true means blocked; handleScanRequest passes it to
    // launchWithRating as showDemoAlert.
    return !allow;
  }

  /**
   * Records id as scannerId, then starts the activity for the engine. Both barcode engines go
   * through launchScanner, which always sends the SCANWRAPPER ordinal as DEVICE.
   */
  public final void dispatchScan(ScanEngine engine, PromptType kind, boolean autoscan, String id)
  {
    scannerId = id;
    
    // CASES ARE IN ORDER BY THE ENUM DECLARATION IN ScanEngine !!!
    switch (engine) {
      case SCANWRAPPER: {
        launchScanner(kind, autoscan, id);
        break;
      }
      case BARCODE_HARDWARE: {
        launchScanner(kind, autoscan, id);
        break;
      }
      case EXTERNAL_ACTION: {
        // When external action is off, only a toast is shown and the keyboard stays visible.
        if (keyboardConfig.isExternalActionEnabled()) {
          Intent dedicatedParent = new Intent(keyboard, ScanDeviceWrapperActivity.class);

          // applyPromptExtras replaces the flags through setFlags, so any further flag for this
          // intent must be added after it.
          applyPromptExtras(dedicatedParent, kind);
          
          dedicatedParent.putExtra("DEVICE", ScanEngine.EXTERNAL_ACTION.ordinal());

          keyboard.requestHideSelf(0);

          keyboard.startActivity(dedicatedParent);
        }
        else {
          // External action is disabled, so there's nothing we can do.
          Toast.makeText((Context)keyboard,
                          keyboard.getString(R.string.ixsator_no_external_scanner),
                          Toast.LENGTH_LONG).show();
        }
        break;
      }
    }
  }

  /**
   * Starts ScanDeviceWrapperActivity for one scanner id. Autoscan is switched on first, but that
   * still goes through setAutoscanEnabled's checks, so it may end up stored as false.
   */
  public final void launchScanner(PromptType kind, boolean autoscan, String id)
  {
    // Do not suppress if user is explicitly starting scanner.
    
    if (autoscan && kind.equals(PromptType.None)) {
      suppressed = true;
    }

    setAutoscanEnabled(true);
    
    Intent dedicatedParent = 
            new Intent(keyboard, ScanDeviceWrapperActivity.class)
                    .putExtra("DEVICE", ScanEngine.SCANWRAPPER.ordinal())
                    .putExtra("SCANNER_ID", id);

    keyboard.requestHideSelf(0);
    // setFlags touches only the flags, so the DEVICE and SCANNER_ID extras added above are kept.
    applyPromptExtras(dedicatedParent, kind);
    keyboard.startActivity(dedicatedParent);
  }

  static {
    log = LoggerFactory2.getLogger("Vendor ScanDeviceWrapper");
    // The shared handler exists before any instance is created, so the constructor can set its
    // target.
    current = new EventHandler(4);
  }

  /**
   * Runs the pre-launch steps in order. A missing camera permission or a due engine selection
   * returns early and this scan is not started; otherwise the rate limit result goes to
   * launchWithRating.
   */
  public final void handleScanRequest(ScanEngine engine, boolean autoscan, String id) {
    ScannerInfo factory = null;

    // MIUI: after repeated attempts on the same build, point the user to the permission settings
    if ("Xiaomi".equals(Build.MANUFACTURER) && Build.VERSION.SDK_INT >= 28 && !Build.VERSION.INCREMENTAL.equals(
            ((SharedPreferences)cameraConfig.settings.holder).getString(IxsaTorPreferences.ANDROID_BUILD_VERSION, null))) {

      // On the checked manufacturer at API 28 and above, APP_SCAN_ATTEMPTS (default 3) counts down
      // while the build's INCREMENTAL differs from the stored ANDROID_BUILD_VERSION; a missing
      // stored value also counts as different. Example: 3 becomes 2, then 1, and the third such
      // request reaches 0.
      int remaining = cameraConfig.settings.getIntegerPref(IxsaTorPreferences.APP_SCAN_ATTEMPTS,
                                                                 3).intValue() - 1;

      cameraConfig.settings.putIntegerPref(IxsaTorPreferences.APP_SCAN_ATTEMPTS,
                                                 remaining);

      if (remaining <= 0)
      {

        // Two identical long toasts are queued, so they show one after the other.
        for (int i = 0; i < 2; i++)
        {
          Toast.makeText(
                  keyboard,
                  keyboard.getString(R.string.ixsator_toast_scan_error_notification_info),
                  Toast.LENGTH_LONG).show();
        }

        // The counter restarts at 3, so the warning repeats on every third qualifying request.
        cameraConfig.settings.putIntegerPref(IxsaTorPreferences.APP_SCAN_ATTEMPTS,
                                                   3);

        // The notification is posted only below API 33; from 33 on, the toasts are the only
        // warning.
        if (Build.VERSION.SDK_INT < 33)
        {
          NotificationManagerCompat manager = NotificationManagerCompat.from(keyboard);
          
          if (Build.VERSION.SDK_INT >= 26)
          {
            // The channel is created once; later requests find it by its id.
            if (manager.getNotificationChannel("MIUI_WARNING")
                    == null) {
              try
              {
                String name = keyboard
                        .getString(R.string.ixsator_notification_miui_channel);
                String description = keyboard
                        .getString(R.string.ixsator_notification_miui_channel_description);

                NotificationChannel channel = new NotificationChannel("MIUI_WARNING", name, android.app.NotificationManager.IMPORTANCE_HIGH);
                channel.setDescription(description);

                if (Build.VERSION.SDK_INT >= 26)
                {
                  manager.createNotificationChannel(channel);
                }
              }
              catch (NullPointerException exception)
              {
                // A NullPointerException while building the channel is only logged, and the
                // notification is still built and posted.
                log.error("Could not create notification channel",
                        exception);
              }
            }
          }

          String message = keyboard
                  .getString(R.string.ixsator_notification_miui_permission);
          
          Intent intent = new Intent(Intent.ACTION_VIEW, Uri
                  .parse("https://www.vendor.example/software/mobile-data-acquisition/barcode-keyboard/faq/Default.aspx#XiaomiPermission"));

          PendingIntent contentIntent = null;

          // FLAG_IMMUTABLE is added from API 23, where it exists; FLAG_ONE_SHOT lets the pending
          // intent fire only once.
          if (Build.VERSION.SDK_INT >= 23) {
            contentIntent = PendingIntent.getActivity(keyboard, 0, intent,
                    PendingIntent.FLAG_ONE_SHOT
                            | PendingIntent.FLAG_IMMUTABLE);
          } else {
            contentIntent = PendingIntent.getActivity(keyboard, 0, intent, PendingIntent.FLAG_ONE_SHOT);
          }

          // From API 26 the channel id must match the channel created above, or the notification
          // is not shown.
          NotificationCompat.Builder builder = new NotificationCompat.Builder(keyboard,
                  "MIUI_WARNING");

          builder.setSmallIcon(R.mipmap.ic_launcher);
          builder.setContentTitle(keyboard.getString(R.string.application_name_full));
          builder.setContentText(message);

          builder.setStyle(new NotificationCompat.BigTextStyle().bigText(message));

          // The priority applies below API 26; from 26 on, the channel's IMPORTANCE_HIGH governs
          // instead.
          builder.setPriority(NotificationCompat.PRIORITY_MAX);
          builder.setContentIntent(contentIntent);
          builder.setAutoCancel(true);

          Notification notification = builder.build();

          // The notification is posted under id 999 (the manager uses the side channel by itself
          // where the extras ask for it).
          manager.notify(999, notification);
        }
      }
    }

    // Only SCANWRAPPER looks up a scanner, and an unknown id falls back to the default scanner.
    // For other engines factory stays null, so the permission and engine-selection steps are
    // skipped.
    if (engine == ScanEngine.SCANWRAPPER) {
      factory = IntentRouter.getInstance().findScanner(id);

      if (factory == null) {
        factory = IntentRouter.getInstance().getDefaultScanner(LatinIME.getInstance(), null);
      }
    }

    if (factory != null)
    {
      boolean cameraPermissionRequired = false;

      // check for permission android.permission.CAMERA if installed scanner supports
      // camera
      if (factory.getSources().containsAll(EnumSet.of(ScanSource.INTERNAL, ScanSource.CAMERA))) {
        // Example: sources {INTERNAL, CAMERA, BARCODE} require the camera permission, but {CAMERA}
        // alone does not, since both INTERNAL and CAMERA must be present.
        cameraPermissionRequired = true;
      }

      if (cameraPermissionRequired) {
        boolean check = true;
        
        Context         context    = keyboard;
        String[]        permission = { "android.permission.CAMERA" };
        ArrayList<String> perms    = new ArrayList<String>();
        
        Collections.addAll(perms, permission);

        if (Build.VERSION.SDK_INT >= 23) { // 23: Marshmallow for new permission access
          for (String perm : perms) {
            // check stays true only if every listed permission is granted.
            check &= (context.checkSelfPermission(perm) == PackageManager.PERMISSION_GRANTED);
          }
        } 
        else
        { // before 23
          for (String perm : perms) {
            check &= (context.checkCallingOrSelfPermission(perm) == PackageManager.PERMISSION_GRANTED);
          }
        }

        if (!check)
        {
          // After the dialog opens, the method returns and nothing here retries the scan once the
          // permission is granted.
          EnumSet<AppPermission> permissionTypes = EnumSet.of(AppPermission.CAMERA);

          PermissionManager permissionManager 
            = PermissionManager.getInstance(2, keyboard, null);

          permissionManager.openPermissionsDialog(keyboard, permissionTypes);

          return;
        }
      }

      // internal barcode engine: offer the engine selection every fourth time if ML Kit is available
      
      if (factory.getSources().containsAll(EnumSet.of(ScanSource.INTERNAL, ScanSource.BARCODE)))
      {
        // factory now holds the mlkitscanner entry or null, and it is used only to test whether
        // that scanner exists.
        factory = IntentRouter.getInstance().findScanner("mlkitscanner");

        if (factory != null)
        {
          // Example with the default of 1: the first request gives 0, stores 4 and opens the
          // selection. The next requests give 3, 2, 1 and then 0, so the selection opens on every
          // fourth request. A stored value of 0 or less gives a negative count, which is neither
          // stored nor acted on.
          int remaining = cameraConfig.settings.getIntegerPref(
                  IxsaTorPreferences.ENGINE_SELECTION_COUNTER, 1) - 1;

          if (remaining > 0) {
            cameraConfig.settings.putIntegerPref(
                    IxsaTorPreferences.ENGINE_SELECTION_COUNTER,
                    remaining);
          } else if (remaining == 0) {
            cameraConfig.settings.putIntegerPref(
                    IxsaTorPreferences.ENGINE_SELECTION_COUNTER,
                    4);
          }

          if (remaining == 0) {
            // NEW_TASK with CLEAR_TASK starts the selection in a fresh task that is kept out of
            // recents; the scan itself is not launched.
            Intent intent = new Intent(keyboard, EngineSelectionActivity.class);

            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);

            keyboard.startActivity(intent);

            return;
          }
        }
      }
    }

    try
    {
      CameraConfiguration configuration = CameraConfiguration.getInstance();

      // value receives versionCode, converted through text and parsed back, and falls back to 0 if
      // parsing fails; it is saved as APP_VERSION.
      long version = keyboard.getPackageManager().getPackageInfo(
              keyboard.getPackageName(), 0).versionCode;

      Long value = 0L;
      String text = Long.valueOf(version).toString();

      if (text != null) {
        try {
          value = Long.valueOf(text);
        } catch (NumberFormatException ignored) {
          // keep the default
        }
      }

      configuration.settings.putValue(
              value, IxsaTorPreferences.APP_VERSION);

    } catch (Exception exception) {
      // Any failure here, such as the package lookup, is only logged and the scan continues.
      log.error("Could not check version info", exception);
    }

    // Passing true means the license and budget checks always run; a true result here means
    // blocked.
    boolean checkBlock = checkRateLimit(true);

    launchWithRating(engine, checkBlock, autoscan, id);
  }



  /**
   * Adds PARAM_DIALOG and a demo flag that is true for both Demo and Rating. It then replaces the
   * intent's flags with NEW_TASK | CLEAR_TASK, so callers must add any other flags after this
   * call.
   */
  public static void applyPromptExtras(Intent execIntent, PromptType kind)
  {
    execIntent.putExtra("PARAM_DIALOG", getPromptDialog(kind));
    execIntent.putExtra("demo", (kind == PromptType.Demo || kind == PromptType.Rating));
    execIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
            | Intent.FLAG_ACTIVITY_CLEAR_TASK);
  }

  
  /**
   * Requires AppRating.instance to exist and throws NullPointerException otherwise.
   */
  public final void launchWithRating(ScanEngine engine, boolean showDemoAlert, boolean autoscan, String id)
  {
    AppRating instance = AppRating.instance;
    
    if (instance == null) {
      throw new NullPointerException("Internal Error: AppRating instance must be created before use!");
    }
    
    int count = instance.scanCount;
    
    // The scan count rises by one per request until it reaches scanLimit, and is persisted as
    // APP_RATING_COUNT_SCANS. For example, with a limit of 10, a count of 9 becomes 10 and then
    // stays 10.
    if (count < instance.scanLimit)
    {
      count++;
      
      instance.scanCount = count;
      
      instance.settings.getEditor().putInt("APP_RATING_COUNT_SCANS", count);
      instance.settings.commitPending();
    }
 
    PromptType prompt;
    
    // Demo takes precedence. shouldPrompt is consulted only when no demo is due.
    if (showDemoAlert) {
      prompt = PromptType.Demo;
    }
    else if (instance.shouldPrompt()) {
      prompt = PromptType.Rating;
    }
    else {
      prompt = PromptType.None;
    }
    
    Context context = keyboard;
    
    // If any receiver handles the launch-request action, that broadcast is sent first and the
    // dispatch is posted 100 ms later; otherwise the scan is dispatched at once. new Handler()
    // binds to the calling thread's Looper, so this thread needs one.
    if (context.getPackageManager()
                    .queryBroadcastReceivers(new Intent("com.procoit.kioskbrowser.APP_LAUNCH_REQUEST"), 0).isEmpty()) {
      dispatchScan(engine, prompt, autoscan, id);
    }
    else {
      context.sendBroadcast(new Intent("com.procoit.kioskbrowser.APP_LAUNCH_REQUEST"));
      // Dispatch after a short delay.
      
      new Handler().postDelayed(new ScanDispatch(this, engine, prompt, autoscan, id), 100); 
    }
  }

  /**
   * Collects whichever of the four configured default scanners exist, keeping factories and names
   * at matching indexes in a fixed order: barcode, text, tag, then external.
   */
  public final void showScanChooser(boolean autoScan) {
    Context context = LatinIME.getInstance();

    IntentRouter router = IntentRouter.getInstance();
    
    ScannerInfo barcodeScanner = router.findScanner(cameraConfig.getDefaultBarcodeScanner(false));
    ScannerInfo ocrScanner     = router.findScanner(cameraConfig.getDefaultOcrScanner(false));
    ScannerInfo obneLio     = router.findScanner(cameraConfig.getDefaultObneLio(false));
    ScannerInfo externalScanner= router.findScanner(cameraConfig.getDefaultExternalScanner(false));

    ArrayList<String> names = new ArrayList<String>();
    ArrayList<ScannerInfo> factories = new ArrayList<ScannerInfo>();
    
    if (barcodeScanner != null) {
      factories.add(barcodeScanner);
      names.add(context.getResources().getString(R.string.ixsator_generic_scan_barcode));
    }

    if (ocrScanner != null) {
      factories.add(ocrScanner);
      names.add(context.getResources().getString(R.string.ixsator_generic_scan_text));
    }

    if (obneLio != null) {
      factories.add(obneLio);
      names.add(context.getResources().getString(R.string.ixsator_generic_read_nfc_tag));
    }

    if (externalScanner != null) {
      factories.add(externalScanner);
      names.add(context.getResources().getString(R.string.ixsator_generic_start_external_scanner));
    }

    // items copies the names one to one, so item i labels factories.get(i).
    int count = factories.size();
    String[] items = new String[count];
    
    for (int i = 0; i < factories.size(); i++) {
      items[i] = names.get(i);
    }

    // With two or more scanners a chooser is offered, and with one that scanner is started. With
    // none, a null id is posted, so handleScanRequest looks up null and, if that finds nothing,
    // uses the default scanner.
    if (count > 1) {
      String SCAN_ID = null;

      AlertDialog.Builder builder = new AlertDialog.Builder(
              DialogUtils.getPlatformDialogThemeContext(LatinIME.getInstance()))
              .setItems(items, new ItemSelectListener(this, factories, autoScan));
      
      AlertDialog diag = builder.create();

      IBinder windowToken = LatinIME.getInstance().getWindowToken();
      Window window = null;
      
      // The dialog is attached only while the keyboard's window token is alive. Otherwise no
      // dialog is shown, and the first scanner is started with autoscan off.
      if (windowToken != null && windowToken.isBinderAlive() && windowToken.pingBinder()) {
        window = diag.getWindow();
      }
      else {
        Handler handler = new Handler();

        ScanEngine engine = ScanEngine.SCANWRAPPER;
        SCAN_ID = factories.get(0).getName();
        boolean as = false;

        handler.post(new ScanRunnable(this, engine, as, SCAN_ID));
      }

      if (window != null) {
        WindowManager.LayoutParams lp = window.getAttributes();
        
        // The keyboard window's token together with TYPE_APPLICATION_ATTACHED_DIALOG lets the
        // dialog appear as a child of the input method window.
        lp.token = windowToken;
        lp.type = WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG;

        window.setAttributes(lp);
        window.addFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

        diag.show();
      }
    }
    else if (count == 1) {
      Handler handler = new Handler();

      ScanEngine engine = ScanEngine.SCANWRAPPER;
      String SCAN_ID    = factories.get(0).getName();
      boolean autoscan  = autoScan;

      // Posting rather than calling runs the scan on a later turn of this thread's message loop.
      handler.post(new ScanRunnable(this, engine, autoscan, SCAN_ID));
    }
    else {
      Handler handler = new Handler();

      ScanEngine engine = ScanEngine.SCANWRAPPER;
      String SCAN_ID = null;
      boolean autoscan = autoScan;

      handler.post(new ScanRunnable(this, engine, autoscan, SCAN_ID));
    }
  }
}

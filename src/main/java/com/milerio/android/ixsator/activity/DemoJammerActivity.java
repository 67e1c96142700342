/*
 * Shows a timed dialog when the demo ends and then finishes. The dialog type, destination, wait
 * time and progress come from the saved state or, on first creation, from the launching intent's
 * extras. onCreate only restores these values and raises a flag, and onWindowFocusChanged builds
 * the dialog once the window has focus. Every type except the rating one uses a ProgressTaskDialog
 * whose maximum is ten times the wait time; the rating type builds an AlertDialog from the rate
 * manager's config. Button clicks return to onClick, which broadcasts a result or opens a store
 * page or URL, and finishes when that step allows it.
 */
package com.milerio.android.ixsator.activity;

import app.device.TaskHolder;
import app.barcode.IntentUtils;
import app.barcode.NetworkUtils;
import app.ui2.ProgressTaskDialog;
import app.ui2.DemoJammerLinkSpan;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import rate.RateConfig;
import rate.RateDialogCallback;
import rate.RateDialogClickListener;
import rate.RateManager;
import rate.RateStoreClickListener;

import com.milerio.android.TApplication;
import com.milerio.android.ixsator.full.R;
import com.milerio.android.vending.billing.activity.IabListActivity;

import rating.AppRating;

import state.RoutingState;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

/**
 * {@link Activity} used to show a dialog when the demo ends and then
 * finishes.
 */
public class DemoJammerActivity extends Activity implements DialogInterface.OnClickListener, RateDialogCallback {

    /* Our type of dialogs, used in parameters */
    private static  final int DIALOG_MOAS        = 1;
    private static  final int DIALOG_GLADIUS    = 2;
    private static  final int DIALOG_WL3        = 3;
    private static  final int DIALOG_APPRATING    = 4;

    /* Names used in the intent and persistence */
    private static final String PARAM_DIALOG = "PARAM_DIALOG"; //$NON-NLS-1$
    /**
     * These keys, together with PARAM_DIALOG, are written by onSaveInstanceState and read by
     * restoreState. On first creation restoreState reads the launching intent's extras instead, so
     * callers pass their values under these same names.
     */
    private static final String PARAM_DESTINATION = "PARAM_DESTINATION"; //$NON-NLS-1$
    private static final String PARAM_WAITTIME = "PARAM_WAITTIME"; //$NON-NLS-1$
    private static final String PARAM_PROGRESS = "PARAM_PROGRESS"; //$NON-NLS-1$

    /* Action of the intent sent to the broadcast queue when the dialog is confirmed */
    public static final String returnResultAction = IntentUtils.qualifiedName(DemoJammerActivity.class, "ACTION_RETURN_RESULT");

    /**
     * Set only while a progress-style dialog exists, and left null for the rating type.
     * onSaveInstanceState reads its current progress, so a recreated dialog resumes from there.
     * onDestroy dismisses it.
     */
    public ProgressTaskDialog progressDialog = null;

    /**
     * After restoreState this holds one of the DIALOG_ constants or 0; both 0 and DIALOG_MOAS fall
     * through to the final else branch in onWindowFocusChanged.
     */
    public int dialogType;
    /**
     * A value of -1 means no destination, and sendResult then leaves out the RETURN_DESTINATION
     * extra.
     */
    public int destination;

    public int progress;
    /**
     * Scaled by 10 to give the dialog maximum, so the default of 5 gives a maximum of 50; progress
     * is the starting value inside that range.
     */
    public int waitTime;

    /**
     * Raised in onCreate and cleared on the first focus gain, so the dialog is built only once per
     * creation and not on every later focus change.
     */
    public boolean shouldShowDialog = false;

    /**
     * This {@link DialogInterface.OnClickListener} handles the different button clicks
     * and finishes the {@link Activity} if the chosen action allows it.
     */
    @Override
    public final void onClick( DialogInterface dialog, int which ) {
        // See if we should finish this Activity
        boolean shouldFinishActivity = true;
        // Any other button value leaves shouldFinishActivity true, so the activity still finishes.
        switch ( which ) {
            case DialogInterface.BUTTON_POSITIVE:
            	// Send the result to the broadcast queue
            sendResult();
            // canFinish returns true here, so the positive button finishes the activity unless a
            // subclass overrides it.
            shouldFinishActivity = canFinish();
            break;
            case DialogInterface.BUTTON_NEUTRAL:
                // When the application allows the in-app store, the IAB list is opened; otherwise
                // a market link is tried. Either call returns false on failure, which keeps the
                // activity open.
                if (((TApplication) getApplication()).canOpenIabActivity()) {
                    shouldFinishActivity = openIabList();
                } else {
                    shouldFinishActivity = openGoogleMarket();
                }
            break;
            case DialogInterface.BUTTON_NEGATIVE:
                // Finishes only when some app accepted the bulk-buy URL.
                shouldFinishActivity = openBuyBulkUrl();
            break;
        }

        if ( shouldFinishActivity ) {
            finish();
        }
    }

    /**
     * Sends returnResultAction through LocalBroadcastManager, so only receivers in this process
     * that registered for the action get it. RETURN_RESULT is always -1, and RETURN_DESTINATION is
     * added only when a destination was given.
     */
    public void sendResult() {
        int destination = this.destination;
        int routingState = RoutingState.value;

        // Use the BroadcastQueue to send out
        Intent intent = new Intent(returnResultAction);
        intent.putExtra("RETURN_RESULT", -1);
        // For example, a new state sets destination to -1, so the broadcast carries RETURN_RESULT
        // only.
        if (destination != -1) {
            intent.putExtra("RETURN_DESTINATION", destination);
        }
        LocalBroadcastManager.getInstance( this ).sendBroadcast( intent );
    }

    /**
     * This hook decides whether the positive button also finishes the activity; it is true here.
     */
    public boolean canFinish() {
        return true;
    }

    /**
     * This hook is checked before any dialog is built; when it returns false, onWindowFocusChanged
     * creates nothing.
     */
    public boolean canShowDialog() {
        return true;
    }

    @Override
    public void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        // On first creation there is no saved bundle, so the intent extras take its place and
        // restoreState reads the same keys either way. With no extras the bundle stays null and
        // the defaults apply.
        if ( savedInstanceState == null ) {
            Intent intent = getIntent();
            if ( intent != null ) {
                savedInstanceState = intent.getExtras();
            }
        }

        // Stores the parameters
        restoreState( savedInstanceState );

        // Now we are ready to show the Dialog. Since we are still in the
        // creation state, we will delay the showing of the Dialog until the
        // Window has finished to be created.
        this.shouldShowDialog = true;

    }

    @Override
    public void onSaveInstanceState( Bundle outState ) {
        // Dialog
        if ( progressDialog != null ) {
            // Captures the live progress so a recreated dialog continues from it instead of
            // restarting at the old value.
            this.progress = this.progressDialog.getProgress();
        }
        outState.putInt( PARAM_DIALOG, this.dialogType );
        outState.putInt( PARAM_DESTINATION, this.destination );
        outState.putInt( PARAM_WAITTIME, this.waitTime );
        outState.putInt( PARAM_PROGRESS, this.progress );
    }

    @Override
    protected void onDestroy() {
        if ( progressDialog != null ) {
            // Dismissing the dialog before the activity is destroyed keeps its window from
            // outliving the activity.
            progressDialog.dismiss();
            progressDialog = null;
        }
        super.onDestroy();
    }

    /**
     * Restore the state in case of a configuration change.
     *
     * @param state state
     */
    public void restoreState( Bundle state ) {

        // Retrieve some configuration parameters
        if ( state == null ) {
            // New state. Demo dialog.
            this.dialogType = DIALOG_MOAS;
            // Fresh defaults: DIALOG_MOAS, no destination, a wait time of 5 (maximum 50) and
            // progress 0.
            this.destination = -1;
            this.waitTime = 5;
            this.progress = 0;
        } else {
            // Restore after orientation change or other

            this.dialogType = state.getInt( PARAM_DIALOG, 0 );
            // A bundle without PARAM_DIALOG yields type 0, not DIALOG_MOAS, but both end up in the
            // same branch when the dialog is built.
            this.destination = state.getInt( PARAM_DESTINATION, -1);
            this.waitTime = state.getInt( PARAM_WAITTIME, 5 );
            this.progress = state.getInt( PARAM_PROGRESS, 0 );
        }

        // Check the type of dialog is valid
        if ( ( this.dialogType != 0 )
                && ( this.dialogType != DIALOG_MOAS )
                && ( this.dialogType != DIALOG_GLADIUS )
                && ( this.dialogType != DIALOG_WL3 )
                && ( this.dialogType != DIALOG_APPRATING )
            ) 
        {
            // Any unknown value, for example 7, becomes 0 and is then shown like DIALOG_MOAS.
            this.dialogType = 0;
        }

    }

    @Override
    public final void onWindowFocusChanged( boolean hasFocus ) {
        super.onWindowFocusChanged( hasFocus );

        // Checks to see if this window has focus so we can display the dialog
        if ( this.shouldShowDialog && hasFocus ) {
            // We can now show the Dialog since the window has been created.
            this.shouldShowDialog = false;

            if ( canShowDialog() ) {
                // Create a new progressDialog and display it
                TaskHolder taskHolder = TaskHolder.getInstance();
                // The title comes from the shared TaskHolder's target, which must be a String or
                // null for this cast to succeed.
                final String title = (String) taskHolder.target;
                // For example, waitTime 5 gives max 50, and the dialog starts at this.progress
                // within that range.
                final int max = this.waitTime * 10;
                // DIALOG_GLADIUS and DIALOG_WL3 differ only in their message and have only an OK
                // button, which leads to sendResult and finish through onClick.
                if ( this.dialogType == DIALOG_GLADIUS ) {
                    progressDialog = new ProgressTaskDialog(this, this.progress, max);
                    progressDialog.setTitle(title);
                    progressDialog.setMessage(getString(R.string.barcode_scanner_arbor_gladius_5));
                    progressDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(android.R.string.ok), this);
                } else if ( this.dialogType == DIALOG_WL3 ) {
                    progressDialog = new ProgressTaskDialog(this, this.progress, max);
                    progressDialog.setTitle(title);
                    progressDialog.setMessage(getString(R.string.barcode_scanner_hsm_scanner));
                    progressDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(android.R.string.ok), this);
                } else if ( this.dialogType == DIALOG_APPRATING ) {
                    // Check if we can show the dialog at all
                    AppRating appRating = AppRating.instance;
                    // AppRating.instance must be created before this type is shown; otherwise the
                    // branch fails here with an explicit NullPointerException.
                    if (appRating == null) {
                        throw new NullPointerException("Internal Error: AppRating instance must be created before use!");
                    }
                    // A weak reference lets the rating code reach this activity without keeping it
                    // alive after it is destroyed.
                    appRating.activityRef = new WeakReference<>(this);
                    appRating.updateState(false);

                    boolean ratingShown = false;
                    if (appRating.enabled) {
                        RateManager rateManager = RateManager.getInstance(this);
                        // The dialog appears when the rate manager's showDialog flag is set or
                        // when AppRating says a prompt is due.
                        if (rateManager.showDialog || appRating.shouldPrompt()) {
                            // A dialog is not shown on an activity that is already finishing; in
                            // that case ratingShown stays false.
                            if (!isFinishing()) {
                                int sdkInt = Build.VERSION.SDK_INT;
                                // API 21 and 22 get a custom dialog style; other versions pass 0,
                                // which makes the builder use the default alert dialog theme.
                                AlertDialog.Builder builder = new AlertDialog.Builder(this,
                                        sdkInt == Build.VERSION_CODES.LOLLIPOP || sdkInt == Build.VERSION_CODES.LOLLIPOP_MR1
                                        ? R.style.CustomLollipopDialogStyle : 0);

                                RateConfig config = rateManager.config;
                                // This screen is the callback that the answer finishes or answers.
                                config.callbackRef = appRating.activityRef;
                                // Each text prefers the config's explicit string and falls back to
                                // its resource id when the string is null.
                                builder.setMessage(config.message == null ? getString(config.messageResource) : config.message);
                                builder.setTitle(config.title == null ? getString(config.titleResource) : config.title);
                                builder.setCancelable(config.cancelable);

                                Reference callbackRef = config.callbackRef;
                                RateDialogCallback dialogCallback;
                                if (callbackRef != null) {
                                    dialogCallback = (RateDialogCallback) callbackRef.get();
                                } else {
                                    dialogCallback = null;
                                }

                                RateStoreClickListener storeClickListener = new RateStoreClickListener(config, this, dialogCallback);

                                builder.setPositiveButton(config.yesText == null ? getString(config.yesButtonResource) : config.yesText,
                                        storeClickListener);

                                if (config.showNeutralButton) {
                                    // The neutral and negative listeners share the same callback
                                    // and differ only in their last argument, 0 for neutral and 1
                                    // for negative.
                                    builder.setNeutralButton(config.noText == null ? getString(config.noButtonResource) : config.noText,
                                            new RateDialogClickListener(this, dialogCallback, 0));
                                }

                                builder.setNegativeButton(config.cancelText == null ? getString(config.cancelButtonResource) : config.cancelText,
                                        new RateDialogClickListener(this, dialogCallback, 1));

                                AlertDialog dialog = builder.create();
                                dialog.show();
                                ratingShown = true;
                            }
                        }
                    }
                    // When rating is disabled, not due, or the activity is finishing, nothing
                    // would be on screen, so the activity finishes at once.
                    if (!ratingShown) {
                        finish();
                    }
                    // The rating dialog is not a progress dialog
                    progressDialog = null;
                } else {
                    if (((TApplication) getApplication()).canOpenIabActivity()) {
                        String buyText = getString(R.string.barcode_scanner_demo_buy);
                        // The span is placed with indexOf, which finds the first match, so it
                        // lands on buyText only if part1 does not already contain the same text.
                        String textNotSpanned = getString(R.string.barcode_scanner_demo_iab_part1) + buyText
                                + getString(R.string.barcode_scanner_demo_iab_part3);
                        Spannable text = new SpannableString(textNotSpanned);

                        // Link span 0: in-app store
                        DemoJammerLinkSpan baseStore = new DemoJammerLinkSpan(this, 0);
                        text.setSpan(baseStore, textNotSpanned.indexOf(buyText), textNotSpanned.indexOf(buyText) + buyText.length(),
                                Spanned.SPAN_INCLUSIVE_INCLUSIVE);

                        // This dialog offers a neutral buy button that routes through onClick to
                        // openIabList.
                        progressDialog = new ProgressTaskDialog(this, this.progress, max);
                        progressDialog.setTitle(title);
                        progressDialog.setMessage(text);
                        progressDialog.setButton(DialogInterface.BUTTON_NEUTRAL, getString(R.string.barcode_scanner_demo_buy), this);
                    } else {
                        // Without the in-app store, two link spans (ids 1 and 2) cover url_google
                        // and url_second inside the five-part message, again at their first
                        // occurrences.
                        String url_google = getString(R.string.barcode_scanner_demo_moas_part2);
                        String url_second = getString(R.string.barcode_scanner_demo_moas_part4);
                        String textNotSpanned = getString(R.string.barcode_scanner_demo_moas_part1)
                                + url_google + getString(R.string.barcode_scanner_demo_moas_part3) + url_second + getString(R.string.barcode_scanner_demo_moas_part5);
                        Spannable text = new SpannableString(textNotSpanned);

                        DemoJammerLinkSpan google = new DemoJammerLinkSpan(this, 1);
                        text.setSpan(google, textNotSpanned.indexOf(url_google), textNotSpanned.indexOf(url_google) + url_google.length(),
                                Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                        DemoJammerLinkSpan second = new DemoJammerLinkSpan(this, 2);
                        text.setSpan(second, textNotSpanned.indexOf(url_second), textNotSpanned.indexOf(url_second) + url_second.length(),
                                Spanned.SPAN_INCLUSIVE_INCLUSIVE);

                        progressDialog = new ProgressTaskDialog(this, this.progress, max);
                        progressDialog.setTitle(title);
                        progressDialog.setMessage(text);
                        progressDialog.setButton(DialogInterface.BUTTON_NEUTRAL, getString(R.string.barcode_scanner_demo_moas_google), this);
                    }
                    // Both else-branch dialogs also get a positive continue button, which sends
                    // the result and finishes.
                    progressDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.barcode_scanner_demo_continue), this);
                }
                    if ( progressDialog != null ) {
                    // The rating branch left progressDialog null, so only progress dialogs get
                    // here. After show(), the message view is given LinkMovementMethod so the
                    // DemoJammerLinkSpan ranges react to taps.
                    progressDialog.show();
                    ((TextView)progressDialog.findViewById(android.R.id.message)).setMovementMethod(LinkMovementMethod.getInstance());
                }
            }
        }
    }

    /**
     * Opens the bulk-buy URL from a string resource with ACTION_VIEW. It returns false when no app
     * can handle the URL, which keeps this activity open.
     */
    public final boolean openBuyBulkUrl() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(this.getApplicationContext().getString(R.string.commons_dialog_demo_buy_bulk)));
        try {
            this.startActivity( intent );
        } catch ( ActivityNotFoundException e ) {
            return false;
        }
        return true;
    }

    /**
     * Opens the IAB list in a new task only when a network is available. Otherwise it shows a
     * toast and returns false, so the demo dialog's activity is not finished.
     */
    public final boolean openIabList() {
        boolean ret = false;
        if (NetworkUtils.isNetworkAvailable(this.getApplicationContext())) {
            Intent intent = new Intent(this.getApplicationContext(), IabListActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            this.startActivity(intent);
            ret = true;
        } else {
            Toast.makeText(this.getApplicationContext(), R.string.commons_error_no_internet, Toast.LENGTH_SHORT).show();
        }
        return ret;
    }

    /**
     * Opens Google Play Demo if possible
     *
     * @return _boolean_ true if Google Market can be opened, false if failed
     */
    public final boolean openGoogleMarket() {
        // On ActivityNotFoundException, that is when no app handles the market link, the user gets
        // a toast and false is returned, so onClick keeps the activity open.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(this.getApplicationContext().getString(R.string.demo_buy_google_market_demo)));
        try {
            this.startActivity( intent );
        } catch ( ActivityNotFoundException e ) {
            String msg_ = this.getApplicationContext().getString(R.string.barcode_scanner_demo_buy_no_market_app);
            Toast.makeText(this.getApplicationContext(), msg_, Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

}

/*
 * Activity where the user types a license code by hand. It is built from the
 * commons_manual_license layout: the execute button is enabled only while the code field is
 * non-empty, and a label shows the application's system id. Pressing execute with a real code
 * starts the inherited license acquisition when a system id exists; otherwise it requests the
 * phone-state permission through PermissionRequester. The special code #DEBUG# instead sets this
 * class's logger level to 0. buildMessage turns the acquisition's result code and licensing
 * response into a string resource. onCreate hands the form and progress views to the base class,
 * then either starts acquisition at once, when launched with progressStarted, or restores the
 * saved state.
 */
package com.milerio.android.activity;

import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.milerio.android.TApplication;
import com.milerio.android.ixsator.full.R;

import permission.PermissionRequest;
import permission.PermissionRequester;

import java.util.ArrayList;

import logging.Logger2;
import logging.LoggerFactory2;

public class ManualLicense extends AbstractLicenseAcquisition implements View.OnClickListener, TextWatcher {

    public static final Logger2 LOG = LoggerFactory2.getLogger("ManualLicense");

    // ===========================================================
    // VIEWS
    // ===========================================================

    public EditText codeField;
    /**
     * Enabled only while the code field has text; see updateState.
     */
    public Button executeButton;
    public TextView deviceIdView;

    /**
     * Recomputes the button state after every edit, so the button follows whether the field is
     * empty.
     */
    @Override
    public final void afterTextChanged(Editable edittext) {
        this.updateState();
    }

    /**
     * Maps result codes 0 to 3 to string resources, using the Google variants when
     * licensingResponse is 79, and formats the message into the chosen string. For example, result
     * 2 with response 79 picks google_ko, while result 2 with any other response picks the unknown
     * message. Result 3 gives the reset message whatever the response.
     */
    @Override
    public final String buildMessage(String message, int licensingResponse, int result) {
        // response code 79 selects the Google licensing messages
        final boolean google = (licensingResponse == 79);

        // Manage license save operation result
        int resId;
        switch (result) {
        case 0:
            resId = (google) ? R.string.commons_manual_license_msg_license_google_ok : R.string.commons_manual_license_msg_license_saved;
            break;

        case 1:
            resId = (google) ? R.string.commons_manual_license_msg_license_google_ko : R.string.commons_manual_license_msg_license_exception;
            break;

        case 2:
            resId = (google) ? R.string.commons_manual_license_msg_license_google_ko : R.string.commons_manual_license_msg_license_unknown;
            break;

        case 3:
            resId = R.string.commons_manual_license_msg_license_reset;
            break;

        default:
            // An unknown result replaces the caller's message, so result 7 shows the exception
            // string filled with "Unsupported result 7".
            message = "Unsupported result " + result;
            resId = R.string.commons_manual_license_msg_license_exception;
            break;
        }
        return getString(resId, message);
    }

    /**
     * Also rereads the system id on every call, so the label picks up an id that becomes available
     * later, for example on onResume after a permission grant.
     */
    public final void updateState() {
        final boolean codeOk = !TextUtils.isEmpty(this.codeField.getText());
        this.executeButton.setEnabled(codeOk);
        final String deviceId = ((TApplication) getApplication()).getSystemId();
        final String deviceIdOrError = TextUtils.isEmpty(deviceId) ? getString(R.string.commons_preferences_unavailable) : deviceId;
        this.deviceIdView.setText(getString(R.string.commons_manual_license_device_id, deviceIdOrError));
    }

    @Override
    public final void onClick(View view) {
        if (view == this.executeButton) {
            final String code = this.codeField.getText().toString();
            if (code.length() != 0) {
                // This literal code changes the log level instead of licensing, and the field is
                // then cleared; the resulting text change disables the button again through
                // afterTextChanged.
                if (code.equals("#DEBUG#")) {
                    LOG.setLevel((short) 0);
                    Toast.makeText(this, "Log level changed", Toast.LENGTH_SHORT).show();
                    this.codeField.setText("");
                } else {
                    String deviceId = ((TApplication) getApplication()).getSystemId();
                    // Acquisition needs a system id; without one, a permission request is launched
                    // instead, and the user has to press execute again afterwards.
                    if (!TextUtils.isEmpty(deviceId)) {
                        this.startAcquisition(code);
                    } else {
                        final PermissionRequester permissionRequester = new PermissionRequester();
                        PermissionRequest permissionRequest = null;
                        // READ_PHONE_STATE is requested only on API 28 and below, and the
                        // licensing rationale string resource is stored in the request's retries
                        // field.
                        if (Build.VERSION.SDK_INT <= 28) {
                            PermissionRequest request = new PermissionRequest("android.permission.READ_PHONE_STATE");
                            request.retries = R.string.commons_permissions_rationale_licensing_imei;
                            permissionRequest = request;
                        }

                        // The requester's list is cleared first so that only this request is
                        // passed to launchMissing.
                        ArrayList requests = permissionRequester.requests;
                        requests.clear();
                        requests.add(permissionRequest);
                        permissionRequester.launchMissing(this);
                    }
                }
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.commons_manual_license);
        // Content and progress views
        final View contentView = this.findViewById(R.id.manual_license_form);
        final View progressView = this.findViewById(R.id.manual_license_layProgress);
        // Views
        this.codeField = (EditText) this.findViewById(R.id.manual_license_edCode);
        this.codeField.addTextChangedListener(this);
        this.executeButton = (Button) this.findViewById(R.id.manual_license_btExecute);
        this.executeButton.setOnClickListener(this);
        this.deviceIdView = (TextView) findViewById(R.id.manual_license_tvDeviceId);
        // Init view state
        this.updateState();

        // Start license acquisition
        this.contentView = contentView;
        // The form and progress views are assigned to the inherited fields before startAcquisition
        // or restoreState runs.
        this.progressView = progressView;
        // Acquisition starts immediately, with a null code, only on a fresh start launched with
        // progressStarted set to true. Every other case, including a fresh start without the
        // extra, calls restoreState, possibly with a null bundle.
        final boolean triggerAcquisition = this.getIntent().getBooleanExtra("progressStarted", false);
        if (savedInstanceState == null && triggerAcquisition) {
            this.startAcquisition(null);
        } else {
            this.restoreState(savedInstanceState);
        }

    }

    /**
     * Refreshes the button and the system id label whenever the activity comes back to the
     * foreground.
     */
    @Override
    public final void onResume() {
        super.onResume();
        this.updateState();
    }

    /**
     * Required by TextWatcher but unneeded, since afterTextChanged does all the work.
     */
    @Override
    public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence text, int start, int before, int count) {
    }

}

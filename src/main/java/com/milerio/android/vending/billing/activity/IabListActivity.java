/*
 * Shows the purchasable products for in-app billing and, in MOAS mode, offers licensing through an
 * activation key or an imported license file. onCreate builds the styled headline and picks the
 * title and HTML description from the billing mode, and onStart requests permissions in MOAS mode.
 * initViews wires the views and adapter that refreshViews later updates from the billing state.
 * The options menu items are stored in moasMenu by onCreateOptionsMenu and read by
 * onPrepareOptionsMenu, so the menu must be created before it is prepared. A license-file import
 * error that arrives while the activity is not resumed is kept in pendingErrorMessage and shown by
 * onResume.
 */
package com.milerio.android.vending.billing.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.milerio.android.TApplication;
import com.milerio.android.ixsator.full.R;
import com.milerio.android.preference.CommonPreferenceFields;
import com.milerio.android.preference.ResourceAwarePreferences;

import app.barcode.FileIo;
import app.barcode.IntentUtils;
import app.barcode.NetworkUtils;

import permissions.AppPermission;
import permissions.PermissionManager;

import permission.PermissionRequest;
import permission.PermissionRequester;
import permission.RationaleState;

import app.shared.TaskDispatcher;

import java.io.IOException;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.Objects;

import app.iab.LicenseState;
import app.iab.LicenseStatus;
import app.iab.PurchaseItem;

import app.dialog.DialogArgs;
import app.dialog.DialogHost;
import app.dialog.SimpleAlertDialogFragment;

import app.billing.ActivationCodeDialog;
import app.billing.ActivityHolder;
import app.billing.SubscriptionClickListener;

public class IabListActivity extends IabListActivity_Base implements DialogHost {

	/**
	 * Request code handed to PermissionManager.getInstance when the custom-build MOAS path checks
	 * permissions.
	 */
	public static final int DEFAULT_REQUEST_CODE = 0;
	/**
	 * Request code for the license file picker; onActivityResult matches it to import the picked
	 * file and passes any other code to the base class.
	 */
	private static final int REQUEST_LICENSE = 110;

	/**
	 * Holds the MOAS file item in first and the MOAS key item in second, both filled by
	 * onCreateOptionsMenu; onPrepareOptionsMenu casts them back to MenuItem, so they stay unset
	 * until the menu exists.
	 */
	public TaskDispatcher moasMenu;

	/**
	 * HTML text for the description view; it stays null when neither IAB nor MOAS is available,
	 * and refreshViews then makes the description invisible.
	 */
	public String descriptionText;
	public SpannableStringBuilder headlineText;

	// layouts
	public LinearLayout errorLayout;
	/**
	 * Shown when the item list has items and hidden otherwise; errorLayout takes the opposite
	 * state in refreshViews.
	 */
	public LinearLayout productsLayout;

	/**
	 * Import error text saved by onActivityResult when the activity is not resumed; onResume shows
	 * it once and clears it.
	 */
	public String pendingErrorMessage;

	@Override
  public final void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.commons_activity_iab_list);

		// Prepare menu dispatcher
		moasMenu = new TaskDispatcher(24, false);

		// The headline string gets size, color and bold spans over its whole length, so any text
		// change inside the builder keeps the styling.
		var s = getString(R.string.commons_billing_activity_tvHeadLine_text);
		var builder = new SpannableStringBuilder(s);

		// Extra large
		var resSize = new RelativeSizeSpan(1.7f);

		// Font color
		var resColor = new ForegroundColorSpan(
				getResources().getColor(R.color.commons_inapp_billing_headline_text_color));

		// Style
		var resStyle = new StyleSpan(Typeface.BOLD);

		// Apply span to headline
		builder.setSpan(resSize, 0, builder.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		// SPAN_INCLUSIVE_INCLUSIVE makes the span grow over text inserted at either end of the
		// headline as well as in the middle.
		builder.setSpan(resColor, 0, builder.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		builder.setSpan(resStyle, 0, builder.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

		headlineText = builder;
		// headlineText is assigned before the base onCreate runs, so it is already set for
		// anything that call does.
		super.onCreate(savedInstanceState);

		// Init descriptionText
		if (billingAndLicensing.hasIab()) {
			// Subscription mode uses its own title and description; the one-time and MOAS
			// descriptions both take the demo hint string as a format argument.
			if (subscriptionEnabled) {
				setTitle(R.string.commons_billing_activity_title_iab_subscription);
				descriptionText = getString(R.string.commons_billing_activity_tvDescription_text_iab_subscription);
			} else {
				setTitle(R.string.commons_billing_activity_title_iab_onetime);
				descriptionText = getString(R.string.commons_billing_activity_tvDescription_text_iab_onetime,
						getString(R.string.commons_billing_activity_tvDescription_demo_hint_part));
			}
		} else if (billingAndLicensing.hasMoas()) {
			setTitle(R.string.commons_billing_activity_title_moas);
			descriptionText = getString(R.string.commons_billing_activity_tvDescription_text_moas,
					getString(R.string.commons_billing_activity_tvDescription_demo_hint_part));
		}
	}

	@Override
  public final void onStart() {
		super.onStart();

		// Ask for the permissions used in MOAS mode
		if (billingAndLicensing.hasMoas()) {
			// Custom builds check the permissions through PermissionManager on every start; other
			// builds go through PermissionRequester and ask at most once, guarded by a stored
			// preference flag.
			if (((TApplication) getApplication()).isCustomBuild()) {
				var permissions = EnumSet.noneOf(AppPermission.class);

				// Add READ_PHONE_STATE for Android <= 9
				if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
					permissions.add(AppPermission.READ_PHONE_STATE);
				}

				// Add WRITE_EXTERNAL_STORAGE if legacy external storage is available
				if (FileIo.hasLegacyExternalStorage()) {
					permissions.add(AppPermission.WRITE_EXTERNAL_STORAGE);
				}
				// With an empty set, for example on Android 10 or later without legacy external
				// storage, no permission check is started.
				if (!permissions.isEmpty()) {
					PermissionManager.getInstance(DEFAULT_REQUEST_CODE, this, IabListActivity.class)
							.checkPermissions(true, permissions, true);
				}
			} else {
				// Request the missing permissions - but only 1x
				var requester = new PermissionRequester();
				var missing = new ArrayList<PermissionRequest>();
				var context = new ResourceAwarePreferences(this);
				var checkedKey = CommonPreferenceFields.PERMISSIONS_ONLICENSEDLG_CHECKED_FIELD;
				// Defaults to false, so the first start on a fresh install runs the permission
				// checks.
				var checked = context.getBooleanPref(checkedKey, Boolean.FALSE);

				if (!checked) {
					// Only ask for permissions if NOT done so before
					var flagCanUseNetwork = ((TApplication) getApplicationContext()).canUseNetwork();

					// EXTERNAL FILE SYSTEM
					PermissionRequest request = null;
					if (flagCanUseNetwork && FileIo.hasLegacyExternalStorage()) {
						// WRITE_EXTERNAL - Check for permission and raise request if needed
						var resId = flagCanUseNetwork ? R.string.commons_permissions_rationale_autoImport_license : R.string.commons_permissions_rationale_autoImport_settings;
						request = new PermissionRequest("android.permission.WRITE_EXTERNAL_STORAGE");
						request.retries = resId;
					}
					// Only a request that exists and is not granted yet is marked as shown, given
					// the undo-hint rationale state and queued.
					if ((request != null) && !request.checkGranted(this)) {
						request.shown = true;
						request.state = RationaleState.DENIAL_UNDO_HINT;
						missing.add(request);
					}

					// READ_PHONE_STATE
					request = null;
					if (flagCanUseNetwork && (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P)) {
						request = new PermissionRequest("android.permission.READ_PHONE_STATE");
						request.retries = R.string.commons_permissions_rationale_licensing_imei;
					}
					if ((request != null) && !request.checkGranted(this)) {
						// Missing permission is requested
						request.shown = true;
						request.state = RationaleState.DENIAL_UNDO_HINT;
						missing.add(request);
					}
					// The flag is stored after the first check whether or not anything was
					// missing; on later starts missing stays empty, yet the requester is still
					// cleared, filled and launched.
					context.putBooleanFromObject(Boolean.TRUE, checkedKey);
				}

				// Launch permission requests en-bloc
				var requests = requester.requests;
				requests.clear();
				requests.addAll(missing);
				requester.launchMissing(this);
			}
		}
	}

	@Override
  public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A false result from importUri means the license query did not start and is reported by a
		// toast; a thrown IllegalArgumentException or IOException is shown in the file-error
		// dialog.
		if (requestCode == REQUEST_LICENSE && resultCode == Activity.RESULT_OK) {
			try {
				if (!billingAndLicensing.moasValidator.importUri(data.getData())) {
					Toast.makeText(this.getApplicationContext(), R.string.commons_moas_licensing__toast_query_notstarted, Toast.LENGTH_LONG).show();
				}
			} catch (IllegalArgumentException | IOException e) {
				// Show the error now if possible, otherwise on resume
				if (resumed) {
					showMoasFileErrorDialog(e.getLocalizedMessage());
				} else {
					pendingErrorMessage = e.getLocalizedMessage();
				}
			}
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
  public final void initViews() {
		// Assigns the view fields that refreshViews reads, so it has to run before the first
		// refresh.
		listLayout = findViewById(R.id.commons_billing_activity_layList);
		waitLayout = findViewById(R.id.commons_billing_activity_layWait);
		messageView = findViewById(R.id.commons_billing_activity_tvDescription);
		titleView = findViewById(R.id.commons_billing_activity__tvHeadLine);

		productsLayout = findViewById(R.id.commons_billing_activity_layProducts);
		errorLayout = findViewById(R.id.commons_billing_activity__layError);

		manageSubscriptionsButton = findViewById(R.id.commons_billing_activity_btManageSubscriptions);
		// Both buttons use SubscriptionClickListener, told apart only by the integer passed with
		// the activity.
		manageSubscriptionsButton.setOnClickListener(new SubscriptionClickListener(this, 0));
		// The manage-subscriptions button takes no layout space unless subscriptions are enabled.
		manageSubscriptionsButton.setVisibility(subscriptionEnabled ? View.VISIBLE : View.GONE);

		refreshButton = findViewById(R.id.commons_billing_activity_btRefresh);
		refreshButton.setOnClickListener(new SubscriptionClickListener(this, 1));

		listEmptyView = findViewById(R.id.commons_billing_activity_tvListEmpty);
		errorView = findViewById(R.id.commons_billing_activity_tvError);
		errorInListView = findViewById(R.id.commons_billing_activity_tvErrorInList);

		// init RecyclerView with Adapter
		var activityArrayAdapter = new ActivityHolder(this, this);

		// create ItemDecorator
		var decoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);

		var d = AppCompatResources.getDrawable(this, R.drawable.commons_milerio_divider);
		// Fails at once with a NullPointerException if the divider drawable cannot be loaded,
		// instead of passing null to setDrawable.
		Objects.requireNonNull(d);
		decoration.setDrawable(d);

		// create RecyclerViewStuff
		var v = findViewById(R.id.commons_billing_activity_rvProducts);
		productList = (RecyclerView) v;

		// prepare RecyclerView
		productList.setLayoutManager(new LinearLayoutManager(this));
		productList.setItemAnimator(new DefaultItemAnimator());
		productList.addItemDecoration(decoration);
		productList.setAdapter(activityArrayAdapter);

		// also initialize current Adapter with reference to the new one.
		activityHolder = activityArrayAdapter;
	}

	/**
	 * Refreshes all views that do not belong to the list.
	 */
	@Override
	public final void refreshViews(boolean animateResult) {
		// show the description only if it is not empty
		if (TextUtils.isEmpty(descriptionText)) {
			messageView.setVisibility(View.INVISIBLE);
		} else {
			messageView.setVisibility(View.VISIBLE);
			// Android N and later take the explicit legacy HTML mode, older versions the
			// one-argument parse; the movement method set next makes links in the description
			// clickable.
			messageView.setText(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
					? Html.fromHtml(descriptionText, Html.FROM_HTML_MODE_LEGACY)
					: Html.fromHtml(descriptionText));
			messageView.setMovementMethod(LinkMovementMethod.getInstance());
		}

		// set fully loaded
		loaded = true;

		// headline
		titleView.setText(headlineText);

		if (billingState.showWaitLayout && !loaded) {
			listLayout.setVisibility(View.GONE);
			waitLayout.setVisibility(View.VISIBLE);
		} else {
			listLayout.setVisibility(View.VISIBLE);
			waitLayout.setVisibility(View.GONE);
		}

		// let buttons reflect state
		var flag = !billingAndLicensing.isLicensed();
		// Both buttons are enabled only while the app is not licensed; invalidateOptionsMenu makes
		// onPrepareOptionsMenu apply the same rule to the menu items.
		refreshButton.setEnabled(flag);
		manageSubscriptionsButton.setEnabled(flag);
		invalidateOptionsMenu();

		// Error handling
		flag = billingState.getItems().isEmpty();
		// flag now means the item list is empty; the error text is shown whenever it is non-empty,
		// whether or not there are items.
		var errorMsg = billingState.error;
		listEmptyView.setVisibility(flag ? View.VISIBLE : View.GONE);
		errorView.setText(errorMsg);
		errorView.setVisibility(TextUtils.isEmpty(errorMsg) ? View.GONE : View.VISIBLE);
		errorInListView.setVisibility(View.GONE);

		// Show either the products or the error layout
		if (flag) { // no products
			// Without products the headline and product layout are hidden and the error layout
			// takes their place.
			titleView.setVisibility(View.GONE);

			productsLayout.setVisibility(View.GONE);
			productsLayout.setEnabled(false);

			errorLayout.setVisibility(View.VISIBLE);
			errorLayout.setEnabled(true);
		} else {
			titleView.setVisibility(View.VISIBLE);

			productsLayout.setVisibility(View.VISIBLE);
			productsLayout.setEnabled(true);

			errorLayout.setVisibility(View.GONE);
			errorLayout.setEnabled(false);
		}

		if (animateResult) {
			// The adapter is told that its data changed only when the caller asks for an animated
			// result.
			activityHolder.notifyDataSetChanged();
		}
	}

	/**
	 * Shows the dialog to enter a MOAS activation key, unless it is already shown.
	 * Requires a network connection.
	 */
	public final void showActivationKeyDialog() {
		// Without a network connection only a short toast is shown and no dialog is created.
		if (!NetworkUtils.isNetworkAvailable(this.getApplicationContext())) {
			Toast.makeText(this.getApplicationContext(), R.string.commons_error_no_internet, Toast.LENGTH_SHORT).show();
		} else {
			// Looking up the tag first keeps a second activation dialog from opening, for example
			// after repeated menu taps or a recreated activity.
			var dlg = (ActivationCodeDialog) this.getSupportFragmentManager().findFragmentByTag("dlg_activation_key");
			if (dlg == null) {
				dlg = new ActivationCodeDialog();
				dlg.initialCode = null;
				dlg.showDialog(this);
			}
		}
	}

	/**
	 * Each dialog method packs a DialogArgs into the fragment arguments under ARG_CREATE_STRUCT
	 * and gives the fragment the same tag as the args.
	 */
	public final void showMoasAppConfigDialog() {
		var args = new DialogArgs();
		args.cancelOnTouchOutside = true;
		args.tag = "dlgMoasAppConfig";
		args.messageRes = R.string.commons_billing_dialog_moasLicensedViaAppConfig_message;
		args.cancelable = true;
		args.positiveRes = R.string.commons_button_ok;
		var dlg = new SimpleAlertDialogFragment(0);
		var options = new Bundle();
		options.putParcelable("ARG_CREATE_STRUCT", args);
		dlg.setArguments(options);
		dlg.dialogTag = args.tag;
		dlg.showDialog(this);
	}

	public final void showMoasFileErrorDialog(String message) {
		var args = new DialogArgs();
		args.cancelable = true;
		args.cancelOnTouchOutside = true;
		args.tag = "dlgMoasFileError";
		args.titleRes = R.string.commons_billing_menu_itMoasFile_title;
		// The message comes from the caught exception's localized text, so messageRes is set to -1
		// instead of a resource id.
		args.messageRes = -1;
		args.messageText = message;
		args.positiveRes = R.string.commons_button_ok;
		var dlg = new SimpleAlertDialogFragment(0);
		var options = new Bundle();
		options.putParcelable("ARG_CREATE_STRUCT", args);
		dlg.setArguments(options);
		dlg.dialogTag = args.tag;
		dlg.showDialog(this);
	}

	public final void showMoasRequiredDialog() {
		var args = new DialogArgs();
		args.cancelable = true;
		args.cancelOnTouchOutside = true;
		args.tag = "dlgMoasRequired";
		args.messageRes = R.string.commons_billing_dialog_moasBuildRequired_message;
		args.positiveRes = R.string.commons_button_ok;
		// The neutral link button is added only when the download string is non-empty; an empty
		// string leaves the dialog with just the OK button.
		var uri = getString(R.string.commons_MOAS_version_download);
		if (!TextUtils.isEmpty(uri)) {
			args.neutralRes = R.string.commons_billing_dialog_moasBuildRequired_btLink;
		}
		var dlg = new SimpleAlertDialogFragment(0);
		var options = new Bundle();
		options.putParcelable("ARG_CREATE_STRUCT", args);
		dlg.setArguments(options);
		dlg.dialogTag = args.tag;
		dlg.showDialog(this);
	}

	@Override
  public final boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_iab_view, menu);

		// Init menu dispatcher
		moasMenu.first = menu.findItem(R.id.commons_billing_menu_itMoasFile);
		moasMenu.second = menu.findItem(R.id.commons_billing_menu_itMoasKey);

		// Create menu
		return super.onCreateOptionsMenu(menu);
	}

	@Override
  public final boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		// The file item needs activation or license support: if the MOAS validator already reports
		// a license it shows the app-config dialog, otherwise it opens the file picker, and
		// without either support it shows the MOAS-required dialog.
		if (id == R.id.commons_billing_menu_itMoasFile) {
			if (billingAndLicensing.hasActivation() || billingAndLicensing.hasLicense()) {
				if (billingAndLicensing.moasValidator.isLicensed()) {
					showMoasAppConfigDialog();
				} else {
					FileIo.openFilePicker(this, REQUEST_LICENSE);
				}
			} else {
				showMoasRequiredDialog();
			}
		}
		// The key item follows the same pattern but depends only on activation support.
		if (id == R.id.commons_billing_menu_itMoasKey) {
			if (billingAndLicensing.hasActivation()) {
				if (billingAndLicensing.moasValidator.isLicensed()) {
					showMoasAppConfigDialog();
				} else {
					showActivationKeyDialog();
				}
			} else {
				showMoasRequiredDialog();
			}
		}
		// Returns true for every item, including ones handled by neither branch, so the base class
		// never sees a selection.
		return true;
	}

	@Override
  public final boolean onPrepareOptionsMenu(Menu menu) {
		// Outside MOAS mode both items are visible; in MOAS mode each needs its own support.
		// Example: hasActivation false and hasLicense true shows the file item and hides the key
		// item.
		var isMoad = billingAndLicensing.hasMoas();
		var needIssue = billingAndLicensing.hasActivation() || billingAndLicensing.hasLicense();
		var flag = billingAndLicensing.hasActivation();

		// Adjust visibility
		((MenuItem) moasMenu.first).setVisible(!isMoad || needIssue);
		((MenuItem) moasMenu.second).setVisible(!isMoad || flag);

		// Adjust enable
		flag = !billingAndLicensing.isLicensed();
		((MenuItem) moasMenu.first).setEnabled(flag);
		((MenuItem) moasMenu.second).setEnabled(flag);

		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public final void onBillingStateChanged(PurchaseItem paramPurchaseItem) {
		// Once licensed, billing state changes are no longer passed on to the base class.
		if (!billingAndLicensing.isLicensed()) {
			super.onBillingStateChanged(paramPurchaseItem);
		}
	}

	@Override
  public final void onLicenseStateChanged(LicenseStatus status) {
		if (!billingAndLicensing.isLicensed()) {
			// NotInit and Invalid lead to the first matching offer in this order: app-config
			// dialog, activation dialog, file picker; if none applies, nothing happens.
			if ((status.state == LicenseState.NotInit) || (status.state == LicenseState.Invalid)) {
				// Not licensed => offer activation
				if (billingAndLicensing.moasValidator.isLicensed()) {
					showMoasAppConfigDialog();
				} else if (billingAndLicensing.hasActivation()) {
					// Provide MOAS dialog
					showActivationKeyDialog();
				} else if (billingAndLicensing.hasLicense()) {
					// Provide MOAS file activation
					FileIo.openFilePicker(this, REQUEST_LICENSE);
				}
			} else if ((status.state == LicenseState.NearlyExpired) || (status.state == LicenseState.Expired)) {
				// Expiring => open contact page
				var contact_url = getString(R.string.commons_milerio_contact_url);
				// NearlyExpired and Expired open the contact page only when a contact URL is set;
				// any other state causes no action.
				if (!TextUtils.isEmpty(contact_url)) {
					IntentUtils.openUrl(this, contact_url);
				}
			}
		}
	}

	@Override
  public final void onResume() {
		super.onResume();

		// The saved import error is shown once and then cleared, so a later resume does not show
		// it again.
		if (pendingErrorMessage != null) {
			showMoasFileErrorDialog(pendingErrorMessage);
			pendingErrorMessage = null;
		}
	}

}

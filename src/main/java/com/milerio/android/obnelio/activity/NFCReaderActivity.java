/*
 * Shows the progress and result of reading an NFC tag and returns the result to the caller that
 * started the activity. Reader callbacks from the base class, along with onCreate and onResume,
 * all call updateView. updateView takes a snapshot of the reader's connection flag and read state.
 * From that snapshot it shows either a splash view with toasts or a data view with per-technology
 * sections. lastTagState keeps the previous snapshot so that vibrations and toasts fire only on a
 * change, and it is saved and restored when the activity is recreated. A result leaves through
 * finishWithResult, either automatically when no confirmation is needed or from the accept button;
 * back cancels.
 */
package com.milerio.android.obnelio.activity;

import android.app.KeyguardManager;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.milerio.android.ixsator.full.R;

import cc.ndef.NdefTag;
import cc.ndef.NfcTechType;
import cc.ndef.NfcVTag;
import nfc.reader.NfcReader;
import nfc.reader.ReadResult;
import nfc.reader.ReadState;
import nfc.reader.TagStatus;
import scan.model.EncodedText;
import scan.model.ScanFormat;
import scan.model.ScanResult;
import app.nfc.NfcSettings;
import obnelio.settings.Outcome;
import app.barcode.HexUtils;
import app.ui3.ViewHelper;

import java.util.ArrayList;

public class NFCReaderActivity extends NFCReaderActivityBase {

	/**
	 * Static, so it is shared by every instance; onCreate reads it from the status view and it
	 * serves as the neutral status colour.
	 */
	public static int defaultTextColor = 0;
	public LinearLayout splashView;
	public TextView splashTitle;
	public TextView splashMessage;
	public Button settingsButton;
	public ScrollView dataView;
	public TextView statusView;
	public ViewHelper techListSection;
	public ViewHelper tagIdSection;
	public ViewHelper ndefSection;
	public ViewHelper nfcVSection;
	public Button acceptButton;

	/**
	 * Snapshot from the previous updateView call, compared with TagStatus.equals to detect
	 * changes; null until the first update unless restored from a saved state.
	 */
	public TagStatus lastTagState;
	public Toast toast;

	/**
	 * A result may be returned only if it exists, was read completely and its tag is supported.
	 */
	public static boolean isAcceptable(final ReadResult tag) {
		return tag != null && tag.complete && tag.supported;
	}

	/**
	 * When success is true, lastTag must be non-null; both callers first check isAcceptable.
	 */
	public final void finishWithResult(final boolean success, final ReadResult lastTag) {

		if (success) {
			EncodedText text = new EncodedText(lastTag.getText());

			// join the NDEF and NFC-V data
			ArrayList<String> records = new ArrayList<String>();
			NdefTag ndefData = lastTag.ndefData;
			if (ndefData != null) {
				records.add(ndefData.getJoinedText());
			}
			NfcVTag nfcVData = lastTag.nfcVData;
			if (nfcVData != null) {
				records.add(nfcVData.getFormattedData());
			}
			// NDEF text comes first, then NFC-V data, joined by the tag's separator. For example,
			// both present with separator "\n" give "ndef\nnfcv", and a single part gets no
			// separator. The separator comes from the result's settings, while prefix and suffix
			// come from the reader's settings.
			EncodedText data = new EncodedText(TextUtils.join(lastTag.settings.ndefRecordSeparator, records));

			NfcSettings settings = workerFragment.scanState.settings;
			ScanResult result = new ScanResult(ScanFormat.FORMAT_NFC, text, data, null, settings.dataPrefix,
					settings.dataSuffix);

			Intent intent = new Intent();
			intent.putExtra("SCAN_RESULT", result);
			setResult(RESULT_OK, intent);
		} else {
			setResult(RESULT_CANCELED);
		}

		// Cancels any pending toast so that it does not keep showing after the activity closes.
		if (toast != null) {
			toast.cancel();
			toast = null;
		}
		finish();
	}

	/**
	 * @see com.milerio.android.obnelio.activity.NFCReaderActivityBase#onNfcDisabled()
	 */
	@Override
	public final void onNfcDisabled() {
		// update the view
		updateView();
	}

	/**
	 * @see nfc.reader.ReaderListener#onConnected()
	 */
	@Override
	public final void onConnected() {
		// Update the view
		updateView();
	}

	/**
	 * @see nfc.reader.ReaderListener#onLost()
	 */
	@Override
	public final void onLost() {
		// Update the view
		updateView();
	}

	@Override
	public final void onProgressChanged(final ReadState tagState) {
		// Update the view
		updateView();
	}

	/**
	 * @see nfc.reader.ReaderListener#onResultFinished(nfc.reader.ReadResult)
	 */
	@Override
	public final void onResultFinished(final ReadResult tagState) {
		// The base class first asks the adapter, on Android N and newer, to ignore the same tag
		// for 1000 ms and to report its removal to the reader.
		super.onResultFinished(tagState);

		// Update the view
		updateView();
		// Single-shot mode: with confirmation off, an acceptable result is returned at once. The
		// isFinishing check stops a second finish if callbacks arrive while the activity is
		// already closing.
		if (!getSettings().confirmNeeded && isAcceptable(tagState)) {
			if (!isFinishing()) {
				// return the result without confirmation
				if (isAcceptable(tagState)) {
					finishWithResult(true, tagState);
				}
			}
		}
	}

	/**
	 * The vibrate mode gates the call: ON allows any outcome, SUCCESS and FAILURE allow only the
	 * matching outcome, and every other mode returns without vibrating.
	 */
	public final void vibrateFor(final Outcome status) {
		switch (getSettings().vibrateMode) {
		case ON:
			// always vibrate
			break;
		case SUCCESS:
			// vibrate only for success
			if (status != Outcome.SUCCESS) {
				return;
			}
			break;
		case FAILURE:
			// vibrate only for failure
			if (status != Outcome.FAILURE) {
				return;
			}
			break;
		default:
			// do not vibrate
			return;
		}

		// vibrate
		Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
		if (vibrator != null) {
			// Success gives a 100 ms pulse and failure a 500 ms pulse; any other outcome does not
			// vibrate, even in ON mode.
			switch (status) {
			case SUCCESS:
				vibrator.vibrate(100);
				break;
			case FAILURE:
				vibrator.vibrate(500);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Switches between the 'Splash View' or 'Data View' depending on the
	 * current state.
	 *
	 * The status message is updated according to the tag state.
	 */
	public final void updateView() {
		// The current tag state
		NfcReader reader = workerFragment.scanState;
		TagStatus tagStatus;
		// Reads both fields under the reader's lock so that the snapshot pairs a connection flag
		// and a state from the same moment.
		synchronized (reader) {
			boolean connected = reader.active;
			ReadState state = reader.state;
			tagStatus = new TagStatus();
			tagStatus.valid = connected;
			tagStatus.state = state;
		}

		// The current reader state
		ReadResult scanResult = getLastTag();

		// *** A Splash View is shown when technology requirements are not
		// satisfied ***
		if (!hasNfc || !nfcEnabled // no NFC or NFC disabled
				// device is locked
				|| (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1
						? ((KeyguardManager) getSystemService(KEYGUARD_SERVICE)).isDeviceLocked()
						: ((KeyguardManager) getSystemService(KEYGUARD_SERVICE)).isKeyguardLocked())
				|| !getSettings().confirmNeeded // NFC single shot mode
				|| (scanResult == null && !tagStatus.valid && tagStatus.state == ReadState.INIT)) {
			// Show Splash View
			dataView.setVisibility(View.GONE);
			// This branch is reached with no hardware, NFC off, a locked device (isDeviceLocked
			// from API 22, isKeyguardLocked before), single-shot mode, or nothing read yet while
			// disconnected. In single-shot mode the data view is never shown and problems appear
			// only as toasts.
			acceptButton.setVisibility(View.GONE);
			splashView.setVisibility(View.VISIBLE);

			// Without hardware, nfcEnabled stays false because only onResume sets it when an
			// adapter exists, so the settings button is also shown in that case.
			settingsButton.setVisibility(nfcEnabled ? View.GONE : View.VISIBLE);
			if (!hasNfc) {
				splashTitle.setText(R.string.obnelio_splashView_tvTitle_hardwareUnavailable);
				splashMessage.setText(R.string.obnelio_splashView_tvMessage_hardwareUnavailable);
			} else if (!nfcEnabled) {
				splashTitle.setText(R.string.obnelio_splashView_tvTitle_hardwareDisabled);
				splashMessage.setText(R.string.obnelio_splashView_tvMessage_hardwareDisabled);
			} else {
				KeyguardManager km = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1 ? km.isDeviceLocked()
						: km.isKeyguardLocked()) {
					splashTitle.setText(R.string.obnelio_splashView_tvTitle_deviceLocked);
					splashMessage.setText(R.string.obnelio_splashView_tvMessage_deviceLocked);
				} else {
					splashTitle.setText(R.string.obnelio_splashView_tvTitle_ready);
					splashMessage.setText(R.string.obnelio_splashView_tvMessage_ready);

					// report failures once per change of a connected tag's state
					boolean updated = !tagStatus.equals(lastTagState);
					boolean valid = updated && tagStatus.valid;
					switch (tagStatus.state) {
					case INIT:
						// nothing to display: normal state
						break;

					case TRANSCEIVING:
						// nothing to display: normal state
						break;

					case WRONG_TECH:
						if (valid) {
							vibrateFor(Outcome.FAILURE);
							// The previous toast is cancelled so that the new message replaces it
							// instead of queuing behind it.
							if (toast != null) {
								toast.cancel();
								toast = null;
							}
							toast = Toast.makeText(this, R.string.obnelio_splashView_tvMessage_wrongTech,
									Toast.LENGTH_LONG);
							toast.show();
						}
						break;

					case FAILED:
						if (valid) {
							vibrateFor(Outcome.FAILURE);
							if (toast != null) {
								toast.cancel();
								toast = null;
							}
							toast = Toast.makeText(this, R.string.obnelio_splashView_tvMessage_failed,
									Toast.LENGTH_LONG);
							toast.show();
						}
						break;

					case DONE:
						// The message names the first enabled part that is missing, in this order:
						// tag ID, then NDEF, then NFC-V. For example, with NDEF enabled, a uid
						// present and ndefData null, the message is noNdefData. If nothing enabled
						// is missing, the ready message is kept.
						if (valid && scanResult != null && !isAcceptable(scanResult)) {
							int messageId = R.string.obnelio_splashView_tvMessage_ready;
							NfcSettings settings = getSettings();
							if (settings.tagIdReadEnabled && scanResult.uid == null) {
								messageId = R.string.obnelio_splashView_tvMessage_noTagId;
							} else if (settings.ndefReadEnabled && scanResult.ndefData == null) {
								messageId = R.string.obnelio_splashView_tvMessage_noNdefData;
							} else if (settings.nfcVReadEnabled && scanResult.nfcVData == null) {
								messageId = R.string.obnelio_splashView_tvMessage_noNfcvData;
							}
							vibrateFor(Outcome.FAILURE);

							if (toast != null) {
								toast.cancel();
								toast = null;
							}
							toast = Toast.makeText(this, messageId, Toast.LENGTH_LONG);
							toast.show();
						}
						break;
					}
				}
			}
		}
		// *** A Data View is shown when technical requirements are satisfied ***
		else {
			// Show the data view
			dataView.setVisibility(View.VISIBLE);
			// Data view: NFC is usable and a confirmation is required, so the user sees details
			// and presses accept.
			acceptButton.setVisibility(View.VISIBLE);
			splashView.setVisibility(View.GONE);
			settingsButton.setVisibility(View.GONE);

			// vibrate only when the tag state has changed
			boolean statusChanged = !tagStatus.equals(lastTagState);

			StringBuilder status = new StringBuilder();
			int statusColor = defaultTextColor;

			// Text and colour per state: INIT uses the default colour, WRONG_TECH red,
			// TRANSCEIVING green and FAILED red. DONE is green when the data is loaded and the tag
			// is connected, default when it is loaded but disconnected, and red when it is not
			// loaded.
			switch (tagStatus.state) {
			case INIT:
				status.append(getString(R.string.obnelio_progress_init_disconnected));
				statusColor = defaultTextColor;
				break;

			case WRONG_TECH:
				status.append(getString(R.string.obnelio_progress_wrongTech)).append(" ");
				if (tagStatus.valid) {
					status.append(getString(R.string.obnelio_status_tag_connected));
					if (statusChanged) {
						vibrateFor(Outcome.FAILURE);
					}
					statusColor = Color.RED;
				} else {
					status.append(getString(R.string.obnelio_status_tag_disconnected));
					statusColor = Color.RED;
				}
				break;

			case TRANSCEIVING:
				status.append(getString(R.string.obnelio_progress_transceiving));
				statusColor = Color.GREEN;
				break;

			case FAILED:
				status.append(getString(R.string.obnelio_progress_failed));
				// Only the state is compared here, not the connection flag, so entering FAILED
				// vibrates once whether or not the tag is still present.
				if (lastTagState == null || lastTagState.state != ReadState.FAILED) {
					vibrateFor(Outcome.FAILURE);
				}
				statusColor = Color.RED;
				break;

			case DONE:
				ReadResult result = getLastTag();
				// Missing NDEF or NFC-V parts do not block a valid DONE; only parts that are
				// present must report isLoaded.
				if (result != null && (result.ndefData == null || result.ndefData.isLoaded)
						&& (result.nfcVData == null || result.nfcVData.isLoaded)) {
					status.append(getString(R.string.obnelio_progress_done)).append(" ");
					if (tagStatus.valid) {
						status.append(getString(R.string.obnelio_status_tag_connected));
						if (statusChanged) {
							vibrateFor(Outcome.SUCCESS);
						}
						statusColor = Color.GREEN;
					} else {
						status.append(getString(R.string.obnelio_status_tag_disconnected));
						statusColor = defaultTextColor;
					}
				} else {
					status.append(getString(R.string.obnelio_progress_done_invalid));
					if (tagStatus.valid && statusChanged) {
						vibrateFor(Outcome.FAILURE);
					}
					statusColor = Color.RED;
				}
				break;
			}

			statusView.setText(status.toString());
			statusView.setTextColor(statusColor);

			if (scanResult != null) {
				// Enable result data section
				NfcSettings settings = getSettings();

				// Enable detected techs information
				{
					ArrayList<String> techs = new ArrayList<String>();
					// With null techs the list stays empty and the joined text is "".
					if (scanResult.techs != null) {
						for (final NfcTechType tech : scanResult.techs) {
							techs.add(tech.name());
						}
					}
					ViewHelper.showPrimaryText(techListSection, TextUtils.join("\n", techs));
					ViewHelper.showSecondaryText(techListSection, null);
				}

				// Show TAG Id information
				if (settings.tagIdReadEnabled) {
					String str = scanResult.getText();
					// TextUtils.isEmpty also treats null as empty, so a missing ID shows the
					// no-data text.
					ViewHelper.showPrimaryText(tagIdSection,
							TextUtils.isEmpty(str) ? getString(R.string.obnelio_result_no_data) : str);

					ViewHelper.showSecondaryText(tagIdSection, "");
					ViewHelper.setViewVisible(tagIdSection, true);
				} else {
					ViewHelper.setViewVisible(tagIdSection, false);
				}

				// Show NDEF information
				if (settings.ndefReadEnabled) {
					String str = null;
					String extra = "";

					if (scanResult.ndefData != null) {
						str = scanResult.ndefData.getJoinedText();

						if (getSettings().showDetails) {
							// Only with showDetails is a hex dump of the raw NDEF message added as
							// secondary text.
							byte[] data = scanResult.ndefData.getMessageBytes();
							if (data != null) {
								extra = HexUtils.hexDump(data, 0, data.length);
							}
						}
					} else {
						str = getString(R.string.obnelio_result_no_data);
					}

					ViewHelper.showPrimaryText(ndefSection, str);
					ViewHelper.showSecondaryText(ndefSection, extra);
					ViewHelper.setViewVisible(ndefSection, true);
				} else {
					ViewHelper.setViewVisible(ndefSection, false);
				}

				// Show NFC-V information
				if (settings.nfcVReadEnabled) {
					String str = null;
					String extra = "";

					if (scanResult.nfcVData != null) {
						str = scanResult.nfcVData.getFormattedData();
						if (getSettings().showDetails) {
							extra = scanResult.nfcVData.getEncodedText();
						}
					} else {
						str = getString(R.string.obnelio_result_no_data);
					}

					ViewHelper.showPrimaryText(nfcVSection, str);
					ViewHelper.showSecondaryText(nfcVSection, extra);
					ViewHelper.setViewVisible(nfcVSection, true);
				} else {
					ViewHelper.setViewVisible(nfcVSection, false);
				}

				// The accept button is enabled only for a result that finishWithResult would
				// accept.
				acceptButton.setEnabled(isAcceptable(scanResult));

				lastTagState = tagStatus;
			} else {
				lastTagState = tagStatus;
				acceptButton.setEnabled(false);
			}
		}
		// Every path ends here, so the next call always compares against this snapshot.
		lastTagState = tagStatus;
	}

	/**
	 * @see com.milerio.android.obnelio.activity.NFCReaderActivityBase#onCreate(android.os.Bundle)
	 */
	@Override
	public final void onCreate(final Bundle instance) {
		super.onCreate(instance);

		// restore the last tag state (if available)
		if (instance != null) {
			// Restoring the snapshot makes a state already reported before recreation compare
			// equal, so it does not vibrate or toast again.
			lastTagState = instance.getParcelable("LAST_TAG_STATE");
		} else {
			lastTagState = null;
		}

		// The layout must be set before the findViewById lookups below, or they find nothing.
		setContentView(R.layout.nfc_activity_reader);

		// Initialise the splash view
		splashView = (LinearLayout) findViewById(R.id.nfc_activity_reader__splashView);
		splashTitle = (TextView) findViewById(R.id.nfc_activity_reader__splashView_tvTitle);
		splashMessage = (TextView) findViewById(R.id.nfc_activity_reader__splashView_tvMessage);

		// initialise the settings button
		settingsButton = (Button) findViewById(R.id.nfc_activity_reader__btSettings);

		// initialise the data view
		dataView = (ScrollView) findViewById(R.id.nfc_activity_reader__dataView);
		statusView = (TextView) findViewById(R.id.nfc_activity_reader__dataView_tvStatus);
		techListSection = new ViewHelper(R.string.obnelio_preferences_technologies_title,
				findViewById(R.id.nfc_activity_reader__dataView_layTechList));
		tagIdSection = new ViewHelper(R.string.obnelio_preferences_page_tagid_preferences_title,
				findViewById(R.id.nfc_activity_reader__dataView_layTagId));
		ndefSection = new ViewHelper(R.string.obnelio_preferences_page_ndef_preferences_title,
				findViewById(R.id.nfc_activity_reader__dataView_layNdef));
		nfcVSection = new ViewHelper(R.string.obnelio_preferences_page_nfc_v_preferences_title,
				findViewById(R.id.nfc_activity_reader__dataView_layNfcV));

		// Initialize the accept button
		acceptButton = (Button) findViewById(R.id.nfc_activity_reader__btAccept);

		// initialise status TextView color
		defaultTextColor = statusView.getTextColors().getDefaultColor();

		// Initial hide data and show splash view
		splashView.setVisibility(View.VISIBLE);
		dataView.setVisibility(View.GONE);

		// update the view
		updateView();

		toast = null;
	}

	@Override
	public final void onResume() {
		// The base class first enables foreground dispatch, reads whether NFC is enabled and hands
		// any unprocessed tag intent to the reader; the view is then refreshed with those values.
		super.onResume();

		// update the view
		updateView();
	}

	@Override
	public final void onSaveInstanceState(final Bundle outState) {
		super.onSaveInstanceState(outState);

		// Stored under the same key that onCreate reads back.
		outState.putParcelable("LAST_TAG_STATE", lastTagState);
	}

	public void onSettingsClick(final View view) {
		Intent intent = new Intent(Settings.ACTION_NFC_SETTINGS);

		// open the NFC settings in a new, cleared task
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

		startActivity(intent);

	}

	/**
	 * Applies the same guards as the automatic return in onResultFinished, so a stale click after
	 * finishing or on an unacceptable result does nothing.
	 */
	public void onAcceptClick(final View view) {
		ReadResult lastTag = getLastTag();

		if (!isFinishing()) {
			// return the result
			if (isAcceptable(lastTag)) {
				finishWithResult(true, lastTag);
			}
		}
	}

	@Override
	public final void onBackPressed() {
		// With success false the tag is never read, so passing null is fine; the caller receives
		// RESULT_CANCELED.
		finishWithResult(false, null);
	}
}

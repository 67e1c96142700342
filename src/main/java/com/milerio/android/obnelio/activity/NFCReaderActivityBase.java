package com.milerio.android.obnelio.activity;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Build;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import logging.Logger2;
import logging.LoggerFactory2;
import nfc.reader.NfcReader;
import nfc.reader.ReadResult;
import nfc.reader.ReaderListener;
import nfc.reader.TagRemovedListener;
import app.ui2.EventBroadcastReceiver;
import app.nfc.NfcSettings;
import obnelio.settings.ScanStateFragment;

import androidx.fragment.app.FragmentManager;

/**
 * Base activity that receives NFC tag intents in foreground dispatch mode and
 * hands them to the reader kept in a worker fragment.
 * <p>
 * 
 * Implementations of this class must implement the listener methods for the
 * various events.
 */
public abstract class NFCReaderActivityBase
		extends
			AppCompatActivity
		implements
			ReaderListener {

	public static final Logger2 logger = LoggerFactory2.getLogger("NFCReaderActivity");

	public static final IntentFilter adapterStateFilter = new IntentFilter(NfcAdapter.ACTION_ADAPTER_STATE_CHANGED);

	// NFC lifecycle
	public NfcAdapter nfcAdapter = null;
	public PendingIntent pendingIntent = null;
	public IntentFilter[] techFilters = null;
	public EventBroadcastReceiver stateReceiver = null;

	// NFC status
	public boolean hasNfc = false;
	public boolean nfcEnabled = false;
	public boolean foregroundActive = false;

	// status handling
	public boolean intentProcessed = false;

	public ScanStateFragment workerFragment = null;

	public abstract void onNfcDisabled();

	/**
	 * workerFragment is set in onCreate and must be set before this is called.
	 */
	public final NfcSettings getSettings() {
		return workerFragment.scanState.settings;
	}

	/**
	 * Read under the reader's lock. It is null until a read has finished.
	 */
	public final ReadResult getLastTag() {
		NfcReader reader = workerFragment.scanState;
		ReadResult result;
		synchronized (reader) {
			result = reader.result;
		}
		return result;
	}

	@Override
	public void onResultFinished(final ReadResult readResult) {

		// get reader
		NfcReader reader = workerFragment.scanState;

		if (readResult != null) {
			boolean complete = readResult.complete;
		}

		// Android N and newer:
		if (NfcReader.isNougat) {
			// Runs only when both NfcReader.isNougat and the API level allow it. A
			// TagRemovedListener for the reader is attached to the tag from the current intent. An
			// intent without a tag is skipped.
			Intent intent = getIntent();
			NfcAdapter adapter = nfcAdapter;
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
				Tag tag = (Tag) intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);

				if (tag != null) {
					adapter.ignore(tag, 1000, new TagRemovedListener(reader), null);
				}
			}
		}
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// restore the state, if available
		if (savedInstanceState != null) {
			// Restored so onResume does not hand an intent already handled before recreation to
			// the reader again.
			intentProcessed = savedInstanceState.getBoolean("org.ndeftools.util.activity.state.intent_processed");
		}

		// set up NFC when the hardware is available
		PackageManager manager = getPackageManager();
		// Needs both the NFC feature and a default adapter. Otherwise nfcAdapter stays null, and
		// onResume and onPause skip all NFC work.
		if (manager.hasSystemFeature(PackageManager.FEATURE_NFC) && NfcAdapter.getDefaultAdapter(this) != null) {

			hasNfc = true;

			// get an instance of the NFC adapter
			nfcAdapter = NfcAdapter.getDefaultAdapter(this);

			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
				// SINGLE_TOP sends later tags to this instance through onNewIntent. From Android
				// 12 a PendingIntent must state its mutability. FLAG_MUTABLE lets the system fill
				// in the tag extras.
				pendingIntent = PendingIntent.getActivity(this, 0,
						new Intent(this, getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), 0);
			} else {
				pendingIntent = PendingIntent.getActivity(this, 0,
						new Intent(this, getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP),
						PendingIntent.FLAG_MUTABLE);
			}

			// prepare the tech filters
			IntentFilter ndef = new IntentFilter(NfcAdapter.ACTION_NDEF_DISCOVERED);
			IntentFilter tagDiscovered = new IntentFilter(NfcAdapter.ACTION_TAG_DISCOVERED);
			IntentFilter techDiscovered = new IntentFilter(NfcAdapter.ACTION_TECH_DISCOVERED);
			// Foreground dispatch catches NDEF, tech and plain tag discovery while this activity
			// is resumed.
			techFilters = new IntentFilter[]{ndef, tagDiscovered, techDiscovered};

			// prepare the state change receiver
			stateReceiver = new EventBroadcastReceiver(3, this);
		}

		// get the settings passed by the caller
		NfcSettings nfcSettings = null;
		Intent intent = getIntent();
		// Settings come as the "SETTINGS" parcelable inside the "PARAMETERS" bundle. If either is
		// missing, the defaults are used.
		Bundle parameters = intent != null ? intent.getBundleExtra("PARAMETERS") : null;
		if (parameters != null && parameters.containsKey("SETTINGS")) {
			nfcSettings = (NfcSettings) parameters.getParcelable("SETTINGS");
		}

		// use defaults if no settings available
		if (nfcSettings == null) {
			nfcSettings = NfcSettings.load(this);
		}

		// try to find an existing fragment
		FragmentManager fragmentManager = getSupportFragmentManager();
		// Looked up by tag so the reader and its state survive recreation. Settings reach the
		// reader only when a new fragment is made, so a recreated activity keeps the first
		// settings.
		workerFragment = (ScanStateFragment) fragmentManager.findFragmentByTag("nfc_worker_fragment");

		// create a new worker fragment with a new reader if none exists
		if (workerFragment == null) {
			// create a new fragment with a new instance
			workerFragment = new ScanStateFragment();
			workerFragment.scanState = new NfcReader(nfcSettings);

			fragmentManager.beginTransaction().add(workerFragment, "nfc_worker_fragment").commit();
		}
	}

	/**
	 * @see android.app.Activity#onDestroy()
	 */
	@Override
	public final void onDestroy() {

		// we're finishing first
		if (isFinishing()) {
			// stop the reader thread and clear its intent
			NfcReader reader = workerFragment.scanState;
			// Only a real finish stops the reader thread and clears its intent. A configuration
			// change leaves the reader in the fragment running.
			Thread thread = reader.readerThread;
			if (thread != null) {
				thread.interrupt();
			}
			reader.readerThread = null;
			reader.onTagIntent(null);
		}
		super.onDestroy();
	}

	/**
	 * Stores the new intent and marks it as unprocessed, so that onResume()
	 * treats it.
	 */
	@Override
	public final void onNewIntent(final Intent intent) {
		// Clearing intentProcessed and calling setIntent let onResume pass the new tag to the
		// reader exactly once.
		super.onNewIntent(intent);

		// started new action, mark as unprocessed
		intentProcessed = false;

		// forward this intent to our onResume() method
		setIntent(intent);
	}

	@Override
	public final void onPause() {
		super.onPause();

		NfcAdapter adapter = nfcAdapter;
		if (adapter != null) {
			// Disable the NFC foreground activity service
			if (foregroundActive) {
				// foregroundActive keeps enableForegroundDispatch and disableForegroundDispatch
				// paired across pause and resume.
				foregroundActive = false;
				adapter.disableForegroundDispatch(this);
			}

			// Unregister for NFC Adapter state change notifications
			EventBroadcastReceiver receiver = stateReceiver;
			if (receiver != null) {
				unregisterReceiver(receiver);
			}

			// keep this activity as the reader's listener
			workerFragment.scanState.listener.target = this;
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		NfcAdapter adapter = nfcAdapter;
		if (adapter != null) {
			// Enable the NFC foreground activity service
			if (!foregroundActive) {
				foregroundActive = true;
				adapter.enableForegroundDispatch(this, pendingIntent, techFilters, null);
			}

			// Register for NFC Adapter state change notifications
			EventBroadcastReceiver receiver = stateReceiver;
			if (receiver != null) {
				registerReceiver(receiver, adapterStateFilter);
			}
			// Re-read on every resume because the user may have switched NFC in system settings
			// meanwhile.
			nfcEnabled = nfcAdapter.isEnabled();
			if (!nfcEnabled) {
				onNfcDisabled();
			}

			// make this activity the reader's listener
			workerFragment.scanState.listener.target = this;

			// If the current action has already been processed, we skip
			if (!intentProcessed) {
				// mark as processed
				intentProcessed = true;

				// treat the intent action
				Intent intent = getIntent();
				// Only the three discovery actions reach the reader. Any other action, such as the
				// launch intent, is just marked processed.
				String action = intent.getAction();
				if (NfcAdapter.ACTION_NDEF_DISCOVERED.equals(action)) {
					workerFragment.scanState.onTagIntent(intent);

				} else if (NfcAdapter.ACTION_TECH_DISCOVERED.equals(action)) {
					workerFragment.scanState.onTagIntent(intent);

				} else if (NfcAdapter.ACTION_TAG_DISCOVERED.equals(action)) {
					workerFragment.scanState.onTagIntent(intent);
				}
			}
		}
	}

	@Override
	public void onSaveInstanceState(final Bundle outState) {
		super.onSaveInstanceState(outState);

		// remember that we processed this intent
		outState.putBoolean("org.ndeftools.util.activity.state.intent_processed", intentProcessed);
	}
}

/*
 * Sets up app-wide singletons at startup, registers scanner and NFC preference filters, and seeds
 * the default permission list. onCreate fills the permission, action, keyboard and supported-app
 * singletons before the superclass runs, then creates and starts the rating singleton. Each static
 * instance must still be unset when onCreate runs. A second run fails fast instead of replacing
 * one.
 */
package com.milerio.android.ixsator;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.android.inputmethod.milerio.preferences.KeyboardConfiguration;
import com.milerio.android.TApplication;
import com.milerio.android.preference.PreferenceException;
import com.milerio.android.preference.PreferenceFilter;
import com.milerio.android.preference.PreferencesAdmin;

import app.barcode.FileIo;

import permissions.AppPermission;
import permissions.PermissionEntry;
import permissions.PermissionPrefs;

import app.datamodifier.SupportedApp;

import scan.model.ScannerInfo;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.List;

import routing.IntentRouter;

import app.nfc.NfcPreferenceDefinitions;

import action.ActionConstants;

import manager.SupportedAppManager;

import rating.AppRating;

import registry.SupportedAppRegistry;

public abstract class TApplicationBase extends TApplication {

	@Override
	public void warnNoPreferenceFilters(PreferencesAdmin preferencesAdmin) {
		// Scanners without a filter are only logged. A PreferenceException from one scanner is
		// logged without stopping the loop, so later scanners still register.
		for (ScannerInfo scanner : IntentRouter.getInstance().getScanners(null)) {
			try {
				PreferenceFilter preferenceFilter = scanner.getPreferences(this);
				if (preferenceFilter != null) {
					preferencesAdmin.registerFilter(preferenceFilter);
					logMessage("Loaded PreferencesFilter of " + scanner.getName());
				} else {
					logMessage(scanner.getName() + " has no PreferencesFilter");
				}
			} catch (PreferenceException e) {
				logger.error(e.getMessage(), e);
			}
		}

		// NFC definitions get their own try after the loop, so a failure here leaves the scanner
		// filters registered.
		try {
			NfcPreferenceDefinitions nfcPreferences = new NfcPreferenceDefinitions(this);
			preferencesAdmin.registerFilter(nfcPreferences);
		} catch (PreferenceException e) {
			logger.error(e.getMessage(), e);
		}

	}

	@Override
	public void onCreate() {
		// Each guard throws if its static instance is already set, so a repeated onCreate stops
		// before any singleton is replaced.
		if (PermissionPrefs.instance != null) {
			throw new IllegalStateException("Internal Error: AskPermissionConfiguration instance created more than once!");
		}
		PermissionPrefs.instance = new PermissionPrefs(this);
		if (ActionConstants.instance != null) {
			throw new IllegalStateException("Internal Error: ActivityComponentInfoAdmin already created");
		}
		ActionConstants.instance = new ActionConstants(this);
		KeyboardConfiguration.createInstance(this);

		// Register all supported apps by their key
		SupportedApp[] supportedApps = SupportedApp.values();
		if (SupportedAppManager.instance != null) {
			throw new IllegalStateException("Internal Error: Manager instance created more than once!");
		}
		SupportedAppManager manager = new SupportedAppManager();
		SupportedAppManager.instance = manager;
		// The registry is read under the manager's lock and filled with every SupportedApp, keyed
		// by its package name.
		SupportedAppRegistry registry;
		synchronized (manager) {
			registry = (SupportedAppRegistry) manager.registry;
		}
		for (SupportedApp supportedApp : supportedApps) {
			registry.appsByKey.put(supportedApp.getPackageName(), supportedApp);
		}
		// The superclass starts only after the singletons and the registry are filled.
		super.onCreate();

		TApplication application = (TApplication) getApplicationContext();
		// Rating is flagged available only when the network cannot be used: canUseNetwork() true
		// gives false.
		final boolean bRatingAvailable = !application.canUseNetwork();

		if (AppRating.instance != null) {
			throw new IllegalStateException("Internal Error: AppRating instance created more than once!");
		}
		// Create the single AppRating instance through its declared (Context, boolean) constructor
		try {
			// Lookup is by exact parameter types and the constructor is made accessible, so a
			// non-public one works. Each reflective failure is rethrown as IllegalStateException
			// with its cause.
			Constructor<AppRating> constructor = AppRating.class.getDeclaredConstructor(Context.class, boolean.class);
			constructor.setAccessible(true);
			AppRating.instance = constructor.newInstance(this, bRatingAvailable);
			AppRating.instance.start();
		} catch (NoSuchMethodException e) {
			throw new IllegalStateException("Internal Error: No matching constructor for parameter list (Context ctx, boolean bRatingAvailable) available.", e);
		} catch (IllegalAccessException e) {
			throw new IllegalStateException("Internal Error: Type cannot be created.", e);
		} catch (InstantiationException e) {
			throw new IllegalStateException("Internal Error: Type cannot be created.", e);
		} catch (InvocationTargetException e) {
			throw new IllegalStateException("Internal Error: Type cannot be created.", e);
		}
		// After start the flag is set to true, whatever value went to the constructor.
		AppRating.instance.setRatingAvailable(true);

	}

	public abstract Intent getLaunchIntent(Activity source);

	@Override
	public final boolean isCustomBuild() {
		return true;
	}

	@Override
	public final void setupPreferenceFilters(List lstPermissions) {
		// Only an empty list is filled; a list already holding entries is left unchanged.
		if (lstPermissions.isEmpty()) {
			lstPermissions.add(new PermissionEntry(AppPermission.CAMERA, false));
			lstPermissions.add(new PermissionEntry(AppPermission.READ_CONTACTS, false));
			// Example: network allowed on API 30 with legacy storage gives CAMERA, READ_CONTACTS
			// and WRITE_EXTERNAL_STORAGE(true). Without network, storage gets false and phone
			// state is never added.
			if (this.canUseNetwork()) {
				// READ_PHONE_STATE is only requested up to Android 9
				if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
					lstPermissions.add(new PermissionEntry(AppPermission.READ_PHONE_STATE, true));
				}
				if (FileIo.hasLegacyExternalStorage()) {
					lstPermissions.add(new PermissionEntry(AppPermission.WRITE_EXTERNAL_STORAGE, true));
				}
			} else {
				if (FileIo.hasLegacyExternalStorage()) {
					lstPermissions.add(new PermissionEntry(AppPermission.WRITE_EXTERNAL_STORAGE, false));
				}
			}
		}
	}

}

/*
 * Keeps the in-memory list of rules, the one selected rule per category, and the open editors that
 * show them as checkbox preferences. Adding goes through addItemIfAbsent and addItem, which
 * notifies editors before applying the selection. setSelected and setItemActive keep the active
 * flags, selectedByCategory and the checkboxes in step. populateBrowsers seeds rules for apps that
 * resolve a web URL and for several known apps, choosing the key template from the screen count
 * and displayLevel. save writes everything as one versioned JSON array in preferences, and load
 * reads it back in the same order.
 */
package app.datamodifier;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.preference.PreferenceCategory;
import android.preference.PreferenceGroup;

import com.milerio.android.ixsator.datamodifier.DataModifierListEditor;
import com.milerio.android.ixsator.full.R;
import com.milerio.android.preference.ResourceAwarePreferences;

import logging.Logger2;
import logging.LoggerFactory2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import android.content.SharedPreferences;

public final class DataModifierList
{
	public static final Logger2 logger = LoggerFactory2.getLogger("Examplesoft DataModifierList");

	public final ResourceAwarePreferences prefs;
	final public ArrayList<DataModifierItem>	items;
	/**
	 * Maps a category to its selected item; setSelected clears the previous entry's active flag
	 * before storing a new one.
	 */
	final public HashMap<String, DataModifierItem> selectedByCategory;

	/**
	 * Each observer is cast to DataModifierListEditor wherever it is used, so only editors of that
	 * type may be registered.
	 */
	public final ArrayList<DataModifierObserver> editors;

	/**
	 * Only populateBrowsers reads this, together with its screens argument, to choose between its
	 * two seeding branches.
	 */
	public int displayLevel;
	/**
	 * Set by load from the stored change time; it stays 0 when nothing was read.
	 */
	public long lastChangeTime;

	public DataModifierList(ResourceAwarePreferences prefs)
	{
		this.prefs = prefs;
		items = new ArrayList<DataModifierItem>();
		selectedByCategory = new HashMap<String, DataModifierItem>();
		editors = new ArrayList<DataModifierObserver>(1);
		lastChangeTime = 0;
	}

	/**
	 * Editors receive the new preference before setItemActive runs, so the selection step can find
	 * and check it; an active item then replaces whatever was selected in its category.
	 */
	public void addItem(DataModifierItem item)
	{
		// Add in list
		items.add(item);

		// Add in each editor
		for (int i = 0; i < editors.size(); i++) {
			DataModifierListEditor dme = (DataModifierListEditor) editors.get(i);
			dme.addModifierPreference(item);
		}

		// Set as active if it is
		if (item.active) setItemActive(item, true);
	}

	/**
	 * Only a selected item blocks the add, so a category holding only inactive items accepts
	 * another one, even with the same title. The key is applied even when invalid, which leaves
	 * key null. Returns true when the item was added.
	 */
	public boolean addItemIfAbsent(String title, String category, String inputKey, boolean active, boolean autoDetected)
	{
		// Skip if this category already has a selected item
		if (selectedByCategory.get(category) != null) return false;

		// Create new item, associated to package name
		DataModifierItem item = new DataModifierItem(title, category, active);
		item.applyKey(inputKey);
		item.autoDetected = autoDetected;
		this.addItem(item);
		return true;
	}

	public void addDefaultItem(String title, String category, boolean active)
	{
		// Plain default entries use the "${INPUT}" template and are marked as auto-detected.
		this.addItemIfAbsent(title, category, "${INPUT}", active, true);
	}

	public void addExcelItem(Context context)
	{
		SupportedApp excel = SupportedApp.MS_OFFICE_EXCEL;
		String categoryMsExcel = excel.getPackageName();
		String title = excel.getLabel(context);

		// Enabling option if installed
		PackageManager pm = context.getPackageManager();
		boolean active = false;
		// If getPackageInfo throws NameNotFoundException, the package is absent and the rule
		// starts inactive; if the app is installed, the rule starts active.
		try { pm.getPackageInfo(categoryMsExcel, 0); active = true; }
		catch (PackageManager.NameNotFoundException e) { /* not installed */ }

		String excelInputKey = "${KEY62}${BACKSPACE}${INPUT}";
		addItemIfAbsent(title, categoryMsExcel, excelInputKey, active, true);
	}

	public void addRemoteDesktopItem(Context context)
	{
		SupportedApp remoteDesktop = SupportedApp.MS_REMOTE_DESKTOP;
		String categoryMsRemoteDesktop = remoteDesktop.getPackageName();
		String title = remoteDesktop.getLabel(context);

		// Enabling option if installed
		PackageManager pm = context.getPackageManager();
		boolean active = false;
		try {
			pm.getPackageInfo(categoryMsRemoteDesktop, 0);
			active = true;
		}
		catch (PackageManager.NameNotFoundException e) { /* not installed */ }

		String rdpInputKey = "${WAIT900}${INPUT}";
		// Unlike the spreadsheet entry, the remote desktop rules are stored with autoDetected
		// false.
		addItemIfAbsent(title, categoryMsRemoteDesktop, rdpInputKey, active, false);
	}

	public void addRemoteDesktopV8Item(Context context)
	{
		SupportedApp remoteDesktop8 = SupportedApp.MS_REMOTE_DESKTOP_v8;
		String categoryMsRemoteDesktop8 = remoteDesktop8.getPackageName();
		String title = remoteDesktop8.getLabel(context);

		// Enabling option if installed
		PackageManager pm = context.getPackageManager();
		boolean active = false;
		try { pm.getPackageInfo(categoryMsRemoteDesktop8, 0); active = true; }
		catch (PackageManager.NameNotFoundException e) { /* not installed */ }

		String rdpInputKey = "${WAIT900}${INPUT}";
		addItemIfAbsent(title, categoryMsRemoteDesktop8, rdpInputKey, active, false);
	}

	/**
	 * The search box rule is added, already active, only when its own package is not among the
	 * activities that resolve a web URL.
	 */
	public void addGoogleSearchItem(Context context)
	{
		PackageManager packageManager = context.getPackageManager();
		HashSet<String> presetApps = new HashSet<String>();

		String categoryGoogleSearch = null;
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.google.com"));
		List<ResolveInfo> browsers = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
		for (int k = 0; k < browsers.size(); k++) {
			String pname = browsers.get(k).activityInfo.applicationInfo.packageName;
			presetApps.add(pname);
		}
		SupportedApp googleSearch = SupportedApp.GOOGLE_QUICKSEARCHBOX;
		categoryGoogleSearch = googleSearch.getPackageName();
		if (!presetApps.contains(categoryGoogleSearch)) {
			String title = googleSearch.getLabel(context);

			String googleInputKey = "${INPUT}";
			addItemIfAbsent(title, categoryGoogleSearch, googleInputKey, true, true);
		}
	}

	public void populateBrowsers(Context context, int screens)
	{
		final String categoryChrome;
		final PackageManager packageManager = context.getPackageManager();
		Intent intent;
		List<ResolveInfo> browsers;

		// With at least 7 screens and displayLevel 4 or more, entries use the plain "${INPUT}"
		// template, and installed BROWSER_CHROME matches start active. Otherwise every browser
		// entry uses "${INPUT}${DOWN}" and starts inactive.
		if (screens >= 7 && displayLevel >= 4) {
			String pname;
			String title;
			SupportedApp app;

			intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.google.com"));

			HashSet<String> presetApps = new HashSet<String>();
			browsers = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
			for (int k = 0; k < browsers.size(); k++) {
				ResolveInfo info = browsers.get(k);
				pname = info.activityInfo.applicationInfo.packageName;
				title = info.loadLabel(packageManager).toString();

				// Matching uses contains, so any package whose name includes the BROWSER_CHROME
				// package name, such as one with a suffix, takes this branch.
				if (pname.contains(SupportedApp.BROWSER_CHROME.getPackageName())) {
					boolean active = false;
					try {
						packageManager.getPackageInfo(pname, 0);
						active = true;
					}
					catch (PackageManager.NameNotFoundException e) { /* not installed */ }

					addDefaultItem(title, pname, active);
				}
				else if (pname.contains(SupportedApp.BROWSER_OPERA.getPackageName())) {
					/* Ignore Opera Browser */
				}
				else {
					addDefaultItem(title, pname, false);
				}

				// Every resolved package is recorded, skipped ones included, so the fallback
				// entries below are not added again for it.
				presetApps.add(info.activityInfo.applicationInfo.packageName);
			}

			app = SupportedApp.BROWSER_CHROME;
			categoryChrome = app.getPackageName();
			// Fallback entries cover known browsers that did not resolve the URL; of these, only
			// BROWSER_CHROME can start active, and only when installed.
			if (!presetApps.contains(categoryChrome)) {
				title = app.getLabel(context);

				boolean active = false;
				try {
					packageManager.getPackageInfo(categoryChrome, 0);
					active = true;
				}
				catch (PackageManager.NameNotFoundException e) { /* not installed */ }

				addDefaultItem(title, categoryChrome, active);
			}

			app = SupportedApp.BROWSER_FIREFOX;
			String categoryFirefox = app.getPackageName();
			if (!presetApps.contains(categoryFirefox)) {
				title = app.getLabel(context);

				addDefaultItem(title, categoryFirefox, false);
			}

			app = SupportedApp.BROWSER_FIREFOX_BETA;
			String categoryFirefoxBeta = app.getPackageName();
			if (!presetApps.contains(categoryFirefoxBeta)) {
				title = app.getLabel(context);

				addDefaultItem(title, categoryFirefoxBeta, false);
			}

			app = SupportedApp.BROWSER_OPERA_MINI_NATIVE;
			String categoryOperaMini = app.getPackageName();
			if (!presetApps.contains(categoryOperaMini)) {
				title = app.getLabel(context);

				addDefaultItem(title, categoryOperaMini, false);
			}

			// The search box, spreadsheet and remote desktop rules follow; each helper still skips
			// a category that already has a selected item.
			addGoogleSearchItem(context);

			if (!presetApps.contains(SupportedApp.MS_OFFICE_EXCEL.getPackageName())) addExcelItem(context);
			if (!presetApps.contains(SupportedApp.MS_REMOTE_DESKTOP.getPackageName())) addRemoteDesktopItem(context);
			if (!presetApps.contains(SupportedApp.MS_REMOTE_DESKTOP_v8.getPackageName())) addRemoteDesktopV8Item(context);
		}
		else  {
			HashSet<String> presetApps = new HashSet<String>();

			intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.google.com"));
			browsers = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
			for (int k = 0; k < browsers.size(); k++) {
				ResolveInfo info = browsers.get(k);
				String pname = info.activityInfo.applicationInfo.packageName;
				// Packages containing the BROWSER_OPERA name get no rule here, but they are still
				// added to presetApps.
				if (pname.contains(SupportedApp.BROWSER_OPERA.getPackageName())) {
					/* Ignore Opera Browser */
				}
				else
					addItemIfAbsent(info.loadLabel(packageManager).toString(), pname, "${INPUT}${DOWN}", false, true);

				presetApps.add(pname);
			}

			SupportedApp app = SupportedApp.BROWSER_CHROME;
			categoryChrome = app.getPackageName();
			if (!presetApps.contains(categoryChrome)) {
				addItemIfAbsent(app.getLabel(context), categoryChrome, "${INPUT}${DOWN}", false, true);
			}

			app = SupportedApp.BROWSER_FIREFOX;
			String categoryFirefox = app.getPackageName();
			if (!presetApps.contains(categoryFirefox)) {
				addItemIfAbsent(app.getLabel(context), categoryFirefox, "${INPUT}${DOWN}", false, true);
			}

			app = SupportedApp.BROWSER_FIREFOX_BETA;
			String categoryFirefoxBeta = app.getPackageName();
			if (!presetApps.contains(categoryFirefoxBeta)) {
				addItemIfAbsent(app.getLabel(context), categoryFirefoxBeta, "${INPUT}${DOWN}", false, true);
			}

			// This branch checks a literal package name instead of BROWSER_OPERA_MINI_NATIVE, and
			// it takes the title straight from resources.
			String categoryOpera = "com.opera.mini.android";
			if (!presetApps.contains(categoryOpera)) {
				String title = context.getString(R.string.ixsator_data_modifier_browser_opera_mini);
				addItemIfAbsent(title, categoryOpera, "${INPUT}${DOWN}", false, true);
			}

			addGoogleSearchItem(context);

			if (!presetApps.contains(SupportedApp.MS_OFFICE_EXCEL.getPackageName())) addExcelItem(context);
			if (!presetApps.contains(SupportedApp.MS_REMOTE_DESKTOP.getPackageName())) addRemoteDesktopItem(context);
			if (!presetApps.contains(SupportedApp.MS_REMOTE_DESKTOP_v8.getPackageName())) addRemoteDesktopV8Item(context);
		}
	}

	/**
	 * The selection moves only when the removed item was active or was the last in its category.
	 * In the last case, setSelected with null also drops the category group from every editor. The
	 * sole item of the empty category is kept.
	 */
	public void removeItem(DataModifierItem dm)
	{
		// Remember category and search for another if must change selected
		final String category = dm.category;
		// The replacement is looked up before removal and never returns dm itself; it is the most
		// recently added other item of the same category.
		DataModifierItem selModifier = findOtherInCategory(dm);

		// Refuse to remove a modifier without category (the default one)
		if (selModifier == null && dm.category.length() == 0) return;

		// Remove from the list
		items.remove(dm);

		// Remove from all editors
		for (int k = 0; k < editors.size(); k++) {
			DataModifierListEditor editor = (DataModifierListEditor) editors.get(k);

			PreferenceGroup group = editor.getOrCreateCategory(dm.category);
			DataModifierPreference mdp = editor.findModifierPreference(dm);
			if (mdp != null) group.removePreference(mdp);
		}

		// Maybe must update selection, in this or all editors
		if (dm.active || selModifier == null) setSelected(category, selModifier);
	}

	public DataModifierItem findOtherInCategory(DataModifierItem modifier)
	{
		// The scan runs from the end, so the latest added match wins; the identity check skips
		// only the argument object itself.
		for (int i = items.size() - 1; i >= 0; i--) {
			DataModifierItem mi = (DataModifierItem) items.get(i);
			if (mi != modifier) {
				if (mi.category.equals(modifier.category)) return mi;
			}
		}
		return null;
	}

	/**
	 * Passing null removes the category from selectedByCategory and removes its preference group
	 * from each editor's screen.
	 */
	public void setSelected(String category, DataModifierItem modifier)
	{
		int i;

		// Clear the active modifier of this category and uncheck it
		DataModifierItem activeModifier = selectedByCategory.get(category);
		if (activeModifier != null) {
			// The previous selection is cleared first, so when modifier is that same item it ends
			// up active again.
			activeModifier.active = false;
			for (i = 0; i < editors.size(); i++) {
				DataModifierListEditor editor = (DataModifierListEditor) editors.get(i);
				DataModifierPreference dmp = editor.findModifierPreference(activeModifier);
				if (dmp != null) {
					dmp.setChecked(activeModifier.active);
					dmp.refreshTitle();
				}
			}
		}

		// Apply new active, and update checks
		if (modifier != null) {
			modifier.active = true;
			selectedByCategory.put(category, modifier);
			for (i = 0; i < editors.size(); i++) {
				DataModifierListEditor editor = (DataModifierListEditor) editors.get(i);
				DataModifierPreference dmp = editor.findModifierPreference(modifier);
				if (dmp != null) {
					dmp.setChecked(modifier.active);
					dmp.refreshTitle();
				}
			}
		}
		else {
			// Remove from the list if null is passed (the last modifier from a category)
			selectedByCategory.remove(category);

			for (i = 0; i < editors.size(); i++) {
				DataModifierListEditor dme = (DataModifierListEditor) editors.get(i);
				PreferenceCategory group = dme.getOrCreateCategory(category);
				dme.screen.removePreference(group);
			}
		}
	}

	/** Save data */
	public boolean save()
	{
		String value;
		final String PREF = "DATA_MODIFIER_PROFILES";

		this.logItems("Saving items:");

		// Layout: the item count, then 11 values per item in the order the Reader constructor
		// reads them; for example, two items give 1 + 22 = 23 entries.
		JSONArray json = new JSONArray();
		final int len = items.size();

		// Save number of items
		json.put(len);

		// Save content
		for (int k = 0; k < len; k++) {
			final DataModifierItem ci = items.get(k);
			json.put(ci.title);
			// Only the raw lastInput text is stored, not the parsed sequence; a missing key is
			// written as an empty string.
			value = ci.key == null ? "" : ci.key.lastInput;
			json.put(value);
			json.put(ci.autoDetected);
			json.put(ci.category);
			json.put(ci.active);
			// Enums are stored by ordinal, so reordering KeyboardMode or HintStyle changes how
			// stored profiles load.
			json.put(ci.charClass.ordinal());
			json.put(ci.stripSpaces);
			json.put(ci.appendKey);
			json.put(ci.hintStyle.ordinal());
			json.put(ci.tag);
			json.put(ci.available);
		}

		// Store last change time
		long changeTime = System.currentTimeMillis();
		// The change time is committed before the profile value is written, and save returns true
		// only when both the commit and putValue report success.
		prefs.getEditor().putLong("DATA_MODIFIER_LAST_CHANGE", changeTime);
		// Store all changes
		boolean saved = prefs.commitPending();

		// Save to prefs
		return prefs.putValue("ver8:" + json.toString(), PREF) & saved;
	}

	/**
	 * Reads back the items that save() stored ("ver8:" and the JSON array, in save's order). A
	 * missing or unreadable profile leaves the list as it is.
	 */
	public void load()
	{
		final String PREF = "DATA_MODIFIER_PROFILES";
		final String stored = ((SharedPreferences) prefs.holder).getString(PREF, null);
		// Returns without logging when no stored value starting with "ver" exists.
		if (stored == null || !stored.startsWith("ver")) return;
		final int colon = stored.indexOf(':');
		try {
			// The digits between "ver" and the first colon give the version; for example,
			// "ver8:[...]" yields 8. With no colon, indexOf gives -1 and substring throws, which
			// the catch below handles.
			final int version = Integer.parseInt(stored.substring(3, colon));
			final JSONArray json = new JSONArray(stored.substring(colon + 1));
			final DataModifierItem.Reader reader = new DataModifierItem.Reader(json);
			final int len = reader.nextInt();
			for (int k = 0; k < len; k++) {
				// Each item goes through addItem, so open editors and the category selection
				// update as it loads; items read before a failure stay in the list.
				addItem(new DataModifierItem(reader, version));
			}
			// lastChangeTime changes only after every item has been read.
			lastChangeTime = ((SharedPreferences) prefs.holder).getLong("DATA_MODIFIER_LAST_CHANGE", 0L);
		}
		catch (NumberFormatException | IndexOutOfBoundsException | JSONException e) {
			logger.error("Could not read the stored rules", e);
		}
		this.logItems("Loaded items:");
	}

	/**
	 * Activating delegates to setSelected. Unchecking removes whatever is selected for the
	 * category, and items in the empty category cannot be unchecked.
	 */
	public void setItemActive(DataModifierItem modifier, boolean active)
	{
		int i;
		DataModifierListEditor editor;

		// Category for this modifier
		final String category = modifier.category;

		// Set new state for this modifier
		if (active) {
			setSelected(category, modifier);
		}
		else {
			// Forbid check/uncheck of modifiers with null category
			if (category.length() == 0) return;

			// Uncheck this item
			modifier.active = false;
			selectedByCategory.remove(category);
			for (i = 0; i < editors.size(); i++) {
				editor = (DataModifierListEditor) editors.get(i);
				DataModifierPreference dmp = editor.findModifierPreference(modifier);
				if (dmp != null) {
					dmp.setChecked(modifier.active);
					dmp.refreshTitle();
				}
			}
		}
	}

	public void logItems(String title)
	{
		logger.debug(title);
		// Numbers items from 1, each shown through DataModifierItem.toString.
		for (int k = 1; k <= this.items.size(); k++)
			logger.debug(k+". " + this.items.get(k-1));
	}

	/** Find a modifier by category/title */
	public DataModifierItem findItem(String categoryTitle)
	{
		if (categoryTitle == null) return null;
		for (int i = 0; i < items.size(); i++) {
			DataModifierItem di = items.get(i);
			// Keys are the category, "#", then the title; for example, category "a.b" with title
			// "Web" matches "a.b#Web". The first match in list order is returned.
			String ct = di.category + "#" + di.title;
			if (ct.equals(categoryTitle)) return di;
		}
		return null;
	}
}

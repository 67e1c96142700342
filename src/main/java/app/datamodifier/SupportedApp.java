/*
 * Lists known apps by package name and label resource. DataModifierList uses the package names as
 * rule categories and compares them with the packages that resolve a web URL. Labels are looked up
 * from resources through the given context each time they are requested.
 */
package app.datamodifier;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.milerio.android.ixsator.full.R;

import androidx.appcompat.content.res.AppCompatResources;
import app.device.AppEntry;

public enum SupportedApp implements AppEntry
{
	GOOGLE_QUICKSEARCHBOX(R.string.ixsator_data_modifier_browser_google_search_box, "com.google.android.googlequicksearchbox"),
	BROWSER_CHROME(R.string.ixsator_data_modifier_browser_chrome, "com.android.chrome"),
	BROWSER_FIREFOX(R.string.ixsator_data_modifier_browser_firefox, "org.mozilla.firefox"),
	BROWSER_FIREFOX_BETA(R.string.ixsator_data_modifier_browser_firefox_beta, "org.mozilla.firefox_beta"),
	BROWSER_OPERA(R.string.ixsator_data_modifier_browser_opera, "com.opera.browser"),
	BROWSER_OPERA_MINI_NATIVE(R.string.ixsator_data_modifier_browser_opera_mini, "com.opera.mini.native"),

	MS_OFFICE_EXCEL(R.string.ixsator_data_modifier_office_excel, "com.microsoft.office.excel"),

	/**
	 * MS_REMOTE_DESKTOP_v8 and MS_REMOTE_DESKTOP have different package names, so each gets its
	 * own category and rule.
	 */
	MS_REMOTE_DESKTOP_v8(R.string.ixsator_data_modifier_ms_remote_desktop_8, "com.microsoft.rdc.android"),
	MS_REMOTE_DESKTOP(R.string.ixsator_data_modifier_ms_remote_desktop, "com.microsoft.rdc.androidx"),

	;

	private final int m_resIdName;
	private final String m_sPackageName;

	private SupportedApp(int resIdName, String m_sPackageName)
	{
		this.m_resIdName = resIdName;
		this.m_sPackageName = m_sPackageName;
	}

	@Override
	public String getPackageName()
	{
		return m_sPackageName;
	}

	@Override
	public String getLabel(Context context)
	{
		return context.getString(m_resIdName);
	}

	@Override
	public Drawable getIcon(Context context)
	{
		// Every constant returns the same generic drawable; no per-app icon is loaded.
		return AppCompatResources.getDrawable(context, R.drawable.commons_ic_apps_unresolved_24dp);
	}
}

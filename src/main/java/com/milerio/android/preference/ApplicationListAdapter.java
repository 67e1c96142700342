/*
 * Supplies the rows for an EditAppPreference: one fixed none row at position 0, followed by the
 * applications from the registry's params map. The constructor copies those map values into an
 * array and sorts it once with a ScannerComparator that has been given the preference's context.
 * Later changes to the map therefore do not reach the list. getView and getDropDownView fill the
 * same row layout with an icon, a label and a package name, reusing convertView when one is
 * passed.
 */
package com.milerio.android.preference;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.preference.Preference;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.device.AppEntry;
import app.device.ResourceAppEntry;
import app.license2.LicenseRequest;
import scan.model.ScannerComparator;

import com.milerio.android.ixsator.full.R;
import com.milerio.android.ixsator.preference.EditAppPreference;

import java.util.Arrays;
import java.util.HashMap;

/**
 * An adapter for displaying applications in an EditAppPreference.
 */
public final class ApplicationListAdapter extends BaseAdapter {

    /**
     * Built but not listed: EditAppPreference knows one fixed row only, the none item.
     */
    public final ResourceAppEntry customItem;

    public final ResourceAppEntry noneItem;

    public final LicenseRequest   appRegistry;

    public final AppEntry[]       items;

    public final EditAppPreference    preference;

    /**
     * Creates an adapter
     * 
     * @param preference The calling preference
     * @param appRegistry The associated application registry
     */
    public ApplicationListAdapter(final EditAppPreference preference, final LicenseRequest appRegistry) {

        this.preference = preference;

        this.customItem = new ResourceAppEntry( //
                preference.getContext().getString(R.string.commons_application_manager_custom_package), //
                R.string.commons_application_manager_custom_name, //
                R.drawable.commons_ic_apps_custom_24dp);

        this.noneItem = new ResourceAppEntry( //
                preference.getContext().getString(R.string.commons_application_manager_none_package), //
                R.string.commons_application_manager_none_name, //
                R.drawable.commons_ic_apps_none_24dp);

        this.appRegistry = appRegistry;

        // Get sorted collection
        final Context context = preference.getContext();
        final HashMap params = appRegistry.params;
        // The array is sized exactly to the map, so toArray fills it in place and returns the same
        // array.
        final AppEntry[] apps = new AppEntry[params.size()];
        // An empty registry skips sorting and leaves items empty, so getCount returns 1 and only
        // the none row shows.
        if (apps.length > 0) {
            params.values().toArray(apps);
            final ScannerComparator comparator = new ScannerComparator();
            // The context is assigned before Arrays.sort so that the comparator holds it during
            // every comparison.
            comparator.context = context;
            Arrays.sort(apps, comparator);
        }
        this.items = apps;
    }

    @Override
    public int getCount() {

        // The none item precedes the applications
        return this.items.length + 1;
    }

    @Override
    public View getDropDownView(final int position, final View convertView, final ViewGroup parent) {

        // Drop-down rows reuse the closed-view rendering, so both show icon, label and package
        // identically.
        return getView(position, convertView, parent);
    }

    @Override
    public Object getItem(final int position) {

        if (position == 0)
            return this.noneItem;

        // Applications start at position 1 because of the fixed none row: position 1 maps to
        // items[0], position 4 to items[3].
        return this.items[position - 1];
    }

    @Override
    public long getItemId(final int position) {

        // The id is just the position, so position 0 always identifies the none item.
        return position;
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {

        final AppEntry profile = (AppEntry) getItem(position);

        final Preference preference = this.preference;
        final View view;
        if (convertView == null) {
            // The preference's context is cast to Activity to get its layout inflater, so this
            // adapter requires an Activity context.
            view = ((Activity) preference.getContext()).getLayoutInflater()
                    .inflate(R.layout.commons_application_list_item, parent, false);
        } else {
            view = convertView;
        }

        // Image
        final ImageView icon = (ImageView) view.findViewById(R.id.commons_application_item_image);
        final Drawable image = profile.getIcon(preference.getContext());
        // A recycled row may still show the previous entry's drawable, so both branches set the
        // visibility explicitly.
        if (image != null) {
            icon.setImageDrawable(image);
            icon.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the icon's space, so labels stay aligned with rows
            // that do have icons.
            icon.setVisibility(View.INVISIBLE);
        }

        // Name
        final TextView name = (TextView) view.findViewById(R.id.commons_application_item_name);
        name.setText(profile.getLabel(preference.getContext()));

        // Package Name
        final TextView pkg = (TextView) view.findViewById(R.id.commons_application_item_package);
        pkg.setText(profile.getPackageName());
        return view;
    }
}

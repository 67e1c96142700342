/*
 * A dialog preference that lets the user pick one application from a list and stores its package
 * name as a string. onPrepareDialogBuilder builds the dialog: an optional hint above a
 * single-choice ListView backed by ApplicationListAdapter, which reads the shared LicenseRequest
 * held by ReaderSetupManager.instance. Row 0 is a "none" entry, and application rows start at
 * position 1. When the dialog closes with a positive result, the checked row becomes a package
 * name, or an empty string for "none", and goes through setPackageName. setPackageName sets the
 * summary, persists the value and notifies dependents. Saved instance state keeps both the
 * committed package and the choice still pending in the dialog.
 */
package com.milerio.android.ixsator.preference;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Parcelable;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.milerio.android.ixsator.full.R;

import app.device.AppEntry;
import app.device.ResolvedAppEntry;
import app.license2.LicenseRequest;
import com.milerio.android.preference.ApplicationListAdapter;
import com.milerio.android.preference.StringPairSavedState;
import pattern.finder.ReaderSetupManager;

public class EditAppPreference extends DialogPreference {

    /**
     * Committed value. It is null until first set, and the dialog writes an empty string when the
     * "none" row is chosen.
     */
    public String packageName;
    public CharSequence dialogHint = null;
    /**
     * Non-null only from dialog construction until a positive close. selectPackage and the state
     * methods read the selection only through this field.
     */
    public ListView listView = null;

    /**
     * Constructor for Java instantiation
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public EditAppPreference(final Context context) {
        super(context);
    }

    /**
     * Constructor for XML instantiation
     * 
     * @see Preference(Context, AttributeSet)
     */
    public EditAppPreference(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        loadDialogHint(context, attrs);
    }

    /**
     * Constructor for XML instantiation
     * 
     * @see Preference(Context, AttributeSet, int)
     */
    public EditAppPreference(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        loadDialogHint(context, attrs);
    }

    /**
     * Constructor for XML instantiation
     * 
     * @see Preference(Context, AttributeSet, int, int)
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public EditAppPreference(final Context context, final AttributeSet attrs, final int defStyleAttr, final int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        loadDialogHint(context, attrs);
    }

    public final void loadDialogHint(final Context context, final AttributeSet attrs) {
        // A resource reference, given as a non-zero id, takes priority. Otherwise the raw
        // attribute string is used, which leaves the hint null when the attribute is absent.
        final int cmdResourceId = attrs.getAttributeResourceValue("http://schemas.android.com/apk/lib/com.milerio.android", "dialogHint", 0);
        if (cmdResourceId != 0) {
            dialogHint = context.getString(cmdResourceId);
        } else {
            dialogHint = attrs.getAttributeValue("http://schemas.android.com/apk/lib/com.milerio.android", "dialogHint");
        }
    }

    public void setDialogHint(final CharSequence text) {
        dialogHint = text;
    }

    public void setDialogHint(final int text) {
        dialogHint = getContext().getString(text);
    }

    /**
     * @param packageName The package name to store; its application label is shown as summary
     */
    public void setPackageName(final String packageName) {
        // The dependency state is captured before the value changes, so dependents are notified
        // only when that state actually flips.
        boolean restoreDisableDependents = this.shouldDisableDependents();
        this.packageName = packageName;

        // Creates the shared instance lazily. The same guard is repeated in
        // onPrepareDialogBuilder, so either entry point works first.
        if (ReaderSetupManager.instance == null) {
            ReaderSetupManager.instance = new ReaderSetupManager();
        }
        // A package with no entry in the registry map yields null, so the summary falls back to
        // the "none" label.
        ResolvedAppEntry info = (ResolvedAppEntry) ((LicenseRequest) ReaderSetupManager.instance.licenseRequest).params.get(packageName);
        final String summary = (info != null) ? info.label : getContext().getString(R.string.commons_application_manager_none_name);
        this.setSummary(summary);
        // The string is persisted on every call, even when it equals the previous value.
        this.persistString(packageName);

        final boolean nowDisableDependents = this.shouldDisableDependents();
        if (nowDisableDependents != restoreDisableDependents) {
            this.notifyDependencyChange(nowDisableDependents);
        }
    }

    /**
     * @param packageName The package name to select in the list of this preference dialog
     */
    public final void selectPackage(final String packageName) {
        final ListView list = listView;
        if (list != null) {
            final ApplicationListAdapter adapter = (ApplicationListAdapter) list.getAdapter();
            // -1: no package, 0: "none" entry, -2: package not in the list
            final int item;
            if (packageName == null) {
                item = -1;
            } else if (packageName.isEmpty()) {
                item = 0;
            } else {
                int position = -2;
                // Matching is by object identity against the registry entry. Positions are shifted
                // by one past the "none" row, so a match at items[2] checks list position 3.
                final Object info = adapter.appRegistry.params.get(packageName);
                if (info != null) {
                    for (int i = 0; i < adapter.items.length; i++) {
                        if (adapter.items[i] == info) {
                            position = i + 1;
                            break;
                        }
                    }
                }
                item = position;
            }
            // The negative codes leave the list's current check untouched.
            if (item >= 0) {
                list.setItemChecked(item, true);
                list.setSelection(item);
            }
        }
    }

    @Override
    public final void onPrepareDialogBuilder(final AlertDialog.Builder builder) {
        final Context context = getContext();
        final LinearLayout mainLayout = new LinearLayout(context);
        mainLayout.setOrientation(LinearLayout.VERTICAL);

        // Add some hint to the dialog
        if (dialogHint != null) {
            TextView dialogHintView = new TextView(context);
            dialogHintView.setText(dialogHint);

            final LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            // Converts 24dp to pixels. At a density of 2.0 this gives a 48 px margin on all four
            // sides.
            final int extraLeftPadding = (int) (24 * context.getResources().getDisplayMetrics().density);
            param.setMargins(extraLeftPadding, extraLeftPadding, extraLeftPadding, extraLeftPadding);
            dialogHintView.setLayoutParams(param);

            mainLayout.addView(dialogHintView);
        }

        // Add LIST VIEW with applications to the dialog
        final ListView list = new ListView(context);

        if (ReaderSetupManager.instance == null) {
            ReaderSetupManager.instance = new ReaderSetupManager();
        }
        LicenseRequest repository = (LicenseRequest) ReaderSetupManager.instance.licenseRequest;

        list.setAdapter(new ApplicationListAdapter(this, repository));
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        mainLayout.addView(list);
        builder.setView(mainLayout);

        // The field must be set before selectPackage, which reads it rather than the local
        // variable.
        listView = list;
        selectPackage(packageName);
    }

    @Override
    public final void onDialogClosed(final boolean positiveResult) {
        super.onDialogClosed(positiveResult);
        if (positiveResult) {
            final String newPackage;
            if (listView != null) {
                // With nothing checked, the position is -1 and getItemAtPosition returns null, so
                // the result falls through to the empty "none" value.
                final int selectedItem = listView.getCheckedItemPosition();
                final AppEntry item = (AppEntry) listView.getItemAtPosition(selectedItem);
                if (selectedItem != 0 && item != null) {
                    newPackage = item.getPackageName();
                } else {
                    newPackage = "";
                }
            } else {
                newPackage = "";
            }
            // A listener can veto the change, and then the stored value stays as it was.
            if (callChangeListener(newPackage)) {
                setPackageName(newPackage);
            }
            // Reset only after a positive close, so the next dialog build installs a fresh list.
            listView = null;
        }
    }

    @Override
    public final Object onGetDefaultValue(final TypedArray a, final int index) {
        // The XML default is read as a plain string, possibly null.
        return a.getString(index);
    }

    @Override
    public final void onSetInitialValue(final boolean restorePersistedValue, final Object defaultValue) {
        // The current field, usually still null at this point, serves as the fallback when nothing
        // has been persisted yet.
        setPackageName(restorePersistedValue ? this.getPersistedString(packageName) : (String) defaultValue);
    }

    @Override
    public final Parcelable onSaveInstanceState() {
        final Parcelable superState = super.onSaveInstanceState();
        final StringPairSavedState myState = new StringPairSavedState(superState);

        // first holds the committed package. second holds the pending dialog choice, derived in
        // the same way as in onDialogClosed, and it is an empty string when no dialog list exists.
        myState.first = packageName;

        final String newPackage;
        if (listView != null) {
            final int selectedItem = listView.getCheckedItemPosition();
            final AppEntry item = (AppEntry) listView.getItemAtPosition(selectedItem);
            if (selectedItem != 0 && item != null) {
                newPackage = item.getPackageName();
            } else {
                newPackage = "";
            }
        } else {
            newPackage = "";
        }

        myState.second = newPackage;

        return myState;
    }

    @Override
    public final void onRestoreInstanceState(Parcelable state) {
        final StringPairSavedState myState = (StringPairSavedState) state;
        super.onRestoreInstanceState(myState.getSuperState());

        // The committed value is restored first, then the pending choice is re-checked.
        // selectPackage does nothing unless a dialog list is currently attached.
        setPackageName(myState.first);
        selectPackage(myState.second);
    }

}

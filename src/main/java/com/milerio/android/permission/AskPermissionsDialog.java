/*
 * Dialog-styled activity that names the permission groups missing from an EnumSet extra and offers
 * yes and no buttons. The group labels are sorted and de-duplicated, joined into the dialog text,
 * and each label is set in bold. Both buttons get a DialogClickListener, with modes 0 and 1, and
 * that listener's code decides the outcome.
 */
package com.milerio.android.permission;

import android.app.Activity;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.widget.Button;
import android.widget.TextView;

import app.barcode.IntentUtils;

import com.milerio.android.ixsator.full.R;

import permissions.AppPermission;
import permissions.DialogClickListener;
import permissions.PermissionManager;
import permissions.PermissionRegistry;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.Set;
import java.util.TreeSet;

@Deprecated
public class AskPermissionsDialog extends Activity {

    /**
     * Extra key built by IntentUtils from this class and the suffix; onCreate casts its value to
     * EnumSet<AppPermission>.
     */
    public static final String MISSING_PERMISSIONS_EXTRA = IntentUtils.qualifiedName(
		AskPermissionsDialog.class, "EXTRA_MISSING_PERMISSIONS");

	public PermissionManager permissionManager;

	static {
		// reading the field makes sure the permission registry is initialized
		ArrayList<?> entryList = PermissionRegistry.entries;
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.commons_ask_permission_dialog);
		setFinishOnTouchOutside(true);
		this.permissionManager = PermissionManager.getInstance(0,getApplicationContext(), null);
		Iterable<AppPermission> missingPermissions = (EnumSet<AppPermission>) getIntent().getSerializableExtra(MISSING_PERMISSIONS_EXTRA);
		// Without the extra, the layout's own title and text stay as they are, but the two buttons
		// are still wired.
		if (missingPermissions != null) {
			// The TreeSet sorts the labels and drops duplicates, so two permissions in the same
			// group are named only once.
			Set<String> missingPermissionGroupNames = new TreeSet<>();
			for (AppPermission permission : missingPermissions) {
				missingPermissionGroupNames.add(getString(permission.getGroupRes()));
			}
			setTitle(R.string.commons_ask_permission_dialog_title);
			TextView text = findViewById(R.id.commons_ask_permission_dialog_text);
			String fullMessage = getString(R.string.commons_ask_permission_dialog_text, TextUtils.join(", ", missingPermissionGroupNames));
			SpannableString spannableString = new SpannableString(fullMessage);
			for (String groupName : missingPermissionGroupNames) {
				// The bold span is applied at the first occurrence of each label in the formatted
				// message.
				int   start = fullMessage.indexOf(groupName);
				spannableString.setSpan(
						new StyleSpan(android.graphics.Typeface.BOLD),
						start, start + groupName.length(), 0);
			}
			text.setText(spannableString);
		}
		((Button) findViewById(R.id.commons_ask_permission_dialog_button_yes)).setOnClickListener(new DialogClickListener(this, 0));
		((Button) findViewById(R.id.commons_ask_permission_dialog_button_no)).setOnClickListener(new DialogClickListener(this, 1));
	}
}

package permissions;

import android.content.Context;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.milerio.android.ixsator.full.R;
import com.milerio.android.permission.AskPermissionsActivity;

import java.util.ArrayList;
import java.util.List;

/** Custom adapter for list of {@link PermissionEntry} */
public final class PermissionListAdapter extends ArrayAdapter<PermissionEntry> {

	/** Parent activity. */
	public final AskPermissionsActivity activity;

	/** Resource identifier. */
	public final int layoutRes;

	/** List of elements. */
	public final List<PermissionEntry> entries;

	/** List of views. */
	public final ArrayList<View> views;

	/** Inflater for this adapter. */
	public final LayoutInflater inflater;

	/** Creates a new instance with specified context. */
	public PermissionListAdapter(final AskPermissionsActivity permissionsActivity, final Context context, final List<PermissionEntry> entries) {

		// The superclass gets the same list, so counts and items follow entries.
		super(context, R.layout.commons_ask_permission_window_list_item, entries);

		this.activity = permissionsActivity;
		this.layoutRes = R.layout.commons_ask_permission_window_list_item;
		this.entries = entries;
		this.views = new ArrayList<>();

		// prepare inflater for views handling
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/** inflates the list item views */
	@Override
	public final View getView(final int position, final View convertView, final ViewGroup parentView) {

		// inflate view if itself is null
		View view = convertView == null ? this.inflater.inflate(layoutRes, null) : convertView;

		// remember the view at its position
		final ArrayList<View> views = this.views;
		// Pads with nulls so set() cannot go out of bounds. For example, a first call at position
		// 3 gives [null, null, null, view].
		views.ensureCapacity(position + 1);
		while (views.size() < position + 1) {
			views.add(null);
		}
		// A recycled convertView may still be stored at its previous position as well.
		views.set(position, view);

		// fill data
		TextView infoTextView = (TextView) view.findViewById(R.id.commons_permissions_textView_details);
		infoTextView.setText(entries.get(position).permission.getDescriptionRes());

		TextView titleTextView = (TextView) view.findViewById(R.id.commons_permissions_textView_title);
		titleTextView.setText(entries.get(position).permission.getGroupRes());

		final CheckBox checkBox = (CheckBox) view.findViewById(R.id.commons_permissions_checkbox);

		// Clears any listener left on a recycled view before one of the three branches sets a new
		// one.
		checkBox.setOnClickListener(null);
		// Granted is tested first, so a granted entry shows checked even when canShowAgain is
		// false.
		if (entries.get(position).grantResult == PackageManager.PERMISSION_GRANTED) { // permission already granted
			checkBox.setChecked(true);
			// Clicking a granted or blocked row sends message 1002 rather than a request.
			checkBox.setOnClickListener(new RetryClickListener(1));
		} else if (!entries.get(position).canShowAgain) {
			// permission must not be requested again
			checkBox.setChecked(false);
			checkBox.setOnClickListener(new RetryClickListener(2));
		} else { // permission can be requested
			checkBox.setChecked(false);
			// Only a requestable row asks for its permission.
			checkBox.setOnClickListener(new RequestClickListener(this, position));
		}

		infoTextView.requestLayout();
		titleTextView.requestLayout();

		return view;
	}


}

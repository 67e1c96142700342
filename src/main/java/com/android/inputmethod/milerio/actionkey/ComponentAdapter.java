/*
 * Feeds a ListView with rows built from a ComponentList, each row showing a component's icon,
 * label and package name. The list is set or replaced through applyComponentList and may be null,
 * in which case the adapter reports no rows. Lookups by position and by component key hold the
 * list's monitor, the same lock the fragment takes while sorting the list.
 */
package com.android.inputmethod.milerio.actionkey;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.inputmethod.latin.R;

import action.ComponentList;
import action.ExternalActionComponent;

/**
 * Supply views to draw a list/grid view displaying installed packages...
 */
class ComponentAdapter extends BaseAdapter {

	private final Context m_ctx;
	/**
	 * Holds the caller's list object itself; null until the first applyComponentList.
	 */
	private ComponentList m_list;

	/**
	 * Construct an adapter for application entries...
	 * 
	 * @param ctx
	 *            Context to be used for operation
	 */
	public ComponentAdapter(Context ctx) {
		m_ctx = ctx;
		m_list = null;
	}

	/**
	 * A recycled row is reused as it is, and only a freshly inflated row gets a ViewHolder; since
	 * all recycled rows came from here, every row passed to updateControls carries a holder in its
	 * tag.
	 */
	private View initList(View view, ViewGroup parent) {
		if (view == null) {
			view = LayoutInflater.from(m_ctx).inflate(
					R.layout.list_item_choose_app, parent, false);

			ViewHolder holder = new ViewHolder();
			holder.ivLogo = (ImageView) view
					.findViewById(R.id.list_item_choose_app_ivLogo);
			holder.tvAppName = (TextView) view
					.findViewById(R.id.list_item_choose_app_tvAppName);
			holder.tvPackageName = (TextView) view
					.findViewById(R.id.list_item_choose_app_tvPackageName);
			view.setTag(holder);
		}
		return view;
	}

	private void updateControls(View view, ExternalActionComponent entry) {
		ViewHolder holder = (ViewHolder) view.getTag();

		holder.ivLogo.setImageDrawable(entry.icon);

		holder.tvAppName.setText(entry.getLabel());
		holder.tvPackageName.setText(entry.packageName);
	}

	public void applyComponentList(ComponentList list) {
		m_list = list;
		// Makes the ListView query the count and rows again for the new list.
		notifyDataSetChanged();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getCount()
	 */
	@Override
	public int getCount() {
		ComponentList list = m_list;
		// No list yet counts as zero rows.
		return (list == null) ? 0 : list.size();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getItem(int)
	 */
	@Override
	public Object getItem(int position) {
		Object item = null;
		ComponentList list = m_list;
		if (list != null) {
			synchronized (list) {
				// Out-of-range positions give null instead of throwing.
				if ((position >= 0) && (position < list.size())) {
					item = list.components.get(position);
				}
			}
		}
		return item;
	}

	/**
	 * Scans in order and returns the first index whose key equals componentKey, or -1; for keys a,
	 * b, c, the key b gives 1. TextUtils.equals also matches two nulls.
	 */
	public int getPositionOfComponent(String componentKey) {
		int position = -1;

		ComponentList list = m_list;
		if (list != null) {
			synchronized (list) {
				for (int i = 0; i < list.components.size(); ++i) {
					ExternalActionComponent component = (ExternalActionComponent) list.components.get(i);
					if (TextUtils.equals(component.getKey(), componentKey)) {
						position = i;
						break;
					}
				}
			}
		}
		return position;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getItemId(int)
	 */
	@Override
	public long getItemId(int position) {
		// The id is the position, so ids change whenever the list is re-sorted.
		return position;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getView(int, android.view.View,
	 * android.view.ViewGroup)
	 */
	@Override
	public View getView(int position, View view, ViewGroup parent) {
		view = initList(view, parent);
		updateControls(view, (ExternalActionComponent) getItem(position));
		return view;
	}

	/** The views of one list row, kept in the row's tag. */
	static final class ViewHolder {
		ImageView ivLogo;
		TextView tvAppName;
		TextView tvPackageName;
	}
}

/*
 * Shows the list of components for the chosen external action, lets the user pick one, and then
 * confirms with Ok or leaves with Cancel. The host activity is attached as the listener and owns a
 * shared ViewStateExternalAction. That state holds the selected component key, the wait flag and
 * the component list. On resume the fragment registers a local broadcast receiver and asks the
 * state to load the list. When the load-finished broadcast arrives, the fragment sorts the list,
 * hands it to the adapter and refreshes the widgets. Widget setup in onActivityCreated runs after
 * onAttach has set the listener, so the first refresh can already read the state.
 */
package com.android.inputmethod.milerio.actionkey;

import android.app.Activity;
import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import action.ComponentComparator;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.inputmethod.latin.R;


import java.util.Collections;

import action.ComponentList;
import action.ExternalActionComponent;

import logging.Logger2;

/**
 * A simple {@link Fragment} subclass. Use the
 * {@link ChooseAppFragment#newInstance} factory method to create an instance of
 * this fragment.
 */
public class ChooseAppFragment extends Fragment implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	/**
	 * The host activity, cast in initListener; null before attach and after onDetach, and
	 * updateWidgetState treats null as a screen with no state.
	 */
	OnFragmentInteractionListener m_listener;
	/**
	 * Created in initWidgets, so list lookups through it only work once onActivityCreated has run.
	 */
	ComponentAdapter m_adapter;
	/**
	 * A new receiver is created in each onResume and unregistered in onPause, so one is registered
	 * only while the fragment is resumed.
	 */
	private BroadcastReceiver m_dataLoadFinishedReceiver;

	private Button m_btCancel;
	private Button m_btOk;

	private RelativeLayout m_layList;
	private LinearLayout m_layWait;
	private TextView m_txtEmptyList;
	private ListView m_lvApps;

	static final Logger2 logger = ExternalActionActivity.logger;

	public ChooseAppFragment() {
		super();
		m_listener = null;
		m_adapter = null;
	}

	// === Initialization ===============================================================

	private void initListener(Context context) {
		/*
		 * Initialize listener interface...
		 */
		if (context instanceof OnFragmentInteractionListener) {
			// Every later getState call reaches the shared state through this cast.
			m_listener = (OnFragmentInteractionListener) context;
			logger.info("onAttach: listener attached %s", m_listener);
		} else {
			// A host that does not implement the interface fails here at attach time rather than
			// at the first click.
			throw new RuntimeException("Internal Error: "
					+ context.toString()
					+ " must implement OnFragmentInteractionListener");
		}
	}

	/**
	 * Views are looked up through the activity rather than the fragment's root view, which works
	 * because onActivityCreated runs after the fragment layout is in the activity's hierarchy.
	 */
	private void initWidgets(Activity activity) {
		/*
		 * Store some references to UI controls...
		 */
		m_layList = (RelativeLayout) activity
				.findViewById(R.id.external_action_layChooseApp);
		m_layWait = (LinearLayout) activity
				.findViewById(R.id.external_action_layWait);

		m_lvApps = (ListView) activity
				.findViewById(R.id.external_action_lvApps);
		// The adapter starts with no list, so getCount returns 0 until the load-finished broadcast
		// applies one.
		m_adapter = new ComponentAdapter(getActivity());
		m_lvApps.setOnItemClickListener(this);
		m_lvApps.setAdapter(m_adapter);
		// Single choice mode keeps getCheckedItemCount at 0 or 1, and that count decides whether
		// Ok is enabled.
		m_lvApps.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

		m_btCancel = (Button) activity
				.findViewById(R.id.external_action_btCancel);
		m_btCancel.setOnClickListener(this);

		m_btOk = (Button) activity.findViewById(R.id.external_action_btOk);
		m_btOk.setOnClickListener(this);

		m_txtEmptyList = (TextView) activity
				.findViewById(R.id.external_action_txtListEmpty);

		// At this point the adapter is still empty, so the saved component is not found, choices
		// are cleared and Ok stays disabled until the list arrives.
		updateWidgetContent();
	}

	// === Factory method ===============================================================

	/**
	 * Use this factory method to create a new instance of this fragment.
	 * 
	 * @return A new instance of fragment ChooseAppFragment.
	 */
	public static ChooseAppFragment newInstance() {
		ChooseAppFragment fragment = new ChooseAppFragment();

		return fragment;
	}

	// === Widget state update ==========================================================

	final void updateWidgetContent() {
		ListView lv = m_lvApps;

		if (m_listener != null) {
			ViewStateExternalAction state = m_listener.getState();

			/*
			 * Update string in empty list message
			 */
			m_txtEmptyList.setText(getString(
					R.string.external_action_txtListEmpty_text,
					state.getActionString()));

			/*
			 * Apply current selection...
			 */
			String sActionComponent = state.getActionComponent();
			// The result is -1 when the key is not in the list or no list is loaded yet; a saved
			// key found at index 3 checks row 3 and scrolls to it.
			int item = m_adapter.getPositionOfComponent(sActionComponent);
			if (item >= 0) {
				lv.setItemChecked(item, true);
				lv.setSelection(item);
			} else {
				// Clearing drops a check left over from an earlier list, so that check cannot keep
				// Ok enabled.
				lv.clearChoices();
			}
		}
		// Runs after the selection is applied, because it reads the checked-item count set above.
		updateWidgetState();
	}

	/**
	 * Derives visibility from the shared state: the wait layout replaces the list while loading,
	 * the empty message shows only when the adapter has zero rows, and Ok is enabled only with a
	 * checked row.
	 */
	private void updateWidgetState() {
		// Without a listener there is no state, so the list and the empty message are shown and Ok
		// is disabled.
		if (m_listener == null) {
			RelativeLayout layList = m_layList;
			layList.setVisibility(View.VISIBLE);
			LinearLayout layWait = m_layWait;
			layWait.setVisibility(View.GONE);
			TextView txtEmptyList = m_txtEmptyList;
			txtEmptyList.setVisibility(View.VISIBLE);

			Button ok = m_btOk;
			ok.setEnabled(false);

			logger.warn("ChooseAppFragment: Listener not initialized!");
		} else {
			ViewStateExternalAction state = m_listener.getState();

			boolean isLayoutWaitShown = state.isLayoutWaitShown();
			RelativeLayout layList = m_layList;
			layList.setVisibility(isLayoutWaitShown ? View.GONE : View.VISIBLE);
			LinearLayout layWait = m_layWait;
			layWait.setVisibility(isLayoutWaitShown ? View.VISIBLE : View.GONE);

			// For example, a finished load with zero components makes the empty-list message
			// visible.
			boolean emptyList = (m_adapter.getCount() == 0);
			TextView txtEmptyList = m_txtEmptyList;
			txtEmptyList
					.setVisibility(emptyList ? View.VISIBLE : View.GONE);

			Button ok = m_btOk;
			ListView lv = m_lvApps;
			boolean itemSelected = (lv.getCheckedItemCount() > 0);
			ok.setEnabled(itemSelected);
		}
	}

	// === Fragment life cycle ==========================================================

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		/*
		 * Initialize UI widgets shown in this view...
		 */
		initWidgets(getActivity());
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		initListener(activity);
	}

	/**
	 * In the platform Fragment, onAttach(Context) forwards to onAttach(Activity), so initListener
	 * may run twice; the second run assigns the same listener again.
	 */
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);

		initListener(context);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		OnFragmentInteractionListener listener = m_listener;

		if (listener != null) {
			ViewStateExternalAction state = listener.getState();

			// Ok writes the state back to the configuration before closing, while Cancel closes
			// without saving, so edits made in the state object are dropped.
			if (v == m_btOk) {
				/*
				 * 'Ok' button clicked...
				 */
				state.saveStateToConfiguration();
				m_listener.closeActivity();
			} else if (v == m_btCancel) {
				/*
				 * 'Cancel' button clicked: close activity...
				 */
				m_listener.closeActivity();
			}
		}
	}

	/**
	 * attachToRoot is false because the fragment manager adds the returned view to the container
	 * itself.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		/*
		 * Inflate the layout for this fragment
		 */
		return inflater.inflate(R.layout.fragment_choose_app, container, false);
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// With the listener cleared, updateWidgetState falls back to its no-listener branch.
		m_listener = null;
	}

	/**
	 * Click on an item has been detected...
	 * 
	 * @see
	 * android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget
	 * .AdapterView, android.view.View, int, long)
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// getItem returns null for an out-of-range position or when no list is set, and the stored
		// selection is then left unchanged.
		ExternalActionComponent selection = (ExternalActionComponent) m_adapter
				.getItem(position);
		if (selection != null) {
			// The key is stored instead of the position, so the selection survives re-sorting and
			// is found again through getPositionOfComponent.
			m_listener.getState().setActionComponent(selection.getKey());
		}
		// Re-evaluates Ok enablement after the list view has checked the clicked row.
		updateWidgetState();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Fragment#onPause()
	 */
	@Override
	public void onPause() {
		/*
		 * Fragment and its user interface is paused...
		 */
		LocalBroadcastManager bq = LocalBroadcastManager.getInstance(getActivity());
		// Pairs with the registration in onResume; a load-finished broadcast sent while paused is
		// not received.
		bq.unregisterReceiver(m_dataLoadFinishedReceiver);
		// onResume always starts a new load, so marking the wait layout as shown keeps it up until
		// that load finishes.
		m_listener.getState().setLayoutWaitShown(true);

		super.onPause();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Fragment#onResume()
	 */
	@Override
	public void onResume() {
		super.onResume();

		/*
		 * Resuming...
		 */
		m_dataLoadFinishedReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				String action = intent.getAction();
				if (action == null) {
					/*
					 * Internal error: no action string available in intent
					 */
				} else if (action
						.equals(ViewStateExternalAction.BROADCAST_DATA_LOAD_FINISHED)) {
					/*
					 * Local broadcast to notify completion of application list
					 * loading
					 */
					ComponentList list = m_listener.getState()
							.getComponentList();
					// Sorts under the list's monitor, the same lock the adapter takes in getItem
					// and getPositionOfComponent, so those lookups do not read the list mid-sort.
					synchronized (list) {
						Collections.sort(list.components,
								new ComponentComparator(6));
					}
					// Sorting changes positions, so updateWidgetContent then re-applies the saved
					// key to find its new row.
					m_adapter.applyComponentList(list);
					updateWidgetContent();
				} else {
					logger.error(
							"Internal Error: Unhandled broadcast action: %s",
							action);
				}
			}
		};
		LocalBroadcastManager bq = LocalBroadcastManager.getInstance(getActivity());
		// The receiver is registered before the load starts, so a finish broadcast from a fast
		// load is not missed.
		bq.registerReceiver(m_dataLoadFinishedReceiver, new IntentFilter(
				ViewStateExternalAction.BROADCAST_DATA_LOAD_FINISHED));

		// The load completes through the state's onFinished, which clears the wait flag and sends
		// the broadcast handled above.
		m_listener.getState().loadComponentList();
	}

	/**
	 * The interface the host activity must implement.
	 */
	public interface OnFragmentInteractionListener extends FragmentNavigationListener {
	}
}

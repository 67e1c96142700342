package com.android.inputmethod.milerio.actionkey;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;

import com.android.inputmethod.latin.R;

import logging.Logger2;
import logging.LoggerFactory2;

/**
 * Activity hosting the fragments to choose the external action and the
 * application that handles it.
 */
public class ExternalActionActivity extends Activity implements
		ChooseActionFragment.OnFragmentInteractionListener, ChooseAppFragment.OnFragmentInteractionListener {

	/** The two pages: the action type, then the app that handles the action. */
	public enum Page {
		CHOOSE_ACTION,
		CHOOSE_APP
	}

	/**
	 * Tag shared by both fragments and the view state.
	 */
	static final Logger2 logger = LoggerFactory2.getLogger("TEC-IT ExternalAction");

	private ViewStateExternalAction m_state;

	private ChooseActionFragment m_fragChooseAction;
	private ChooseAppFragment m_fragChooseApp;

	/**
	 * Construct instance of super class and set initial states.
	 */
	public ExternalActionActivity() {
		m_state = null;

		m_fragChooseAction = null;
		m_fragChooseApp = null;
	}

	// === Accessors to fragments =======================================================

	/**
	 * @return Reference to the fragment instance for action selection
	 */
	private ChooseActionFragment getChooseActionFragment() {
		// Cached only in this activity instance; after recreation the next request builds a new
		// fragment.
		if (m_fragChooseAction == null) {
			m_fragChooseAction = ChooseActionFragment.newInstance();
		}
		return m_fragChooseAction;
	}

	/**
	 * @return Reference to the fragment instance for application selection
	 */
	private ChooseAppFragment getChooseAppFragment() {
		if (m_fragChooseApp == null) {
			m_fragChooseApp = ChooseAppFragment.newInstance();
		}
		return m_fragChooseApp;
	}

	private void loadState(Bundle savedInstanceState) {
		if (savedInstanceState == null) {
			// Fresh starts read the saved configuration. Recreation restores the unsaved edits
			// from the bundle instead.
			m_state = ViewStateExternalAction.loadStateFromConfiguration();
		} else {
			m_state = ViewStateExternalAction.loadState(savedInstanceState);
		}
		// Required on both paths: the context and the component list are not parceled, so a
		// restored state has neither until init runs.
		m_state.init(this);
	}

	private void saveState(Bundle outState) {
		m_state.saveState(outState);
	}

	// === Activity life cycle ==========================================================

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.android.inputmethod.milerio.actionkey.ChooseActionFragment.
	 * OnFragmentInteractionListener#closeActivity()
	 */
	@Override
	public void closeActivity() {
		finish();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.android.inputmethod.milerio.actionkey.ChooseActionFragment.
	 * OnFragmentInteractionListener#getState()
	 */
	@Override
	public ViewStateExternalAction getState() {
		return m_state;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_external_action);

		/*
		 * Initialize the activity's state...
		 */
		loadState(savedInstanceState);

		/*
		 * The initial fragment is only added on first creation; on recreation
		 * the framework restores the fragments.
		 */
		if (savedInstanceState == null) {
			/*
			 * Create initial fragments to be embedded into this activity...
			 */
			FragmentManager fm = getFragmentManager();
			FragmentTransaction tx = fm.beginTransaction();
			// Added only on first creation; on recreation the framework restores the displayed
			// fragment itself.
			tx.add(R.id.activity_external_action, getChooseActionFragment());
			tx.commit();
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onSaveInstanceState(android.os.Bundle)
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		// State goes into the bundle before super so it is saved together with the fragment state.
		saveState(outState);
		super.onSaveInstanceState(outState);
	}

	// === Page switching implementation ==================================================

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.android.inputmethod.milerio.actionkey.ChooseActionFragment.
	 * OnFragmentInteractionListener#switchTo(com.android.inputmethod.milerio.actionkey.ExternalActionActivity.Page)
	 */
	@Override
	public void switchTo(Page switchTo) {
		Fragment fragDisplay;
		switch (switchTo) {
		case CHOOSE_APP:
			fragDisplay = getChooseAppFragment();
			break;
		// Any page other than CHOOSE_APP shows the action page.
		default:
			fragDisplay = getChooseActionFragment();
			break;
		}
		FragmentManager fm = getFragmentManager();
		FragmentTransaction tx = fm.beginTransaction();
		tx.replace(R.id.activity_external_action, fragDisplay);
		// Back then returns to the page shown before the switch.
		tx.addToBackStack(null);
		tx.commit();
	}
}

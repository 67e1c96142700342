/*
 * Holds the editable state of the external-action screen: action type, custom action string,
 * chosen component key and whether the wait layout is shown. An instance is created either from
 * the keyboard configuration or from a saved-instance Bundle through Parcelable. Either way, init
 * must then be called with a context before loadComponentList or onFinished run, since both use
 * the list and context set there. Loading ends in onFinished, which clears the wait flag and sends
 * a local broadcast so the fragment can refresh. saveStateToConfiguration writes the values back
 * to the configuration.
 */
package com.android.inputmethod.milerio.actionkey;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import app.barcode.IntentUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.inputmethod.milerio.preferences.KeyboardConfiguration;
import com.android.inputmethod.milerio.preferences.KeyboardConfiguration.ActionType;

import action.ComponentList;
import action.ComponentListCallback;

import logging.Logger2;

class ViewStateExternalAction implements Parcelable,
		ComponentListCallback {

	/**
	 * Taken from the configuration singleton in the constructor; parcel-restored instances get it
	 * too, through this().
	 */
	private final KeyboardConfiguration m_config;

	/**
	 * Bundle key under which saveState stores this object and loadState reads it back.
	 */
	private static final String FIELD_STATE = "FIELD_STATE";
	private static Logger2 logger = ExternalActionActivity.logger;
	
	private Context m_ctx;
	/**
	 * Neither the context nor this list is parceled; both are set only by init, so a restored
	 * instance has neither until init is called.
	 */
	private ComponentList m_componentInfoList;

	private KeyboardConfiguration.ActionType m_eActionType;
	private String m_sCustomActionString;
	private String m_sActionComponent;

	/**
	 * Starts true, so the wait layout shows until the first load finishes.
	 */
	private boolean m_bShowLayoutWait;

	/**
	 * Action of the load-finished broadcast; onFinished sends it and the fragment's receiver
	 * filters on it.
	 */
	static final String BROADCAST_DATA_LOAD_FINISHED = IntentUtils
			.qualifiedName(ViewStateExternalAction.class, "DATA_LOAD_FINISHED");

	/**
	 * The Parcelable creator; createFromParcel goes through the parcel constructor.
	 */
	public static final Parcelable.Creator<ViewStateExternalAction> CREATOR = new Parcelable.Creator<ViewStateExternalAction>() {
		@Override
		public ViewStateExternalAction createFromParcel(Parcel in) {
			return new ViewStateExternalAction(in);
		}

		@Override
		public ViewStateExternalAction[] newArray(int size) {
			return new ViewStateExternalAction[size];
		}
	};

	// === Construction =================================================================

	private ViewStateExternalAction() {
		m_config = KeyboardConfiguration.getInstance();

		m_eActionType = KeyboardConfiguration.ActionType.NONE;
		m_sCustomActionString = null;
		m_sActionComponent = null;

		m_bShowLayoutWait = true;
	}

	private KeyboardConfiguration getConfig() {
		return m_config;
	}

	/**
	 * Type and component key always come from the configuration; the stored custom string is used
	 * only for CUSTOM, and every other type gets the default string.
	 */
	private void loadStateFromConfiguration(KeyboardConfiguration config) {
		setActionType(config.getExternalActionType());
		setActionComponent(config.getExternalActionComponentKey());
		switch (getActionType()) {
		case CUSTOM:
			/*
			 * For custom actions load the action stored by user. For all other
			 * action types load the default value...
			 */
			setCustomActionString(config.getExternalActionString());
			break;
		default:
			setCustomActionString(getActionStringDefault());
			break;
		}
	}

	// === Accessors ====================================================================
	
	public String getActionComponent() {
		return m_sActionComponent;
	}

	/**
	 * Only CUSTOM returns the custom string; every other type, NONE included, returns an empty
	 * string, which is also what loadComponentList and saveStateToConfiguration use.
	 */
	public String getActionString() {
		String sActionString = "";
		switch (m_eActionType) {
		case CUSTOM:
			sActionString = getCustomActionString();
			break;
		default:
			break;
		}
		return sActionString;
	}

	public String getActionStringDefault() {
		return getConfig().getExternActionString_Default();
	}

	public KeyboardConfiguration.ActionType getActionType() {
		return m_eActionType;
	}

	public ComponentList getComponentList() {
		return m_componentInfoList;
	}

	public String getCustomActionString() {
		return m_sCustomActionString;
	}

	public void init(Context ctx) {
		m_ctx = ctx;
		m_componentInfoList = new ComponentList(m_ctx, this);
	}

	public boolean isActionEnabled() {
		return (m_eActionType != KeyboardConfiguration.ActionType.NONE);
	}

	public boolean isLayoutWaitShown() {
		return m_bShowLayoutWait;
	}

	/**
	 * Needs init first, because the list is created there; non-custom types pass an empty string
	 * to load.
	 */
	public void loadComponentList() {
		m_componentInfoList.load(getActionString());
	}
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see components.ComponentListCallback#onFinished()
	 */
	@Override
	public void onFinished() {
		// The flag is cleared before broadcasting, so the receiver's refresh hides the wait
		// layout.
		setLayoutWaitShown(false);
		Intent intent = new Intent(BROADCAST_DATA_LOAD_FINISHED);
		LocalBroadcastManager bq = LocalBroadcastManager.getInstance(m_ctx);
		bq.sendBroadcast(intent);
	}

	// === State persistence ============================================================

	private void readFromParcel(Parcel in) {
		// Reads in the same order writeToParcel writes: type, custom string, component key, then
		// the wait flag as an int.
		m_eActionType = (KeyboardConfiguration.ActionType) in.readSerializable();
		m_sCustomActionString = in.readString();
		m_sActionComponent = in.readString();
		m_bShowLayoutWait = (in.readInt() != 0);
	}

	public void saveState(Bundle outState) {
		outState.putParcelable(FIELD_STATE, this);
	}

	public void saveStateToConfiguration() {
		getConfig().setExternalActionType(getActionType());
		// For non-custom types this stores an empty string, not the default string loaded into the
		// custom field.
		getConfig().setExternalActionString(getActionString());
		getConfig().setExternalActionComponentKey(getActionComponent());
	}

	// === Mutators =====================================================================

	public void setActionComponent(String sActionApp) {
		m_sActionComponent = sActionApp;
	}

	public void setActionType(KeyboardConfiguration.ActionType eActionType) {
		m_eActionType = eActionType;
	}

	public void setCustomActionString(String sActionString) {
		m_sCustomActionString = sActionString;
	}

	public void setLayoutWaitShown(boolean showLayoutWait) {
		m_bShowLayoutWait = showLayoutWait;
	}

	// === Implementation of the 'Parcelable' interface =================================

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.os.Parcelable#describeContents()
	 */
	@Override
	public int describeContents() {
		/*
		 * No special contents are represented by this object...
		 */
		return 0;
	}

	/**
	 * @return State object restored from bundle
	 */
	public static ViewStateExternalAction loadState(Bundle state) {
		// Returns the instance that saveState put under FIELD_STATE, rebuilt through CREATOR.
		return (ViewStateExternalAction) state.getParcelable(FIELD_STATE);
	}

	/**
	 * Create and load the view state from configuration data...
	 * 
	 * @return State object with data loaded from configuration
	 */
	public static ViewStateExternalAction loadStateFromConfiguration() {
		ViewStateExternalAction state = new ViewStateExternalAction();
		state.loadStateFromConfiguration(state.getConfig());
		return state;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.os.Parcelable#writeToParcel(android.os.Parcel, int)
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeSerializable(m_eActionType);
		dest.writeString(m_sCustomActionString);
		dest.writeString(m_sActionComponent);
		// The boolean is written as 1 or 0 and read back as true for any nonzero value.
		dest.writeInt(m_bShowLayoutWait ? 1 : 0);
	}

	ViewStateExternalAction(Parcel in) {
		/*
		 * Restore fields from parcel object 'in'...
		 */
		this();
		readFromParcel(in);
	}
}

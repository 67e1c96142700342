/*
 * Pairs a key name with a ReplacementType and converts it to and from a JSON object that holds
 * just those two fields. The two display labels are not written to JSON, so an instance rebuilt
 * from JSON starts with empty labels.
 */
package com.android.inputmethod.milerio.preferences;

import org.json.JSONException;
import org.json.JSONObject;

public class KeyReplace {
	private String key;
	private ReplacementType replacementType;
	private String[] replacementTypeLabels;

	public KeyReplace( String key, ReplacementType replacementType) {
		setKey(key);
		setReplacementType(replacementType);
		setReplacementTypeLabels( new String[] {"", ""} );
	}
	
	public JSONObject getJSONObject() {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("key", getKey());
			jsonObject.put("replacementType", getReplacementType().toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObject;
	}
	public String getKey() {
		return key;
	}
	public ReplacementType getReplacementType() {
		return replacementType;
	}
	public String[] getReplacementTypeLabels() {
		return replacementTypeLabels;
	}
	public void setKey(String key) {
		this.key = key;
	}
	public void setReplacementType(ReplacementType replacementType) {
		this.replacementType = replacementType;
	}
	public void setReplacementTypeLabels(String[] replacementTypeLabels) {
		this.replacementTypeLabels = replacementTypeLabels;
	}
	@Override
	public String toString() {
		// Index 0 is used for AddToContextMenu and index 1 for any other type. For example, key
		// "F1" with labels {"Menu","Replace"} and AddToContextMenu gives "F1 - Menu".
		String s = 
				getKey() + " - " +   
				(replacementType==ReplacementType.AddToContextMenu ?
						replacementTypeLabels[0] : replacementTypeLabels[1]);
		return s;
	}  
	public KeyReplace(JSONObject jsonObject) {
		setReplacementTypeLabels( new String[] {"", ""} );
		// A missing field is printed and leaves that field and any later one null. An unknown type
		// name makes valueOf throw IllegalArgumentException, which is not caught here.
		try {	
			setKey(jsonObject.getString("key"));
			setReplacementType(ReplacementType.valueOf(jsonObject.getString("replacementType")));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}

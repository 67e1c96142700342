package com.android.inputmethod.milerio.preferences;

/**
 * What a scan-key replacement does with its key; stored by name, and chosen in the replacement
 * dialog by index (0 add to context menu, 1 replace the key).
 */
public enum ReplacementType {
	AddToContextMenu,
	ReplaceKey
}

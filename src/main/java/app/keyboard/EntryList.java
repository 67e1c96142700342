/*
 * A raw ArrayList subtype; both constructors only forward to ArrayList.
 */
package app.keyboard;

import java.util.ArrayList;

public final class EntryList extends ArrayList {

	public EntryList() {
		super();
	}

	public EntryList(int size) {
		super(size);
	}
	
}

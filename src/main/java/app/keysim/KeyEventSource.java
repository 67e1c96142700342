/*
 * Entry source that pairs a parser with a list of key events; the constructor starts that list
 * with the single event it is passed.
 */
package app.keysim;

import android.view.KeyEvent;

import com.android.billingclient.api.o_2;

import java.util.ArrayList;
import java.util.List;

public final class KeyEventSource extends EntrySource
{
  public final o_2 parser;
  public final ArrayList<KeyEvent> events;

  public KeyEventSource(o_2 parser, KeyEvent event)
  {
    this.parser = parser;
    this.events = new ArrayList<>();
    this.events.add(event);
  }

  @Override
  public final List resolve()
  {
    throw null;
  }
}

/*
 * Entry source whose resolve passes key.a() and false to parser.a and returns that list unchanged.
 */
package app.keysim;

import com.android.billingclient.api.k_2;
import com.android.billingclient.api.o_2;

import java.util.List;

public final class ParsedKeySource extends EntrySource
{
  public final o_2 parser;
  public final k_2 key;

  public ParsedKeySource(o_2 parser, k_2 key)
  {
    this.parser = parser;
    this.key = key;
  }

  @Override
  public final List resolve()
  {
    return parser.a(key.a(), false);
  }
}

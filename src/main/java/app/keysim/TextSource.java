/*
 * Entry source whose resolve forwards the stored text and regex flag to parser.a and returns its
 * list.
 */
package app.keysim;

import com.android.billingclient.api.o_2;

import java.util.List;

public final class TextSource extends EntrySource
{
  public final o_2 parser;
  public final String text;
  public final boolean regex;

  public TextSource(o_2 parser, String text, boolean regex)
  {
    this.parser = parser;
    this.text = text;
    this.regex = regex;
  }

  @Override
  public final List resolve()
  {
    return parser.a(text, regex);
  }
}

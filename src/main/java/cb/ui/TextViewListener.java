/*
 * Receives TextWatcher's three callbacks together with the TextView that fired them, so one
 * listener can serve several fields.
 */
package cb.ui;

import android.text.Editable;
import android.widget.TextView;

public interface TextViewListener
{
  public void afterTextChanged( TextView widget, Editable editable );

  public void beforeTextChanged( TextView widget, CharSequence s, int start, int count, int after );

  public void onTextChanged( TextView widget, CharSequence s, int start, int before, int count );
}

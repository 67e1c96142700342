package cb.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

/**
 * Implements a TextWatcher adapter which forwards the events together with the watched view.
 */
public final class TextWatcherAdapter implements TextWatcher
{
  /**
   * Both fields start null and must be set before the adapter is added to a TextView, because
   * every callback dereferences listener.
   */
  public TextViewListener listener;

  /**
   * Each callback passes view as the first argument and forwards the rest unchanged.
   */
  public TextView view;


  /*
   * @see android.text.TextWatcher#afterTextChanged(android.text.Editable)
   */
  @Override
  public final void afterTextChanged( final Editable editable )
  {
    this.listener.afterTextChanged( this.view, editable );
  }


  /*
   * @see android.text.TextWatcher#beforeTextChanged(java.lang.CharSequence, int, int, int)
   */
  @Override
  public final void beforeTextChanged( final CharSequence s, final int start, final int count, final int after )
  {
    this.listener.beforeTextChanged( this.view, s, start, count, after );
  }


  /*
   * @see android.text.TextWatcher#onTextChanged(java.lang.CharSequence, int, int, int)
   */
  @Override
  public final void onTextChanged( final CharSequence s, final int start, final int before, final int count )
  {
    this.listener.onTextChanged( this.view, s, start, before, count );
  }
}

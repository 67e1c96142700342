/*
 * Hex command entry; toString returns the raw hex text stored in key.L.
 */
package app.keysim;

import com.android.billingclient.api.k_2;

public final class HexEntry implements SimEntry
{
  public k_2 key;

  @Override
  public final String toString()
  {
    return key.L;
  }
}

package app.keyboard;

import android.content.Context;
import android.content.Intent;

import scan.model.ScannerInfo;
import action.LabelProvider;
import routing.IntentRouter;

/**
 * Creating an entry initializes the scanner for its key when both the scanner and context exist;
 * an unknown key is kept as is. createIntent always returns null.
 */
public final class ScanEntry implements LabelProvider
{
  public final String key;
  
  public ScanEntry(Context context, String key)
  {
    this.key = key;
    
    IntentRouter      router = IntentRouter.getInstance();
    ScannerInfo       info   = router.findScanner(key);

    if (info != null && context != null)
    {
      info.initialize(context);
    }
  }

  @Override
  public final Intent createIntent(Context context)
  {
    return null;
  }

  @Override
  public final String getKey()
  {
    return this.key;
  }
}

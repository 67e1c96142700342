package app.keyboard;

import android.content.Context;
import android.content.Intent;

import scan.model.ScannerInfo;
import lc.LabelProvider;
import registry.IntentRouter;

/**
 * Creating an entry initializes the scanner for its key when both the scanner and context exist;
 * an unknown key is kept as is. getIntent always returns null.
 */
public final class ScanEntry implements LabelProvider
{
  public final String key;
  
  public ScanEntry(Context context, String key)
  {
    this.key = key;
    
    IntentRouter      router = IntentRouter.getInstance();
    ScannerInfo       info   = router.getScanner(key);

    if (info != null && context != null)
    {
      info.initialize(context);
    }
  }

  @Override
  public final Intent getIntent(Context context)
  {
    return null;
  }

  @Override
  public final String getKey()
  {
    return this.key;
  }
}

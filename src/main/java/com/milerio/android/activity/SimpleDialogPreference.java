/*
 * DialogPreference subclass that adds nothing to the platform behaviour. Its constructors and
 * onClick only delegate to the superclass, and setOnButtonClickListener takes a listener but
 * neither stores nor calls it.
 */
package com.milerio.android.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.preference.DialogPreference;
import android.util.AttributeSet;

import listener.OnButtonClickListener;

public class SimpleDialogPreference extends DialogPreference {

  public SimpleDialogPreference(Context context, AttributeSet attributeSet, int resource) {
    super(context, attributeSet, resource);
  }

  public SimpleDialogPreference(Context context, AttributeSet attributeSet) {
    super(context, attributeSet);
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    // onClick is final, so subclasses cannot change how button clicks reach DialogPreference.
    super.onClick(dialog, which);
  }

  public void setOnButtonClickListener(OnButtonClickListener listener) {}
}

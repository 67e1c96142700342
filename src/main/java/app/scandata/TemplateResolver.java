/*
 * A Parcelable object that maps a template tag string to its replacement text.
 */
package app.scandata;

import android.os.Parcelable;

public interface TemplateResolver extends Parcelable {
    String resolve(String tag);
}

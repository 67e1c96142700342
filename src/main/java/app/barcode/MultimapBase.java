/*
 * Base for multimaps whose equality, hash code and string form all come from the map view returned
 * by asMap. Both views are created on first use and cached in transient fields, which Java
 * serialization skips.
 */
package app.barcode;

import java.util.Map;
import java.util.Set;

public abstract class MultimapBase {
  public transient AsMapView asMapView;

  public transient EntrySetView entrySetView;

  @Override
  public final boolean equals(Object obj) {
    if (obj == this) {
      return true;
    }
    // Any two MultimapBase instances with equal map views are equal, whatever their concrete
    // classes.
    if (obj instanceof MultimapBase) {
      return asMap().equals(((MultimapBase) obj).asMap());
    }
    return false;
  }

  @Override
  public final int hashCode() {
    return asMap().hashCode();
  }

  @Override
  public final String toString() {
    return asMap().toString();
  }

  public final Map asMap() {
    AsMapView view = this.asMapView;
    if (view != null) {
      return view;
    }
    // Subclasses must be AbstractMultimap or this cast throws ClassCastException; entrySet further
    // needs the backing map to be an AppConfigSync.
    AbstractMultimap abstractMultimap = (AbstractMultimap) this;
    AsMapView created = new AsMapView(abstractMultimap, abstractMultimap.map, 0);
    this.asMapView = created;
    return created;
  }

  public final Set entrySet() {
    EntrySetView view = this.entrySetView;
    if (view != null) {
      return view;
    }
    AbstractMultimap abstractMultimap = (AbstractMultimap) this;
    EntrySetView created = new EntrySetView(abstractMultimap, (AppConfigSync) abstractMultimap.map);
    this.entrySetView = created;
    return created;
  }
}

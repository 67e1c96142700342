/*
 * Billing manager subclass whose constructor hands the application and callback to its parent,
 * then seeds a public plugin list with one ProductSource.
 */
package app.plugin;

import com.milerio.android.TApplication;

import java.util.ArrayList;

import app.iab.ApplicationCallback;
import app.iab.BillingManager2;
import app.iab.ProductSource;

public final class PluginHolder extends BillingManager2 {

    public final ArrayList plugins;

    public PluginHolder(TApplication app, ApplicationCallback callback) {
        super(app, callback);

        this.plugins = new ArrayList<>();

        this.plugins.add(new ProductSource());
    }

}

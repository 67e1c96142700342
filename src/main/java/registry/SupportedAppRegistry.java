package registry;

import app.datamodifier.SupportedApp;

import java.util.HashMap;

/**
 * The apps with preset rules, by package name.
 */
public final class SupportedAppRegistry {
    public final HashMap<String, SupportedApp> appsByKey = new HashMap<>();
}

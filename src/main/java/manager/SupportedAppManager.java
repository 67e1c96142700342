package manager;

import registry.SupportedAppRegistry;

/**
 * Holds the registry of the apps that the keyboard has preset rules for; read under its lock.
 */
public final class SupportedAppManager {
    public static SupportedAppManager instance;

    public final Object registry = new SupportedAppRegistry();
}

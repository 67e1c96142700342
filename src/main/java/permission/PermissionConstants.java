package permission;

import logging.Logger2;
import logging.LoggerFactory2;

/**
 * Constants for the permission module
 * 
 */
public abstract class PermissionConstants {

    /**
     * Global logger
     */
    public static final Logger2 logger = LoggerFactory2.create("TPermissions");
}

/*
 * Provides one static logger, tagged AndroidCommonsLib, for shared use.
 */
package app.device;

import logging.Logger2;
import logging.LoggerFactory2;

public abstract class Logging {

    public static final Logger2 log = LoggerFactory2.getLogger("AndroidCommonsLib");
}

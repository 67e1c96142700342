package engine;

/**
 * Marks the app's built-in scan engines, whose monochrome icons take the theme's tint.
 */
public interface ScannerEngine {
}

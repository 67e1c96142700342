package app.barcode2;

/**
 * Declares no members; subclasses inherit nothing beyond Object.
 */
public abstract class AbstractBaseAlpha {
}

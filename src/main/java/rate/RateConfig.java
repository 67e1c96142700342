package rate;

import java.lang.ref.Reference;

/**
 * Texts and options of the rating dialog. A text field wins over its resource id.
 */
public final class RateConfig {
    public boolean showNeutralButton;
    public boolean cancelable;
    public StoreType store;
    public int titleResource;
    public int messageResource;
    /** Positive button: rate now. */
    public int yesButtonResource;
    /** Negative button: never ask again. */
    public int cancelButtonResource;
    /** Neutral button: remind later. */
    public int noButtonResource;
    public String title;
    public String message;
    public String yesText;
    public String cancelText;
    public String noText;
    /** The callback told about the answer; may be null. */
    public Reference callbackRef;
}

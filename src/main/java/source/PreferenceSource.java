package source;

/**
 * What the preference file and the licence request need from the application (TApplication
 * implements it; getString is the Context method it inherits).
 */
public interface PreferenceSource {

    /**
     * The product id written into, and matched when reading, a preference file's product block.
     */
    int getProductId();

    String getSystemId();

    String getString(int resId);
}

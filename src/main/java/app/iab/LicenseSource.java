package app.iab;

/**
 * {@code LicenseSource} enum declares all supported sources for the license and activation code.
 */
public enum LicenseSource {
    /**
     * These codes match the ones LicenseStatus maps to LicenseType. NoData and ActivationCache
     * both carry 0.
     */
    NoData(0),
    LicenseFile(70),
    LicenseConfig(67),
    ActivationFile(65),
    ActivationConfig(84),
    ActivationDirect(77),
    ActivationCache(0);

    private final int typeCode;

    /**
     * Returns the type code; a cached activation takes the code of the stored source.
     */
    public final int getTypeCode(LicenseStore store) {
        switch (this) {
            case ActivationCache:
                // Passing null stops the recursion. A stored ActivationCache source, or no store
                // at all, yields 0.
                return store != null ? store.source.getTypeCode(null) : 0;
            default:
                return this.typeCode;
        }
    }

    LicenseSource(int typeCode) {
        this.typeCode = typeCode;
    }
}

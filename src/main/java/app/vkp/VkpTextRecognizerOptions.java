/*
 * An immutable set of three strings, a config label, a model directory and a language hint, used
 * as a value: equality, hashing and text form all use every field.
 */
package app.vkp;

/**
 * Options to create Vkp text recognizer.
 */
public final class VkpTextRecognizerOptions {
    public final String configLabel;
    public final String modelDir;
    public final String languageHint;

    /**
     * No field is checked here, yet equals and hashCode call methods on each field, so all three
     * must be non-null for them.
     */
    public VkpTextRecognizerOptions(String configLabel, String modelDir, String languageHint) {
        this.configLabel = configLabel;
        this.modelDir = modelDir;
        this.languageHint = languageHint;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof VkpTextRecognizerOptions) {
            VkpTextRecognizerOptions that = (VkpTextRecognizerOptions) o;
            return configLabel.equals(that.configLabel)
                    && modelDir.equals(that.modelDir)
                    && languageHint.equals(that.languageHint);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Each field hash is folded in with XOR and then multiplied by 1000003, the same mixing
        // the other value classes use.
        return ((configLabel.hashCode() ^ 1000003) * 1000003 ^ modelDir.hashCode()) * 1000003
                ^ languageHint.hashCode();
    }

    @Override
    public String toString() {
        return "VkpTextRecognizerOptions{configLabel=" + configLabel + ", modelDir=" + modelDir
                + ", languageHint=" + languageHint + "}";
    }
}

/*
 * Immutable value pairing a library name with its version string, with equality and hashing based
 * on both fields.
 */
package app.holder;

/**
 * Version for a given library.
 */
public final class LibraryVersion {

    public final String libraryName;

    public final String version;

    /**
     * Only the version is checked here, and a null version throws NullPointerException; equals and
     * hashCode call methods on both fields.
     */
    public LibraryVersion(String libraryName, String version) {
        this.libraryName = libraryName;
        if (version == null) {
            throw new NullPointerException("Null version");
        }
        this.version = version;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof LibraryVersion) {
            LibraryVersion that = (LibraryVersion) o;
            return this.libraryName.equals(that.libraryName) && this.version.equals(that.version) ? true : false;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // The hash seeds with 1, multiplies by 1000003 before each XOR, and the result depends on
        // field order, so swapping name and version usually changes it.
        int h = 1;
        h *= 1000003;
        h ^= this.libraryName.hashCode();
        h *= 1000003;
        h ^= this.version.hashCode();
        return h;
    }

    @Override
    public String toString() {
        return new StringBuilder().append("LibraryVersion{").append("libraryName=").append(libraryName).append(", ").append("version=").append(version).append("}").toString();
    }
}

/*
 * Immutable LibraryInfo holding a library name and version. A null for either one is rejected with
 * NullPointerException when the object is built.
 */
package app.libraryversion;

import javax.annotation.Nonnull;

public final class LibraryVersion extends LibraryInfo
{
    public final String libraryName;
    public final String version;

    public LibraryVersion(final String libraryName, final String version)
    {
        if (libraryName == null)
        {
            throw new NullPointerException("Null libraryName");
        }
        this.libraryName = libraryName;
        if (version == null)
        {
            throw new NullPointerException("Null version");
        }
        this.version = version;
    }

    @Nonnull
    @Override
    public final String getLibraryName()
    {
        return this.libraryName;
    }

    @Nonnull
    @Override
    public final String getVersion()
    {
        return this.version;
    }

    /**
     * Accepts any LibraryInfo and compares name and version through the getters, so other
     * subclasses with equal values compare equal from this side.
     */
    @Override
    public final boolean equals(final Object o)
    {
        if (o == this)
        {
            return true;
        }
        else if (o instanceof LibraryInfo)
        {
            LibraryInfo info = (LibraryInfo) o;
            if (!this.libraryName.equals(info.getLibraryName()) || !this.version
                    .equals(info.getVersion()))
            {
                return false;
            }
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode()
    {
        // Combines the two string hashes with the multiplier 1000003, so equal name and version
        // always give equal hashes, as equals requires.
        return (this.libraryName.hashCode() ^ 1000003) * 1000003 ^ this.version.hashCode();
    }

    @Override
    public final String toString()
    {
        // Produces text such as LibraryVersion{libraryName=x, version=1}.
        StringBuilder builder = new StringBuilder("LibraryVersion{libraryName=");
        builder.append(this.libraryName);
        builder.append(", version=");
        return builder.append(this.version).append("}").toString();
    }

}

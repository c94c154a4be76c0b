package app.libraryversion;

import android.content.Context;

import c7.h_2;
import c7.x_2;

/**
 * Factory yielding a fresh LibraryVersion on each call, with the version read from the container's
 * Context.
 */
public final class LibraryVersionComponent implements h_2
{
    public final LibraryVersionRegistrar.VersionProvider versionProvider;
    public final String libraryName;

    public LibraryVersionComponent(final String ln, final LibraryVersionRegistrar.VersionProvider vp)
    {
        this.libraryName = ln;
        this.versionProvider = vp;
    }

    @Override
    public final Object i(final x_2 container)
    {

        final String str = this.libraryName;
        return new LibraryVersion(str, this.versionProvider.getVersion(container.a(Context.class)));

    }
}

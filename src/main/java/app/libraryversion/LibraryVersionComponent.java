/*
 * Firebase component factory that builds a new LibraryVersion on each create call. The name is
 * fixed at construction, and the version comes from the provider, which is given the Context taken
 * from the container.
 */
package app.libraryversion;

import android.content.Context;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

public final class LibraryVersionComponent implements ComponentFactory<LibraryInfo>
{
    public final LibraryVersionRegistrar.VersionProvider versionProvider;
    public final String libraryName;

    public LibraryVersionComponent(final String ln, final LibraryVersionRegistrar.VersionProvider vp)
    {
        this.libraryName = ln;
        this.versionProvider = vp;
    }

    @Override
    public final LibraryInfo create(final ComponentContainer container)
    {

        final String str = this.libraryName;
        // container.get(Context.class) requires Context to be a declared dependency of the
        // component; a null version from the provider makes the LibraryVersion constructor throw.
        return new LibraryVersion(str, this.versionProvider.getVersion(container.get(Context.class)));

    }
}

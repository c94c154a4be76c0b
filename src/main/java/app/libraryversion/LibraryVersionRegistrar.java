package app.libraryversion;

import android.content.Context;

import c7.o_2;

public final class LibraryVersionRegistrar
{
    /**
     * The LibraryVersion is built eagerly, so a null name or version throws here rather than
     * later.
     */
    public static c7.d_2<?> libraryComponent(final String libName, final String ver)
    {
        final LibraryVersion libraryVersion = new LibraryVersion(libName, ver);
        c7.d_2.a_2 builder = c7.d_2.a(LibraryInfo.class);
        builder.d = 1;
        builder.e = new c7.c_2(libraryVersion);

        return builder.b();
    }

    /**
     * The version is resolved later from a Context, which is declared on the builder so the
     * factory can ask the container for it.
     */
    public static c7.d_2<?> libraryComponentWithContext(final String name, final VersionProvider<Context> versionProvider)
    {
        c7.d_2.a_2 builder = c7.d_2.a(LibraryInfo.class);
        builder.d = 1;
        builder.a(new o_2(1, 0, Context.class));
        builder.e = new LibraryVersionComponent(name, versionProvider);

        return builder.b();
    }

    public interface VersionProvider<T>
    {
        String getVersion(Context context);
    }
}

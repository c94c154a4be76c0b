/*
 * Builds Firebase components that each contribute one LibraryInfo to a set. The fixed-version form
 * builds its value up front, so null arguments throw immediately. The context form computes the
 * version when the container creates the component.
 */
package app.libraryversion;

import android.content.Context;

import com.google.firebase.components.Component;
import com.google.firebase.components.Dependency;

public final class LibraryVersionRegistrar
{
    public static Component<?> libraryComponent(final String libName, final String ver)
    {
        final LibraryVersion libraryVersion = new LibraryVersion(libName, ver);
        Component.Builder<LibraryInfo> builder = Component.intoSetBuilder(LibraryInfo.class);
        // The factory returns the same prebuilt instance on every create.
        builder.factory(container -> libraryVersion);

        return builder.build();
    }

    public static Component<?> libraryComponentWithContext(final String name, final VersionProvider<Context> versionProvider)
    {
        Component.Builder<LibraryInfo> builder = Component.intoSetBuilder(LibraryInfo.class);
        // Declared required so the factory's container.get(Context.class) can resolve.
        builder.add(Dependency.required(Context.class));
        builder.factory(new LibraryVersionComponent(name, versionProvider));

        return builder.build();
    }

    public interface VersionProvider<T>
    {
        String getVersion(Context context);
    }
}

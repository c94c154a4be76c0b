package scopes;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.GlobalScope;

/**
 * Coroutine scopes under the names the app's Java code uses.
 */
public final class CoroutineScopes {

    public static final CoroutineScope global = GlobalScope.INSTANCE;
}

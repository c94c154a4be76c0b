package remoteconfig;

import configapi.ConfigCallback;

/**
 * ConfigCallback implementation without behaviour of its own.
 */
public final class NoOpCallback implements ConfigCallback {
}

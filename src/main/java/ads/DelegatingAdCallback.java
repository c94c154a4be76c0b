package ads;

/**
 * The "am" banner: AdMob only, with nothing to fall back on; its result is logged as the last
 * network's is.
 */
public final class DelegatingAdCallback extends NextAdCallback {
}

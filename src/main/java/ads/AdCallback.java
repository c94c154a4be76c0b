/*
 * Loaders report the outcome of a load through one of these two methods, with no error detail.
 */
package ads;

/**
 * Told whether an ad load filled.
 */
public interface AdCallback {

    void onLoaded();

    void onFailed();
}

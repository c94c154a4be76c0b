package app.camera.handlers;

/**
 * The option listener under the name the exposure strip takes.
 */
public interface ImageOptionsCallback extends l9.ItemSelectionListener {
}

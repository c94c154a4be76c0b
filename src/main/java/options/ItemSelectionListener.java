package options;

/**
 * The option listener under the name the camera screen's strip listeners implement.
 */
public interface ItemSelectionListener extends app.camera.handlers.ImageOptionsCallback {
}

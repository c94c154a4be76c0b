// Stand-in for the device under Robolectric (test support only; not app code, not a library
// copy): the two callback interfaces of a phone vendor's camera extensions library, which CameraX's
// ExtensionsManager names. On a phone without that library the missing types are tolerated; the
// JVM's verifier needs them to load ExtensionsManager. The vendor library itself stays absent (no
// version class), so CameraX finds no extension, as on such a phone, and never calls into this.
package androidx.camera.extensions.impl;

/**
 * Lacks the static init and deinit methods that the vendor library's class has.
 */
public final class InitializerImpl {
  private InitializerImpl() {}

  public interface OnExtensionsInitializedCallback {
    void onSuccess();

    void onFailure(int error);
  }

  public interface OnExtensionsDeinitializedCallback {
    void onSuccess();

    void onFailure(int error);
  }
}

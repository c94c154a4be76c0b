// Stand-in for a Firebase Remote Config listener interface with no abstract member (Remote Config
// is not served here); remoteconfig.NoOpCallback implements it.
package configapi;

public interface ConfigCallback {
}

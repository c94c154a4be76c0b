/*
 * Callback for two boolean-carrying events: a panel visibility change and a swipe.
 */
package app.listeners;

/**
 * Told the preview's vertical swipes (show or hide the panels) and horizontal swipes (next or
 * previous mode).
 */
public interface SwipeListener {

    void onPanelVisibility(boolean visibility);

    void onSwipe(boolean swipe);
}

package listeners;

/**
 * The swipe listener under the name the panel toggle implements.
 */
public interface PanelListener extends app.listeners.SwipeListener {
}

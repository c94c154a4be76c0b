package runtime;

/**
 * A counter shared by the rating dialog's star listeners.
 */
public class IntCounter {

    public int value;
}

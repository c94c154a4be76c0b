package kotlinsupport;

/**
 * The rating counter under the name the submit listeners use; one instance serves both.
 */
public class IntCounter extends runtime.IntCounter {
}

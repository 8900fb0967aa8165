/*
 * Gives one shared instance that holds the error reporter writing to the device log.
 */
package unnamed;

public final class AdServices {
    public static final AdServices instance = new AdServices();
    public final AdLog errorReporter = new AdLog();
}

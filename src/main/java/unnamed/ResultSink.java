/*
 * Has a single method, so a lambda can serve as the sink.
 */
package unnamed;

/** Takes the signals that a collector gathers; the app hands it in. */
public interface ResultSink {
    void deliver(ValueBag result);
}

/*
 * Receives either a result through handleAdTypes or an error through onFailure.
 */
package unnamed;

public interface ResultCallback {
    void handleAdTypes(Object result);

    void onFailure(Throwable error);
}

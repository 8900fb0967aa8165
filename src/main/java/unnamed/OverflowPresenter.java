/*
 * Keeps whether the overflow is shown and the popup holder; hideOverflow changes only the flag.
 */
package unnamed;

/** Shows a menu's overflow items, and the popup of an open sub-menu. */
public final class OverflowPresenter {
    public boolean overflowShown;
    public PopupHolder overflowPopup;

    public void hideOverflow() {
        this.overflowShown = false;
    }
}

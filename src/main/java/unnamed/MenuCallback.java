/*
 * Is notified when a menu closes and asked whether to open a sub-menu.
 */
package unnamed;

public interface MenuCallback {
    void onMenuClosed(MenuModel menu, boolean allMenusAreClosing);

    boolean onOpenSubMenu(MenuModel menu);
}

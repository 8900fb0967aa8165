// Stand-in for AppCompat's Toolbar, which no registry here serves: only the menu view that the library reads.
package androidx.appcompat.widget;

/**
 * Unlike AppCompat's Toolbar, a ViewGroup, this extends nothing.
 */
public class Toolbar {
    public ActionMenuView menuView;
}

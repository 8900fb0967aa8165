// Stand-in for AppCompat's ActionMenuView, which no registry here serves: only the presenter field that the library reads.
package androidx.appcompat.widget;

import unnamed.OverflowPresenter;

/**
 * Unlike AppCompat's ActionMenuView, a LinearLayoutCompat, this extends nothing.
 */
public class ActionMenuView {
    public OverflowPresenter H;
}

// Stand-in for Material's BottomSheetBehavior, which no registry here serves: the inset flags and values that the
// library sets, and X(), which re-applies the peek height from them.
package com.google.android.material.bottomsheet;

/**
 * Unlike Material's generic BottomSheetBehavior, a CoordinatorLayout.Behavior, this extends
 * nothing.
 */
public class BottomSheetBehavior {
    /** Mandatory system gesture inset at the bottom. */
    public int m;
    /** Pad the sheet for the bottom inset, the left inset and the right inset. */
    public boolean o;
    public boolean p;
    public boolean q;
    /** Set the left, right and top margins from the insets. */
    public boolean s;
    public boolean t;
    public boolean u;
    /** Bottom inset and top inset last seen. */
    public int v;
    public int w;
    public int peekHeight;
    public int effectivePeekHeight;

    public void X() {
        this.effectivePeekHeight = Math.max(this.peekHeight, this.m) + (this.o ? 0 : this.v);
    }
}

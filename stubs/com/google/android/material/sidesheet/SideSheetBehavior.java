// Stand-in for Material's SideSheetBehavior, which no registry here serves: the sizes that a side sheet's edge delegate reads.
package com.google.android.material.sidesheet;

/**
 * Unlike Material's, this is no CoordinatorLayout.Behavior.
 */
public class SideSheetBehavior {
    /** Hide friction: how far a fling's velocity carries the sheet. */
    public float k = 0.1f;
    /** Width of the sheet. */
    public int l;
    /** Width of the parent. */
    public int m;
    /** Inner edge of the parent. */
    public int n;
    /** Margin between the sheet and the parent's edge. */
    public int o;
}

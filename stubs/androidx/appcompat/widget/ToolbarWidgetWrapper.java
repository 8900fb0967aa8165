// Stand-in for AppCompat's ToolbarWidgetWrapper, the action bar's decor, which no registry here serves: only its toolbar.
package androidx.appcompat.widget;

/**
 * Unlike AppCompat's, this implements no DecorToolbar interface.
 */
public class ToolbarWidgetWrapper {
    public Toolbar toolbar;
}

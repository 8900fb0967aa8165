/*
 * Background-color text span that also has the SpanMarker type and adds nothing else.
 */
package unnamed;

import android.text.style.BackgroundColorSpan;

public final class ColoredBackgroundSpan extends BackgroundColorSpan implements SpanMarker {

    public ColoredBackgroundSpan(int color) {
        super(color);
    }
}

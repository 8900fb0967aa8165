package unnamed;

/** Marks the spans that this library sets, so that they can be found again with getSpans. */
public interface SpanMarker {
}

/*
 * Checks small behaviours of several types one at a time: ByteBufferWriter's gated append, a
 * background span found through SpanMarker, ProtoMessage's numbered dispatch, and
 * DispatchAdapter's map-builder, flag-set and naming kinds. Each test builds its own objects, so
 * no state passes from one test to another.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;

import java.util.Arrays;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Robolectric supplies working SpannableString and Color, whose plain android.jar methods would
 * throw on the JVM.
 */
@RunWith(RobolectricTestRunner.class)
public class SmallPartsTest {

    @Test
    public void appendCopiesTheRangeOnlyWhileActive() {
        ByteBufferWriter writer = new ByteBufferWriter();
        // Two bytes is fewer than the four appended below, so the final buffer check only passes
        // if append grows the buffer.
        writer.buffer = new byte[2];
        byte[] data = {9, 1, 2, 3};
        // While active is false the call does nothing visible: size stays 0.
        writer.append(data, 1, 4);
        assertEquals(0, writer.size);

        writer.active = true;
        // The third argument is an exclusive end: (1, 4) copies 1, 2, 3 and (0, 1) copies only the
        // 9, so size reaches 3 + 1 = 4.
        writer.append(data, 1, 4);
        writer.append(data, 0, 1);
        assertEquals(4, writer.size);
        assertArrayEquals(new byte[] {1, 2, 3, 9}, Arrays.copyOf(writer.buffer, 4));
    }

    @Test
    public void backgroundSpanIsFoundAgainThroughItsMarker() {
        SpannableString text = new SpannableString("signal");
        text.setSpan(new ColoredBackgroundSpan(Color.YELLOW), 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Querying by SpanMarker finds the span, and the cast below needs the same object to be a
        // BackgroundColorSpan holding the given color.
        SpanMarker[] found = text.getSpans(0, text.length(), SpanMarker.class);
        assertEquals(1, found.length);
        assertEquals(Color.YELLOW, ((BackgroundColorSpan) found[0]).getBackgroundColor());
    }

    @Test
    public void messageDispatchAnswersEachMethodOfTheDefaultInstance() {
        ProtoMessage message = new ProtoMessage();
        // Code 6 yields the default instance that the other codes are compared with.
        Object defaultInstance = message.dispatchMethod(6);
        assertEquals((byte) 1, message.dispatchMethod(1));
        assertSame(defaultInstance, ((ProtoRawInfo) message.dispatchMethod(3)).defaultInstance);
        assertTrue(message.dispatchMethod(4) instanceof ProtoMessage);
        // Code 4 makes a message distinct from the default one.
        assertNotSame(defaultInstance, message.dispatchMethod(4));

        // The builder starts out sharing the default instance, and copyOnWrite must swap in a
        // separate copy.
        MessageBuilder builder = (MessageBuilder) message.dispatchMethod(5);
        assertSame(defaultInstance, builder.instance);
        builder.copyOnWrite();
        assertNotSame("a write must not change the default instance", defaultInstance, builder.instance);
        // Code 2, given no other input, ends in a NullPointerException.
        assertThrows(NullPointerException.class, () -> message.dispatchMethod(2));
    }

    @Test
    public void mapBuilderStoresMapsUntilItIsBuilt() {
        // Kind 0 keeps a HashMap as its delegate; putMap stores the same map object under its key.
        DispatchAdapter adapter = new DispatchAdapter(0);
        HashMap<String, Object> nested = new HashMap<>();
        adapter.putMap("nested", nested);
        assertSame(nested, ((HashMap<?, ?>) adapter.delegate).get("nested"));

        // Clearing ready counts as the map being built, after which putMap throws.
        adapter.ready = false;
        IllegalStateException error = assertThrows(IllegalStateException.class, () -> adapter.putMap("late", nested));
        assertEquals("Underlying map has already been built", error.getMessage());
    }

    @Test
    public void flagSetHoldsExactlyTheAppendedKeysAndFreezesOnce() {
        DispatchAdapter adapter = new DispatchAdapter(12);
        adapter.appendKey(3);
        adapter.appendKey(7);
        FlagSet flags = adapter.freeze();
        // A size of 2 shows that only the appended keys are stored, not every index up to 7.
        assertEquals(2, flags.flags.size());
        assertTrue(flags.flags.get(3) && flags.flags.get(7));

        // freeze succeeds once; a second freeze or any later appendKey throws
        // IllegalStateException.
        assertThrows(IllegalStateException.class, adapter::freeze);
        assertThrows(IllegalStateException.class, () -> adapter.appendKey(9));
    }

    @Test
    public void namesFollowTheKind() {
        DispatchAdapter fallThrough = new DispatchAdapter("value", true, 3);
        // Kind 3 prints FALL_THROUGH while ready and its value once ready is cleared.
        assertEquals("FALL_THROUGH", fallThrough.toString());
        fallThrough.ready = false;
        assertEquals("value", fallThrough.toString());

        DispatchAdapter sentinel = new DispatchAdapter(true);
        assertEquals(5, sentinel.kind);
        assertSame(Sentinels.DEFAULT, sentinel.delegate);
        // The sentinel kind falls back to Object's default toString, the class name followed by @
        // and a hash.
        assertTrue(sentinel.toString().startsWith("unnamed.DispatchAdapter@"));
    }
}

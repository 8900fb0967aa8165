/*
 * Is the base that each message class extends. A class registers its default instance in a static
 * initializer, and dispatchMethod then looks it up by runtime class to hand out copies, builders
 * or the instance itself. copy relies on Object.clone, a shallow field-by-field copy. toString
 * lists public instance fields by reflection.
 */
package unnamed;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Map;
import java.util.StringJoiner;
import java.util.concurrent.ConcurrentHashMap;

/** The base of the library's messages: method dispatch over registered default instances, and copies for builders. */
public abstract class ProtoMessageBase implements Cloneable {
    /**
     * The map is concurrent because message classes may be loaded, and so register, on several
     * threads at once.
     */
    private static final Map<Class<?>, ProtoMessageBase> DEFAULT_INSTANCES = new ConcurrentHashMap<>();

    public static void registerDefaultInstance(Class<?> type, ProtoMessageBase instance) {
        DEFAULT_INSTANCES.put(type, instance);
    }

    /** 4 gives a new instance, 5 a builder of the registered default instance, 6 that instance. */
    public Object dispatchMethod(int i) {
        // The lookup goes by runtime class, so only subclasses that registered get a non-null
        // default here.
        ProtoMessageBase defaultInstance = DEFAULT_INSTANCES.get(getClass());
        switch (i) {
            case 4:
                return defaultInstance.copy();
            case 5:
                return new MessageBuilder(defaultInstance);
            case 6:
                return defaultInstance;
            default:
                throw new UnsupportedOperationException();
        }
    }

    public final ProtoMessageBase copy() {
        try {
            // The class implements Cloneable, so clone does not throw here; the catch only
            // satisfies the checked exception.
            return (ProtoMessageBase) clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    /** The message's name and public fields, as the device log shows it. */
    @Override
    public String toString() {
        StringJoiner text = new StringJoiner(", ", getClass().getSimpleName() + "{", "}");
        // getFields returns public fields, inherited ones included, and public static fields are
        // skipped. For AdapterStatus the text looks like AdapterStatus{major=1, minor=2,
        // availability=0}, with the field order that getFields gives, which is not guaranteed.
        for (Field field : getClass().getFields()) {
            if (!Modifier.isStatic(field.getModifiers())) {
                try {
                    // Nested messages print through their own toString, and unset object fields
                    // print as null.
                    text.add(field.getName() + "=" + field.get(this));
                } catch (IllegalAccessException e) {
                    throw new AssertionError(e);
                }
            }
        }
        return text.toString();
    }
}

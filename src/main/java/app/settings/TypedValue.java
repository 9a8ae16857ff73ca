/*
 * Immutable pairing of a stored value with a Class describing its type.
 */
package app.settings;

public final class TypedValue {
    public final Object value;
    public final Class type;

    public TypedValue(Object value, Class type) {
        this.value = value;
        this.type = type;
    }
}

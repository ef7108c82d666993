/*
 * Binds one Java field to its JSON name for reflective serialization. It keeps the field, an
 * optional accessor method and the adapter that writes the value. write reads the value through
 * the accessor when one is set and from the field otherwise. It then emits the name followed by
 * the adapted value.
 */
package com.zenmefen.game.support;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Type;

public final class ReflectiveProperty {
    public final Method accessor;
    public final boolean typeAdapterFixed;
    public final ValueAdapter typeAdapter;
    public final JsonCodec context;
    public final TypeInfo fieldType;
    public final boolean nullable;
    public final boolean primitive;
    public final String jsonName;
    public final Field field;
    public final String fieldName;
    public final boolean serialized;
    public final boolean deserialized;

    public ReflectiveProperty(String jsonName, Field field, boolean serialized, boolean deserialized, Method accessor, boolean typeAdapterFixed, ValueAdapter typeAdapter, JsonCodec context, TypeInfo fieldType, boolean nullable, boolean primitive) {
        this.accessor = accessor;
        this.typeAdapterFixed = typeAdapterFixed;
        this.typeAdapter = typeAdapter;
        this.context = context;
        this.fieldType = fieldType;
        this.nullable = nullable;
        this.primitive = primitive;
        this.jsonName = jsonName;
        this.field = field;
        // The field's name is read once here, so field must be non-null.
        fieldName = field.getName();
        this.serialized = serialized;
        this.deserialized = deserialized;
    }

    public final void write(JsonOutput writer, Object value) throws IOException, IllegalAccessException {
        // A property that is not marked serialized writes nothing, not even its name.
        if (serialized) {
            Method accessor = this.accessor;
            Object result = accessor;
            if (result != null) {
                try {
                    // Passing null as the argument array calls the accessor with no arguments. An
                    // exception thrown inside the accessor is rethrown as JsonParseException,
                    // which names the accessor and keeps the original cause.
                    result = accessor.invoke(value, null);
                } catch (InvocationTargetException e) {
                    String s = FormatUtils.concat("Accessor ", ReflectionHelper.describe(accessor, false), " threw exception");
                    Throwable cause = e.getCause();
                    throw new JsonParseException(s, cause);
                }
            } else {
                // Field access errors reach the caller as IllegalAccessException.
                result = this.field.get(value);
            }
            if (result != value) {
                writer.writeName(jsonName);
                boolean fixed = this.typeAdapterFixed;
                ValueAdapter adapter = this.typeAdapter;
                // Without a fixed adapter, the declared adapter is wrapped in a
                // RuntimeValueAdapter together with the codec and the field's declared type before
                // writing.
                if (!fixed) {
                    Type type = this.fieldType.type;
                    JsonCodec codec = this.context;
                    adapter = new RuntimeValueAdapter(codec, adapter, type);
                }
                adapter.write(writer, result);
                return;
            }
        }
    }
}

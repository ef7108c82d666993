/*
 * A reflective adapter that reads JSON values into fields of the object supplied by its
 * PayloadProvider. copyValue returns its argument unchanged, so values are written onto that
 * object itself.
 */
package com.zenmefen.game.support;

import java.lang.reflect.Field;
import java.net.MalformedURLException;
import java.net.UnknownHostException;
import java.util.LinkedHashMap;

public final class ReflectiveFieldAdapter extends ReflectiveAdapter {
    public final PayloadProvider source;

    public ReflectiveFieldAdapter(PayloadProvider payloadProvider, LinkedHashMap linkedHashMap) {
        super(linkedHashMap);
        this.source = payloadProvider;
    }

    @Override // com.zenmefen.game.support.ReflectiveAdapter
    public final Object getSource() {
        return this.source.getPayload();
    }

    @Override // com.zenmefen.game.support.ReflectiveAdapter
    public final Object copyValue(Object obj) {
        return obj;
    }

    @Override // com.zenmefen.game.support.ReflectiveAdapter
    public final void readField(Object row, JsonTokenReader jsonReader, ReflectiveProperty reflectiveProperty) throws AdapterReadException, IllegalAccessException, MalformedURLException, UnknownHostException {
        Field field = reflectiveProperty.field;
        // The value is read before any check, so the JSON token is consumed even when the field is
        // left untouched.
        Object instance = reflectiveProperty.typeAdapter.read(jsonReader);
        // A null value for a nullable property is skipped, leaving the field's current value. A
        // property flagged primitive is rejected with JsonFieldException instead of being set, and
        // Field.set may throw IllegalAccessException.
        if (instance != null || !reflectiveProperty.nullable) {
            if (reflectiveProperty.primitive) {
                String describeField = MemberFormatter.describeField(field, false);
                throw new JsonFieldException("Cannot set value of 'static final' ".concat(describeField));
            }
            field.set(row, instance);
        }
    }
}

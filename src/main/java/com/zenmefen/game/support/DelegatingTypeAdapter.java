/*
 * Gson adapter that stands in for one whose construction depends on itself. read and write forward
 * to delegate once it is set. Before that, each calls Preconditions2.throwIllegalStateMessage with
 * a message naming the unresolved cyclic dependency.
 */
package com.zenmefen.game.support;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.UnknownHostException;

public final class DelegatingTypeAdapter extends TypeAdapter {
    /**
     * Null until assigned from outside once the real adapter exists; after that, every call goes
     * straight to it.
     */
    public TypeAdapter delegate;

    public Object read(JsonReader jsonReader) throws IOException {
        TypeAdapter adapter = this.delegate;
        if (adapter != null) {
            return adapter.read(jsonReader);
        }
        Preconditions2.throwIllegalStateMessage("Adapter for type with cyclic dependency has been used before dependency has been resolved");
        return null;
    }

    public void write(JsonWriter jsonWriter, Object obj) throws IOException {
        TypeAdapter adapter = this.delegate;
        if (adapter != null) {
            adapter.write(jsonWriter, obj);
        } else {
            Preconditions2.throwIllegalStateMessage("Adapter for type with cyclic dependency has been used before dependency has been resolved");
        }
    }
}

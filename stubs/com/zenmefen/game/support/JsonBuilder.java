// Gson's GsonBuilder under the code's own name, its pretty-printing switch a field: hands on to
// the real GsonBuilder.
package com.zenmefen.game.support;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public final class JsonBuilder {
    public boolean prettyPrinting;

    public Gson create() {
        GsonBuilder builder = new GsonBuilder();
        if (prettyPrinting) {
            builder.setPrettyPrinting();
        }
        return builder.create();
    }
}

// Stand-in for the Filament renderer (com.google.android.filament), which no registry serves here.
// It keeps the scene's entities, transforms, parameters and buffers as data and draws nothing.
package com.google.android.filament;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * A material package is not compiled here: the stand-in reads from the payload the words it names
 * (a package stores its name and parameter names as plain ASCII), the first being the material's
 * name, and answers hasParameter from them. Lines starting with '#' are the stand-in packages'
 * own notes (stubs/assets) and are skipped.
 */
public class Material {
    public enum CullingMode { NONE, BACK }

    private final String name;
    private final Set<String> words;
    private final Engine engine;

    Material(Engine engine, String name, Set<String> words) {
        this.engine = engine;
        this.name = name;
        this.words = words;
    }

    public String getName() {
        return name;
    }

    public boolean hasParameter(String parameter) {
        return words.contains(parameter);
    }

    public MaterialInstance createInstance() {
        return engine.track(new MaterialInstance(this));
    }

    public static class Builder {
        private byte[] payload = new byte[0];

        public Builder payload(Buffer buffer, int size) {
            ByteBuffer bytes = ((ByteBuffer) buffer).duplicate();
            payload = new byte[Math.min(size, bytes.remaining())];
            bytes.get(payload);
            return this;
        }

        public Material build(Engine engine) {
            Set<String> words = new LinkedHashSet<>();
            StringBuilder word = new StringBuilder();
            boolean note = false;
            for (int i = 0; i <= payload.length; i++) {
                char c = i < payload.length ? (char) (payload[i] & 0xFF) : 0;
                if (c == '#' && (i == 0 || payload[i - 1] == '\n')) note = true;
                if (note) {
                    note = c != '\n';
                    continue;
                }
                if (c == '_' || Character.isLetterOrDigit(c) && c < 128) {
                    word.append(c);
                } else {
                    if (word.length() > 1 && !Character.isDigit(word.charAt(0))) words.add(word.toString());
                    word.setLength(0);
                }
            }
            if (words.isEmpty()) throw new IllegalArgumentException("not a material package");
            return engine.track(new Material(engine, words.iterator().next(), words));
        }
    }
}

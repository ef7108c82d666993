/*
 * Reads and writes values through a JSON reader and writer by wrapping a delegate adapter, and
 * typeId picks the conversion. Id 0 turns a Date read by the delegate into a java.sql.Timestamp.
 * Id 1 wraps a number in an AtomicLong. Id 2 builds an AtomicLongArray from a JSON array. Any
 * other id passes values through to the delegate but handles a JSON null token or a null value
 * itself. Writing mirrors reading: atomic values are unwrapped before the delegate writes them.
 */
package com.zenmefen.game.support;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.UnknownHostException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicLongArray;

public final class AtomicTypeAdapter extends ValueAdapter {

    public static final SqlConverter TYPE_FACTORY;
    public final ValueAdapter delegate;
    public final int typeId;

    static {
        TYPE_FACTORY = new SqlConverter(4);
    }

    public AtomicTypeAdapter(final ValueAdapter delegate, final int typeId) {
        super();
        this.typeId = typeId;
        this.delegate = delegate;
    }

    @Override
    public Object read(final JsonValueReader reader) throws StorageException, MalformedURLException, UnknownHostException {
        switch (this.typeId) {
            default: {
                // The null token is consumed here, so the delegate is never asked to read it; only
                // ids outside 0 to 2 do this.
                if (reader.peek() == JsonTokenType.NULL) {
                    reader.nextNull();
                    return null;
                }
                return this.delegate.read(reader);
            }
            case 0: {
                final Date date = (Date) this.delegate.read(reader);
                // A null date from the delegate is passed through as null instead of becoming a
                // Timestamp.
                if (date != null) {
                    return new Timestamp(date.getTime());
                }
                return null;
            }
            case 1: {
                // The delegate must yield a Number, and its long value is copied into a new
                // AtomicLong.
                final Number n = (Number) this.delegate.read(reader);
                return new AtomicLong(n.longValue());
            }
            case 2: {
                // Elements are buffered first because the array size is only known after the
                // closing bracket; for example [3, 5] gives a list of two longs and then an
                // AtomicLongArray of length 2.
                final ArrayList list = new ArrayList();
                reader.beginArray();
                while (reader.hasNext()) {
                    list.add(((Number) this.delegate.read(reader)).longValue());
                }
                reader.endArray();
                final int size = list.size();
                final AtomicLongArray array = new AtomicLongArray(size);
                for (int i = 0; i < size; ++i) {
                    array.set(i, (long) list.get(i));
                }
                return array;
            }
        }
    }

    @Override
    public void write(final JsonValueWriter writer, final Object o) throws IOException {

        switch (this.typeId) {
            default: {
                if (o == null) {
                    writer.nullValue();
                    return;
                }
                this.delegate.write(writer, o);
                return;
            }
            case 0: {
                this.delegate.write(writer, (Timestamp) o);
                return;
            }
            case 1: {
                // Only the current long value is written, so the JSON holds a plain number.
                this.delegate.write(writer, ((AtomicLong) o).get());
                return;
            }
            case 2: {
                // Each element is written through the delegate as a boxed long inside one JSON
                // array, the reverse of the read path.
                final AtomicLongArray array = (AtomicLongArray) o;
                writer.beginArray();
                for (int length = array.length(), i = 0; i < length; ++i) {
                    this.delegate.write(writer, array.get(i));
                }
                writer.endArray();
            }

        }
    }
}

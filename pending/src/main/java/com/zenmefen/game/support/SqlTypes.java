/*
 * Decides once, when the class loads, whether java.sql.Date can be loaded, and records the answer
 * in HAS_JAVA_SQL. If it can, the Date and Timestamp adapters and the three formatters are filled
 * in; if not, all five stay null.
 */
package com.zenmefen.game.support;

import java.sql.Date;
import java.sql.Timestamp;

public abstract class SqlTypes {
    public static final boolean HAS_JAVA_SQL;

    /**
     * Built for Date with argument 0, while timestampAdapter uses Timestamp with 1. It is null
     * when the java.sql check fails, and it is not final, so it can be replaced later.
     */
    public static Ucs2Decoder dateAdapter;

    public static Ucs2Decoder timestampAdapter;

    public static Formatter primaryConverter;

    public static Formatter secondaryConverter;

    public static Formatter fallbackConverter;

    static {
        // Stays true unless Class.forName throws ClassNotFoundException.
        boolean hasJavaSql = true;
        try {
            Class.forName("java.sql.Date");
        } catch (ClassNotFoundException ignored) {
            hasJavaSql = false;
        }
        HAS_JAVA_SQL = hasJavaSql;
        if (hasJavaSql) {
            dateAdapter = new Ucs2Decoder(Date.class, 0);
            timestampAdapter = new Ucs2Decoder(Timestamp.class, 1);
            primaryConverter = DateFormats.PRIMARY;
            secondaryConverter = DateFormats.SECONDARY;
            fallbackConverter = AtomicTypeAdapter.TYPE_FACTORY;
        } else {
            dateAdapter = null;
            timestampAdapter = null;
            primaryConverter = null;
            secondaryConverter = null;
            fallbackConverter = null;
        }
    }
}

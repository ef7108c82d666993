/*
 * Message class with one shared default instance, which is registered with w87 when the class
 * loads. The i method dispatches on method minus one: 0 returns byte 1, 2 builds the p97 schema
 * from the default instance and the field table, 3 creates a new empty message, 4 returns a
 * Wrapper over the default instance, and 5 returns the default instance itself. Any other value
 * throws.
 */
package com.zenmefen.game.support;

import com.zenmefen.game.support.p97;
import com.zenmefen.game.support.w87;

public final class GeneratedPayload extends w87 {
    private static final GeneratedPayload DEFAULT_INSTANCE = new GeneratedPayload();
    // Field names are resolved reflectively through the message schema.
    private int zzb;
    private int zzd;
    private int zze;
    private boolean zzf;
    private boolean zzg;
    private int zzh;
    private int zzi;
    private boolean zzj;

    static {
        w87.g(GeneratedPayload.class, DEFAULT_INSTANCE);
    }

    @Override
    public final Object i(int method, w87 argument) {
        int operation = method - 1;
        if (operation != 0) {
            if (operation != 2) {
                if (operation != 3) {
                    if (operation != 4) {
                        if (operation != 5) {
                            throw null;
                        }
                        return GeneratedPayload.DEFAULT_INSTANCE;
                    }
                    return new Wrapper(GeneratedPayload.DEFAULT_INSTANCE);
                }
                return new GeneratedPayload();
            }
            // The field table places PayloadKindVerifier and PayloadStateVerifier among its
            // entries for p97 to use with the matching fields.
            Object[] objects = {"", "", "", PayloadKindVerifier.VERIFIER, "", "", "", PayloadStateVerifier.VERIFIER, "", ""};
            GeneratedPayload defaultInstance = GeneratedPayload.DEFAULT_INSTANCE;
            return new p97(defaultInstance,
                    "",
                    objects);
        }
        return (byte) 1;
    }
}

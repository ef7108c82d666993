/*
 * Message-style class with four int fields and a default instance that is registered with w87 at
 * class load. i dispatches on method - 1. Case 0 gives byte 1, case 2 gives a p97 whose table
 * includes Arrangement3.Mode2, case 3 gives a new instance, case 4 gives a Wrapper around the
 * default, and case 5 gives the default.
 */
package com.zenmefen.game.support;

import com.zenmefen.game.support.p97;
import com.zenmefen.game.support.w87;

public final class SaveData extends w87
{
    /**
     * Must be assigned before the static block below, which passes it on.
     */
    private static final SaveData DEFAULT_INSTANCE = new SaveData();
    private int version_;
    private int count_;
    private int flags_;
    private int status_;

    static {
        w87.g(SaveData.class, DEFAULT_INSTANCE);
    }


    @Override
    public final Object i(int method, w87 argument)
    {
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] objects = {
                        "",
                        "",
                        "",
                        Arrangement3.Mode2,
                        "",
                };
                String info = "";
                return new p97(
                        DEFAULT_INSTANCE, info, objects);
            case 3:
                return new SaveData();
            case 4:
                return new Wrapper(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            // Every unlisted code throws NullPointerException.
            default:
                throw null;
        }
    }
}

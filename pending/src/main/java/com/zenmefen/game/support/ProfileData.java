/*
 * Message-style class whose shared default instance registers itself with w87 in the static block.
 * i dispatches on method - 1. Case 0 returns byte 1. Case 2 builds a p97 from the default
 * instance, an info string and an object table that names ProfileEnums.verifier and ProfileEntry.
 * Case 3 returns a new instance, case 4 a ProfileDataBuilder around the default, and case 5 the
 * default itself.
 */
package com.zenmefen.game.support;

import com.zenmefen.game.support.b97;
import com.zenmefen.game.support.o97;
import com.zenmefen.game.support.p97;
import com.zenmefen.game.support.w87;

public final class ProfileData extends w87
{
    /**
     * Created before the static block runs, because static initializers execute in textual order,
     * so registration gets a non-null instance.
     */
    private static final ProfileData DEFAULT_INSTANCE = new ProfileData();
    private int version_;
    private int count_;
    private int status_;
    /**
     * Both lists start as the same static o97.o value and not as new per-instance lists.
     */
    private b97 orderedList_ = o97.o;
    private b97 versionList_ = o97.o;

    static {
        w87.g(ProfileData.class, DEFAULT_INSTANCE);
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
                        ProfileEnums.verifier,
                        "",
                        ProfileEntry.class,
                        "",
                        ProfileEntry.class,
                        "",
                };
                String info = "";
                return new p97(
                        DEFAULT_INSTANCE, info, objects);
            case 3:
                return new ProfileData();
            case 4:
                return new ProfileDataBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            // Every other code, including 1, throws NullPointerException through throw null.
            default:
                throw null;
        }
    }
}

/*
 * One-argument function that closes over a single string and, depending on kind, applies it to
 * Supabase auth and network helpers, cache removal, a Google ID-token config or a host registry.
 * Kinds 0 to 8 return what their helper returns: a Boolean for 0 and a CacheRemover for 6 and 7.
 * Kind 9 and the default mutate their argument or shared state and return Unit.
 */
package com.zenmefen.game.support;


import io.github.jan.supabase.gotrue.AuthImpl;
import io.github.jan.supabase.gotrue.AuthenticatedSupabaseApiKt;
import io.github.jan.supabase.gotrue.JsonUtilsKt;
import io.github.jan.supabase.gotrue.providers.Google;
import io.github.jan.supabase.gotrue.providers.builtin.IDToken;
import io.github.jan.supabase.network.SupabaseApiKt;

import kotlinx.serialization.json.JsonObjectBuilder;

public final class SupabaseRequestFunction implements UnaryFunction {
    public final int kind;
    public final String argument;

    public SupabaseRequestFunction(String str, int i) {
        this.kind = i;
        this.argument = str;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.kind;
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        String str = this.argument;
        switch (i) {
            case 0:
                // Checks the request's a field against the stored string through ObjectEquality.m
                // and returns the resulting Boolean.
                return ObjectEquality.m(((PathRequest) obj).a, str);
            case 1:
                JsonObjectBuilder extraData = (JsonObjectBuilder) obj;
                return AuthImpl.b(str, extraData);
            case 2:
                JsonObjectBuilder extraData2 = (JsonObjectBuilder) obj;
                return AuthImpl.c(str, extraData2);
            case 3:
                JsonObjectBuilder extraData3 = (JsonObjectBuilder) obj;
                return AuthImpl.a(str, extraData3);
            case 4:
                // Kinds 4 and 8 pair the stored string with a second string taken from the
                // argument.
                return AuthenticatedSupabaseApiKt.a(str, (String) obj);
            case 5:
                JsonObjectBuilder extraData4 = (JsonObjectBuilder) obj;
                return JsonUtilsKt.a(str, extraData4);
            case 6:
                // Kinds 6 and 7 ignore the argument and build a CacheRemover for the string; they
                // differ only in its tag.
                return new CacheRemover(str, 0);
            case 7:
                return new CacheRemover(str, 1);
            case 8:
                return SupabaseApiKt.a(str, (String) obj);
            case 9:
                IDToken.Config withData = (IDToken.Config) obj;
                // The stored string becomes the ID token sent with the Google provider, and the
                // nonce is set to null.
                withData.setProvider(Google.INSTANCE);
                withData.setIdToken(str);
                withData.setNonce(null);
                return unit;
            default:
                Host host = (Host) obj;
                // The host is stored under the string in BootProtocol.d only when host.j() is
                // true; otherwise nothing changes.
                if (host.j()) {
                    BootProtocol.d.put(str, CoroutineScopes.t(host).o(host, true));
                }
                return unit;
        }
    }
}

/*
 * Declares a shared API description, built once when the class loads from a name, a builder and a
 * remote service client, and a client whose constructor passes every argument to its base class.
 */
package com.zenmefen.game.support;

import android.app.Activity;
import android.content.Context;

public final class FidoClient extends ApiClient2 {
    public static final ApiSpec API;

    static {
        RemoteServiceClient serviceClient = new RemoteServiceClient();
        API = new ApiSpec("Fido.FIDO2_API", new IndexedClientBuilder(11), serviceClient);
    }

    public FidoClient(Context context, Activity activity, ApiSpec options, ApiOptions settings, ClientSettings clientSettings) {
        super(context, activity, options, settings, clientSettings);
    }
}

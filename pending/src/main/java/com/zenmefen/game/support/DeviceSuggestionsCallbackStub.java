/*
 * Binder-side stub that handles two transaction codes, each by reading a DeviceSuggestionResult
 * from the request parcel, wrapping it, and passing it to the stored sink. Code 1 wraps the result
 * in a ViewInsetsHolder and code 2 wraps it in a MessageWriter. Any other code returns false.
 */
package com.zenmefen.game.support;

import android.os.Parcel;

import com.google.android.gms.cast.framework.devicesuggestions.DeviceSuggestionResult;

/**
 * Device-suggestions callback stub: reads the result from the incoming parcel
 * and hands it to the callback sink.
 */
public final class DeviceSuggestionsCallbackStub extends BinderStub {
    public final CallbackSink callback;

    public DeviceSuggestionsCallbackStub(SuggestionsClient callback, CallbackSink span) {
        // The interface descriptor string is passed to the BinderStub constructor unchanged.
        super("com.google.android.gms.cast.framework.devicesuggestions.internal.IDeviceSuggestionsCallback");
        // The second constructor argument is the sink that receives results.
        this.callback = span;
    }

    @Override
    public final boolean dispatchTransaction(int what, Parcel data, Parcel reply, int arg) {
        switch (what) {
            case 1:
                DeviceSuggestionResult result = (DeviceSuggestionResult) ParcelCodec.readTyped(data, DeviceSuggestionResult.CREATOR);
                // The read is finished before delivery, so the parcel is fully consumed before any
                // callback runs.
                ParcelCodec.finishRead(data);
                callback.deliver(new ViewInsetsHolder(this, result, 23));
                return true;
            case 2:
                DeviceSuggestionResult result2 = (DeviceSuggestionResult) ParcelCodec.readTyped(data, DeviceSuggestionResult.CREATOR);
                ParcelCodec.finishRead(data);
                callback.deliver(new MessageWriter(21, this, result2));
                return true;
            // Unknown codes are not consumed and report false.
            default:
                return false;
        }
    }
}

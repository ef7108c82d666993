/*
 * An encoder that writes a log request's event list under the single field logRequest into a data
 * encoder context.
 */
package com.zenmefen.game.support;

import java.io.IOException;
import java.util.ArrayList;

public final class LogRequestEncoder implements Encoder2 {
    public static final LogRequestEncoder INSTANCE = new LogRequestEncoder();
    public static final FieldDescriptor LOG_REQUEST_FIELD = FieldDescriptor.of("logRequest");

    @Override
    public final void encode(Object obj, Object obj2) throws IOException {
        LogRequest logRequest = (LogRequest) obj;
        DataEncoderContext context = (DataEncoderContext) obj2;
        // The request is cast to LogRequestPayload, so any other LogRequest implementation throws
        // a ClassCastException.
        ArrayList logEvents = ((LogRequestPayload) logRequest).logEvents;
        context.add(LOG_REQUEST_FIELD, logEvents);
    }
}

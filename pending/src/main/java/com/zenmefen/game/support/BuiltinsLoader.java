/*
 * Reads a built-in definitions package from a stream. It first reads a version header, then a
 * protocol message parsed against an extension registry that BuiltinsRegistrar fills. The header
 * version is checked against BuiltinsHeader.CURRENT before any message is parsed. A mismatch
 * leaves the package null and ends in an UnsupportedOperationException after the stream is closed.
 * On success the header and package are bundled with the given references into a BuiltinsContext,
 * and checked exceptions escape unwrapped through rethrow.
 */
package com.zenmefen.game.support;

import java.io.InputStream;

public final class BuiltinsLoader {
    public static BuiltinsContext readBuiltins(ElementRef elementRef, GeneratorProvider provider, NotFoundProvider notFoundProvider, InputStream inputStream) {
        try {
            // Fails fast with a NullPointerException if either reference is null; provider is not
            // checked.
            elementRef.getClass();
            notFoundProvider.getClass();
            BuiltinsHeader readFrom;
            ProtoVersion version;
            BuiltinsPackage builtinsPackage;
            try {
                // The header is consumed first, which leaves the stream positioned at the message
                // body for the parser below.
                readFrom = IntArrayReader.readIntArray(inputStream);
                version = BuiltinsHeader.CURRENT;
                int actualMinor = readFrom.minor;
                int expectedMinor = version.minor;
                int actualMajor = readFrom.major;
                int expectedMajor = version.major;
                // Major 0 needs an exact match; otherwise majors must match and the actual minor
                // may be lower. Example: expected 1.4 accepts 1.2 but rejects 1.5 and 2.0, while
                // expected 0.3 accepts only 0.3.
                if (actualMajor == 0 ? expectedMajor == 0 && actualMinor == expectedMinor : actualMajor == expectedMajor && actualMinor <= expectedMinor) {
                    ExtensionRegistry newInstance = new ExtensionRegistry();
                    BuiltinsRegistrar.register(newInstance);
                    Parser builtinsPackage2 = BuiltinsPackage.parser;
                    CodedInput codedInput = new CodedInput(inputStream);
                    Message builtinsPackage3 = (Message) builtinsPackage2.parse(codedInput, newInstance);
                    try {
                        // Tag 0 means the input ended cleanly after the message; otherwise the
                        // partially parsed message rides on the exception.
                        codedInput.checkLastTag(0);
                    } catch (InvalidProtocolException e) {
                        e.unfinishedMessage = builtinsPackage3;
                        throw e;
                    }
                    // A parsed message missing required fields is reported as a protocol error
                    // that carries the partial message.
                    if (!builtinsPackage3.isInitialized()) {
                        Throwable uninitialized = new UninitializedMessageException(7);
                        InvalidProtocolException invalidProtocolException = new InvalidProtocolException(uninitialized.getMessage());
                        invalidProtocolException.unfinishedMessage = builtinsPackage3;
                        throw invalidProtocolException;
                    }
                    builtinsPackage = (BuiltinsPackage) builtinsPackage3;
                } else {
                    builtinsPackage = null;
                }
            } catch (Throwable e) {
                // Closes the stream while keeping the original exception as the one that is
                // thrown.
                CloseUtil.closeFinally(inputStream, e);
                throw e;
            }
            // The stream is closed before the version check, so it is released on the rejection
            // path too.
            inputStream.close();
            if (builtinsPackage == null) {
                throw new UnsupportedOperationException("Kotlin built-in definition format version is not supported: expected "
                        + version + ", actual " + readFrom + ". Please update Kotlin");
            }
            return new BuiltinsContext(elementRef, provider, notFoundProvider, builtinsPackage, readFrom);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

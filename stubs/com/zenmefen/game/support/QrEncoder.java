// Stand-in under the code's own name for zxing's QR encoder: hands on to zxing core's QRCodeWriter.
package com.zenmefen.game.support;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

public final class QrEncoder {
    /** Side of the square matrix in pixels; the callers read every pixel of a 512x512 bitmap. */
    public static final int SIZE = 512;

    private QrEncoder() {
    }

    public static BitMatrix encode(String message) throws WriterException {
        return new QRCodeWriter().encode(message, BarcodeFormat.QR_CODE, SIZE, SIZE);
    }
}

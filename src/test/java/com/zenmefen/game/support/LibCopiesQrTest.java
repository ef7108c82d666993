package com.zenmefen.game.support;

import static org.junit.Assert.assertEquals;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;

/** The lobby's QR code: the host's URL drawn pixel by pixel on 512x512 must scan back to the URL. */
public class LibCopiesQrTest {
    @Test
    public void lobbyUrlScansBack() throws Exception {
        String url = "ws://127.0.0.1:3000/game";
        BitMatrix matrix = QrEncoder.encode(url);
        int[] pixels = new int[512 * 512];
        // The screens read every pixel of a 512x512 grid, black where the matrix is set.
        for (int x = 0; x < 512; x++) {
            for (int y = 0; y < 512; y++) {
                pixels[y * 512 + x] = matrix.get(x, y) ? 0xFF000000 : 0xFFFFFFFF;
            }
        }
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(512, 512, pixels)));
        assertEquals(url, new QRCodeReader().decode(image).getText());
    }
}

/*
 * Renders text as a QR code bitmap with zxing: it encodes the text to a bit matrix, then copies
 * each module to a black or white pixel.
 */
package com.gartelor.android.util;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.HashMap;
import java.util.Map;

/**
 * 二维码生成 (zxing)
 */
public class QRCode {

    private static final int SIZE = 500;

    /**
     * A black-on-white QR code of the content, SIZE px square; null if it cannot be encoded.
     */
    public static Bitmap createQRCode(String content) {
        try {
            Map<EncodeHintType, Object> hints = new HashMap<>();
            // UTF-8 so that non-ASCII content encodes correctly.
            hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
            // A margin of 1 module instead of zxing's default of 4 keeps the code large inside the
            // fixed square.
            hints.put(EncodeHintType.MARGIN, 1);
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, SIZE, SIZE, hints);
            // The matrix is measured instead of assuming SIZE, because zxing can return a larger
            // matrix for very dense content.
            int width = matrix.getWidth();
            int height = matrix.getHeight();
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // Row-major order: pixel (x, y) sits at y * width + x, the layout createBitmap
                    // expects.
                    pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
        } catch (Exception e) {
            Logger.e("QR code failed: " + e);
            // Empty or null content also fails inside zxing and ends here, so callers must check
            // for null.
            return null;
        }
    }
}

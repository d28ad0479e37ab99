package com.belsalix.tuangou.server.util;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;

/**
 * utility for image processing
 * 
 */
public final class BitmapUtil {
    /**
     * Radius 20 means a 41-pixel window per pass (2*20+1). The whole-number part drives blurRows;
     * the fractional part, 0 here, drives blurColumns.
     */
    private static float blurRadiusX = 20;
    private static float blurRadiusY = 20;
    /**
     * Each pass makes two full sweeps over the pixels, so blur time grows linearly with this
     * count.
     */
    private static int blurPasses = 15;

    /**
     * Blur the image
     * 
     * @param Bitmap
     *            bitmap
     * @return Bitmap
     */
    public static Bitmap blur(Bitmap bitmap) {

        // Gets the image width and height values
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        int[] inPixels = new int[width * height];
        int[] outPixels = new int[width * height];

        // Blurred image bitmap
        Bitmap output = null;

        try {
            // Create the output bitmap
            output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
        } catch (OutOfMemoryError e) {

            // Free the memory space occupied by the original bitmap
            if (!bitmap.isRecycled()) {
                // The source bitmap is recycled on this failure path too, so callers must not use
                // it after blur() returns, whether or not the result is null.
                bitmap.recycle();
            }

            return null;
        }

        bitmap.getPixels(inPixels, 0, width, 0, 0, width, height);
        // Box blur passes, each pass blurs horizontally then vertically
        for (int i = 0; i < blurPasses; i++) {
            // blurRows writes its output transposed. The second call takes swapped width and
            // height, so it blurs the original columns and transposes back. After each pair,
            // inPixels again holds the image in its original layout.
            blurRows(inPixels, outPixels, width, height, blurRadiusX);
            blurRows(outPixels, inPixels, height, width, blurRadiusY);
        }
        // Fractional part of the radius
        blurColumns(inPixels, outPixels, width, height, blurRadiusX);
        // With radius 20.0 the fraction is 0, so these two calls only transpose twice and leave
        // the pixels unchanged. A radius such as 20.5 would mix each pixel with half of each
        // neighbour.
        blurColumns(outPixels, inPixels, height, width, blurRadiusY);

        output.setPixels(inPixels, 0, width, 0, 0, width, height);

        // Recycle the original bitmap
        if (bitmap != null && !bitmap.isRecycled()) {
            // The caller's bitmap is also recycled on success.
            bitmap.recycle();
        }

        return output;
    }

    /**
     * Image scaled stretch
     * 
     * @param width
     *            After scaling the width
     * @param height
     *            After scaling high
     * @return stretch results
     */
    public static Bitmap scale(Bitmap bm, int width, int height) {
        // Gets the image width and height
        int w = bm.getWidth();
        int h = bm.getHeight();
        // Calculate the image scale
        float scaleWidth = ((float) width / w);
        // Example: 200x100 scaled to 100x100 gives factors 0.5 and 1.0. The true flag filters
        // while scaling.
        float scaleHeight = ((float) height / h);
        Matrix matrix = new Matrix();
        // Picture scaling ratio
        matrix.postScale(scaleWidth, scaleHeight);
        // Get a new map
        return Bitmap.createBitmap(bm, 0, 0, w, h, matrix, true);
    }

    /**
     * Create the two-dimensional code image
     * 
     * @param content
     *            two-dimensional code content
     * @param width
     *            Image width
     * @param height
     *            Image height
     * @return Bitmap
     */
    public static Bitmap createQrCode(String content, int width, int height) {

        // generate QR code
        int[] pixels = null;
        Bitmap bitmap = null;

        try {
            // encode to QR code
            BitMatrix matrix = new MultiFormatWriter().encode(content,
                    BarcodeFormat.QR_CODE, width, height);
            // get the matrix size
            width = matrix.getWidth();
            // The encoder may return a matrix of a different size than requested, so the bitmap
            // takes the matrix size.
            height = matrix.getHeight();
            // pixel buffer
            pixels = new int[width * height];

            // Coloring of the point
            for (int y = 0; y < height; y++) {
                int offset = y * width;
                for (int x = 0; x < width; x++) {
                    // Dark modules become opaque black. Light ones stay fully transparent (0), not
                    // white.
                    pixels[offset + x] = matrix.get(x, y) ? 0xFF000000 : 0;
                }
            }

            // picture
            bitmap = Bitmap.createBitmap(width, height,
                    Bitmap.Config.ARGB_4444);
            // Set the pixel points
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);

        } catch (Exception e) {
            // QR code creation failed
        }

        // Returns null when encoding fails.
        return bitmap;
    }

    // ######################### Private Methods ############################

    private static void blurRows(int[] inPixels, int[] outPixels, int width,
            int height, float radius) {
        int index = 0;
        int widthMinus1 = width - 1;
        int r = (int) radius;
        // The window is 2r+1 pixels. Edge pixels are repeated where the window runs past either
        // end of the row.
        int tableSize = 2 * r + 1;
        int outIndex = 0;
        // Lookup table for sum / tableSize. With r = 20 the largest channel sum is 255*41 = 10455,
        // below the 256*41 = 10496 entries.
        int[] divide = new int[256 * tableSize];
        for (int i = 0; i < 256 * tableSize; i++) {
            divide[i] = i / tableSize;
        }
        for (int y = 0; y < height; y++) {
            int sumAlpha = 0;
            int sumRed = 0;
            int sumGreen = 0;
            int sumBlue = 0;
            for (int x = -r; x <= r; x++) {
                int rgb = inPixels[index + (x < 0 ? 0 : x > widthMinus1 ? widthMinus1 : x)];
                sumAlpha += (rgb >> 24) & 0xff;
                sumRed += (rgb >> 16) & 0xff;
                sumGreen += (rgb >> 8) & 0xff;
                sumBlue += rgb & 0xff;
            }
            for (int x = 0; x < width; x++) {
                // output value
                outPixels[outIndex] = (divide[sumAlpha] << 24)
                        | (divide[sumRed] << 16) | (divide[sumGreen] << 8)
                        | divide[sumBlue];
                // Slide the window: add the pixel entering on the right, clamped to the last
                // pixel, and drop the one leaving on the left, clamped to the first.
                int enterX = x + r + 1;
                if (enterX > widthMinus1)
                    enterX = widthMinus1;
                int leaveX = x - r;
                if (leaveX < 0)
                    leaveX = 0;
                int enteringRgb = inPixels[index + enterX];
                int leavingRgb = inPixels[index + leaveX];
                sumAlpha += ((enteringRgb >> 24) & 0xff) - ((leavingRgb >> 24) & 0xff);
                sumRed += ((enteringRgb & 0xff0000) - (leavingRgb & 0xff0000)) >> 16;
                sumGreen += ((enteringRgb & 0x00ff00) - (leavingRgb & 0x00ff00)) >> 8;
                sumBlue += (enteringRgb & 0x0000ff) - (leavingRgb & 0x0000ff);
                // Output is written transposed: pixel (x, y) goes to index x*height + y.
                outIndex += height;
            }
            // After width steps outIndex is y + width*height, so this moves it to y + 1, the start
            // of the next output column.
            outIndex += 1 - width * height;
            index += width;
        }
    }

    private static void blurColumns(int[] inPixels, int[] outPixels, int width,
            int height, float radius) {
        int index = 0;
        int wholeRadius = (int) radius;
        float f = radius - wholeRadius;
        // The centre has weight 1 and each neighbour weight f, normalised by 1 + 2f. Example: f =
        // 0.5 gives f2 = 0.5, so out = (c + 0.5*(before+after)) * 0.5.
        float f2 = 1.0F / (1.0F + (f * 2.0F));
        int outIndex = 0;
        for (int y = 0; y < height; y++) {
            // The first and last pixels of each row are copied unchanged; only interior pixels are
            // mixed. Output is transposed, as in blurRows.
            outPixels[outIndex] = inPixels[index];
            outIndex += height;
            for (int x = 1; x < width - 1; x++) {
                // rgb current point
                int currRgb = inPixels[index + x];
                // rgb point before the current point
                int beforeRgb = inPixels[(index + x) - 1];
                // rgb point after current point
                int afterRgb = inPixels[(index + x) + 1];
                int aCenter = (currRgb >> 24) & 0xff;
                int aAround = ((beforeRgb >> 24) & 0xff)
                        + ((afterRgb >> 24) & 0xff);
                int a = (int) ((aCenter + (int) (f * aAround)) * f2);
                int rCenter = (currRgb >> 16) & 0xff;
                int rAround = ((beforeRgb >> 16) & 0xff)
                        + ((afterRgb >> 16) & 0xff);
                int r = (int) ((rCenter + (int) (f * rAround)) * f2);
                int gCenter = (currRgb >> 8) & 0xff;
                int gAround = ((beforeRgb >> 8) & 0xff)
                        + ((afterRgb >> 8) & 0xff);
                int g = (int) ((gCenter + (int) (f * gAround)) * f2);
                int bCenter = currRgb & 0xff;
                int bAround = (beforeRgb & 0xff) + (afterRgb & 0xff);
                int b = (int) ((bCenter + (int) (f * bAround)) * f2);
                // setoutPixels
                outPixels[outIndex] = a << 24 | r << 16 | g << 8 | b;
                outIndex += height;
            }
            outPixels[outIndex] = inPixels[(index + width) - 1];
            // After width-1 steps outIndex is y + height*(width-1), so this returns it to y + 1.
            outIndex += 1 - height * (width - 1);
            index += width;
        }
    }
}

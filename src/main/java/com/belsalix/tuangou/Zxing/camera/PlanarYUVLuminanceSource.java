package com.belsalix.tuangou.Zxing.camera;

import android.graphics.Bitmap;

import com.google.zxing.LuminanceSource;

/**
 * 扫描处理类
 *
 *         This object extends LuminanceSource around an array of YUV data
 *         returned from the camera driver, with the option to crop to a
 *         rectangle within the full data. This can be used to exclude
 *         superfluous pixels around the perimeter and speed up decoding.
 */
public final class PlanarYUVLuminanceSource extends LuminanceSource {

    private final byte[] data;
    private final int dataWidth;
    private final int dataHeight;
    private final int left;
    private final int top;

    /**
     * Only the luminance plane, the first dataWidth*dataHeight bytes, is read. The crop rectangle
     * must fit inside that frame.
     */
    public PlanarYUVLuminanceSource(byte[] yuvData, int dataWidth, int dataHeight, int left, int top, int width, int height) {
	super(width, height);
	if (left + width > dataWidth || top + height > dataHeight) {
	    throw new IllegalArgumentException("Crop rectangle does not fit within image data.");
	}
	this.data = yuvData;
	this.dataWidth = dataWidth;
	this.dataHeight = dataHeight;
	this.left = left;
	this.top = top;
    }

    @Override
    public final byte[] getRow(int y, byte[] row) {
	// y is counted from the top of the crop, not of the full frame.
	if (y < 0 || y >= getHeight()) {
	    throw new IllegalArgumentException("Requested row is outside the image: " + y);
	}
	int width = getWidth();
	// The caller's row is reused when it is long enough, so the returned array may be longer than
	// width.
	if (row == null || row.length < width) {
	    row = new byte[width];
	}
	// With dataWidth 640, left 100, top 50 and y 2, the offset is 52*640+100 = 33380.
	int offset = (y + top) * dataWidth + left;
	System.arraycopy(data, offset, row, 0, width);
	return row;
    }

    @Override
    public final byte[] getMatrix() {
	int width = getWidth();
	int height = getHeight();
	// If the caller asks for the entire underlying image, save the copy and
	// give them the
	// original data. The docs specifically warn that result.length must be
	// ignored.
	if (width == dataWidth && height == dataHeight) {
	    // This returns the backing array itself, so writing into the result changes the frame
	    // data.
	    return data;
	}
	int area = width * height;
	byte[] matrix = new byte[area];
	int inputOffset = top * dataWidth + left;
	// If the width matches the full width of the underlying data, perform a
	// single copy.
	if (width == dataWidth) {
	    // When width equals dataWidth, left is 0 and the cropped rows are contiguous, so one copy
	    // covers them all.
	    System.arraycopy(data, inputOffset, matrix, 0, area);
	    return matrix;
	}
	// Otherwise copy one cropped row at a time.
	byte[] yuv = data;
	for (int y = 0; y < height; y++) {
	    int outputOffset = y * width;
	    System.arraycopy(yuv, inputOffset, matrix, outputOffset, width);
	    inputOffset += dataWidth;
	}
	return matrix;
    }

    @Override
    public final boolean isCropSupported() {
	return true;
    }

    public final Bitmap toBitmap() {
	int width = getWidth();
	int height = getHeight();
	int[] pixels = new int[width * height];
	byte[] yuv = data;
	int inputOffset = top * dataWidth + left;

	for (int y = 0 ; y < height ; y++) {
	    int outputOffset = y * width;

	    for (int x = 0 ; x < width ; x++) {
		int grey = yuv[inputOffset + x] & 0xff;
		// grey * 0x010101 puts the byte into R, G and B. For example, grey 0x80 gives opaque
		// 0xFF808080.
		pixels[outputOffset + x] = 0xFF000000 | (grey * 0x00010101);
	    }

	    inputOffset += dataWidth;
	}

	Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
	bitmap.setPixels(pixels, 0, width, 0 , 0 , width , height);
	return bitmap;
    }
}

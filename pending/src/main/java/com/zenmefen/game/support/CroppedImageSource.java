/*
 * Serves a crop taken from the top-left corner of a row-major byte buffer whose rows are dataWidth
 * bytes long. The constructor rejects a crop larger than the buffer. getMatrix returns the whole
 * crop and getRow one row of it, and both read from offset 0.
 */
package com.zenmefen.game.support;

public final class CroppedImageSource extends ImageSourceBase {
    public final byte[] data;
    public final int dataHeight;
    public final int dataWidth;

    public CroppedImageSource(byte[] $data, int $dataWidth, int $dataHeight, int width, int height) {
        super(width, height, 1, (byte) 0);
        this.data = $data;
        this.dataWidth = $dataWidth;
        this.dataHeight = $dataHeight;

        if (this.width > this.dataWidth || this.height > this.dataHeight) {
            XAeadDispatcher.throwIllegalArgument("Crop rectangle does not fit within image data.");
        }
    }

    @Override
    public final byte[] getMatrix() {
        byte[] data = this.data;
        // When the crop matches the buffer size, the data array itself is returned rather than a
        // copy, so a caller's changes reach data.
        if (this.width == this.dataWidth && this.height == this.dataHeight) {
            return data;
        }

        byte[] newMatrix = new byte[width * height];
        int sourcePos;
        int destPos;
        int length;
        // Equal widths make the first height rows contiguous, so one copy of width*height bytes is
        // enough. Otherwise each row is copied alone and the source steps by dataWidth: a 2x2 crop
        // of 4-wide data copies bytes 0-1 and then 4-5.
        if (this.width == this.dataWidth) {
            sourcePos = 0;
            destPos = 0;
            length = width * height;
            System.arraycopy(data, sourcePos, newMatrix, destPos, length);
        } else {
            int sourcePos2 = 0;
            for (int i = 0; i < height; i++) {
                int sourcePos3 = sourcePos2;
                int destPos2 = width * i;
                length = width;
                sourcePos = sourcePos3;
                destPos = destPos2;
                System.arraycopy(data, sourcePos, newMatrix, destPos, length);
                sourcePos2 = sourcePos2 + dataWidth;
            }
        }
        return newMatrix;
    }

    @Override
    public final byte[] getRow(int rowNum, byte[] mutableRow) {
        if (rowNum >= 0 && rowNum < this.height) {
            // A caller's buffer is reused only when it is non-null and at least width long, and
            // any bytes past width are left untouched.
            byte[] row = mutableRow != null && mutableRow.length >= this.width ? mutableRow : new byte[this.width];
            int offset = this.dataWidth * rowNum;
            int width = this.width;
            int sourcePos = 0;
            int destPos = 0;
            System.arraycopy(this.data, sourcePos + offset, row, destPos, width);
            return row;
        }
        XAeadDispatcher.throwIllegalArgument(HashCombiner.combine(rowNum, "Requested row is outside the image: "));
        return null;
    }
}

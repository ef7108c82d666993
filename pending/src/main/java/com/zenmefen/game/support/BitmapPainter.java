/*
 * Draws a region of a bitmap-backed image into the current drawing area as a painter whose alpha
 * and color filter are set from outside and passed on at draw time. The constructor checks the
 * packed source size against the bitmap, onDraw rounds the current area to whole pixels and hands
 * both sizes to DrawCommands.drawImage, and equals, hashCode and toString cover the image, the
 * source size and the filter quality.
 */
package com.zenmefen.game.support;

import android.graphics.Bitmap;

public final class BitmapPainter extends Painter {
   public final GameDefaults image;
   /**
    * Width sits in the high 32 bits and height in the low 32 bits as ints; for example 100 by 50
    * packs as (100L << 32) | 50.
    */
   public final long srcSize;
   /**
    * Defaults to 1, which toString names Low; 0 to 3 map to None, Low, Medium and High, and any
    * other value prints as Unknown.
    */
   public int filterQuality;
   public float alpha;
   public ColorFilter colorFilter;
   public final long intrinsicSize;

   public BitmapPainter(GameDefaults image, long srcSize) {
      super();
      this.image = image;
      this.srcSize = srcSize;
      this.filterQuality = 1;
      // Both halves must be non-negative and fit inside the bitmap, else throwIllegalArgument is
      // called; image must also be a BitmapImage for the cast below to succeed.
      int width = (int)(srcSize >> 32);
      if (width >= 0) {
         int height = (int)(srcSize & 4294967295L);
         if (height >= 0) {
            Bitmap bitmap = ((BitmapImage)image).bitmap;
            if (width <= bitmap.getWidth() && height <= bitmap.getHeight()) {
               this.intrinsicSize = srcSize;
               this.alpha = 1.0F;
               return;
            }
         }
      }

      XAeadDispatcher.throwIllegalArgument("Failed requirement.");
      throw null;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof BitmapPainter)) {
         return false;
      } else {
         BitmapPainter that = (BitmapPainter)other;
         // Only image, srcSize and filterQuality are compared, so two painters differing just in
         // alpha or colorFilter are equal, in line with hashCode.
         if (!ObjectEquality.areEqual(this.image, that.image)) {
            return false;
         } else if (!PackedPoint.equalPacked(0L, 0L)) {
            return false;
         } else if (!PackedSize.sameSize(this.srcSize, that.srcSize)) {
            return false;
         } else {
            return this.filterQuality == that.filterQuality;
         }
      }
   }

   @Override
   public final int hashCode() {
      int hash = FormatUtils.hashStep(FormatUtils.hashStep(this.image.hashCode() * 31, 31, 0L), 31, this.srcSize);
      return Integer.hashCode(this.filterQuality) + hash;
   }

   @Override
   public final String toString() {
      int quality = this.filterQuality;
      String qualityName = quality == 0 ? "None" : quality == 1 ? "Low" : quality == 2 ? "Medium" : quality == 3 ? "High" : "Unknown";
      return "BitmapPainter(image=" + this.image + ", srcOffset=" + PackedPoint.format(0L) + ", srcSize=" + PackedSize.format(this.srcSize) + ", filterQuality=" + qualityName + ')';
   }

   @Override
   public final void applyAlpha(float alpha) {
      this.alpha = alpha;
   }

   @Override
   public final void applyColorFilter(ColorFilter colorFilter) {
      this.colorFilter = colorFilter;
   }

   @Override
   public final long getIntrinsicSize() {
      return SizeConversions.toSize(this.intrinsicSize);
   }

   @Override
   public final void onDraw(DrawScope scope) {
      DrawCommands context = scope.drawContext;
      // destination size: the drawing area rounded to whole pixels
      long dstSize = (long)Math.round(Float.intBitsToFloat((int)(context.size() >> 32))) << 32
         | Math.round(Float.intBitsToFloat((int)(context.size() & 4294967295L))) & 4294967295L;
      // For example, an area of 99.6 by 40.4 rounds to 100 by 40 and is packed the same way as
      // srcSize; the latest alpha and colorFilter applied are passed on every draw.
      DrawCommands.drawImage(scope, this.image, this.srcSize, dstSize, this.alpha, this.colorFilter, this.filterQuality, 328);
   }
}

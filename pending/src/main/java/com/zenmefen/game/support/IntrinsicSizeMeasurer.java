/*
 * Derives all four intrinsic sizes from a single measure implementation. Each default method fixes
 * the known dimension in packed constraints and wraps the measurable to report its Min or Max size
 * along the dimension asked for. It then calls measure with an IntrinsicScopeAdapter carrying the
 * context's layout direction and reads back the width or height of the outcome.
 */
package com.zenmefen.game.support;

public interface IntrinsicSizeMeasurer extends ModifierElement {
   default int getMinIntrinsicWidth(IntrinsicMeasureContext context, MeasurableNode measurable, int height) {
      return this.measure(new IntrinsicScopeAdapter(context, context.getLayoutDirection()), new SizeConstraintWrapper(measurable, MinMaxBound.Min, SizeDimension.Width, 2), ConstraintPacker.pack(0, height, 7)).getWidth();
   }

   default int getMaxIntrinsicWidth(IntrinsicMeasureContext context, MeasurableNode measurable, int height) {
      return this.measure(new IntrinsicScopeAdapter(context, context.getLayoutDirection()), new SizeConstraintWrapper(measurable, MinMaxBound.Max, SizeDimension.Width, 2), ConstraintPacker.pack(0, height, 7)).getWidth();
   }

   default int getMinIntrinsicHeight(IntrinsicMeasureContext context, MeasurableNode measurable, int width) {
      return this.measure(new IntrinsicScopeAdapter(context, context.getLayoutDirection()), new SizeConstraintWrapper(measurable, MinMaxBound.Min, SizeDimension.Height, 2), ConstraintPacker.pack(width, 0, 13)).getHeight();
   }

   default int getMaxIntrinsicHeight(IntrinsicMeasureContext context, MeasurableNode measurable, int width) {
      return this.measure(new IntrinsicScopeAdapter(context, context.getLayoutDirection()), new SizeConstraintWrapper(measurable, MinMaxBound.Max, SizeDimension.Height, 2), ConstraintPacker.pack(width, 0, 13)).getHeight();
   }

   /**
    * The only abstract member; implementers supply this and get the four intrinsic queries from
    * it.
    */
   MeasureOutcome measure(Factory scope, MeasurableNode measurable, long constraints);
}

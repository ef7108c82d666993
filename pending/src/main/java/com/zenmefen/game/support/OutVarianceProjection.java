/*
 * A type projection that always reports OUT variance and counts as a star projection, with its
 * type fixed to the default type of the given built-in types.
 */
package com.zenmefen.game.support;

public final class OutVarianceProjection extends ProjectionBase {
   public final AnnotatedKotlinType projectedType;

   public OutVarianceProjection(BuiltInTypes type) {
      super();
      type.getClass();
      this.projectedType = type.defaultType();
   }

   @Override
   public Variance getVariance() {
      return Variance.OUT_VARIANCE;
   }

   @Override
   public TypeBase getType() {
      return this.projectedType;
   }

   @Override
   public boolean isStarProjection() {
      return true;
   }

   @Override
   public ProjectionBase substitute(TypeRefiner typeSubstitution) {
      typeSubstitution.getClass();
      // Returns itself unchanged, so no substitution can alter this projection.
      return this;
   }
}

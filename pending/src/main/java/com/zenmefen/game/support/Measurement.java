/*
 * A value paired with a MeasureUnit, comparable across units through a base value equal to value
 * times the unit's factor. Comparison and equality use the raw values when the units match and the
 * base values when they differ. hashCode hashes the base value, so measurements that compare equal
 * hash alike.
 */
package com.zenmefen.game.support;

import java.util.LinkedHashMap;

public final class Measurement implements Comparable {
   public final double value;
   public final MeasureUnit unit;
   public static final LinkedHashMap unitsByKind;
   public static final MeasurementCompanion Companion = new MeasurementCompanion();

   public Measurement(double value, MeasureUnit unit) {
      this.value = value;
      this.unit = unit;
   }

   /**
    * For example, 2.0 in a unit with factor 1000 gives 2000.0.
    */
   public final double baseValue() {
      return this.unit.factor() * this.value;
   }

   @Override
   public final int compareTo(Object o) {
      Measurement other = (Measurement) o;
      return this.unit == other.unit ? Double.compare(this.value, other.value) : Double.compare(this.baseValue(), other.baseValue());
   }

   @Override
   public final boolean equals(Object o) {
      if (this == o) {
         return true;
      } else if (!(o instanceof Measurement)) {
         return false;
      } else {
         Measurement other = (Measurement) o;
         MeasureUnit otherUnit = other.unit;
         return this.unit == otherUnit ? this.value == other.value : this.baseValue() == other.baseValue();
      }
   }

   @Override
   public final int hashCode() {
      return Double.hashCode(this.baseValue());
   }

   @Override
   public final String toString() {
      return this.value + " " + this.unit.symbol();
   }

   static {
      // Builds one zero measurement per unit, keyed by unit in declaration order, with a capacity
      // of at least 16.
      MeasureUnit[] units = MeasureUnit.values();
      int defaultCapacity = Math.max(CapacityUtils.mapCapacity(units.length), 16);
      LinkedHashMap map = new LinkedHashMap<>(defaultCapacity);

      for (MeasureUnit kind : units) {
         map.put(kind, new Measurement(0.0D, kind));
      }
      unitsByKind = map;
   }
}

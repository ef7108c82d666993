/*
 * Parses an optional leading sign at a given position. A minus or a plus is consumed and reported
 * through the setter as true or false, end of input consumes nothing, and any other character
 * yields a result built from the position and a matcher for that character.
 */
package com.zenmefen.game.support;

public final class SignParser implements SignStep {
   public final SignAction signSetter;
   public final String name;

   public SignParser(SignAction signSetter, String name) {
      this.signSetter = signSetter;
      this.name = name;
   }

   @Override
   public final Object parse(ParseContext context, String input, int position) {
      // At end of input the position comes back unchanged and the setter is never called.
      if (position >= input.length()) {
         ParseResult.Companion.getClass();
         return position;
      }

      char sign = input.charAt(position);
      SignAction signSetter = this.signSetter;
      // For example, input "-12" at position 0 calls the setter with TRUE and returns 1.
      if (sign == '-') {
         signSetter.invoke(context, Boolean.TRUE);
         ParseResult.Companion.getClass();
         return position + 1;
      }

      if (sign == '+') {
         signSetter.invoke(context, Boolean.FALSE);
         ParseResult.Companion.getClass();
         return position + 1;
      }

      ParseResultCompanion companion = ParseResult.Companion;
      SignCharMatcher matcher = new SignCharMatcher(this, sign);
      companion.getClass();
      return new ParseResultLoop(position, matcher);
   }

   @Override
   public final String toString() {
      return this.name;
   }
}

/*
 * Computes an override-compatibility code, 2 or 3, for a pair of super and sub members. Extra
 * checks run only when the super carries overrides and the sub is a function that is not built in.
 * The sub's name must also have erased value parameters or be among the special built-in names.
 * Every other pair goes straight to the final signature test.
 */
package com.zenmefen.game.support;

public final class OverridabilityChecker implements OverrideCondition {
   public static final OverloadResolver Companion = new OverloadResolver();

   @Override
   public final int priority() {
      return 1;
   }

   @Override
   public final int overrideCompatibility(CallableMember superDescriptor, CallableMember subDescriptor, ContainingClass c) {
      check: {
         if (superDescriptor instanceof MemberWithOverrides && subDescriptor instanceof FunctionMember && !DescriptorChecks.isBuiltIn(subDescriptor)) {
            int instanceFlag = BuiltinSignatures.instanceFlag;
            FunctionMember subMember = (FunctionMember) subDescriptor;
            NamedMember namedMember = (NamedMember) subMember;
            MemberName name = namedMember.getName();
            if (!BuiltinSignatures.hasErasedValueParameters(name)) {
               if (!SpecialBuiltinNames.names.contains(namedMember.getName())) {
                  // Leaves the block early and goes to the signature test.
                  break check;
               }
            }

            MemberWithOverrides superOverridden = OverrideUtils.findOverriddenBuiltin((MemberWithOverrides) superDescriptor);
            boolean superIsFunction = superDescriptor instanceof FunctionMember;
            FunctionMember superMember;
            if (superIsFunction) {
               superMember = (FunctionMember) superDescriptor;
            } else {
               superMember = null;
            }

            // Execution gets past here only when both are functions with equal synthesized flags,
            // or when a super built-in was found and the sub is synthesized.
            if ((superMember == null || subMember.isSynthesized() != superMember.isSynthesized()) && (superOverridden == null || !subMember.isSynthesized())) {
               return 2;
            }

            // This check applies to a Java containing class, a sub with no original member, and a
            // super built-in that c does not inherit from.
            if (c instanceof JavaContainingClass && subMember.getOriginalMember() == null && superOverridden != null && !OverrideUtils.inheritsFrom(c, superOverridden)) {
               if (!(superOverridden instanceof FunctionMember) || !superIsFunction || BuiltinSignatures.getOverriddenBuiltin((FunctionMember) superOverridden) == null) {
                  return 2;
               }

               // The sub and the super's original must then give equal signature strings, or the
               // result is 2.
               String signature = Objects2.computeSignature(subMember, 2);
               FunctionMember superOriginal = ((FunctionMember) superDescriptor).getOriginal();
               if (!signature.equals(Objects2.computeSignature(superOriginal, 2))) {
                  return 2;
               }
            }
         }
      }

      // The result is 3 when hasSignatureDifference is false, else 2.
      return !OverloadResolver.hasSignatureDifference(superDescriptor, subDescriptor) ? 3 : 2;
   }
}

/*
 * Bundles thirty branches behind one UnaryFunction type, picked by the int code. The CASE_0 to
 * CASE_29 constants are shared instances for codes 0 to 29. invoke switches on code and treats its
 * input as a different type in each case, so an input of the wrong type fails with
 * ClassCastException. Codes 0 to 28 have their own cases, and any other code, 29 included, goes to
 * the default branch. Cases 7, 8 and 9 return null when their check passes and a message string
 * when it fails. The static encodeForm builds a form-encoded string from key/value pairs and does
 * not use code.
 */
package com.zenmefen.game.support;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public final class SwitchFunction2 implements UnaryFunction {
   public static final SwitchFunction2 CASE_0 = new SwitchFunction2(0);
   public static final SwitchFunction2 CASE_1 = new SwitchFunction2(1);
   public static final SwitchFunction2 CASE_2 = new SwitchFunction2(2);
   public static final SwitchFunction2 CASE_3 = new SwitchFunction2(3);
   public static final SwitchFunction2 CASE_4 = new SwitchFunction2(4);
   public static final SwitchFunction2 CASE_5 = new SwitchFunction2(5);
   public static final SwitchFunction2 CASE_6 = new SwitchFunction2(6);
   public static final SwitchFunction2 CASE_7 = new SwitchFunction2(7);
   public static final SwitchFunction2 CASE_8 = new SwitchFunction2(8);
   public static final SwitchFunction2 CASE_9 = new SwitchFunction2(9);
   public static final SwitchFunction2 CASE_10 = new SwitchFunction2(10);
   public static final SwitchFunction2 CASE_11 = new SwitchFunction2(11);
   public static final SwitchFunction2 CASE_12 = new SwitchFunction2(12);
   public static final SwitchFunction2 CASE_13 = new SwitchFunction2(13);
   public static final SwitchFunction2 CASE_14 = new SwitchFunction2(14);
   public static final SwitchFunction2 CASE_15 = new SwitchFunction2(15);
   public static final SwitchFunction2 CASE_16 = new SwitchFunction2(16);
   public static final SwitchFunction2 CASE_17 = new SwitchFunction2(17);
   public static final SwitchFunction2 CASE_18 = new SwitchFunction2(18);
   public static final SwitchFunction2 CASE_19 = new SwitchFunction2(19);
   public static final SwitchFunction2 CASE_20 = new SwitchFunction2(20);
   public static final SwitchFunction2 CASE_21 = new SwitchFunction2(21);
   public static final SwitchFunction2 CASE_22 = new SwitchFunction2(22);
   public static final SwitchFunction2 CASE_23 = new SwitchFunction2(23);
   public static final SwitchFunction2 CASE_24 = new SwitchFunction2(24);
   public static final SwitchFunction2 CASE_25 = new SwitchFunction2(25);
   public static final SwitchFunction2 CASE_26 = new SwitchFunction2(26);
   public static final SwitchFunction2 CASE_27 = new SwitchFunction2(27);
   public static final SwitchFunction2 CASE_28 = new SwitchFunction2(28);
   public static final SwitchFunction2 CASE_29 = new SwitchFunction2(29);
   /**
    * Selects the branch taken in invoke and stays fixed for the life of the instance.
    */
   public final int code;

   public SwitchFunction2(int code) {
      this.code = code;
   }

   // Builds a form-encoded string: pairs with a null value are skipped,
   // iterable and array values become repeated "key[]" entries.
   public static String encodeForm(List params) throws UnsupportedEncodingException {
      // Each element must be a Pair3 whose first is a String; any other element fails the casts
      // here or below.
      ArrayList nonNull = new ArrayList();
      Iterator iterator = params.iterator();

      while(iterator.hasNext()) {
         Object next = iterator.next();
         if (((Pair3)next).second != null) {
            nonNull.add(next);
         }
      }

      ArrayList encoded = new ArrayList();

      for (Pair3 pair : (ArrayList<Pair3>)nonNull) {
         String key = (String)pair.first;
         Object value = pair.second;
         Iterable values = null;
         // Iterable is tested before Object[], so a value that is both counts as iterable; a
         // primitive array such as int[] is neither and takes the single-value path.
         Iterable iterableValue = value instanceof Iterable ? (Iterable)value : null;
         if (iterableValue != null) {
            values = CollectionUtils.asIterable(iterableValue);
         } else {
            Object[] arrayValue = value instanceof Object[] ? (Object[])value : null;
            if (arrayValue != null) {
               values = ArrayUtils.asIterable(arrayValue);
            }
         }

         List pairs;
         if (values != null) {
            // The brackets are added after encoding, so they stay literal while the key itself is
            // percent-encoded: key "a b" with values [1, 2] gives two pairs, each with key
            // "a+b[]", and values "1" and "2".
            String encodedKey = URLEncoder.encode(key, "UTF-8") + "[]";
            ArrayList list = new ArrayList(CollectionUtils2.sizeOrDefault(values, 10));
            pairs = list;

            for (Object element : values) {
               // String.valueOf turns a null element into the text "null", so null elements inside
               // a list are kept, unlike a null top-level value.
               String encodedValue = URLEncoder.encode(String.valueOf(element), "UTF-8");
               list.add(new Pair3(encodedKey, encodedValue));
            }
         } else {
            String encodedKey = URLEncoder.encode(key, "UTF-8");
            String encodedValue = URLEncoder.encode(String.valueOf(value), "UTF-8");
            pairs = ListFactory.listOf(new Pair3(encodedKey, encodedValue));
         }

         CollectionSorter.addAll(pairs, encoded);
      }

      // The encoded pairs are joined with "&" between them, each pair rendered through
      // KeyTransform.INSTANCE.
      return CollectionUtils.joinToString(encoded, "&", null, null, KeyTransform.INSTANCE, 30);
   }

   // Runs the function selected by this instance's code.
   @Override
   public final Object invoke(Object input) {
      // Each getClass() call on an input below only serves to throw NullPointerException when that
      // value is null, before it is used.
      switch(this.code) {
      case 0: {
         // Code 0 renders the function with ConfigPresets.BASIC_CONFIG, then appends " | " and the
         // text of its owner from DeclarationOwners.ownerOf.
         FunctionDescriptor function = (FunctionDescriptor)input;
         ConfigPresetsCompanion companion = ConfigPresets.Companion;
         function.getClass();
         return ConfigPresets.BASIC_CONFIG.renderFunction(function) + " | " + DeclarationOwners.ownerOf(function).asString();
      }
      case 1: {
         // Codes 1 and 3 give opposite answers for the same JavaMember, read through
         // java.lang.reflect.Modifier: 1 is true for a non-static member and 3 for a static one.
         JavaMember member = (JavaMember)input;
         int defaultFlags = VisibilityFlags.DEFAULT;
         member.getClass();
         return !Modifier.isStatic(member.getMember().getModifiers());
      }
      case 2: {
         // Code 2 returns its input unchanged once it has passed the null check.
         Passthrough passthrough = (Passthrough)input;
         PropertyRef[] properties = EmptyArrays.ARRAY;
         passthrough.getClass();
         return passthrough;
      }
      case 3: {
         JavaMember member = (JavaMember)input;
         int staticFlags = ModifierFlags.STATIC;
         member.getClass();
         return Modifier.isStatic(member.getMember().getModifiers());
      }
      case 4: {
         // Code 4 returns the holder's value cast to Collection; a value of any other type fails
         // the cast.
         ValueHolder holder = (ValueHolder)input;
         int staticFlags = ModifierFlags.STATIC;
         holder.getClass();
         return (Collection)holder.getValue();
      }
      case 5: {
         // Code 5 returns the type's declared classifier only when it is a ClassDescriptor, and
         // null otherwise.
         KotlinType type = (KotlinType)input;
         int staticFlags = ModifierFlags.STATIC;
         ClassifierDescriptor classifier = type.getConstructor().getDeclarationDescriptor();
         return classifier instanceof ClassDescriptor ? (ClassDescriptor)classifier : null;
      }
      case 6: {
         ((MemberName)input).getClass();
         return Boolean.TRUE;
      }
      case 7: {
         // Code 7 looks at the last value parameter: with no parameters, or when that parameter
         // declares a default value or has a non-null outType, it returns the message; otherwise
         // null.
         CallableDescriptor callable = (FunctionDescriptor)input;
         List checks = Filters.EMPTY;
         callable.getClass();
         List parameters = callable.getValueParameters();
         parameters.getClass();
         ClassConstructorImpl last = (ClassConstructorImpl)CollectionUtils.lastOrNull(parameters);
         return last == null || DescriptorUtils.declaresDefaultValue(last) || last.outType != null
               ? "last parameter should not have a default value or be a vararg" : null;
      }
      case 8: {
         // Code 8 returns null at once when the function, or any function it overrides, is
         // declared in the class matched by FqNames.ANY.
         FunctionDescriptor function = (FunctionDescriptor)input;
         List checks = Filters.EMPTY;
         function.getClass();
         DeclarationDescriptor container = function.getContainingDeclaration();
         container.getClass();
         if (container instanceof ClassDescriptor) {
            ClassDescriptor classDescriptor = (ClassDescriptor)container;
            MemberName anyName = BuiltIns.anyName;
            if (BuiltIns.isAnyClass(classDescriptor, FqNames.ANY)) {
               return null;
            }
         }

         Collection overridden = function.getOverriddenDescriptors();
         overridden.getClass();
         if (!overridden.isEmpty()) {
            for (FunctionDescriptor overriddenFunction : (Iterable<FunctionDescriptor>)overridden) {
               DeclarationDescriptor overriddenContainer = overriddenFunction.getContainingDeclaration();
               overriddenContainer.getClass();
               if (overriddenContainer instanceof ClassDescriptor) {
                  ClassDescriptor classDescriptor = (ClassDescriptor)overriddenContainer;
                  MemberName anyName = BuiltIns.anyName;
                  if (BuiltIns.isAnyClass(classDescriptor, FqNames.ANY)) {
                     return null;
                  }
               }
            }
         }

         // Failing that, null also needs an equals-shaped member of a class that passes
         // ClassUtils.isAccessible: named Names.EQUALS, returning Boolean or Nothing, with exactly
         // one parameter whose getFqName result equals that of the owner's default type, no type
         // parameters and no extension receiver.
         DeclarationDescriptor ownContainer = function.getContainingDeclaration();
         ClassDescriptor owner;
         if (ownContainer instanceof ClassDescriptor) {
            owner = (ClassDescriptor)ownContainer;
         } else {
            owner = null;
         }

         if (owner != null) {
            if (!ClassUtils.isAccessible(owner)) {
               owner = null;
            }

            if (owner != null) {
               SimpleType defaultType = owner.getDefaultType();
               if (defaultType != null) {
                  ClassifiedType ownerType = ParcelWriter.getFqName(defaultType);
                  if (ownerType != null) {
                     KotlinType returnType = function.getReturnType();
                     if (returnType != null && ObjectEquality.areEqual(((Named)function).getName(), Names.EQUALS)) {
                        MemberName anyName = BuiltIns.anyName;
                        // In a class Point, equals(other: Point): Boolean passes; equals(other:
                        // String): Boolean fails the parameter-type comparison, and equals(a:
                        // Point, b: Point) fails the single-parameter test.
                        if ((BuiltIns.isConstructedFrom(returnType, FqNames.BOOLEAN) || BuiltIns.isNothingType(returnType)) && function.getValueParameters().size() == 1) {
                           KotlinType parameterType = ((ClassConstructorImpl)function.getValueParameters().get(0)).getType();
                           parameterType.getClass();
                           if (ObjectEquality.areEqual(ParcelWriter.getFqName(parameterType), ownerType) && function.getTypeParameters().isEmpty() && function.getExtensionReceiverParameter() == null) {
                              return null;
                           }
                        }
                     }
                  }
               }
            }
         }

         // When no condition holds, the message is built; the suggested equals(other: T) form is
         // appended only if the containing declaration passes ClassUtils.isAccessible, with T
         // rendered by ConfigPresets.STRICT_CONFIG.
         StringBuilder builder = new StringBuilder("must override ''equals()'' in Any");
         DeclarationDescriptor declaration = function.getContainingDeclaration();
         declaration.getClass();
         if (ClassUtils.isAccessible(declaration)) {
            Renderer renderer = ConfigPresets.STRICT_CONFIG;
            DeclarationDescriptor classContainer = function.getContainingDeclaration();
            classContainer.getClass();
            SimpleType classType = ((ClassDescriptor)classContainer).getDefaultType();
            classType.getClass();
            builder.append(" or define ''equals(other: " + renderer.renderType(ParcelWriter.getFqName(classType)) + "): Boolean''");
         }

         return builder.toString();
      }
      case 9: {
         CallableDescriptor callable = (FunctionDescriptor)input;
         List checks = Filters.EMPTY;
         callable.getClass();
         // Code 9 uses the dispatch receiver if there is one, else the extension receiver; with
         // neither, it goes straight to the message.
         ReceiverParameterDescriptor receiver = callable.getDispatchReceiverParameter();
         if (receiver == null) {
            receiver = callable.getExtensionReceiverParameter();
         }

         if (receiver != null) {
            KotlinType returnType = callable.getReturnType();
            boolean isSubtype;
            if (returnType != null) {
               KotlinType receiverType = receiver.getType();
               // Passes when the return type is a subtype of the receiver type under
               // ConfigHolder.defaultConfig; a null return type counts as not a subtype.
               isSubtype = ConfigHolder.defaultConfig.isSubtype(returnType, receiverType);
            } else {
               isSubtype = false;
            }

            if (isSubtype) {
               return null;
            }

            boolean matchesAlias = false;
            ReceiverValue value = receiver.getValue();
            value.getClass();
            // Second chance for a receiver of an inner class: its class id is looked up in the
            // class's module, and if that resolves to a type alias whose expanded type is a
            // supertype of the return type, the result is also null.
            if (value instanceof ClassReceiver) {
               ClassDescriptor classDescriptor = ((ClassReceiver)value).classDescriptor;
               if (classDescriptor.isInner()) {
                  ClassId classId = DescriptorUtils.getClassId(classDescriptor);
                  if (classId != null) {
                     ModuleDescriptor module = ModuleUtils.getModule(classDescriptor);
                     module.getClass();
                     ClassifierDescriptor classifier = ListFactory.findClassifier(module, classId);
                     TypeAliasDescriptor typeAlias;
                     if (classifier instanceof TypeAliasDescriptor) {
                        typeAlias = (TypeAliasDescriptor)classifier;
                     } else {
                        typeAlias = null;
                     }

                     if (typeAlias != null) {
                        KotlinType aliasReturnType = callable.getReturnType();
                        if (aliasReturnType != null) {
                           SimpleType expandedType = typeAlias.getExpandedType();
                           matchesAlias = ConfigHolder.defaultConfig.isSubtype(aliasReturnType, expandedType);
                        }
                     }
                  }
               }
            }

            if (matchesAlias) {
               return null;
            }
         }

         return "receiver must be a supertype of the return type";
      }
      case 10: {
         // Code 10 reads value from ValueWrapperImpl, so any other ValueWrapper implementation
         // fails the cast.
         ValueWrapper wrapper = (ValueWrapper)input;
         wrapper.getClass();
         return ((ValueWrapperImpl)wrapper).value;
      }
      case 11: {
         UnaryFunction function = (UnaryFunction)input;
         function.getClass();
         // Code 11 wraps the function in a new ComposedFunction whose first argument is always 2.
         return new ComposedFunction(2, function);
      }
      case 12: {
         String text = (String)input;
         text.getClass();
         // Code 12 prefixes the text, so "abc" becomes "(raw) abc".
         return "(raw) ".concat(text);
      }
      case 13: {
         ParameterizedType type = (ParameterizedType)input;
         List classes = TypeUtils.CLASSES;
         type.getClass();
         // Code 13 returns the owner type only when it is itself parameterized; a top-level type
         // has a null owner and also gives null.
         Type ownerType = type.getOwnerType();
         return ownerType instanceof ParameterizedType ? (ParameterizedType)ownerType : null;
      }
      case 14: {
         ParameterizedType type = (ParameterizedType)input;
         List classes = TypeUtils.CLASSES;
         type.getClass();
         Type[] typeArguments = type.getActualTypeArguments();
         typeArguments.getClass();
         // Code 14 returns the actual type arguments as a list, so Map<String, Integer> gives
         // [String, Integer].
         return ArrayUtils.asList(typeArguments);
      }
      case 15:
         // Code 15 is true when the simple name is empty, which Class.getSimpleName returns for
         // anonymous classes.
         return ((Class)input).getSimpleName().length() == 0;
      case 16: {
         String simpleName = ((Class)input).getSimpleName();
         // Code 16 turns the simple name into a MemberName only if MemberName.isIdentifier accepts
         // it, and returns null otherwise.
         if (!MemberName.isIdentifier(simpleName)) {
            simpleName = null;
         }

         return simpleName != null ? MemberName.identifierOf(simpleName) : null;
      }
      case 17: {
         TypedDescriptor descriptor = (ClassConstructorImpl)input;
         Renderer renderer = DescriptorRenderer.renderer;
         // Codes 17 and 18 do the same thing: they render the descriptor's type with
         // DescriptorRenderer.renderer.
         KotlinType type = descriptor.getType();
         type.getClass();
         return DescriptorRenderer.renderer.renderType(type);
      }
      case 18: {
         TypedDescriptor descriptor = (ClassConstructorImpl)input;
         Renderer renderer = DescriptorRenderer.renderer;
         KotlinType type = descriptor.getType();
         type.getClass();
         return DescriptorRenderer.renderer.renderType(type);
      }
      case 19: {
         // Codes 19, 20 and 21 fetch the Boolean, Int and Unit types from the given BuiltIns.
         BuiltIns builtIns = (BuiltIns)input;
         BooleanHolder holder = BooleanHolder.INSTANCE;
         builtIns.getClass();
         return builtIns.getPrimitiveType(PrimitiveType.BOOLEAN);
      }
      case 20: {
         BuiltIns builtIns = (BuiltIns)input;
         IntHolder holder = IntHolder.INSTANCE;
         builtIns.getClass();
         return builtIns.getPrimitiveType(PrimitiveType.INT);
      }
      case 21: {
         BuiltIns builtIns = (BuiltIns)input;
         UnitHolder holder = UnitHolder.INSTANCE;
         builtIns.getClass();
         return builtIns.getUnitType();
      }
      case 22: {
         Class type = (Class)input;
         type.getClass();
         return TypeUtils.typeOf(type);
      }
      case 23: {
         Color3 color;
         // Code 23 maps Boolean.FALSE to a Color3 holding Color3.DEFAULT; any other input must be
         // an Integer, which ColorKt.toLongColor turns into the long value.
         if (ObjectEquality.areEqual(input, Boolean.FALSE)) {
            Color3.Companion.getClass();
            long defaultValue = Color3.DEFAULT;
            color = new Color3(defaultValue);
         } else {
            input.getClass();
            long value = ColorKt.toLongColor((Integer)input);
            color = new Color3(value);
         }

         return color;
      }
      case 24: {
         String descriptor = (String)input;
         descriptor.getClass();
         // Code 24 returns strings of length 0 or 1 unchanged and passes longer ones to
         // HashCombiner.wrap with ';' and "L".
         return descriptor.length() > 1 ? HashCombiner.wrap(';', "L", descriptor) : descriptor;
      }
      case 25: {
         CallableDescriptor callable = (CallableMemberDescriptor)input;
         callable.getClass();
         // Code 25 needs an extension receiver; a member without one throws NullPointerException
         // at the null check.
         ReceiverParameterDescriptor receiver = callable.getExtensionReceiverParameter();
         receiver.getClass();
         return receiver.getType();
      }
      case 26: {
         CallableDescriptor callable = (CallableMemberDescriptor)input;
         callable.getClass();
         // Code 26 returns the return type and throws NullPointerException when it is null.
         KotlinType returnType = callable.getReturnType();
         returnType.getClass();
         return returnType;
      }
      case 27: {
         ClassifiedType type = (ClassifiedType)input;
         type.getClass();
         // Code 27 is an instanceof test against ErrorType.
         return type instanceof ErrorType;
      }
      case 28: {
         ClassifierDescriptor classifier = ((ClassifiedType)input).getConstructor().getDeclarationDescriptor();
         Boolean result;
         if (classifier == null) {
            result = Boolean.FALSE;
         } else {
            MemberName name = classifier.getName();
            ElementRef fqName = StandardNames.FQ;
            // Code 28 compares short names first, and && skips computing the full name unless they
            // match; a missing classifier gives false.
            result = ObjectEquality.areEqual(name, fqName.getShortName()) && ObjectEquality.areEqual(DescriptorUtils.getFqName(classifier), fqName);
         }

         return result;
      }
      default: {
         // Code 29 and any unlisted code land here: the member's kind from DescriptorUtils.getKind
         // is looked up in AnimationSpecs.
         CallableMemberDescriptor member = (CallableMemberDescriptor)input;
         member.getClass();
         return AnimationSpecs.lookup(DescriptorUtils.getKind(member));
      }
      }
   }
}

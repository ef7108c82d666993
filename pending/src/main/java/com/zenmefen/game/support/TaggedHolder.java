/*
 * Holds two untyped slots, primary and secondary, whose meaning is chosen by the fixed int kind,
 * and gathers the operations for many kinds in one class. Kind 9 is a polynomial: a ModulusField
 * plus an int[] of coefficients stored highest degree first. Kind 24 links path nodes leaf to
 * root, and kinds 23, 25, 26 and 27 wrap results and sources for replace, resolveFromRoot,
 * lookupPath, findInScope and pushParent. Other kinds serve property delegation, extension
 * writing, qualified-name lookup and key-based filtering. No method checks kind before casting the
 * slots, so calling one on a holder whose slots hold other types raises ClassCastException; most
 * type-checker overrides delegate straight to TypeOps.
 */
package com.zenmefen.game.support;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.BaseBundle;
import android.util.Log;
import android.util.SparseIntArray;

import com.google.android.datatransport.cct.CctBackendFactory;
import com.google.android.datatransport.runtime.backends.TransportBackendDiscovery;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Stack;

/**
 * Holder whose behaviour depends on {@code kind}; each kind gives {@code primary}
 * and {@code secondary} its own meaning.
 */
public class TaggedHolder implements Resolver, ValueSource, StateListener, TypeChecker, ArgumentAccess, ParameterSource, Visitor, PropertyWriter {
   /**
    * Set once by each constructor and never changed; the constructor, get and toString switch on
    * it to decide how the slots are filled or read.
    */
   public final int kind;
   /**
    * Its type depends on kind, e.g. the ModulusField for kind 9, the node for kind 24, the cached
    * value for property delegation, or the iterator in writeFields.
    */
   public Object primary;
   /**
    * Also kind-dependent, e.g. the coefficient array for kind 9, the parent link for kind 24, the
    * cached backend map in createBackend, or the current entry in writeFields.
    */
   public Object secondary;

   /**
    * Fills both slots with fresh containers by kind: 13 gets two ControlTables, 28 two
    * LinkedHashMaps, and every kind not listed two SparseIntArrays. Kind 18 fills only primary.
    */
   public TaggedHolder(int kind) {
      this.kind = kind;
      switch (this.kind) {
         case 13 -> {
            this.primary = new ControlTable();
            this.secondary = new ControlTable();
         }
         // Secondary stays null for kind 18 because pushPath accepts names only while it is null
         // and buildPath stores its finished result there.
         case 18 -> this.primary = new Stack();
         case 28 -> {
            this.primary = new LinkedHashMap();
            this.secondary = new LinkedHashMap();
         }
         default -> {
            this.primary = new SparseIntArray();
            this.secondary = new SparseIntArray();
         }
      }
   }

   /**
    * Leaves both slots null; the boolean parameter only selects this overload and is not stored.
    */
   public TaggedHolder(int kind, boolean plus) {
      this.kind = kind;
   }

   /**
    * Primary stays null. getValue treats a null primary as "not yet computed" and then calls the
    * Initializer held in secondary.
    */
   public TaggedHolder(boolean minus, int kind, Object secondary) {
      this.kind = kind;
      this.secondary = secondary;
   }

   /**
    * Stores the value in primary with no link; resolveFromRoot uses this with kind 27 to make a
    * source that has a root but no path yet.
    */
   public TaggedHolder(Object hostValue, int kind) {
      this.kind = kind;
      this.secondary = null;
      this.primary = hostValue;
   }

   /**
    * Kind 6 pairs a key function with an insertion-ordered map. filterRepeated reuses the map as
    * its per-key counter, and sameKey uses the function alone.
    */
   public TaggedHolder(KeyFunction keyFunction) {
      this.kind = 6;
      this.primary = keyFunction;
      this.secondary = new LinkedHashMap();
   }

   /**
    * Kind 0 keeps the iterator in primary and pre-fetches its first entry into secondary. An empty
    * table leaves secondary null, so writeFields returns at once.
    */
   public TaggedHolder(ExtensionHolder table) {
      this.kind = 0;
      Empty map = table.extensions;
      // getClass acts only as a null check: it throws NullPointerException when the extensions
      // object is missing, before its fields are read.
      map.getClass();
      Iterator entries = ((EntrySetView) map.fields.entrySet()).iterator();
      this.primary = entries;
      // Reading the first entry now lets writeFields compare that entry's field number before it
      // consumes anything.
      if (entries.hasNext()) {
         this.secondary = (Map.Entry)entries.next();
      }

   }

   /**
    * General two-slot form used for the path records: 23 holds (scope, value), 24 holds (node,
    * parent link), 25 holds (result, path), 26 holds (value, path) and 27 holds (root, path).
    */
   public TaggedHolder(int kind, Object a, Object b) {
      this.kind = kind;
      this.primary = a;
      this.secondary = b;
   }

   /**
    * Kind 12 serves getString and findDescriptor. The getClass calls reject a null table or index
    * right away instead of at first use.
    */
   public TaggedHolder(RecordTable table, RecordTableIndex indexList) {
      this.kind = 12;
      table.getClass();
      indexList.getClass();
      this.primary = table;
      this.secondary = indexList;
   }

   /**
    * Builds a kind 9 polynomial and trims leading zero coefficients, so element 0 is nonzero
    * unless the polynomial is zero. The zero polynomial is always stored as {0}. For example,
    * {0,0,3,5} becomes {3,5} with degree 1, and {0,0} becomes {0}.
    */
   public TaggedHolder(ModulusField field, int[] coefficients) {
      this.kind = 9;
      if (coefficients.length == 0) {
         // Empty input is rejected. The following throw null ends the branch with a
         // NullPointerException even if the helper returns normally.
         Checks.throwBareIllegalArgument();
         throw null;
      } else {
         this.primary = field;
         int coefficientsLength = coefficients.length;
         // Trimming is needed only when there is more than one element and the first is zero; a
         // single {0} already has the canonical zero form.
         if (coefficientsLength > 1 && coefficients[0] == 0) {
            int firstNonZero;
            for(firstNonZero = 1; firstNonZero < coefficientsLength && coefficients[firstNonZero] == 0; ++firstNonZero) {
            }

            if (firstNonZero == coefficientsLength) {
               this.secondary = new int[]{0};
            } else {
               // Copies just the tail from the first nonzero coefficient onward; the length is the
               // original length minus the leading zeros counted above.
               this.secondary = new int[coefficientsLength - firstNonZero];
               System.arraycopy(coefficients, firstNonZero, (int[])this.secondary, 0, ((int[])this.secondary).length);
            }
         } else {
            // Keeps the caller's array itself, not a copy, so later writes to that array change
            // this polynomial.
            this.secondary = coefficients;
         }

      }
   }

   /**
    * Kind 17 holds the substitution map and the matcher that areEqualConstructors consults.
    * getClass fails fast on a null matcher, while the map may be null.
    */
   public TaggedHolder(HashMap instantiation, ConstructorMatcher allowedKinds) {
      this.kind = 17;
      allowedKinds.getClass();
      this.primary = instantiation;
      this.secondary = allowedKinds;
   }

   /**
    * Kind 15 keeps the owner in secondary and a list of "key=value" strings in primary.
    * appendEntry fills the list and toString prints it.
    */
   public TaggedHolder(Object owner) {
      this.kind = 15;
      this.secondary = owner;
      this.primary = new ArrayList();
   }

   /**
    * Kind 14 keeps the given map and a memoized value from a MemoStore. The Worker receives this
    * holder, so it is built after primary is set.
    */
   public TaggedHolder(Map enableJanks) {
      this.kind = 14;
      this.primary = enableJanks;
      this.secondary = (new MemoStore("Java nullability annotation states")).createMemoized(new Worker(this, 20));
   }

   /**
    * Kind 2 wraps the map in a lazy value that resolvedValue forces on demand.
    */
   public TaggedHolder(Rope builderWrapper, Object2 originalMap) {
      this.kind = 2;
      this.primary = builderWrapper;
      this.secondary = Lazies.lazyOf(originalMap);
   }

   /**
    * Checks the string slots in a fixed order and builds a Builder from this holder only when
    * every check passes. Each failure goes through Require.fail, and the trailing null is returned
    * only if that call returns.
    */
   public Builder buildProduct() {
      if ("first_party".equals((String)this.secondary)) {
         Require.fail("Serialized doc id must be provided for first party products.");
      } else if ((String)this.primary == null) {
         Require.fail("Product id must be provided.");
      } else if ((String)this.secondary == null) {
         Require.fail("Product type must be provided.");
      } else {
         return new Builder(this);
      }

      return null;
   }

   @Override
   public Object get() {
      // Kind 8 builds a BackendFactory from the Context in a ContextHolder and a clock taken from
      // the provider. Every other kind builds a Composite with two fresh TypeFactory encoders and
      // the shared defaults.
      switch (this.kind) {
         case 8:
            Context appContext = (Context)((ContextHolder)this.primary).value;
            WitTypeReference clock = (WitTypeReference)((InstanceProvider)this.secondary).get();
            return new BackendFactory(appContext, clock);
         default:
            TypeFactory wireEncoder = new TypeFactory(26);
            TypeFactory jsonDataEncoder = new TypeFactory(24);
            // Only the primary provider is asked for its value now; the secondary provider is
            // passed on to the Composite without being called.
            Object provided = ((ValueProvider)this.primary).get();
            ValueProvider schemaManager = (ValueProvider)this.secondary;
            Marker config = (Marker)provided;
            EncoderDefaults defaults = EncoderDefaults.INSTANCE;
            return new Composite(wireEncoder, jsonDataEncoder, defaults, config, schemaManager);
      }
   }

   /**
    * On the first call, primary must be a Context. The backend-name-to-class map is read from the
    * discovery service's metadata and cached in secondary, and every call then creates a new
    * instance of the mapped class. Returns null when no class is mapped or the class cannot be
    * created.
    */
   public CctBackendFactory createBackend(String backendName) {
      if ((Map)this.secondary == null) {
         Context applicationContext = (Context)this.primary;

         BaseBundle metadata;
         try {
            PackageManager packageManager = applicationContext.getPackageManager();
            // A missing PackageManager, missing service info or missing application all end with
            // null metadata, which later yields an empty map instead of an exception.
            if (packageManager == null) {
               Log.w("BackendRegistry", "Context has no PackageManager.");
               metadata = null;
            } else {
               ComponentName providerName = new ComponentName(applicationContext, TransportBackendDiscovery.class);
               ServiceInfo providerInfo = packageManager.getServiceInfo(providerName, 128);
               if (providerInfo != null) {
                  metadata = providerInfo.metaData;
               } else {
                  Log.w("BackendRegistry", "TransportBackendDiscovery has no service info.");
                  metadata = null;
               }
            }
         } catch (PackageManager.NameNotFoundException notFound) {
            Log.w("BackendRegistry", "Application info not found.");
            metadata = null;
         }

         Map backends;
         // Caching the empty map keeps secondary non-null, so later calls skip the PackageManager
         // query even though no backends were found.
         if (metadata == null) {
            Log.w("BackendRegistry", "Could not retrieve metadata, returning empty list of transport backends.");
            backends = Collections.EMPTY_MAP;
         } else {
            HashMap backends2 = new HashMap();

            for (String str : metadata.keySet()) {
               Object key = metadata.get(str);
               // Only String values under keys starting with "backend:" count. The value is a
               // comma list of types, each mapped to the key without its prefix. For example, key
               // "backend:a.B" with value "x, y" maps both "x" and "y" to "a.B".
               if (key instanceof String && str.startsWith("backend:")) {
                  // The -1 limit keeps trailing empty pieces, which the isEmpty check below then
                  // drops, so "x,,y," yields just x and y.
                  String[] currentTypes = ((String)key).split(",", -1);

                  for (String rawType : currentTypes) {
                     String type = rawType.trim();
                     if (!type.isEmpty()) {
                        // Strips the 8 characters of "backend:". When two keys list the same type,
                        // the key iterated last wins, because put overwrites and the iteration
                        // order of keySet is not specified.
                        backends2.put(type, str.substring(8));
                     }
                  }
               }
            }

            backends = backends2;
         }

         this.secondary = backends;
      }

      String className = (String)((Map)this.secondary).get(backendName);
      if (className == null) {
         return null;
      } else {
         try {
            // Requires a no-argument constructor and a subclass of CctBackendFactory. A class that
            // is not a subclass makes asSubclass throw ClassCastException, which none of the
            // handlers below catch.
            return (CctBackendFactory)Class.forName(className).asSubclass(CctBackendFactory.class).getDeclaredConstructor().newInstance();
         } catch (ClassNotFoundException notFound) {
            Log.w("BackendRegistry", "Class " + className + " is not found.", notFound);
         } catch (IllegalAccessException illegalAccess) {
            Log.w("BackendRegistry", "Could not instantiate " + className + ".", illegalAccess);
         } catch (InstantiationException instantiation) {
            Log.w("BackendRegistry", "Could not instantiate " + className + ".", instantiation);
         } catch (NoSuchMethodException noSuchMethod) {
            Log.w("BackendRegistry", "Could not instantiate " + className, noSuchMethod);
         } catch (InvocationTargetException invocationTarget) {
            Log.w("BackendRegistry", "Could not instantiate " + className, invocationTarget);
         }

         // Each caught reflection failure is logged with its cause, and the caller receives null
         // just as for an unmapped name.
         return null;
      }
   }

   /**
    * Replaces the top node of a kind 24 path and rebuilds each ancestor through replaceChild,
    * returning a new path. For path root<=A<=B, replacing B with B2 gives A2 =
    * A.replaceChild(B,B2), then root2 = root.replaceChild(A,A2), and returns root2<=A2<=B2. The
    * old path objects are left unchanged.
    */
   public static TaggedHolder replace(TaggedHolder params, Container oldChild, ValueNode newValue) {
      Object current = params.primary;
      TaggedHolder parent = (TaggedHolder)params.secondary;
      Container currentNode = (Container)current;
      // Compares by identity, so an equal but distinct node is rejected; only the exact node on
      // top of this path may be replaced.
      if (currentNode != oldChild) {
         throw new BugException("Can only replace() the top node we're resolving; had " + currentNode + " on top and tried to replace " + oldChild + " overall list was " + params, null);
      } else {
         Container parentNode = parent == null ? null : (Container)parent.primary;
         if (newValue != null && newValue instanceof Container) {
            // At the root there is nothing to rebuild, so the new container becomes a one-node
            // path.
            if (parentNode == null) {
               return new TaggedHolder(24, (Container)newValue, null);
            } else {
               TaggedHolder nextParent = replace(parent, parentNode, parentNode.replaceChild((ValueNode)oldChild, newValue));
               // The recursive call returns null only when an ancestor ended up as a non-container
               // at the root. The new node then starts a fresh path without ancestors.
               if (nextParent != null) {
                  Container replacement = (Container)newValue;
                  return new TaggedHolder(24, replacement, nextParent);
               } else {
                  return new TaggedHolder(24, (Container)newValue, null);
               }
            }
         } else if (parentNode == null) {
            return null;
         } else {
            // A null or non-container value removes the child from its parent, and the updated
            // parent replaces the old parent further up. The returned path therefore ends at that
            // parent, or is null when the root itself has no parent.
            return replace(parent, parentNode, parentNode.replaceChild((ValueNode)oldChild, null));
         }
      }
   }

   /**
    * First resolves the target through the lookup context against root, which yields a scope and
    * an object. It then walks the target path inside that object with lookupPath. Returns kind 25,
    * holding a kind 23 (scope, value) plus the kind 24 path of nodes visited, or null after
    * reporting when the first step does not give an ObjectNode.
    */
   public static TaggedHolder resolveFromRoot(ObjectNode root, LookupContext lookupFrom, Expression target) {
      if (Debug.traceEnabled()) {
         Debug.trace("*** finding '" + target + "' in " + root);
      }

      // Read before restrict(target) builds a new context, so the scope returned to the caller is
      // narrowed back to this same child path.
      Expression rootPath = (Expression)lookupFrom.restrictToChild;
      TaggedHolder classResolveResultHolder = lookupFrom.restrict(target).resolve(root, new TaggedHolder(root, 27));
      LookupContext classResultScope = ((LookupContext)classResolveResultHolder.primary).restrict(rootPath);
      ValueNode resolvedClassTargetClass = (ValueNode)classResolveResultHolder.secondary;
      if (resolvedClassTargetClass instanceof ObjectNode) {
         ObjectNode resolvedClass = (ObjectNode)resolvedClassTargetClass;
         TaggedHolder classResolveResult;
         try {
            classResolveResult = lookupPath(resolvedClass, target, null);
         } catch (UnresolvedException notResolved) {
            // Rethrows through Debug.improveNotResolved so that the failure names the full target,
            // not just the step that failed.
            throw Debug.improveNotResolved(target, notResolved);
         }
         ValueNode resolvedValue = (ValueNode)classResolveResult.primary;
         return new TaggedHolder(25, new TaggedHolder(23, classResultScope, resolvedValue), (TaggedHolder)classResolveResult.secondary);
      } else {
         Logger2.reportBug("resolved object to non-object ", root, " to ", classResolveResultHolder);
         return null;
      }
   }

   /**
    * Walks a dotted Expression one name per level and links each visited node into a kind 24
    * chain. For a.b.c it peeks a in node, b in A and c in B, and returns (value of c, root<=A<=B);
    * the node holding the final value is not on the chain.
    */
   public static TaggedHolder lookupPath(ObjectNode node, Expression target, TaggedHolder cameFrom) {
      String targetName = target.first;
      Expression childNames = target.remainder;
      if (Debug.traceEnabled()) {
         Debug.trace("*** looking up '" + targetName + "' in " + node);
      }

      ValueNode resultClass = node.peek(targetName);
      TaggedHolder cameThrough;
      if (cameFrom == null) {
         cameThrough = new TaggedHolder(24, node, null);
      } else {
         cameThrough = new TaggedHolder(24, node, cameFrom);
      }

      // The last name returns whatever peek gave, even null, so a missing final name is reported
      // through a null value rather than an exception.
      if (childNames == null) {
         return new TaggedHolder(26, resultClass, cameThrough);
      } else {
         // A missing or non-object intermediate stops the walk with a null value. The path then
         // ends at the last object reached.
         return resultClass instanceof ObjectNode ? lookupPath((ObjectNode)resultClass, childNames, cameThrough) : new TaggedHolder(26, null, cameThrough);
      }
   }

   /**
    * Tries up to three lookups in order. The first uses this holder's root and the full path. If
    * nothing is found and stepsUp is positive, it retries from the scope of that attempt with
    * stepsUp leading names dropped. If still nothing is found, it tries the system environment
    * with the caller's scope. Each step runs only if the one before found no value.
    */
   public TaggedHolder findInScope(LookupContext scope, ClassName target, int stepsUp) {
      if (Debug.traceEnabled()) {
         Debug.traceAtDepth(scope.depth(), "searching for " + target);
      }

      if (Debug.traceEnabled()) {
         Debug.traceAtDepth(scope.depth(), target + " - looking up relative to file it occurred in");
      }

      TaggedHolder result = resolveFromRoot((ObjectNode)this.primary, scope, target.path);
      // resolveFromRoot returns kind 25 whose primary is kind 23 (scope, value); a null value
      // there means the name was not found.
      if ((ValueNode)((TaggedHolder)result.primary).secondary == null) {
         Expression targetPathUp = target.path;
         targetPathUp.getClass();

         // Drops one leading name per step, e.g. stepsUp 1 turns a.b.c into b.c, and stops early
         // when the path runs out. With stepsUp zero or below, the full path is kept for the
         // environment lookup.
         for(int i = stepsUp; targetPathUp != null && i > 0; --i) {
            targetPathUp = targetPathUp.remainder;
         }

         if (stepsUp > 0) {
            if (Debug.traceEnabled()) {
               Debug.traceAtDepth(((LookupContext)((TaggedHolder)result.primary).primary).depth(), targetPathUp + " - looking up relative to parent file");
            }

            result = resolveFromRoot((ObjectNode)this.primary, (LookupContext)((TaggedHolder)result.primary).primary, targetPathUp);
         }

         TaggedHolder resolved = (TaggedHolder)result.primary;
         if ((ValueNode)resolved.secondary == null) {
            ((LookupOptions)((LookupContext)resolved.primary).options).getClass();
            if (Debug.traceEnabled()) {
               Debug.traceAtDepth(((LookupContext)((TaggedHolder)result.primary).primary).depth(), targetPathUp + " - looking up in system environment");
            }

            EnvironmentObject systemScope;
            try {
               systemScope = Scopes.environment;
            } catch (ExceptionInInitializerError initError) {
               throw InitErrors.unwrap(initError);
            }
            // Uses the caller's scope, not the scope from the relative attempts, so environment
            // lookups do not depend on where those attempts ended.
            result = resolveFromRoot(systemScope, scope, targetPathUp);
         }
      }

      if (Debug.traceEnabled()) {
         Debug.traceAtDepth(((LookupContext)((TaggedHolder)result.primary).primary).depth(), "resolved to " + result);
      }

      return result;
   }

   /**
    * Pops every stacked name and links each in front of the list built so far, so the order of
    * pushes is kept. Pushing a, b, c pops c, then b, then a, giving a.b.c. The result is cached in
    * secondary and the stack is left empty. An empty stack gives null and leaves pushPath usable.
    */
   public Expression buildPath() {
      Stack pathEnd = (Stack)this.primary;
      if ((Expression)this.secondary == null) {
         Expression revNext = null;

         while(!pathEnd.isEmpty()) {
            String qualifier = (String)pathEnd.pop();
            revNext = new Expression(qualifier, revNext);
         }

         this.secondary = revNext;
      }

      return (Expression)this.secondary;
   }

   /**
    * Pushes each name of the target in order, first name first. Once buildPath has stored a
    * result, further pushes are refused through Errors.illegalState.
    */
   public void pushPath(Expression target) {
      if ((Expression)this.secondary == null) {
         String targetName = target.first;
         Expression targetChildren = target.remainder;

         while(true) {
            ((Stack)this.primary).push(targetName);
            if (targetChildren == null) {
               return;
            }

            targetName = targetChildren.first;
            targetChildren = targetChildren.remainder;
         }
      } else {
         Errors.illegalState("Adding to PathBuilder after getting result", null);
      }
   }

   /**
    * Kind 27 holds (root, path). Before any path exists, only pushing the root itself starts one;
    * any other parent leaves this source unchanged. Once a path exists, the parent goes on top of
    * a new chain. This holder is never modified; a new one is returned. The descendant checks only
    * emit trace output.
    */
   public TaggedHolder pushParent(Container parent) {
      TaggedHolder parentInfo = (TaggedHolder)this.secondary;
      Container root = (ObjectNode)this.primary;
      if (Debug.traceEnabled()) {
         Debug.trace("pushing parent " + parent + " ==root " + (parent == root) + " onto " + this);
      }

      if (parentInfo == null) {
         if (parent == root) {
            return new TaggedHolder(27, root, new TaggedHolder(24, parent, null));
         } else {
            if (Debug.traceEnabled() && root.hasDescendant((ValueNode)parent)) {
               Debug.trace("***** BUG ***** tried to push parent " + parent + " without having a path to it in " + this);
            }

            return this;
         }
      } else {
         Container path = (Container)parentInfo.primary;
         if (Debug.traceEnabled() && path != null && !path.hasDescendant((ValueNode)parent)) {
            Debug.trace("***** BUG ***** trying to push non-child of " + path + ", non-child was " + parent);
         }

         return new TaggedHolder(27, root, new TaggedHolder(24, parent, parentInfo));
      }
   }

   @Override
   public String getString(int field) {
      // Kind 12 lookup by string index; getClass turns a missing string into a
      // NullPointerException instead of returning null.
      String value = (String)((RecordTable)this.primary).strings.get(field);
      value.getClass();
      return value;
   }

   /**
    * Follows parent links from the given entry up to -1, adding each short name at the front so
    * the lists read outer to inner. Ordinal 0 adds to the name, 1 to the package, and 2 to the
    * name while also setting the relocated flag. For entries com(pkg) <- example(pkg) <- Outer(0)
    * <- Inner(0), starting at Inner gives package [com, example] and name [Outer, Inner].
    */
   public FormationState findDescriptor(int field) {
      LinkedList packageParts = new LinkedList();
      LinkedList name = new LinkedList();
      boolean relocated = false;

      int current = field;
      while (current != -1) {
         QualifiedNameEntry entry = (QualifiedNameEntry)((RecordTableIndex)this.secondary).entries.get(current);
         RecordTable table = (RecordTable)this.primary;
         String value = (String)table.strings.get(entry.shortName);
         Visibility visibility = entry.visibility;
         visibility.getClass();

         switch (visibility.ordinal()) {
            case 0 -> name.addFirst(value);
            case 1 -> packageParts.addFirst(value);
            case 2 -> {
               name.addFirst(value);
               relocated = true;
            }
            default -> {
               // Any ordinal beyond 2 is reported as an unexpected branch, and null is returned if
               // that helper does not throw.
               Checks.unexpectedBranch();
               return null;
            }
         }
         current = entry.parent;
      }

      return new FormationState(packageParts, name, relocated);
   }

   /**
    * Multiplies every coefficient by scalar using the field's multiply. Zero returns the field's
    * shared zero polynomial and one returns this holder, so neither case allocates. The
    * constructor call trims any leading zeros the products create.
    */
   public TaggedHolder scaleByPower(int scalar) {
      ModulusField field = (ModulusField)this.primary;
      int[] coefficients = (int[])this.secondary;
      if (scalar == 0) {
         return field.zero;
      } else if (scalar == 1) {
         return this;
      } else {
         int size = coefficients.length;
         int[] product = new int[size];

         for(int i = 0; i < size; ++i) {
            product[i] = field.multiply(coefficients[i], scalar);
         }

         return new TaggedHolder(field, product);
      }
   }

   public boolean isZeroPoly() {
      // Relies on the constructor's trimming: only the zero polynomial can have a zero leading
      // coefficient.
      return ((int[])this.secondary)[0] == 0;
   }

   public int degree() {
      // The zero polynomial {0} reports degree 0, the same as any nonzero constant.
      return ((int[])this.secondary).length - 1;
   }

   public int coefficientAt(int index) {
      // Index counts from the constant term, while the array is stored highest degree first. For
      // {3,5} (3x+5), coefficientAt(0) is 5 and coefficientAt(1) is 3. An index above the degree
      // throws ArrayIndexOutOfBoundsException.
      return ((int[])this.secondary)[((int[])this.secondary).length - 1 - index];
   }

   /**
    * Aligns both arrays on the constant-term end. The unmatched high-order terms of the longer one
    * are copied, and the overlap is added in the field. With lengths 4 and 2, indexes 0 and 1 are
    * copied, and indexes 2 and 3 add small[0] and small[1]. A zero operand returns the other
    * operand unchanged.
    */
   public TaggedHolder addPoly(TaggedHolder other) {
      ModulusField field = (ModulusField)this.primary;
      if (!field.equals((ModulusField)other.primary)) {
         Require.fail("ModulusPolys do not have same ModulusGF field");
         return null;
      } else if (this.isZeroPoly()) {
         return other;
      } else if (other.isZeroPoly()) {
         return this;
      } else {
         int[] smallerCoefficients = (int[])this.secondary;
         int[] largerCoefficients = (int[])other.secondary;
         if (smallerCoefficients.length > largerCoefficients.length) {
            int[] temp = smallerCoefficients;
            smallerCoefficients = largerCoefficients;
            largerCoefficients = temp;
         }

         int[] sumDiff = new int[largerCoefficients.length];
         int lengthDiff = largerCoefficients.length - smallerCoefficients.length;
         System.arraycopy(largerCoefficients, 0, sumDiff, 0, lengthDiff);

         for(int i = lengthDiff; i < largerCoefficients.length; ++i) {
            sumDiff[i] = field.add(smallerCoefficients[i - lengthDiff], largerCoefficients[i]);
         }

         // Passing the sum through the constructor trims leading terms that cancelled to zero.
         return new TaggedHolder(field, sumDiff);
      }
   }

   /**
    * Negates each of other's coefficients as (929 - c) % 929 and adds the result to this
    * polynomial. For example, 5 becomes 924 and 0 stays 0, because 929 % 929 is 0. Subtracting
    * zero returns this holder unchanged.
    */
   public TaggedHolder subtractPoly(TaggedHolder other) {
      if (!((ModulusField)this.primary).equals((ModulusField)other.primary)) {
         Require.fail("ModulusPolys do not have same ModulusGF field");
         return null;
      } else if (other.isZeroPoly()) {
         return this;
      } else {
         int[] otherCoefficients = (int[])other.secondary;
         int[] negativeCoefficients = new int[otherCoefficients.length];

         for(int i = 0; i < otherCoefficients.length; ++i) {
            int coefficient = otherCoefficients[i];
            ((ModulusField)other.primary).getClass();
            int s = 929;
            negativeCoefficients[i] = (s - coefficient) % s;
         }

         return this.addPoly(new TaggedHolder((ModulusField)other.primary, negativeCoefficients));
      }
   }

   /**
    * Multiplies term by term; the product length is a + b - 1 and each term adds into index i + j,
    * which works because both arrays run highest degree first. For example, {1,2}·{1,3} gives {1,
    * 3+2, 6}, which is x^2+5x+6 before any field reduction. A zero operand returns the field's
    * zero.
    */
   public TaggedHolder multiplyPoly(TaggedHolder other) {
      ModulusField field = (ModulusField)this.primary;
      if (!field.equals((ModulusField)other.primary)) {
         Require.fail("ModulusPolys do not have same ModulusGF field");
         return null;
      } else if (!this.isZeroPoly() && !other.isZeroPoly()) {
         int[] aCoefficients = (int[])this.secondary;
         int[] bCoefficients = (int[])other.secondary;
         int[] product = new int[aCoefficients.length + bCoefficients.length - 1];

         for(int i = 0; i < aCoefficients.length; ++i) {
            int aCoeff = aCoefficients[i];

            for(int j = 0; j < bCoefficients.length; ++j) {
               int prodIndex = i + j;
               product[prodIndex] = field.add(product[prodIndex], field.multiply(aCoeff, bCoefficients[j]));
            }
         }

         return new TaggedHolder(field, product);
      } else {
         return field.zero;
      }
   }

   /** Writes the pending extension entries whose field number is below {@code ctx}. */
   public void writeFields(int ctx, WireWriter wireWriter) {
      // Writes entries in iterator order and stops at the first one whose number reaches ctx. That
      // entry stays in secondary for a later call with a higher limit, and any entries after it
      // are not considered in this call.
      Iterator entries = (Iterator) primary;
      while (true) {
         Map.Entry current = (Map.Entry) secondary;
         if (current == null || ((FieldKey) current.getKey()).number >= ctx) {
            return;
         }
         FieldKey key = (FieldKey) ((Map.Entry) secondary).getKey();
         Object value = ((Map.Entry) secondary).getValue();
         Empty defaultSet = Empty.EMPTY;
         WireFieldType type = key.type;
         int number = key.number;
         // A repeated field writes one tag per list element, with each element encoded on its own.
         if (key.repeated) {
            for (Object element : (List) value) {
               // Groups are framed by a start-group tag (wire type 3) and an end-group tag (wire
               // type 4) around the nested message, as in the protobuf encoding. Other types use
               // their own wire type.
               if (type == WireFieldType.GROUP) {
                  WritableMessage message = (WritableMessage) element;
                  wireWriter.writeTag(number, 3);
                  message.writeTo(wireWriter);
                  wireWriter.writeTag(number, 4);
                  continue;
               }
               wireWriter.writeTag(number, type.wireType);
               Empty.writeElement(wireWriter, type, element);
            }
         } else if (type == WireFieldType.GROUP) {
            WritableMessage message = (WritableMessage) value;
            wireWriter.writeTag(number, 3);
            message.writeTo(wireWriter);
            wireWriter.writeTag(number, 4);
         } else {
            wireWriter.writeTag(number, type.wireType);
            Empty.writeElement(wireWriter, type, value);
         }
         // Setting secondary to null after the last entry makes every later call return
         // immediately.
         if (entries.hasNext()) {
            secondary = (Map.Entry) entries.next();
            continue;
         }
         secondary = null;
      }
   }

   @Override
   public ClassDataRef resolve(ClassKey target) {
      // getClass rejects a null target. Looks up class data at the default locations for the
      // module in primary, returns null when none is found, and otherwise lets the ResolveScope in
      // secondary produce the reference.
      target.getClass();
      ModuleRef module = (ModuleRef)this.primary;
      ResolveScope resolveScope = (ResolveScope)this.secondary;
      resolveScope.components().configuration.getClass();
      ClassDataHolder result = TypeOps.findClassData(module, target, LookupLocations.DEFAULT);
      if (result == null) {
         return null;
      } else {
         ClassIds.of(result.data).equals(target);
         return resolveScope.dataFor(result);
      }
   }

   public void appendEntry(Object value, String key) {
      // Builds "key=value" through string concatenation, so appendEntry(3, "size") stores "size=3"
      // and a null value appears as "null".
      String newItem = key + "=" + value;
      ((ArrayList)this.primary).add(newItem);
   }

   /**
    * Valid only for kinds whose primary is a SparseIntArray, which is the constructor's default
    * case.
    */
   public void clearCache() {
      ((SparseIntArray)this.primary).clear();
   }

   @Override
   public String toString() {
      StringBuilder builder;
      switch (this.kind) {
         case 9 -> {
            // Prints terms from the highest degree down and skips zero coefficients. A coefficient
            // of 1 is omitted except on the constant term. For {1,0,5,1} this gives "x^3 + 5x +
            // 1". The capacity of eight characters per degree is only an initial size.
            builder = new StringBuilder(this.degree() * 8);

            for(int degree = this.degree(); degree >= 0; --degree) {
               int coefficient = this.coefficientAt(degree);
               if (coefficient != 0) {
                  // A negative coefficient is printed with " - " and its absolute value, and so
                  // gets no separate " + ".
                  if (coefficient < 0) {
                     builder.append(" - ");
                     coefficient = -coefficient;
                  } else if (builder.length() > 0) {
                     builder.append(" + ");
                  }

                  if (degree == 0 || coefficient != 1) {
                     builder.append(coefficient);
                  }

                  if (degree != 0) {
                     if (degree == 1) {
                        builder.append('x');
                     } else {
                        builder.append("x^");
                        builder.append(degree);
                     }
                  }
               }
            }

            return builder.toString();
         }
         case 15 -> {
            // Prints the owner's simple class name and the stored entries in insertion order, e.g.
            // "Owner{size=3, name=x}".
            builder = new StringBuilder(100);
            builder.append(this.secondary.getClass().getSimpleName());
            builder.append('{');
            ArrayList entries = (ArrayList)this.primary;
            int size = entries.size();

            for(int i = 0; i < size; ++i) {
               String entry = (String)entries.get(i);
               builder.append(entry);
               if (i < size - 1) {
                  builder.append(", ");
               }
            }

            builder.append('}');
            return builder.toString();
         }
         case 20 -> {
            String line = "[ ";
            FormatBuffer header = (FormatBuffer)this.primary;
            // Prints the first nine values of the buffer followed by the buffer itself; a null
            // buffer prints "[ ] null".
            if (header != null) {
               for(int index = 0; index < 9; ++index) {
                  line = line + ((FormatBuffer)this.primary).values[index] + " ";
               }
            }

            return line + "] " + (FormatBuffer)this.primary;
         }
         case 23 -> {
            return "ResolveResult(" + (ValueNode)this.secondary + ")";
         }
         case 24 -> {
            // The chain is linked leaf to root, so a path with root, A and B is rebuilt here
            // root-first and prints as "[root <= A <= B]". A single node prints as "[node]"
            // without any rebuilding.
            StringBuffer ret = new StringBuffer("[");
            TaggedHolder a = this;
            TaggedHolder prevA = (TaggedHolder)this.secondary;
            if (prevA != null) {
               // rebuild the chain in reverse so it prints from the root down
               a = new TaggedHolder(24, this.primary, null);
               for(; prevA != null; prevA = (TaggedHolder)prevA.secondary) {
                  a = new TaggedHolder(24, prevA.primary, a);
               }
            }

            while(a != null) {
               TaggedHolder next = (TaggedHolder)a.secondary;
               ret.append(a.primary.toString());
               if (next != null) {
                  ret.append(" <= ");
               }

               a = next;
            }

            ret.append("]");
            return ret.toString();
         }
         case 25 -> {
            return "ResultWithPath(result=" + (TaggedHolder)this.primary + ", pathFromRoot=" + (TaggedHolder)this.secondary + ")";
         }
         case 26 -> {
            return "ValueWithPath(value=" + (ValueNode)this.primary + ", pathFromRoot=" + (TaggedHolder)this.secondary + ")";
         }
         case 27 -> {
            return "ResolveSource(root=" + (ObjectNode)this.primary + ", pathFromRoot=" + (TaggedHolder)this.secondary + ")";
         }
      }

      // Any kind not listed falls back to Object's toString.
      return super.toString();
   }

   /**
    * Zero returns the constant term directly, and one returns the field sum of all coefficients.
    * Any other point uses Horner's rule over the highest-first array. For {2,3,4} at 5: result 2,
    * then 2·5+3 = 13, then 13·5+4 = 69, before any reduction the field's add and multiply apply.
    */
   public int evaluateAt(int at) {
      ModulusField field = (ModulusField)this.primary;
      int[] coefficients = (int[])this.secondary;
      if (at == 0) {
         return this.coefficientAt(0);
      } else if (at == 1) {
         int sum = 0;
         int length = coefficients.length;

         for(int i = 0; i < length; ++i) {
            int coefficient = coefficients[i];
            sum = field.add(sum, coefficient);
         }

         return sum;
      } else {
         int result = coefficients[0];
         int size = coefficients.length;

         for(int i = 1; i < size; ++i) {
            result = field.add(field.multiply(at, result), coefficients[i]);
         }

         return result;
      }
   }

   /** Removes every element whose key has already been seen seven times. */
   @Override
   public void filterRepeated(ElementSequence elements) {
      // The count map is cleared first, so counts apply to this call only. Keys are compared with
      // equals and hashCode by the map.
      LinkedHashMap seen = (LinkedHashMap)this.secondary;
      seen.clear();
      Iterator iterator = elements.iterator();

      while (true) {
         RemovableIterator remaining = (RemovableIterator)iterator;
         if (!remaining.hasNext()) {
            return;
         }
         Object elem = remaining.next();
         Object key = ((KeyFunction)this.primary).keyOf(elem);
         Integer previous = (Integer)seen.get(key);
         int timesMeRepeated;
         if (previous != null) {
            timesMeRepeated = previous;
         } else {
            timesMeRepeated = 0;
         }

         // At the count of 7 the element is removed through the iterator and the count is not
         // raised. Of nine elements sharing a key, the first seven stay and the eighth and ninth
         // are removed.
         if (timesMeRepeated == 7) {
            remaining.remove();
            continue;
         }
         ++timesMeRepeated;
         seen.put(key, timesMeRepeated);
      }
   }

   /** Counts the groups of {@code groupSize} needed for {@code itemCount} items. */
   public static int groupCount(int itemCount, int groupSize) {
      // For groupSize 3 and 7 items, groups close after items 3 and 6 and one item is left, so the
      // result is 3. Zero or negative itemCount gives 0.
      int inGroup = 0;
      int groups = 0;
      for (int i = 0; i < itemCount; i++) {
         if (++inGroup == groupSize) {
            groups++;
            inGroup = 0;
         } else if (inGroup > groupSize) {
            groups++;
            inGroup = 1;
         }
      }
      return inGroup > 0 ? groups + 1 : groups;
   }

   public Object2 resolvedValue() {
      // Forces the kind 2 lazy wrapper; the value is computed on the first call.
      return (Object2)((LazyValue)this.secondary).getValue();
   }

   @Override
   public String getQualifiedClassName(int index) {
      FormationState descriptor = this.findDescriptor(index);
      List packageParts = (List)descriptor.first;
      String className = ListUtil.joinToString((List)descriptor.second, ".", null, null, null, 62);
      if (packageParts.isEmpty()) {
         return className;
      }
      return ListUtil.joinToString(packageParts, "/", null, null, null, 62) + "/" + className;
   }

   @Override
   public boolean isLocalClassName(int index) {
      // Returns the flag that findDescriptor sets when any entry on the chain has ordinal 2.
      return (Boolean)this.findDescriptor(index).third;
   }

   @Override
   public Object getValue(Object thisRef, PropertyRef property) {
      property.getClass();
      if (this.primary == null) {
         Object value = ((Initializer)this.secondary).invoke();
         if (value == null) {
            Messages.nullResultError(property.getName(), " return null", "Initializer block of property ");
            return null;
         }
         this.primary = value;
      }
      return this.primary;
   }

   @Override
   public void setValue(Object thisRef, PropertyRef property, Object value) {
      property.getClass();
      // Overwrites the cached value without running the Initializer; setting null makes the next
      // read run it again.
      this.primary = value;
   }

   @Override
   public boolean sameKey(Object first, Object second) {
      KeyFunction keyFunction = (KeyFunction)this.primary;
      // Equal keys by Equality.areEqual count as the same even when the elements differ.
      return Equality.areEqual(keyFunction.keyOf(first), keyFunction.keyOf(second));
   }

   @Override
   public List parametersFor(Integer index) {
      // Takes the inherited parameters from the source in primary, always asking with a null
      // index. A negative parameterIndex on the owner means no parameter of its own is added.
      List inherited = ((ParameterSource)this.primary).parametersFor(null);
      ParameterOwner owner = (ParameterOwner)this.secondary;
      int parameterIndex = owner.parameterIndex;
      if (parameterIndex < 0) {
         return inherited;
      }
      return ListUtil.plus(inherited, Parameters.create(owner, index, parameterIndex, owner.describe(owner.source, parameterIndex)));
   }

   @Override
   public boolean parameterBoundTo(TypeParamRef parameter, ConstructorRef constructor) {
      return TypeOps.parameterBoundTo(parameter, constructor);
   }

   @Override
   public boolean isSpecialType(TypeRef type) {
      type.getClass();
      return type instanceof SpecialType;
   }

   @Override
   public FlexibleTypeRef asFlexible(TypeRef type) {
      return TypeOps.asFlexible(type);
   }

   @Override
   public VarianceKind varianceOf(ArgumentRef argument) {
      return TypeOps.varianceOf(argument);
   }

   @Override
   public UnwrappedTypeRef typeOf(ArgumentRef argument) {
      return TypeOps.typeOf(argument);
   }

   @Override
   public boolean hasAnyConstructor(SimpleTypeRef type) {
      type.getClass();
      return TypeOps.isAnyConstructor(TypeOps.constructorOf(type));
   }

   @Override
   public UnwrappedTypeRef flexibleOf(SimpleTypeRef lower, SimpleTypeRef upper) {
      return TypeOps.flexibleOf(this, lower, upper);
   }

   @Override
   public boolean hasDifferentBoundConstructors(TypeRef type) {
      type.getClass();
      // A type that is not flexible yields the same simple type on both sides, so the answer is
      // false.
      return !Equality.areEqual(TypeOps.constructorOf(lowerBoundIfFlexible(type)), TypeOps.constructorOf(upperBoundIfFlexible(type)));
   }

   @Override
   public void recordConstructor(SimpleTypeRef type, ConstructorRef constructor) {
   }

   @Override
   public boolean areEqualConstructors(ConstructorRef first, ConstructorRef second) {
      first.getClass();
      second.getClass();
      if (first instanceof ConstructorImpl) {
         if (second instanceof ConstructorImpl) {
            if (!TypeOps.sameConstructor(first, second)) {
               ConstructorImpl left = (ConstructorImpl)first;
               ConstructorImpl right = (ConstructorImpl)second;
               Map substitutions = (Map)this.primary;
               if (!((ConstructorMatcher)this.secondary).matches(left, right)) {
                  if (substitutions != null) {
                     ConstructorImpl mappedLeft = (ConstructorImpl)substitutions.get(left);
                     ConstructorImpl mappedRight = (ConstructorImpl)substitutions.get(right);
                     if (mappedLeft != null && mappedLeft.equals(right) || mappedRight != null && mappedRight.equals(left)) {
                        return true;
                     }
                  }
                  return false;
               }
            }
            return true;
         }
         Require.fail("Failed requirement.");
         return false;
      }
      Require.fail("Failed requirement.");
      return false;
   }

   @Override
   public boolean isIntersectionConstructor(ConstructorRef constructor) {
      return TypeOps.isIntersectionConstructor(constructor);
   }

   @Override
   public ArgumentRef getArgument(ArgumentListRef arguments, int index) {
      arguments.getClass();
      // A simple type serves as its own argument list, and an ArgumentList is indexed directly.
      // Any other form is reported with its runtime class through Errors.throwWith.
      if (arguments instanceof SimpleTypeRef) {
         return TypeOps.argumentAt((TypeRef)arguments, index);
      }
      if (arguments instanceof ArgumentList) {
         Object argument = ((ArgumentList)arguments).get(index);
         // A null element throws NullPointerException here instead of being returned.
         argument.getClass();
         return (ArgumentRef)argument;
      }
      StringBuilder builder = new StringBuilder("unknown type argument list type: ").append(arguments);
      Class type = arguments.getClass();
      Errors.throwWith(builder, ", ", ReflectionFactory.INSTANCE.classFor(type));
      return null;
   }

   @Override
   public CapturedConstructorImpl constructorOfCaptured(CapturedRef captured) {
      return TypeOps.constructorOfCaptured(captured);
   }

   @Override
   public Collection possibleTypes(SimpleTypeRef type) {
      return TypeOps.possibleTypes(this, type);
   }

   @Override
   public SimpleTypeRef originalIfDefinitelyNotNull(SimpleTypeRef type) {
      type.getClass();
      // Unwraps a definitely-not-null wrapper to the type it wraps; any other type, or a wrapper
      // holding nothing, is returned as is.
      DefinitelyNotNullRef notNull = TypeOps.asDefinitelyNotNull(type);
      if (notNull != null) {
         PlainType original = notNull.original;
         if (original != null) {
            return original;
         }
      }
      return type;
   }

   @Override
   public boolean isDenotable(ConstructorRef constructor) {
      return TypeOps.isDenotable(constructor);
   }

   @Override
   public boolean isLiteralConstructor(ConstructorRef constructor) {
      return TypeOps.isLiteralConstructor(constructor);
   }

   @Override
   public int argumentCount(TypeRef type) {
      return TypeOps.argumentCount(type);
   }

   @Override
   public boolean isDefinitelyNotNull(TypeRef type) {
      type.getClass();
      PlainType simple = TypeOps.asSimple(type);
      // Only simple types are checked; a type with no simple view counts as not definitely
      // non-null.
      return (simple != null ? TypeOps.asDefinitelyNotNull(simple) : null) != null;
   }

   @Override
   public UnwrappedTypeRef intersectTypes(ArrayList list) {
      int size = list.size();
      if (size != 0) {
         if (size != 1) {
            ArrayList lowerBounds = new ArrayList<>(CollectionUtil.sizeOrDefault(list, 10));
            boolean hasErrorType = false;
            boolean hasFlexible = false;
            for (UnwrappedTypeRef type : (ArrayList<UnwrappedTypeRef>)list) {
               hasErrorType = hasErrorType || TypeChecks.isErrorType(type);
               PlainType lower;
               if (type instanceof PlainType) {
                  lower = (PlainType)type;
               } else {
                  if (!(type instanceof FlexibleTypeRef)) {
                     // A member that is neither a plain nor a flexible type stops the intersection
                     // as an unexpected branch.
                     Checks.unexpectedBranch();
                     return null;
                  }
                  lower = ((FlexibleTypeRef)type).lower;
                  hasFlexible = true;
               }
               lowerBounds.add(lower);
            }
            if (hasErrorType) {
               String[] descriptions = {list.toString()};
               return ErrorTypes.create(ErrorKind.INTERSECTION_OF_ERROR_TYPES, descriptions);
            }
            Intersector intersector = Intersector.INSTANCE;
            if (!hasFlexible) {
               return intersector.intersect(lowerBounds);
            }
            ArrayList upperBounds = new ArrayList<>(CollectionUtil.sizeOrDefault(list, 10));
            for (UnwrappedTypeRef type : (ArrayList<UnwrappedTypeRef>)list) {
               upperBounds.add(FlexibleTypes.upperIfFlexible(type));
            }
            return FlexibleFactory.create(intersector.intersect(lowerBounds), intersector.intersect(upperBounds));
         }
         return (UnwrappedTypeRef)ListUtil.single(list);
      }
      Errors.illegalArgument("Expected some types");
      return null;
   }

   @Override
   public PlainType originalOfDefinitelyNotNull(DefinitelyNotNullRef type) {
      return type.original;
   }

   @Override
   public PlainType lowerBound(FlexibleTypeRef type) {
      return TypeOps.lowerBound(type);
   }

   @Override
   public boolean isNothingConstructor(ConstructorRef constructor) {
      return TypeOps.isNothingConstructor(constructor);
   }

   @Override
   public boolean hasFinalClassConstructor(SimpleTypeRef type) {
      type.getClass();
      return TypeOps.isFinalClassConstructor(TypeOps.constructorOf(type));
   }

   @Override
   public int argumentListSize(ArgumentListRef arguments) {
      arguments.getClass();
      if (arguments instanceof SimpleTypeRef) {
         return TypeOps.argumentCount((TypeRef)arguments);
      }
      if (arguments instanceof ArgumentList) {
         return ((ArgumentList)arguments).size();
      }
      StringBuilder builder = new StringBuilder("unknown type argument list type: ").append(arguments);
      Class type = arguments.getClass();
      Errors.throwWith(builder, ", ", ReflectionFactory.INSTANCE.classFor(type));
      return 0;
   }

   @Override
   public UnwrappedTypeRef lowerTypeOf(CapturedRef captured) {
      return TypeOps.lowerTypeOf(captured);
   }

   @Override
   public boolean isNullabilityFlexible(UnwrappedTypeRef type) {
      type.getClass();
      return TypeOps.isNullableType(lowerBoundIfFlexible(type)) != TypeOps.isNullableType(upperBoundIfFlexible(type));
   }

   @Override
   public boolean identicalArguments(SimpleTypeRef first, SimpleTypeRef second) {
      return TypeOps.identicalArguments(first, second);
   }

   @Override
   public boolean isErrorConstructor(ConstructorRef constructor) {
      return TypeOps.isErrorConstructor(constructor);
   }

   @Override
   public boolean isFinalClassConstructor(ConstructorRef constructor) {
      return TypeOps.isFinalClassConstructor(constructor);
   }

   @Override
   public PlainType lowerBoundIfFlexible(TypeRef type) {
      type.getClass();
      FlexibleTypeRef flexible = TypeOps.asFlexible(type);
      if (flexible != null) {
         PlainType lower = TypeOps.lowerBound(flexible);
         if (lower != null) {
            return lower;
         }
      }
      PlainType simple = TypeOps.asSimple(type);
      simple.getClass();
      return simple;
   }

   @Override
   public boolean isLiteralNonNullType(SimpleTypeRef type) {
      type.getClass();
      return TypeOps.isLiteralConstructor(constructorOfType(type)) && !TypeOps.isMarkedNullable(type);
   }

   @Override
   public TypeParamRef parameterAt(ConstructorRef constructor, int index) {
      return TypeOps.parameterAt(constructor, index);
   }

   @Override
   public RawTypeRef asRawType(TypeRef type) {
      return TypeOps.asRawType(type);
   }

   @Override
   public SimpleTypeView toView(SimpleTypeRef type) {
      return TypeOps.toView(this, type);
   }

   @Override
   public CapturedRef asCaptured(SimpleTypeRef type) {
      return TypeOps.asCaptured(this, type);
   }

   @Override
   public DefinitelyNotNullRef asDefinitelyNotNull(SimpleTypeRef type) {
      return TypeOps.asDefinitelyNotNull(type);
   }

   @Override
   public int parameterCount(ConstructorRef constructor) {
      return TypeOps.parameterCount(constructor);
   }

   @Override
   public PlainType withNullability(SimpleTypeRef type, boolean nullable) {
      return TypeOps.withNullability(type, nullable);
   }

   @Override
   public PlainType upperBoundIfFlexible(TypeRef type) {
      type.getClass();
      FlexibleTypeRef flexible = TypeOps.asFlexible(type);
      if (flexible != null) {
         PlainType upper = TypeOps.upperBound(flexible);
         if (upper != null) {
            return upper;
         }
      }
      PlainType simple = TypeOps.asSimple(type);
      simple.getClass();
      return simple;
   }

   @Override
   public PlainType upperBound(FlexibleTypeRef type) {
      return TypeOps.upperBound(type);
   }

   @Override
   public boolean isStarProjection(ArgumentRef argument) {
      return TypeOps.isStarProjection(argument);
   }

   @Override
   public boolean isProjectionNotNull(CapturedRef captured) {
      return TypeOps.isProjectionNotNull(captured);
   }

   @Override
   public ConstructorImpl constructorOf(SimpleTypeRef type) {
      return TypeOps.constructorOf(type);
   }

   @Override
   public void checkFlexible(TypeRef type) {
      type.getClass();
      TypeOps.asFlexible(type);
   }

   @Override
   public UnwrappedTypeRef unwrap(TypeRef type) {
      return TypeOps.unwrap(type);
   }

   @Override
   public void markStub(SimpleTypeRef type) {
      TypeOps.markStub(type);
   }

   @Override
   public TypeRef normalize(TypeRef type) {
      return TypeOps.normalize(this, type);
   }

   @Override
   public ArgumentRef argumentAt(TypeRef type, int index) {
      return TypeOps.argumentAt(type, index);
   }

   @Override
   public boolean isCapturedType(SimpleTypeRef type) {
      type.getClass();
      PlainType simple = TypeOps.asSimple(type);
      // The captured check runs only on the simple view, so a type with no simple view is not
      // captured.
      return (simple != null ? TypeOps.asCaptured(this, simple) : null) != null;
   }

   @Override
   public boolean isNullableType(SimpleTypeRef type) {
      return TypeOps.isNullableType(type);
   }

   @Override
   public Collection supertypesOf(ConstructorRef constructor) {
      return TypeOps.supertypesOf(constructor);
   }

   @Override
   public boolean isCapturedImpl(CapturedRef captured) {
      return captured instanceof CapturedImpl;
   }

   @Override
   public VarianceKind parameterVariance(TypeParamRef parameter) {
      // Reads the parameter's own variance value, requires it to be non-null, and converts it
      // through VarianceMapper.
      parameter.getClass();
      VarianceValue variance = parameter.variance();
      variance.getClass();
      return VarianceMapper.toVariance(variance);
   }

   @Override
   public boolean isAnyConstructor(ConstructorRef constructor) {
      return TypeOps.isAnyConstructor(constructor);
   }

   @Override
   public void markStubForBuilder(SimpleTypeRef type) {
      TypeOps.markStubForBuilder(type);
   }

   @Override
   public ArgumentListRef argumentsOf(SimpleTypeRef type) {
      return TypeOps.argumentsOf(type);
   }

   @Override
   public CaptureMode captureStatus(CapturedRef captured) {
      return TypeOps.captureStatus(captured);
   }

   @Override
   public PlainType asSimple(TypeRef type) {
      return TypeOps.asSimple(type);
   }

   @Override
   public ArgumentRef projectionOf(CapturedConstructorRef constructor) {
      return TypeOps.projectionOf(constructor);
   }

   @Override
   public ConstructorImpl constructorOfType(TypeRef type) {
      type.getClass();
      PlainType simple = TypeOps.asSimple(type);
      return TypeOps.constructorOf(simple == null ? lowerBoundIfFlexible(type) : simple);
   }

   @Override
   public ArgumentRef argumentOrNull(SimpleTypeRef type, int index) {
      type.getClass();
      // Checks the index against the argument count first, so an index out of range returns null
      // instead of failing inside argumentAt.
      if (index >= 0 && index < TypeOps.argumentCount(type)) {
         return TypeOps.argumentAt(type, index);
      }
      return null;
   }

   @Override
   public PlainType originalType(SimpleTypeRef type) {
      return TypeOps.originalType(type);
   }

   @Override
   public boolean isStubType(SimpleTypeRef type) {
      return TypeOps.isStubType(type);
   }
}

/*
 * Groups unrelated static helpers with a set of abstract view-drag callbacks that subclasses
 * implement. The class's only field is the sharedPrefs cache, which vaultPrefs fills lazily under
 * a class lock. UTF-8 checking starts in findMalformedUtf8, which calls decodeMultiByte and
 * decodeTwoBytes to encode the state of a sequence cut off at the end of the range. The two
 * Compose helpers must be called during composition with the current Composer. The remaining
 * helpers cover annotation lookup, anchor selection, map-entry formatting and null checks.
 */
package com.zenmefen.game.support;
import androidx.compose.ui.unit.LayoutDirection;
import kotlin.jvm.functions.Function0;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import kotlin.jvm.functions.Function2;

import android.content.Context;
import android.content.SharedPreferences;
import android.security.keystore.KeyGenParameterSpec;
import android.util.Base64;
import android.util.Log;
import android.view.View;

import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import com.zenmefen.game.util.KineticGridEngine;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.nio.charset.Charset;
import java.security.InvalidAlgorithmParameterException;
import java.security.Key;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TimeZone;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

/**
 * Season bookkeeping kept encrypted in SharedPreferences with an Android
 * Keystore key, plus assorted static helpers and drag callbacks.
 */
public abstract class SeasonVault {

    /**
     * Cache filled by vaultPrefs and read back on later calls.
     */
    public static SharedPreferences sharedPrefs;

    /**
     * Writes each entry as "key : value", converting keys and values through
     * SdfShape2.toCharSequence. Entries are separated by a comma, a newline and two spaces, and an
     * empty iterator writes nothing. Example: entries a→1 and b→2 give "a : 1,\n  b : 2".
     */
    public static final void appendEntries(StringBuilder sb, Iterator it, SdfShape2 transform) throws IOException {
        if (it.hasNext()) {
            Map.Entry<?, ?> next = (Map.Entry<?, ?>) it.next();
            sb.append(SdfShape2.toCharSequence(next.getKey()));
            sb.append(" : ");
            sb.append(SdfShape2.toCharSequence(next.getValue()));
            while (it.hasNext()) {
                sb.append(",\n  ");
                Map.Entry<?, ?> next2 = (Map.Entry<?, ?>) it.next();
                sb.append(SdfShape2.toCharSequence(next2.getKey()));
                sb.append(" : ");
                sb.append(SdfShape2.toCharSequence(next2.getValue()));
            }
        }

    }

    /**
     * Does nothing when obj is non-null. For null it builds a message from the index and raises it
     * through Failures.raise. The builder's capacity is the digit count of i plus 9, the length of
     * "at index ".
     */
    public static void checkIndex(final int i, final Object obj) {
        if (obj == null) {
            String message = StringConcat.concat(i, "at index ", new StringBuilder(String.valueOf(i).length() + 9));
            Failures.raise(message);
        }
    }

    /**
     * Emits one layout node using BoxPolicy.DEFAULT inside a restart group and runs content as its
     * children.
     */
    public static final void renderComposable(Modifier modifier, ComposableLambda4 content, Composer composer, int i) {
        Composer composerImpl = (Composer) composer;
        composerImpl.startRestartScope(-2105228848);
        // Example: with i = 0, flags is 2 or 4, so flags & 19 never equals 18 and the body always
        // runs. Skipping needs bit 16 set by the caller and an unchanged modifier, which gives 18.
        int flags = i | (composerImpl.changed(modifier) ? 4 : 2);
        if ((flags & 19) != 18 || !composerImpl.getSkipping()) {
            MeasurePolicy materializeModifier = BoxPolicy.DEFAULT;
            int hash = CompositeHash.currentHash(composerImpl);
            CompositionLocalMap scopeMap = composerImpl.getCurrentCompositionLocalMap();
            Modifier materialized = ComposedModifierKt.materialize(composerImpl, modifier);
            ComposeNodeCompanion.Companion.getClass();
            Function0 constructor = ComposeNodeSlots.constructor;
            composerImpl.startNode();
            // When inserting, a fresh node is created with the constructor; otherwise the existing
            // node is reused in place.
            if (composerImpl.getInserting()) {
                composerImpl.createNode(constructor);
            } else {
                composerImpl.useNode();
            }
            ComposerUpdater.set(composerImpl, ComposeNodeSlots.setPolicy, materializeModifier);
            ComposerUpdater.set(composerImpl, ComposeNodeSlots.setLocals, scopeMap);
            Function2 nodeSetter = ComposeNodeSlots.setHash;
            // The hash is written only on first insertion or when it differs from the remembered
            // value.
            if (composerImpl.getInserting() || !ObjectEquality.areEqual(composerImpl.rememberedValue(), (Object) hash)) {
                Easing.applyHash(hash, composerImpl, hash, nodeSetter);
            }
            ComposerUpdater.set(composerImpl, ComposeNodeSlots.setModifier, materialized);
            // Content must run between startNode and endNode so that its nodes become children of
            // this one.
            content.invoke(composerImpl, 6);
            composerImpl.endNode();
        } else {
            composerImpl.skipToGroupEnd();
        }
        ScopeUpdateScope scopeUpdate = composerImpl.endRestartScope();
        // A non-null scope means the group can be recomposed. BoxRestart captures the same
        // modifier, content and flags to rerun it.
        if (scopeUpdate != null) {
            scopeUpdate.updateScope(new BoxRestart(modifier, content, i));
        }
    }

    /**
     * Returns the largest position when z is true and the smallest when z is false, and a tie
     * replaces best when z is false. Example: positions 3, 7, 5 give 7 with z true and 3 with z
     * false. If best ends as NaN, because the array is empty or because of NaN positions, origin
     * is returned.
     */
    public static final float maxVisibleOrDefault(AnchorSource source, boolean z, Anchor[] anchors, float origin) {
        float best = Float.NaN;
        for (Anchor anchor : anchors) {
            float position = source.positionOf(anchor);
            if (Float.isNaN(best)) {
                best = position;
            } else if (z == position > best) {
                best = position;
            }
        }
        if (Float.isNaN(best)) {
            return origin;
        }
        return best;
    }

    /**
     * When z is true and obj is a ClassTypeValue with a descriptor, obj is replaced by a
     * NamedTypeValue carrying the resolved name. In every other case obj is returned unchanged.
     * With z true, obj must be a TypeValue or the cast throws.
     */
    public static final Object unwrapType(Object obj, boolean z) {
        obj.getClass();
        if (z) {
            obj = (TypeValue) obj;
            if (obj instanceof ClassTypeValue) {
                TypeDescriptor descriptor = ((ClassTypeValue) obj).descriptor;
                if (descriptor != null) {
                    ElementRef ref = descriptor.ref;
                    // A missing ref is reported with code 15 and then throws instead of returning.
                    if (ref == null) {
                        TypeDescriptor.reportNull(15);
                        throw null;
                    }
                    String name = NameResolver.resolve(ref).asString();
                    name.getClass();
                    return new NamedTypeValue(name);
                }
            }
        }
        return obj;
    }

    /**
     * Linear scan for the first annotation whose annotation class's fully qualified name equals
     * elementRef, returned in a ResultHandle. Returns null when none matches, including for an
     * empty array.
     */
    public static final ResultHandle findAnnotation(Annotation[] annotations, ElementRef elementRef) {
        // These getClass calls act as null checks and throw before any work; the same pattern
        // appears in the helpers below.
        annotations.getClass();
        elementRef.getClass();
        int length = annotations.length;
        Annotation obj = null;
        int i = 0;
        while (true) {
            if (i >= length) {
                break;
            }
            Annotation obj2 = annotations[i];
            if (ObjectEquality.areEqual(ClassIds.of(CoroutineScopes.javaClassOf(CoroutineScopes.annotationClass(obj2))).fqName(), elementRef)) {
                obj = obj2;
                break;
            }
            i++;
        }
        if (obj != null) {
            return new ResultHandle(obj);
        }
        return null;
    }

    /**
     * Builds one ResultHandle per annotation, in array order, in a list presized to the array
     * length.
     */
    public static final ArrayList wrapAnnotations(Annotation[] annotations) {
        annotations.getClass();
        ArrayList list = new ArrayList(annotations.length);
        for (Annotation annotation : annotations) {
            list.add(new ResultHandle(annotation));
        }
        return list;
    }

    /**
     * Both arguments are null-checked, then the action's result is returned as is.
     */
    public static final Object invokeThunk(VoidAction voidAction, PropertyHandle property) {
        voidAction.getClass();
        property.getClass();
        return voidAction.invoke();
    }

    /**
     * Encodes an incomplete two-byte tail. It returns -1 if the lead byte is above -12 or the
     * second byte is above -65 (not a continuation byte); otherwise it packs both as b1 ^ (b2 <<
     * 8). Example: b1 = -30 and b2 = -128 give -30 ^ -32768 = 32738.
     */
    public static int decodeTwoBytes(int b1, int b2) {
        if (b1 > -12 || b2 > -65) {
            return -1;
        }
        return b1 ^ (b2 << 8);
    }

    /**
     * i is the index just past the lead byte and i2 is the end, so i2 - i counts the continuation
     * bytes present. A count of zero returns the lead byte itself when it is at most -12. A count
     * of one delegates to decodeTwoBytes. A count of two checks all three bytes and packs the
     * third above bit 16.
     */
    public static int decodeMultiByte(byte[] bytes, int i, int i2) {
        byte b = bytes[i - 1];
        int i3 = i2 - i;
        if (i3 == 0) {
            if (b > -12) {
                return -1;
            }
            return b;
        }
        if (i3 != 1) {
            if (i3 != 2) {
                // Callers only reach this with a count of 0 to 2, so any other count goes to
                // Assertions.unreachable.
                Assertions.unreachable();
                return 0;
            }
            byte b2 = bytes[i];
            byte b3 = bytes[i + 1];
            if (b > -12 || b2 > -65 || b3 > -65) {
                return -1;
            }
            return (b3 << 16) ^ ((b2 << 8) ^ b);
        }
        return decodeTwoBytes(b, bytes[i]);
    }

    public static final long scaleDuration(long duration, float scale) {
        if (Float.isNaN(scale) || scale >= 1.0f) {
            return duration;
        }
        return PackedColor.withAlpha(duration, PackedColor.alpha(duration) * scale);
    }

    // Returns 0 for well-formed UTF-8, -1 for malformed input, otherwise the state of a trailing incomplete sequence.
    public static int findMalformedUtf8(byte[] bytes, int i, int i2) {
        int i3;
        // ASCII fast path: skips non-negative bytes, and a range that is entirely ASCII returns 0
        // right away.
        while (i < i2 && bytes[i] >= 0) {
            i++;
        }
        if (i >= i2) {
            return 0;
        }
        while (i < i2) {
            int i4 = i + 1;
            byte b = bytes[i];
            if (b < 0) {
                // A lead byte below -32 starts a two-byte sequence. If that lead is the last byte
                // in range, its own value is returned as the incomplete state.
                if (b < -32) {
                    if (i4 >= i2) {
                        return b;
                    }
                    // Rejects lead bytes below -62 (overlong forms and stray continuation bytes),
                    // and rejects a second byte above -65.
                    if (b < -62 || bytes[i4] > -65) {
                        return -1;
                    }
                    i += 2;
                } else if (b < -16) {
                    // Three-byte lead: if fewer than two bytes remain after it, the tail is
                    // incomplete and its state comes from decodeMultiByte.
                    if (i4 >= i2 - 1) {
                        return decodeMultiByte(bytes, i4, i2);
                    }
                    int i5 = i + 2;
                    byte b2 = bytes[i4];
                    // Rejects a non-continuation second or third byte, the overlong forms after
                    // lead -32, and the surrogate range after lead -19.
                    if (b2 > -65 || ((b == -32 && b2 < -96) || ((b == -19 && b2 >= -96) || bytes[i5] > -65))) {
                        return -1;
                    }
                    i += 3;
                } else {
                    // Four-byte lead: if fewer than three bytes remain after it, the tail is
                    // incomplete.
                    if (i4 >= i2 - 2) {
                        return decodeMultiByte(bytes, i4, i2);
                    }
                    int i6 = i + 2;
                    byte b3 = bytes[i4];
                    if (b3 <= -65) {
                        i3 = i + 3;
                        // The arithmetic packs the lead byte and second byte into one range test
                        // that is zero only for allowed pairs. The third and fourth bytes must be
                        // continuation bytes.
                        if (((b3 + 112) + (b << 28)) >> 30 == 0 && bytes[i6] <= -65 && bytes[i3] <= -65) {
                            i += 4;
                            continue;
                        }
                    }
                    return -1;
                }
            } else {
                // ASCII bytes that follow the first multi-byte sequence advance one at a time.
                i = i4;
            }
        }
        return 0;
    }

    /**
     * Reads the context and an optional EffectConfig from composition locals, then builds the
     * axis, effect and scroll modifier chain.
     */
    public static final Modifier draggableScroll(Modifier modifier2, ScrollTarget scrollTarget, ChannelHost orientation, boolean orientationLocked, FlingConfig flingConfig, ChannelSink channelSink, Composer composer) {
        LocalContent entry3 = AndroidCompositionLocals_androidKt.getLocalContext();
        Composer composerImpl = (Composer) composer;
        Context context = (Context) composerImpl.consume(entry3);
        EffectConfig config = (EffectConfig) composerImpl.consume(EffectLocals.config);
        ScrollEffect effect;
        if (config != null) {
            // The two branches use distinct group keys, so their slot contents stay apart when
            // config appears or disappears.
            composerImpl.startReplaceGroup(1586021609);
            boolean changed = composerImpl.changed(context) | composerImpl.changed(config);
            Object slot = composerImpl.rememberedValue();
            if (!changed) {
                Composer.Companion.getClass();
            }
            // The effect is rebuilt when context or config changes, or when nothing is remembered
            // yet. It is then stored so later recompositions reuse it.
            if (changed || slot == ComposerCompanion.Empty) {
                slot = new AndroidScrollEffect(context, config);
                composerImpl.updateSlot(slot);
            }
            effect = (AndroidScrollEffect) slot;
            composerImpl.endReplaceGroup();
        } else {
            composerImpl.startReplaceGroup(1586120933);
            composerImpl.endReplaceGroup();
            effect = CubeMesher.NO_EFFECT;
        }
        ChannelHost orientation2 = ChannelHost.Vertical;
        Modifier the = modifier2.then(orientation == orientation2 ? AxisModifiers.vertical : AxisModifiers.horizontal).then(effect.modifier());
        // The scroll direction is reversed only for a horizontal axis under right-to-left layout.
        boolean naturalDirection = (LayoutDirection) composerImpl.consume(AndroidLocalsKt.layoutDirection) != LayoutDirection.Rtl || orientation == orientation2;
        return androidx.compose.foundation.gestures.a.b(the, scrollTarget, orientation, effect, orientationLocked, naturalDirection, flingConfig, channelSink);
    }

    /**
     * Builds the prefs on the first call and returns the cached instance after that. The
     * class-level lock stops concurrent first calls from building two. If Invocations.call throws,
     * the field stays null and the next call tries again.
     */
    public static SharedPreferences vaultPrefs(Context ctx) throws Exception {
        SharedPreferences prefs;
        synchronized (SharedPreferences.class) {
            if (sharedPrefs == null) {
                sharedPrefs = (SharedPreferences) Invocations.call(new ContextTask(ctx, 2));
            }
            prefs = sharedPrefs;
        }
        return prefs;
    }

    public abstract int clampViewPositionHorizontal(View child, int left);

    public abstract int clampViewPositionVertical(View child, int top);

    /**
     * Both drag ranges default to 0; subclasses override them to report a nonzero range.
     */
    public int getViewHorizontalDragRange(View view) {
        return 0;
    }

    public int getViewVerticalDragRange() {
        return 0;
    }

    /**
     * A no-op unless overridden.
     */
    public void onViewCaptured(View capturedChild, int activePointerId) {
    }

    public abstract void onViewDragStateChanged(int state);

    public abstract void onViewPositionChanged(View changedView, int left, int top);

    public abstract void onViewReleased(View releasedChild, float xvel, float yvel);

    public abstract boolean tryCaptureView(View child, int pointerId);
}

/*
 * Maps each instance's value index to one factory result: invoke() switches on value and builds or
 * fetches the object for that index. The nineteen constants cover indices 0 to 18. The
 * ClientSettings constructor always yields 19. Indices 20, 21 and any other number are reachable
 * only through the two-int constructor. Most branches construct a new object on every call.
 * Indices 3, 8, 9 and 18 hand back shared instances, and 1, 2 and 5 return null.
 */
package com.zenmefen.game.support;

import android.graphics.Bitmap;
import android.graphics.PathMeasure;

import java.security.SecureRandom;
import java.time.format.DateTimeFormatterBuilder;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

public final class LazyFactory extends LambdaBase implements ClickAction {
  /**
   * Each constant passes arity 0 and its own index, which picks the matching case in invoke(); the
   * names do not always describe the result, e.g. NULL_ONE and NULL_TWO both return null.
   */
  public static final LazyFactory PATH_MEASURE = new LazyFactory(0, 0);
  public static final LazyFactory NULL_ONE = new LazyFactory(0, 1);
  public static final LazyFactory NULL_TWO = new LazyFactory(0, 2);
  public static final LazyFactory SUPPORT_NONE = new LazyFactory(0, 3);
  public static final LazyFactory SECURE_RANDOM = new LazyFactory(0, 4);
  public static final LazyFactory NULL_FIVE = new LazyFactory(0, 5);
  public static final LazyFactory CLOCK = new LazyFactory(0, 6);
  public static final LazyFactory ZERO_DIMENSION = new LazyFactory(0, 7);
  public static final LazyFactory EMPTY = new LazyFactory(0, 8);
  public static final LazyFactory POOL = new LazyFactory(0, 9);
  public static final LazyFactory VALUE_HOLDER = new LazyFactory(0, 10);
  public static final LazyFactory TYPOGRAPHY = new LazyFactory(0, 11);
  public static final LazyFactory SEQUENCE_ONE = new LazyFactory(0, 12);
  public static final LazyFactory SEQUENCE_TWO = new LazyFactory(0, 13);
  public static final LazyFactory SEQUENCE_THREE = new LazyFactory(0, 14);
  public static final LazyFactory OFFSET_FORMAT_HHMM = new LazyFactory(0, 15);
  public static final LazyFactory OFFSET_FORMAT_HHMMSS = new LazyFactory(0, 16);
  public static final LazyFactory OFFSET_FORMAT_ID = new LazyFactory(0, 17);
  public static final LazyFactory UNIT = new LazyFactory(0, 18);
  public final int value;

  public LazyFactory(final ClientSettings settings) {
    super(0);
    this.value = 19;
  }

  public LazyFactory(final int arity, final int value) {
    super(arity);
    this.value = value;
  }

    @Override
    public final Object invoke() {
        switch (value) {
            case 0:
                return new PathMeasureWrapper(new PathMeasure());
                
            case 1:
            case 2:
                return null;
                
            case 3:
                return NoOp.INSTANCE;
                
            case 4:
                int version = BitmapSupport.version;
                // Warm up bitmap allocation; any failure is ignored.
                try {
                    Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
                } catch (Throwable e) {
                }
                // A new SecureRandom is built on each call, after the bitmap attempt, whatever its
                // outcome.
                return new SecureRandom();
                
            case 5:
                return null;
                
            case 6:
                return new Clock();
                
            case 7:
                return new DimensionValue(0.0f);
                
            case 8:
                return Empty2.INSTANCE;
                
            case 9:
                return Pool.DEFAULT;
                
            case 10:
                ValueHolder2 holder = new ValueHolder2(Constants.HOLDER_SEED);
                // The derived value is computed from the holder's own value after construction, so
                // it follows the seed passed in.
                holder.derivedValue = ValueDeriver.derive(holder.value);
                return holder;
                
            case 11:
                return new TypographyStyles();
                
            case 12:
                Signer signer = new Signer(new VoicePool(6));
                // initialize() then finish() run before build(), unlike the two cases below, which
                // register a sender and handler instead.
                signer.initialize();
                signer.finish();
                return new Signature2(CloseUtilsKt.build(signer));
                
            case 13:
                Signer signer2 = new Signer(new VoicePool(6));
                StreamUtils.register(signer2, new CommandSender[]{Constants.PRIMARY_SENDER}, Constants.PRIMARY_HANDLER);
                return new Signature2(CloseUtilsKt.build(signer2));
                
            case 14:
                Signer signer3 = new Signer(new VoicePool(6));
                StreamUtils.register(signer3, new CommandSender[]{Constants.SECONDARY_SENDER}, Algorithm.SECONDARY_HANDLER);
                return new Signature2(CloseUtilsKt.build(signer3));
                
            case 15:
                // Formats offsets as sign, hours and minutes with no colon, e.g. +05:30 as +0530,
                // and zero offset as +0000.
                return new DateTimeFormatterBuilder().parseCaseInsensitive().appendOffset("+HHMM", "+0000").toFormatter();
                
            case 16:
                // Hours always appear, and minutes and seconds only when non-zero, so +05:00 gives
                // +05, +05:30 gives +0530 and zero offset gives Z.
                return new DateTimeFormatterBuilder().parseCaseInsensitive().appendOffset("+HHmmss", "Z").toFormatter();
                
            case 17:
                // Uses the standard offset ID form, e.g. +05:30, with Z for zero; case-insensitive
                // parsing also accepts a lowercase z.
                return new DateTimeFormatterBuilder().parseCaseInsensitive().appendOffsetId().toFormatter();
                
            case 18:
                return Unit2.INSTANCE;
                
            case 19:
                SSLSocketFactory socketFactory = HttpsURLConnection.getDefaultSSLSocketFactory();
                // getClass() dereferences the factory, so a null default factory throws
                // NullPointerException here instead of being returned.
                socketFactory.getClass();
                return socketFactory;
                
            case 20:
                return new Range(0, 0);
                
            case 21:
                return new Pair2(0, 0);
                
            default:
                return new ThrottledQueue(0);
        }
    }

}

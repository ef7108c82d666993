/*
 * Serves as one callback object for many roles. The constructor stores a payload and a kind, and
 * each method casts payload to the one type it needs, so each method must be paired with a
 * matching payload or the cast throws ClassCastException. Only accept and onFailure branch on
 * kind. The constructor that takes only a kind creates an ArrayDeque for kind 21, which the scope
 * methods use as a stack of Long entries, and a Region for any other kind. The methods cover
 * Reed-Solomon decoding over a GaloisField, binder requests, resource creation with fallbacks when
 * payload is null, Cast router settings, billing results, and keyboard and focus handling.
 */
package com.zenmefen.game.support;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Region;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.Parcel;
import android.os.ResultReceiver;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.mediarouter.media.MediaRouter;
import androidx.mediarouter.media.MediaRouterParams;

import com.android.billingclient.api.ProxyBillingActivityV2;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.cast.framework.CastOptions;
import com.google.android.gms.cast.framework.media.internal.zza;
import com.google.android.gms.cast.framework.zzs;
import com.google.android.gms.cast.internal.Logger;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayDeque;

public class MultiRoleHolder implements ResourceFactory, Acceptor, Handler2, Marker8, PairConsumer, ItemSource, Sink, ValueListener, zza, Callbacks, zzs, TypeResolver {
   public final int kind;
   public Object payload;

   public MultiRoleHolder(Object payload, int kind) {
      this.kind = kind;
      this.payload = payload;
   }

   public MultiRoleHolder(int kind) {
      this.kind = kind;
      switch(kind) {
      case 21:
         this.payload = new ArrayDeque<>(16);
         break;
      default:
         this.payload = new Region();
         break;
      }

   }

   /**
    * Leaves payload null, so createFile, createString and createUrl take their fallback paths,
    * while createBound has no fallback.
    */
   public MultiRoleHolder(int kind, boolean flag) {
      this.kind = kind;
   }

   /**
    * client is not stored; only the parcel becomes the payload.
    */
   public MultiRoleHolder(ApiClient2 client, ParcelBase parcel, int kind) {
      this.kind = kind;
      this.payload = parcel;
   }

   // Rethrows any throwable, checked or not, without declaring it.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
   }

   @Override
   public void accept(Object client, Object completion) {
      // Both branches send transaction code 1 with a callback binder, which holds completion,
      // written ahead of the request. Any throwable from the casts or the transaction is passed on
      // unchecked through rethrow.
      try {
         switch(this.kind) {
         case 13: {
            BinderClient binderClient = (BinderClient)client;
            TaskCompletionSource source = (TaskCompletionSource)completion;
            ServiceCallback1 callback = new ServiceCallback1(1, source);
            ServiceStub service = (ServiceStub)binderClient.getService();
            BakeRequest request = (BakeRequest)this.payload;
            Parcel parcel = service.newRequest();
            int initFlag = ParcelHelper1.initFlag;
            parcel.writeStrongBinder(callback);
            ParcelHelper1.write(parcel, request);
            service.transactVoid(1, parcel);
            return;
         }
         default: {
            RemoteClient remoteClient = (RemoteClient)client;
            TaskCompletionSource source = (TaskCompletionSource)completion;
            ServiceCallback2 callback = new ServiceCallback2(source);
            ServiceProxyB service = (ServiceProxyB)remoteClient.getService();
            ConfigPayload config = (ConfigPayload)this.payload;
            Parcel data = Parcel.obtain();
            data.writeInterfaceToken(service.descriptor);
            int initFlag = ParcelHelper2.initFlag;
            data.writeStrongBinder(callback);
            // Writing 1 before writeToParcel marks the parcelable as non-null, the usual binder
            // layout for a parcelable argument.
            data.writeInt(1);
            config.writeToParcel(data, 0);
            Parcel reply = Parcel.obtain();
            try {
               service.remote.transact(1, data, reply, 0);
               // readException rethrows in this process any exception that the remote side wrote
               // into the reply.
               reply.readException();
            } finally {
               // Recycling in finally returns both parcels to the pool even when transact or
               // readException throws.
               data.recycle();
               reply.recycle();
            }
            return;
         }
         }
      } catch (Throwable thrown) {
         // The type parameter is inferred as RuntimeException, so checked exceptions pass through.
         // rethrow itself throws, and this throw only satisfies flow analysis.
         throw rethrow(thrown);
      }
   }

   @Override
   public ResourceFactory asFactory() {
      return this;
   }

   // Reed-Solomon decoding: corrects the received words in place and returns the number of corrected errors.
   public int correctErrors(int[] received, int twoS) throws ReedSolomonException {
      // received holds the codeword symbols with the highest degree first, and twoS is the number
      // of check symbols. The method returns 0 when every syndrome is zero. Otherwise it XORs the
      // computed magnitudes into received at the error positions and returns their count. An empty
      // array goes to Checks.throwEmptyArgument.
      GaloisField field = (GaloisField)this.payload;
      if (received.length != 0) {
         int length = received.length;
         int[] coefficients;
         // leading zero coefficients are dropped
         if (length > 1 && received[0] == 0) {
            int firstNonZero;
            for (firstNonZero = 1; firstNonZero < length && received[firstNonZero] == 0; firstNonZero++) {}
            // An all-zero word becomes the single-coefficient polynomial {0}; for example
            // {0,0,5,7} is trimmed to {5,7}.
            if (firstNonZero == length) {
               coefficients = new int[]{0};
            } else {
               int remaining = length - firstNonZero;
               coefficients = new int[remaining];
               System.arraycopy(received, firstNonZero, coefficients, 0, remaining);
            }
         } else {
            coefficients = received;
         }

         int[] syndromes = new int[twoS];
         int noError = 1;
         for (int i = 0; i < twoS; i++) {
            // The evaluation point for syndrome i is read from field.mode at generatorBase + i.
            int index = field.generatorBase + i;
            int point = field.mode[index];
            int evaluation;
            // At point 0 only the constant term, the last coefficient, remains. At point 1 every
            // power is 1, so the value is the XOR of all coefficients. Any other point uses
            // Horner's rule; for example {3,5} at a gives a·3 ^ 5.
            if (point == 0) {
               evaluation = coefficients[coefficients.length - 1];
            } else if (point == 1) {
               int count = coefficients.length;
               evaluation = 0;
               for (int j = 0; j < count; j++) {
                  int coefficient = coefficients[j];
                  GaloisField defaultField = GaloisField.defaultField;
                  evaluation ^= coefficient;
               }
            } else {
               evaluation = coefficients[0];
               int count = coefficients.length;
               for (int j = 1; j < count; j++) {
                  evaluation = field.multiply(point, evaluation) ^ coefficients[j];
               }
            }
            // Syndrome i is stored at index twoS-1-i, so the array is highest degree first, like
            // the other coefficient arrays passed to GfPoly.
            syndromes[twoS - 1 - i] = evaluation;
            if (evaluation != 0) {
               noError = 0;
            }
         }

         if (noError != 0) {
            return 0;
         }

         // previous starts as the syndrome polynomial and current as the monomial x^twoS. The swap
         // leaves the higher-degree polynomial in previous, ready for the Euclidean loop.
         GfPoly previous = new GfPoly(field, syndromes);
         GfPoly current = field.buildMonomial(twoS, 1);
         GfPoly zero = field.zero;
         if (current.degree() >= previous.degree()) {
            GfPoly swap = current;
            current = previous;
            previous = swap;
         }

         GfPoly tLast = field.one;
         GfPoly tLastLast = zero;
         // extended Euclidean algorithm
         while (current.degree() * 2 >= twoS) {
            // The loop runs while the remainder's degree is at least twoS/2. For twoS = 4 it stops
            // at degree 1 or below. A zero remainder before that point means the word cannot be
            // decoded.
            if (current.isZero()) {
               throw new ReedSolomonException("r_{i-1} was zero");
            }

            // The inverse of current's leading coefficient is computed once per step. Each inner
            // pass cancels previous's leading term by adding a scaled shift of current, and adds
            // the same monomial to the quotient.
            int leadingInverse = field.inverse(current.coefficient(current.degree()));
            GfPoly quotient = zero;
            int degreeDiff;
            int scale;
            for (; previous.degree() >= current.degree() && !previous.isZero(); previous = previous.addPoly(current.multiplyByMonomial(degreeDiff, scale))) {
               degreeDiff = previous.degree() - current.degree();
               scale = field.multiply(previous.coefficient(previous.degree()), leadingInverse);
               quotient = quotient.addPoly(field.buildMonomial(degreeDiff, scale));
            }

            // t_i = q·t_{i-1} + t_{i-2}; in GF(2^n) subtraction is the same as addition.
            GfPoly t = quotient.multiplyPoly(tLast).addPoly(tLastLast);
            if (previous.degree() >= current.degree()) {
               Checks.throwFormattedState("Division algorithm failed to reduce polynomial? r: ", previous, ", rLast: ", current);
               return 0;
            }

            GfPoly remainder = previous;
            previous = current;
            current = remainder;
            tLastLast = tLast;
            tLast = t;
         }

         // sigma and omega are both scaled by the inverse of tLast(0), which makes sigma's
         // constant term 1.
         int sigmaTildeAtZero = tLast.coefficient(0);
         if (sigmaTildeAtZero == 0) {
            throw new ReedSolomonException("sigmaTilde(0) was zero");
         }

         GfPoly[] sigmaOmega = new GfPoly[2];
         int inverse = field.inverse(sigmaTildeAtZero);
         sigmaOmega[0] = tLast.scalar(inverse);
         sigmaOmega[1] = current.scalar(inverse);
         GfPoly sigma = sigmaOmega[0];
         GfPoly omega = sigmaOmega[1];
         int numErrors = sigma.degree();
         int[] errorLocations;
         // With degree 1, sigma = 1 + c·x has its root at 1/c, so the location is c itself and no
         // search is needed.
         if (numErrors == 1) {
            errorLocations = new int[]{sigma.coefficient(1)};
         } else {
            errorLocations = new int[numErrors];
            int found = 0;
            // Tries each nonzero field element i; every root of sigma gives the location
            // inverse(i). The search stops once numErrors roots are found, and finding fewer
            // fails.
            for (int i = 1; i < field.size && found < numErrors; i++) {
               if (sigma.evaluateAt(i) == 0) {
                  errorLocations[found] = field.inverse(i);
                  found++;
               }
            }

            if (found != numErrors) {
               throw new ReedSolomonException("Error locator degree does not match number of roots");
            }
         }

         int locationCount = errorLocations.length;
         int[] errorMagnitudes = new int[locationCount];
         // Forney formula: magnitude = omega(Xi⁻¹) / ∏_{j≠i}(1 + Xj·Xi⁻¹). A nonzero generatorBase
         // needs one more factor of Xi⁻¹.
         for (int i = 0; i < locationCount; i++) {
            int xiInverse = field.inverse(errorLocations[i]);
            int denominator = 1;
            for (int j = 0; j < locationCount; j++) {
               if (i != j) {
                  int term = field.multiply(errorLocations[j], xiInverse);
                  // 1 + term in GF(2^n)
                  denominator = field.multiply(denominator, (term & 1) == 0 ? term | 1 : term & ~1);
               }
            }

            int magnitude = errorMagnitudes[i] = field.multiply(omega.evaluateAt(xiInverse), field.inverse(denominator));
            if (field.generatorBase != 0) {
               errorMagnitudes[i] = field.multiply(magnitude, xiInverse);
            }
         }

         // A location maps to position last − log(location), because received is stored highest
         // degree first. For example, with length 10 a location whose log is 2 gives position 7.
         // Adding the magnitude is an XOR in GF(2^n).
         int index = 0;
         while (index < errorLocations.length) {
            int last = received.length - 1;
            int location = errorLocations[index];
            // A location of 0 has no logarithm, so it goes to Checks.throwEmptyArgument instead of
            // being applied.
            if (location != 0) {
               int position = last - field.log[location];
               if (position < 0) {
                  throw new ReedSolomonException("Bad error location");
               }

               received[position] ^= errorMagnitudes[index];
               index++;
               continue;
            }

            Checks.throwEmptyArgument();
            return 0;
         }

         return errorLocations.length;
      } else {
         Checks.throwEmptyArgument();
         return 0;
      }
   }

   @Override
   public Result createBound(InputEvent event, String text) {
      // Delegates with no null check, so payload must be a ResourceFactory here, unlike in the
      // other create methods.
      return ((ResourceFactory)this.payload).createBound(event, text);
   }

   @Override
   public Result createFile(InputEvent event, File file) {
      ResourceFactory delegate = (ResourceFactory)this.payload;
      // A null payload falls back to MessageWriter with the file's path and the ClientOptions held
      // in event.options.
      if (delegate != null) {
         return delegate.createFile(event, file);
      } else {
         ClientOptions options = (ClientOptions)event.options;
         LoaderKey key = Defaults.DEFAULT;
         return MessageWriter.write(new EmptyMarker5(3), file.getPath(), options).inner.result;
      }
   }

   @Override
   public Result createString(InputEvent event, String text) {
      ResourceFactory delegate = (ResourceFactory)this.payload;
      if (delegate != null) {
         return delegate.createString(event, text);
      }

      // Fallback when payload is null: formats text with the event's ClientOptions.
      return FormatKt.format(text, (ClientOptions)event.options).result;
   }

   @Override
   public Result createUrl(InputEvent event, URL url) {
      ResourceFactory delegate = (ResourceFactory)this.payload;
      if (delegate != null) {
         return delegate.createUrl(event, url);
      } else {
         ClientOptions options = (ClientOptions)event.options;
         // Fallback when payload is null: builds an HTTP client for the url with the event's
         // options and executes it at once.
         return HttpClientFactory.create(url, options).execute().inner.result;
      }
   }

   public void checkComplete() throws IOException {
      ArrayDeque stack = (ArrayDeque)this.payload;
      // A non-empty stack means an item was opened but never closed; the message reports the depth
      // and the top scope.
      if (!stack.isEmpty()) {
         String message = "data item not completed, stackSize: " + stack.size() + " scope: " + this.currentScope();
         throw new IOException(message);
      }
   }

   public void checkScope(long expected) throws IOException {
      // Throws only when the current scope differs from expected and is -1 or -2. For example,
      // with expected 5, scope -1 throws and scope 3 returns quietly.
      long scope = this.currentScope();
      if (scope != expected) {
         if (scope != -1L) {
            if (scope != -2L) {
               return;
            }

            scope = -2L;
         }

         String message = "expected non-string scope or scope " + expected + " but found " + scope;
         throw new IOException(message);
      }
   }

   public long currentScope() {
      ArrayDeque stack = (ArrayDeque)this.payload;
      // An empty stack reports scope 0; otherwise the head, which must be a Long, is returned
      // without being removed.
      if (stack.isEmpty()) {
         return 0L;
      }

      return (Long)stack.peek();
   }

   public EntryValue findEntry(Key key) {
      // The bucket index is |hashCode| mod the bucket count; for example, hash -7 with 4 buckets
      // selects bucket 3. An empty bucket array or a null bucket yields null.
      SpatialGrid[] buckets = (SpatialGrid[])((AlertDialogBuilder)this.payload).buckets;
      int length = buckets.length;
      Object found = null;
      if (length != 0) {
         SpatialGrid bucket = buckets[Math.abs(key.hashCode()) % buckets.length];
         if (bucket != null) {
            found = bucket.find(key);
         }
      }

      return (EntryValue)found;
   }

   @Override
   public ItemHolder get(int index) {
      // index is ignored; every call returns the same payload.
      return (ItemHolder)this.payload;
   }

   public void hideKeyboard() {
      // A null view does nothing; the keyboard is hidden for the view's window token.
      View view = (View)this.payload;
      if (view != null) {
         ((InputMethodManager)view.getContext().getSystemService("input_method")).hideSoftInputFromWindow(view.getWindowToken(), 0);
      }
   }

   @Override
   public void onComplete(PendingResult task) {
      // The session flags change only when the task succeeded and the bundle holds the key, so a
      // failed task keeps the earlier values. The router parameters are then rebuilt only when
      // both a router and cast options exist.
      SyncSession session = (SyncSession)this.payload;
      boolean mediaTransfer = session.mediaTransferEnabled;
      Logger logger = SyncSession.logger;
      if (task.isSuccessful()) {
         BaseBundle bundle = (Bundle)task.getResult();
         if (bundle != null && bundle.containsKey("com.google.android.gms.cast.FLAG_OUTPUT_SWITCHER_ENABLED")) {
            logger.d("The module-to-client output switcher flag value is %b", Boolean.valueOf(session.outputSwitcherEnabled = bundle.getBoolean("com.google.android.gms.cast.FLAG_OUTPUT_SWITCHER_ENABLED")));
         }

         if (bundle != null && bundle.containsKey("com.google.android.gms.cast.FLAG_SHOW_SYSTEM_OUTPUT_SWITCHER_ON_CAST_ICON_CLICK")) {
            logger.d("The module-to-client show system output switcher on cast icon click flag value is %b", Boolean.valueOf(session.systemOutputSwitcherEnabled = bundle.getBoolean("com.google.android.gms.cast.FLAG_SHOW_SYSTEM_OUTPUT_SWITCHER_ON_CAST_ICON_CLICK")));
         }
      }

      boolean outputSwitcher = session.outputSwitcherEnabled;
      boolean systemOutputSwitcher = session.systemOutputSwitcherEnabled;
      MediaRouter router = session.router;
      if (router != null) {
         CastOptions castOptions = session.castOptions;
         if (castOptions != null) {
            boolean transferToLocal = castOptions.zzf();
            // In-app output switching needs both the session's system-switcher flag and the
            // matching CastOptions setting.
            boolean inAppOutputSwitcher = systemOutputSwitcher && castOptions.getShowSystemOutputSwitcherOnCastIconClick();
            boolean sessionTransfer = outputSwitcher && castOptions.zzh();
            router.setRouterParams(session.routerParams = (new MediaRouterParams.Builder()).setMediaTransferReceiverEnabled(sessionTransfer).setTransferToLocalEnabled(transferToLocal).setOutputSwitcherEnabled(inAppOutputSwitcher).setMediaTransferRestrictedToSelfProviders(castOptions.zzk()).build());
            logger.i("media transfer = %b, session transfer = %b, transfer to local = %b, in-app output switcher = %b", Boolean.valueOf(mediaTransfer), Boolean.valueOf(sessionTransfer), Boolean.valueOf(transferToLocal), Boolean.valueOf(inAppOutputSwitcher));
            SessionState state = session.sessionState;
            if (state != null) {
               // Transfer is marked enabled only when both media transfer and session transfer are
               // on; the same condition gates the analytics event below.
               state.transferEnabled = mediaTransfer && sessionTransfer;
            }

            if (mediaTransfer && sessionTransfer) {
               Analytics.log(CastFeature.CAST_OUTPUT_SWITCHER_ENABLED);
            }

            if (transferToLocal) {
               Analytics.log(CastFeature.CAST_TRANSFER_TO_LOCAL_ENABLED);
            }
         }
      }

   }

   @Override
   public void onFailure(Exception e) {
      // Kind 16 logs the failure and updates the session state with 100. Any other kind completes
      // the consent task with FALSE, so waiters get a result instead of an exception.
      int kind = this.kind;
      Object payload = this.payload;
      switch(kind) {
      case 16:
         SessionState state = (SessionState)payload;
         SessionState.LOGGER.w(e, "Fail to store SessionState");
         state.update(100);
         break;
      default:
         TaskCompletionSource source = (TaskCompletionSource)payload;
         AnalyticsConsentManager.LOGGER.d(e, "get checkbox consent failed");
         source.setResult(Boolean.FALSE);
      }

   }

   @Override
   public void onSuccess(Object result) {
      ConnectionState state = (ConnectionState)this.payload;
      // Only logs; discovery itself is not changed here.
      if (state.nfcRequested) {
         Log.d("NearbyConnections", "Discovery started with NFC requested, but there is no NfcDispatcher available. Discovery will continue over other mediums instead. To use NFC discovery, pass in an Activity when calling Nearby.getConnectionsClient().");
      }

   }

   @Override
   public void onValue(Object value) {
      ProxyBillingActivityV2 activity = (ProxyBillingActivityV2)this.payload;
      ActivityResult result = (ActivityResult)value;
      Intent data = result.data;
      // The billing response code is derived from the result intent and forwarded with its extras
      // to the receiver, if one is set.
      int responseCode = SubscriptionConstants.fromIntent("ProxyBillingActivityV2", data).responseCode;
      ResultReceiver receiver = activity.m;
      if (receiver != null) {
         receiver.send(responseCode, data == null ? null : data.getExtras());
      }

      int resultCode = result.resultCode;
      // A warning is logged unless resultCode is RESULT_OK (-1) and responseCode is 0. The
      // activity finishes in every case.
      if (resultCode != -1 || responseCode != 0) {
         SubscriptionConstants.logWarning("ProxyBillingActivityV2", "Alternative billing only dialog finished with resultCode " + resultCode + " and billing's responseCode: " + responseCode);
      }

      activity.finish();
   }

   @Override
   public boolean supportsType(Class type) {
      // payload must be an array of at least two TypeResolvers; only the first two are consulted.
      for (int i = 0; i < 2; i++) {
         if (((TypeResolver[])this.payload)[i].supportsType(type)) {
            return true;
         }
      }

      return false;
   }

   @Override
   public TypeInfo resolveType(Class type) {
      // The first resolver that supports the type wins, so index 0 takes priority. If neither
      // does, ErrorHelper.fail is called.
      for (int i = 0; i < 2; i++) {
         TypeResolver resolver = ((TypeResolver[])this.payload)[i];
         if (resolver.supportsType(type)) {
            return resolver.resolveType(type);
         }
      }

      ErrorHelper.fail("No factory is available for message type: ".concat(type.getName()));
      return null;
   }

   public void requestViewFocus() {
      View source = (View)this.payload;
      if (source != null) {
         View view;
         // A view in edit mode or a text editor takes focus itself. Otherwise the focused view in
         // its root is used, and android.R.id.content serves as the last fallback.
         if (!source.isInEditMode() && !source.onCheckIsTextEditor()) {
            view = source.getRootView().findFocus();
         } else {
            source.requestFocus();
            view = source;
         }

         if (view == null) {
            view = source.getRootView().findViewById(android.R.id.content);
         }

         // SoftInputRunnable is posted only when the chosen view's window has focus.
         if (view != null && view.hasWindowFocus()) {
            view.post(new SoftInputRunnable(view, 0));
         }
      }
   }

   @Override
   public void zza() {
      CompletionListener listener = new CompletionListener(3);
      ListenerWrapper wrapper = new ListenerWrapper(listener);
      ((ViewModelLazy)this.payload).setListener(wrapper);
   }

   @Override
   public void zza(Bitmap bitmap) {
      // A null bitmap leaves the current image in place.
      if (bitmap != null) {
         ((ImageHolder)this.payload).imageView.setImageBitmap(bitmap);
      }

   }

   @Override
   public void zzb(String name, long startMillis, int code, long durationMillis, long endMillis) {
      // Builds an event from the timing arguments, tags it with the current session id and appends
      // it to the session's events.
      SessionHolder holder = ((ViewModelLazy)this.payload).getSession();
      EventBuilder builder = new EventBuilder(name);
      builder.startMillis = startMillis;
      builder.code = code;
      builder.durationMillis = durationMillis;
      builder.endMillis = endMillis;
      EventWrapper wrapper = new EventWrapper(builder);
      wrapper.sessionId = holder.sessionId;
      holder.events.add(wrapper);
   }

   @Override
   public void zzc(MediaStatus status) {
      if (status != null) {
         SessionHolder holder = ((ViewModelLazy)this.payload).getSession();
         StatusWrapper wrapper = new StatusWrapper(status);
         StatusSnapshot snapshot = new StatusSnapshot();
         snapshot.playerState = wrapper.playerState;
         snapshot.timestamp = System.currentTimeMillis();
         StatusSnapshot last = holder.lastStatus;
         // A new snapshot replaces the last one only when there is none or the last player state
         // is not 2. Otherwise it is dropped, and a null status is ignored.
         if (last == null || last.playerState != 2) {
            snapshot.sessionId = holder.sessionId;
            holder.lastStatus = snapshot;
            return;
         }
      }
   }

   @Override
   public void zzd() {
      ((ViewModelLazy)this.payload).getSession().counter++;
   }
}

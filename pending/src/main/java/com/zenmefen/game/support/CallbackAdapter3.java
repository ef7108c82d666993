/*
 * Routes callbacks from several listener interfaces through one adapter that holds a target object
 * and an integer kind. Methods that serve more than one use switch on kind and cast target to the
 * type that case expects, so a wrong pairing fails with a ClassCastException when the callback
 * fires. The other methods ignore kind. They cover binder replies, event-store cleanup and
 * scheduling, window insets, tooltips, gzipped JSON uploads over HTTP, snapshot observer
 * registration, activity results and success callbacks.
 */
package com.zenmefen.game.support;
import androidx.compose.runtime.MutableState;

import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.IInterface;
import android.os.RemoteException;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import androidx.credentials.playservices.HiddenActivity;

import com.google.android.filament.View;
import com.google.android.material.internal.CheckableImageButton;
import com.zenmefen.game.CartridgeActivity;
import com.zenmefen.game.R;
import com.zenmefen.game.RosterActivity;
import com.zenmefen.game.client.ControllerActivity;
import com.zenmefen.game.client.VfxTestActivity;

import io.github.sceneview.utils.ViewKt;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

// One callback object serving several listener interfaces; "kind" selects what each callback does.
public final class CallbackAdapter3 implements
	BinderCallback,
	ResultCallback,
	Callback2,
	ValueListener,
	SuccessCallback,
	ValueProvider,
	View.OnPickCallback {

	/**
	 * Selects the branch in provideValue, onValue and onSuccess; it must match the runtime type of
	 * target.
	 */
	public final int kind;
	public final Object target;

	public CallbackAdapter3(Object target, int kind) {
		this.kind = kind;
		this.target = target;
	}

	/**
	 * Casting target and calling getClass throws if target is null or not an Errors, before any
	 * reply is delivered.
	 */
	@Override
	public void attachBinder(final IInterface iInterface, final BinderReply reply) throws RemoteException {
		((Errors) this.target).getClass();
		reply.deliver(Errors.fromInterface(iInterface));
	}

	@Override
	public Object provideValue() {
		// Kind 20 clears dropped-event records; every other kind schedules stored contexts for
		// upload.
		switch (kind) {
			case 20: {
				final StoreRef ref = (StoreRef) this.target;
				final EventStore store = (EventStore) ref.store;
				final SQLiteDatabase database = store.getDatabase();
				// Both statements run in one transaction, so the delete and the timestamp update
				// commit together; if either throws, endTransaction in the finally block runs
				// without setTransactionSuccessful and nothing is committed.
				database.beginTransaction();
				try {
					database.compileStatement("DELETE FROM log_event_dropped").execute();
					database.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + store.clock.getTime()).execute();
					database.setTransactionSuccessful();
					return null;
				}
				finally {
					database.endTransaction();
				}
			}
			default: {
				final ContextUploader uploader = (ContextUploader) this.target;
				// Each context returned by the store's transaction is handed to the scheduler with
				// the same arguments, 1 and false; an empty result schedules nothing.
				for (final EventContext context : (Iterable<EventContext>) ((EventStore) uploader.store).runInTransaction(new Errors(11))) {
					((TaskHandle) uploader.scheduler).schedule(context, 1, false);
				}
				return null;
			}
		}
	}

	@Override
	public InsetsCompat applyInsets(
		final android.view.View view,
		final InsetsCompat insets
	) {
		final InsetsDispatcher dispatcher = (InsetsDispatcher) this.target;
		final ArrayList list = dispatcher.groups;
		final InsetsImpl impl = insets.impl;
		// Each value is the larger of the insets read for 519 and for 64, computed once including
		// and once ignoring visibility.
		final InsetsValue systemInsets = InsetsValue.max(impl.getInsets(519), impl.getInsets(64));
		final InsetsValue ignoringInsets = InsetsValue.max(impl.getInsetsIgnoringVisibility(519), impl.getInsetsIgnoringVisibility(64));
		// The dispatcher's cached values change only when either combined value differs from what
		// it holds, so identical insets arriving again skip the group loop.
		if (!systemInsets.equals(dispatcher.systemInsets) || !ignoringInsets.equals(dispatcher.ignoringInsets)) {
			dispatcher.systemInsets = systemInsets;
			dispatcher.ignoringInsets = ignoringInsets;
			for (int i = list.size() - 1; i >= 0; i -= 1) {
				final ArrayList list2 = ((InsetsGroup) list.get(i)).entries;
				int n = list2.size() - 1;
				if (n >= 0) {
					throw ConcatUtil.indexError(list2, n);
				}
			}
		}
		// The insets come back unchanged, so whatever handles them after this still sees the full
		// set.
		return insets;
	}

	@Override
	public void announceDescription() {
		final IconHolder holder = (IconHolder) this.target;
		final CheckableImageButton n = holder.iconButton;
		// Reuses the button's content description as its tooltip, so changing the description then
		// calling this keeps both in step.
		AnimationSpecs.setTooltipText(n, n.getContentDescription());
	}

	/**
	 * Returns 500 when the connection cannot be opened and 400 when encoding or writing fails. A
	 * 301, 302 or 307 carries the Location URL, a 200 carries the parsed next-request delay, and
	 * any other code is returned bare with delay 0.
	 */
	public SendResponse sendRequest(final TaskHandle request) throws IOException {
		final TransportBackend backend = (TransportBackend) this.target;
		final URL url = (URL) request.first;
		final String tag = "TRuntime.".concat("CctTransportBackend");
		// Level 4 is Log.INFO, so the URL is logged only when INFO is enabled for this tag.
		if (Log.isLoggable(tag, 4)) {
			Log.i(tag, String.format("Making request to: %s", url));
		}
		final HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
		httpURLConnection.setConnectTimeout(30000);
		httpURLConnection.setReadTimeout(backend.readTimeout);
		httpURLConnection.setDoOutput(true);
		// Redirects are not followed automatically, so the caller receives 301, 302 and 307 with
		// their Location and decides where to resend.
		httpURLConnection.setInstanceFollowRedirects(false);
		httpURLConnection.setRequestMethod("POST");
		httpURLConnection.setRequestProperty("User-Agent", "datatransport/3.1.8 android/");
		httpURLConnection.setRequestProperty("Content-Encoding", "gzip");
		httpURLConnection.setRequestProperty("Content-Type", "application/json");
		httpURLConnection.setRequestProperty("Accept-Encoding", "gzip");
		final String apiKey = (String) request.third;
		if (apiKey != null) {
			httpURLConnection.setRequestProperty("X-Goog-Api-Key", apiKey);
		}
		// Write the batch as gzipped JSON into the request body
		try (final OutputStream outputStream = httpURLConnection.getOutputStream();
				final OutputStream gzipStream = new GZIPOutputStream(outputStream)) {
			final RequestEncoder encoder = backend.encoder;
			final BatchedRequest batch = (BatchedRequest) request.second;
			final BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(gzipStream));
			final EncoderConfig config = (EncoderConfig) encoder.config;
			final JsonEncoderContext context = new JsonEncoderContext(bufferedWriter, config.objectEncoders, config.valueEncoders, config.fallbackEncoder, config.ignoreNullValues);
			context.add(batch);
			context.finish();
			// Flushes buffered JSON into the gzip stream before the try-with-resources closes it;
			// without this the tail of the batch could be lost.
			context.writer.flush();
		}
		catch (final ConnectException | UnknownHostException e) {
			TransportLog.error("CctTransportBackend", "Couldn't open connection, returning with 500", e);
			return new SendResponse(500, null, 0L);
		}
		catch (final RequestEncodingException | IOException e) {
			TransportLog.error("CctTransportBackend", "Couldn't encode request, returning with 400", e);
			return new SendResponse(400, null, 0L);
		}
		final int responseCode = httpURLConnection.getResponseCode();
		final Integer value = responseCode;
		final String tag2 = "TRuntime.".concat("CctTransportBackend");
		if (Log.isLoggable(tag2, 4)) {
			Log.i(tag2, String.format("Status Code: %d", value));
		}
		TransportLog.debug("CctTransportBackend", "Content-Type: %s", httpURLConnection.getHeaderField("Content-Type"));
		TransportLog.debug("CctTransportBackend", "Content-Encoding: %s", httpURLConnection.getHeaderField("Content-Encoding"));
		// Example: a 503 skips both branches that read a body and returns SendResponse(503, null,
		// 0).
		if (responseCode != 302 && responseCode != 301 && responseCode != 307) {
			if (responseCode != 200) {
				return new SendResponse(responseCode, null, 0L);
			}
			// The body is decompressed only when the response declares gzip encoding; otherwise
			// the raw stream is parsed.
			try (final InputStream inputStream = httpURLConnection.getInputStream();
					final InputStream inputStream2 = "gzip".equals(httpURLConnection.getHeaderField("Content-Encoding"))
							? new GZIPInputStream(inputStream)
							: inputStream) {
				final long nextRequestMillis = ResponseParser.parse(new BufferedReader(new InputStreamReader(inputStream2))).nextRequestMillis;
				return new SendResponse(responseCode, null, nextRequestMillis);
			}
		}
		final String headerField = httpURLConnection.getHeaderField("Location");
		return new SendResponse(responseCode, new URL(headerField), 0L);
	}

	public void registerCallback() {
		final ChangeObserver observer = (ChangeObserver) this.target;
		// Reassigning the observer list under the shared lock serializes concurrent registrations
		// that use this lock.
		synchronized (SnapshotRegistry.lock) {
			SnapshotRegistry.observers = ListUtils.plus(SnapshotRegistry.observers, observer);
		}
	}

	@Override
	public void onValue(final Object o) {
		switch (kind) {
			case 0: {
				// The cell is read at call time, so the current sender stored in the state
				// receives the value, not the one present at construction.
				final MutableState cell = (MutableState) this.target;
				((CommandSender) cell.getValue()).invoke(o);
				return;
			}
			case 3: {
				final CartridgeActivity activity = (CartridgeActivity) this.target;
				final Uri uri = (Uri) o;
				int stable = CartridgeActivity.$stable;
				// A null Uri launches nothing; otherwise a coroutine task for this uri starts in
				// the activity's lifecycle scope.
				if (uri != null) {
					AtomicFieldUpdaterBase.launch(LifecycleScopes.scopeOf(activity), null, null, new CoroutineTask2(activity, uri, null, 8), 3);
				}
				return;
			}
			case 7: {
				final ControllerActivity activity = (ControllerActivity) this.target;
				final ScanOutcome outcome = (ScanOutcome) o;
				final ControllerActivityCompanion companion = ControllerActivity.Companion;
				final String contents = outcome.contents;
				// Connects only when the scan produced contents, using the activity's current
				// player name.
				if (contents != null) {
					activity.connect(contents, 0, activity.playerName, EmptyValues.NONE);
				}
				return;
			}
			case 15: {
				final RosterActivity activity = (RosterActivity) this.target;
				final Uri uri = (Uri) o;
				final int stable = RosterActivity.$stable;
				if (uri != null) {
					try {
						try (final InputStream imageStream = activity.getContentResolver().openInputStream(uri)) {
							final Bitmap decodeStream = BitmapFactory.decodeStream(imageStream);
							// Clears the selected finish before showing the newly decoded image as
							// the preview.
							activity.selectedFinish = null;
							activity.setPreviewBitmap(decodeStream);
						}
					}
					catch (Exception ex) {
						Toast.makeText(activity, LocalizedStringsKt.translate("g.failed_to_load_image"), 0).show();
					}
				}
				return;
			}
			default: {
				final VfxTestActivity activity = (VfxTestActivity) this.target;
				final PermissionResult result = (PermissionResult) o;
				final Companion2 companion = VfxTestActivity.Companion;
				// Throws NullPointerException if no permission result was delivered.
				result.getClass();
				// The SDK check comes first because isExternalStorageManager exists only from API
				// 30; on older devices the denied message is always shown.
				if (Build.VERSION.SDK_INT >= 30 && Environment.isExternalStorageManager()) {
					activity.loadBlueprintFiles();
					((TextView) activity.findViewById(R.id.test_log)).setText("✅ Storage permission granted.");
				}
				else {
					((TextView) activity.findViewById(R.id.test_log)).setText("⚠️ Storage permission denied. Cannot load JSON.");
				}
				return;
			}
		}
	}

	@Override
	public void onPick(final View.PickingQueryResult pickingQueryResult) {
		ViewKt.a((PickHandler) this.target, pickingQueryResult);
	}

	@Override
	public void onSuccess(final Object o) {
		// Kinds 1 and 2 forward to their own handler types; every other kind forwards to a
		// CredentialCallback, so kinds 8, 9, 10 and the default behave the same.
		switch (kind) {
			case 1: {
				((SuccessHandler) this.target).invoke(o);
				return;
			}
			case 2: {
				((ResultConsumer) this.target).invoke(o);
				return;
			}
			case 8: {
				final CredentialCallback callback = (CredentialCallback) this.target;
				final EmptyMarker15 companion = HiddenActivity.Companion;
				callback.invoke(o);
				return;
			}
			case 9: {
				final CredentialCallback callback = (CredentialCallback) this.target;
				final EmptyMarker15 companion = HiddenActivity.Companion;
				callback.invoke(o);
				return;
			}
			case 10: {
				final CredentialCallback callback = (CredentialCallback) this.target;
				final EmptyMarker15 companion = HiddenActivity.Companion;
				callback.invoke(o);
				return;
			}
			default: {
				final CredentialCallback callback = (CredentialCallback) this.target;
				final EmptyMarker15 companion = HiddenActivity.Companion;
				callback.invoke(o);
				return;
			}
		}
	}
}

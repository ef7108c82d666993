/*
 * Keeps one shared state per Context that tracks the global animator_duration_scale setting, and
 * reads a composition parent from a view tag. On the first request for a context, a
 * DeviceStatusTask watches the setting's URI through an observer on a main-looper handler, and the
 * resulting flow is shared eagerly in a scope built from a fresh job plus the main dispatcher.
 * Later requests return the cached object.
 */
package com.zenmefen.game.support;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import com.zenmefen.game.R;

import java.util.LinkedHashMap;

public abstract class AnimatorScales {
   public static final LinkedHashMap sessionsByContext = new LinkedHashMap();

   public static final ScaleState getDurationScaleSession(Context context) {
      LinkedHashMap sessions = sessionsByContext;
      ScaleState session;
      // Lookup and creation both happen under the map's lock, so concurrent first calls for one
      // context build only one state. This method only adds entries.
      synchronized (sessions) {
         Object existing = sessions.get(context);
         if (existing == null) {
            ContentResolver contentResolver = context.getContentResolver();
            Uri uri = Settings.Global.getUriFor("animator_duration_scale");
            ChannelTimer channel = ListFactory.create(-1, 6, null);
            Handler handler = CoroutineScopes.createHandler(Looper.getMainLooper());
            DurationScaleObserver observer = new DurationScaleObserver(channel, handler);
            DeviceStatusTask task = new DeviceStatusTask(contentResolver, uri, observer, channel, context, null);
            SourceFlow flow = new SourceFlow(task, 1);
            CoroutineJob job = LayoutUtils.createEmptyState();
            DispatcherRegistry dispatchers = DispatcherRegistry.INSTANCE;
            JobContext jobContext = SerializerFactory2.plus(job, MainDispatcherHolder.dispatcher);
            ContextScope scope = new ContextScope(jobContext);
            // The initial value is the current setting, or 1.0 when it is unset.
            existing = ValueEquality.stateIn(flow, scope, new EagerSharing(), Settings.Global.getFloat(context.getContentResolver(), "animator_duration_scale", 1.0F));
            sessions.put(context, existing);
         }

         session = (ScaleState)existing;
      }

      return session;
   }

   public static final CompositionParent getCompositionContext(View view) {
      Object tag = view.getTag(R.id.androidx_compose_ui_view_composition_context);
      CompositionParent parent;
      if (tag instanceof CompositionParent) {
         parent = (CompositionParent)tag;
      } else {
         parent = null;
      }

      return parent;
   }
}

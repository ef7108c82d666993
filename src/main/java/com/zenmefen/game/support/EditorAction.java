/*
 * A click handler for the mecha editor whose invoke runs one of five actions, chosen by kind. The
 * actions are: thumbnail capture from the editor surface, opening a file picker, toggling drag
 * mode, exporting the parts as a JSON blueprint, or opening the inspector. The actions read and
 * write the activity's Compose state (dragging, parts, inspectorOpen), its partNodes map, its
 * renderer and its launcher. Every branch returns Unit2.INSTANCE.
 */
package com.zenmefen.game.support;

import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.PixelCopy;
import android.view.SurfaceView;
import android.widget.Toast;

import androidx.compose.runtime.MutableState;

import com.zenmefen.game.R;
import com.zenmefen.game.client.MechaEditorActivity;
import com.zenmefen.game.model.BlueprintPart;
import com.zenmefen.game.model.MechaBlueprint;
import com.zenmefen.game.model.Metadata;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;

public final class EditorAction implements ClickAction {
   /**
    * 0=capture thumbnail, 1=open file picker, 2=toggle dragging, 3=export blueprint, otherwise open inspector.
    */
   public final int kind;

   public final AndroidContext context;
   public final MechaEditorActivity activity;

   public EditorAction(AndroidContext context, MechaEditorActivity activity, int kind) {
      this.kind = kind;
      this.context = context;
      this.activity = activity;
   }

   @Override
   public Object invoke() {
      Object result;
      // Each branch, including the default, calls context.perform(0) before its own work. Only
      // case 0 can return early.
      switch (kind) {
         case 0: {
            int ignored = MechaEditorActivity.ZERO;
            EditorCompanion.Companion.getClass();
            this.context.perform(0);
            SurfaceView surfaceControl = this.activity.findViewById(R.id.editor_surface_view);
            // Without the surface view, nothing is captured and the method returns at once.
            if (surfaceControl == null) {
               result = Unit2.INSTANCE;
               return result;
            }
            // The bitmap matches the surface's current pixel size. PixelCopy.request is
            // asynchronous, so the bitmap is filled only by the time EditorThumbnailListener is
            // called. The main-looper Handler makes that callback run on the UI thread.
            Bitmap bitmap = Bitmap.createBitmap(surfaceControl.getWidth(), surfaceControl.getHeight(), Bitmap.Config.ARGB_8888);
            bitmap.getClass();
            PixelCopy.request(
               surfaceControl,
               bitmap,
               new EditorThumbnailListener(this.activity, bitmap),
               new Handler(Looper.getMainLooper())
            );
            result = Unit2.INSTANCE;
            break;
         }
         case 1: {
            int ignored = MechaEditorActivity.ZERO;
            EditorCompanion.Companion.getClass();
            this.context.perform(0);
            this.activity.loadLauncher.launch("*/*");
            result = Unit2.INSTANCE;
            break;
         }
         case 2: {
            int ignored = MechaEditorActivity.ZERO;
            EditorCompanion.Companion.getClass();
            this.context.perform(0);
            MutableState dragging = this.activity.dragging;
            // When dragging is on, it is switched off, pending rendering is flushed, and then each
            // part node's mesh is put back into the scene. When dragging is off, restartPreview
            // runs and this branch does not set dragging itself.
            if ((Boolean) dragging.getValue()) {
               dragging.setValue(Boolean.FALSE);
               this.activity.flushPendingRender();

                // The renderer is read on each iteration. A null renderer ends the loop through
                // throwUninitialized. If partNodes is empty, the renderer is never touched.
                for (RawPartEntity entity : (Collection<RawPartEntity>) this.activity.partNodes.values()) {
                   MapScene renderer = this.activity.getRenderer();
                   if (renderer == null) {
                      Strings.throwUninitialized("renderer");
                      throw null;
                   }

                   renderer.getScene().addEntity(entity.meshEntity);
                }
               result = Unit2.INSTANCE;
            } else {
               this.activity.restartPreview();
               result = Unit2.INSTANCE;
            }
            break;
         }
         case 3: {
            int ignored = MechaEditorActivity.ZERO;
            EditorCompanion.Companion.getClass();
            this.context.perform(0);
            // The same fixed metadata is written on every export. Only the part list varies.
            Metadata metadata = new Metadata("Custom_Titan", "Exported from Garage", "AI: Advance", "#00ff88");
            Iterable<BoneNode> parts = (Iterable<BoneNode>) this.activity.parts.getValue();
            ArrayList<BlueprintPart> list = new ArrayList<>(CollectionUtils.sizeOrDefault(parts, 10));
            for (BoneNode part : parts) {
               // A part without a parent, such as a root part, is exported with parent "None".
               String parentId = part.getParentId();
               // Offset, scale and rotation each become a three-element list, in x, y, z order and
               // yaw, pitch, roll order respectively. Two text fields are fixed to "Custom Part"
               // and "None".
               list.add(new BlueprintPart(part.getId(), part.getShape().name(),
                     parentId == null ? "None" : parentId, "Custom Part", "None",
                     ListUtils.listOf(new Float[]{part.getOffsetX(), part.getOffsetY(), part.getOffsetZ()}),
                     ListUtils.listOf(new Float[]{part.getScaleX(), part.getScaleY(), part.getScaleZ()}),
                     ListUtils.listOf(new Float[]{part.getRotationYaw(), part.getRotationPitch(), part.getRotationRoll()}),
                     part.getPoseB(), part.getStaggerOrder()));
            }
            MechaBlueprint blueprint = new MechaBlueprint(metadata, list);
            JsonBuilder builder = new JsonBuilder();
            // Pretty printing must be set before create(), which builds the serializer.
            builder.prettyPrinting = true;
            // Serialization sits outside the try, so a failure here propagates to the caller
            // instead of showing a toast.
            String json = builder.create().toJson(blueprint);
            try {
               // The name is custom_titan_<current millis>.json in the public Downloads directory,
               // so each export gets a new file unless two run in the same millisecond.
               File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                     "custom_titan_" + System.currentTimeMillis() + ".json");
               FileIo.writeText(file, json);
               Toast.makeText(this.activity, Translations.format("g.saved_to_downloads", new Object[]{file.getName()}),
                     Toast.LENGTH_LONG).show();
            } catch (Exception e) {
               // Any exception from resolving the directory, writing the file or formatting the
               // success message shows the failure toast instead.
               Toast.makeText(this.activity, LocaleManager.translate("g.save_failed"), Toast.LENGTH_LONG).show();
            }
            result = Unit2.INSTANCE;
            break;
         }
         default: {
            int ignored = MechaEditorActivity.ZERO;
            EditorCompanion.Companion.getClass();
            this.context.perform(0);
            // Runs for every kind other than 0 to 3, negative values included.
            this.activity.inspectorOpen.setValue(Boolean.TRUE);
            result = Unit2.INSTANCE;
         }
      }

      return result;
   }
}

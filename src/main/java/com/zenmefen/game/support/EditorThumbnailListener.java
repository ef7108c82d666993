package com.zenmefen.game.support;

import android.graphics.Bitmap;
import android.view.PixelCopy;

import com.zenmefen.game.KineticDataEngine;
import com.zenmefen.game.client.MechaEditorActivity;

/**
 * The editor's captured preview becomes the edited drone's fleet portrait (was ThumbnailCopyListener
 * 0): the drone by the editor's selected id, else the one at its slot.
 */
public final class EditorThumbnailListener implements PixelCopy.OnPixelCopyFinishedListener {
    public final MechaEditorActivity editor;
    public final Bitmap bitmap;

    public EditorThumbnailListener(MechaEditorActivity editor, Bitmap bitmap) {
        this.editor = editor;
        this.bitmap = bitmap;
    }

    @Override
    public final void onPixelCopyFinished(int copyResult) {
        if (copyResult != PixelCopy.SUCCESS) {
            return;
        }
        KineticDataEngine.Drone drone = null;
        for (KineticDataEngine.Drone candidate : KineticDataEngine.INSTANCE.getSession().getDrones()) {
            if (candidate.getId().equals(editor.selectedDroneId.getValue())) {
                drone = candidate;
                break;
            }
        }
        if (drone == null && editor.selectedSlot.getIntValue() < KineticDataEngine.INSTANCE.getSession().getDrones().size()) {
            drone = KineticDataEngine.INSTANCE.getSession().getDrones().get(editor.selectedSlot.getIntValue());
        }
        // Without a drone the key comes from the slot plus one, so slot 0 gives MECHA_1.
        String cacheKey = drone != null ? ThumbnailCache.buildDroneKey(drone) : "v5__MECHA_" + (editor.selectedSlot.getIntValue() + 1) + "__none__none";
        ThumbnailCache.saveThumbnail(editor.getApplicationContext(), cacheKey, bitmap);
    }
}

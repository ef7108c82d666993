package com.zenmefen.game.support;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.Toast;

import java.io.InputStream;

import androidx.activity.result.ActivityResultCallback;

import com.zenmefen.game.RosterActivity;

/** The roster's camo image pick: the picked image is tried on the selected drone (was CallbackAdapter3 15). */
public final class CamoImagePickCallback implements ActivityResultCallback<Uri> {
	public final RosterActivity target;

	public CamoImagePickCallback(RosterActivity target) {
		this.target = target;
	}

	/**
	 * A null uri, as when the picker is closed without a choice, does nothing.
	 */
	@Override
	public void onActivityResult(final Uri uri) {
		final RosterActivity activity = this.target;
		if (uri != null) {
			// Try-with-resources closes the stream whether decoding succeeds or fails.
			try (final InputStream stream = activity.getContentResolver().openInputStream(uri)) {
				final Bitmap decodeStream = BitmapFactory.decodeStream(stream);
				// The previous finish choice is cleared before the new image is shown.
				activity.selectedFinish = null;
				activity.setPreviewBitmap(decodeStream);
			}
			catch (Exception ex) {
				// A failure to open or read the uri shows a short toast and leaves the preview as
				// it was.
				Toast.makeText(activity, LocalizedStringsKt.translate("g.failed_to_load_image"), 0).show();
			}
		}
	}
}

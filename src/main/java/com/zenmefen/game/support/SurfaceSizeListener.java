/*
 * Passes TextureView surface sizes on to a PreviewSurfaceHost. When the surface first becomes
 * available it is handled as a size change. Each size change stores new SurfaceDimensions on the
 * host before calling onSurfaceResized, so the host already sees the new size when it reacts.
 * Frame updates are ignored.
 */
package com.zenmefen.game.support;

import android.graphics.SurfaceTexture;
import android.view.TextureView;

public final class SurfaceSizeListener implements TextureView.SurfaceTextureListener {
	public final PreviewSurfaceHost parent;

	public SurfaceSizeListener(PreviewSurfaceHost parent) {
		this.parent = parent;
	}

	@Override
	public final boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
		// Returning false tells TextureView not to release the SurfaceTexture itself.
		return false;
	}

	@Override
	public final void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
		onSurfaceTextureSizeChanged(surfaceTexture, width, height);
	}

	@Override
	public final void onSurfaceTextureSizeChanged(SurfaceTexture ignored, int width, int height) {

		PreviewSurfaceHost self = parent;
		self.surfaceSize = new SurfaceDimensions(width, height);
		self.onSurfaceResized();
	}

	@Override
	public final void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
	}
}

package com.zenmefen.game.support;

import androidx.activity.result.ActivityResultCallback;

import com.journeyapps.barcodescanner.ScanIntentResult;
import com.zenmefen.game.client.ControllerActivity;

import java.util.Collections;

/** The controller's scanned join code: the controller joins the match server it names (was CallbackAdapter3 7). */
public final class ControllerScanCallback implements ActivityResultCallback<ScanIntentResult> {
	public final ControllerActivity target;

	public ControllerScanCallback(ControllerActivity target) {
		this.target = target;
	}

	@Override
	public void onActivityResult(final ScanIntentResult outcome) {
		final ControllerActivity activity = this.target;
		final String contents = outcome.getContents();
		// A scan with no contents does not attempt a connection.
		if (contents != null) {
			activity.connect(contents, 0, activity.playerName, Collections.emptyList());
		}
	}
}

/*
 * Handles clicks for several buttons, chosen by kind. Kinds 0 and 1 pass the payload part to the
 * adapter's overclock or select listener. Any other kind copies the payload string to the
 * clipboard through the lobby activity and shows a short confirmation toast.
 */
package com.zenmefen.game.support;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.view.View;
import android.widget.Toast;

import com.zenmefen.game.KineticDataEngine;
import com.zenmefen.game.PartCardAdapter;
import com.zenmefen.game.client.LobbyActivity;

public final class ActionClickListener implements View.OnClickListener {
	@Override
	public final void onClick(View view) {
		// The target and payload must have the types that each kind casts to, or the click throws
		// ClassCastException.
		int id = kind;
		Object payload = this.payload;
		Object target = this.target;
		switch (id) {
			case 0 -> {
				PartCardAdapter adapter = (PartCardAdapter) target;
				KineticDataEngine.InventoryPart part = (KineticDataEngine.InventoryPart) payload;
				adapter.overclockListener.invoke(part);
			}
			case 1 -> {
				PartCardAdapter adapter = (PartCardAdapter) target;
				KineticDataEngine.InventoryPart part = (KineticDataEngine.InventoryPart) payload;
				adapter.selectListener.invoke(part);
			}
			default -> {
				LobbyActivity activity = (LobbyActivity) target;
				String link = (String) payload;
				int flag = LobbyActivity.zeroFlag;
				Object clipboard = activity.getSystemService("clipboard");
				ClipboardManager clipboard2 = (ClipboardManager) clipboard;
				ClipData clip = ClipData
						.newPlainText("Tactical Link", link);
				clipboard2.setPrimaryClip(clip);
				// Duration 0 is Toast.LENGTH_SHORT, and the message text is looked up by key
				// through translate.
				Toast.makeText(activity,
						LocalizedStringsKt.translate("g.link_copied_to_clipboard"),
						0).show();
			}
		}
	}

    public final Object target;
    public final Object payload;
    public final int kind;

    public ActionClickListener(int id, Object target, Object payload) {
        this.kind = id;
        this.target = target;
        this.payload = payload;
    }
}

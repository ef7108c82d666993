/*
 * Handles dialog button clicks for several prompts in one class: the action fixed at construction
 * picks a branch, and target is cast to match it. Actions 0 to 4 act on a MainActivity,
 * recalibrating, shutting down the hosted server and TV or controller screens, or wiping stored
 * data; any other action finishes the activity of a BarcodeScanController. Each MainActivity
 * branch ends by writing a status line to uiState, except recalibration, which updates kdeState
 * and shows a toast only on success.
 */
package com.zenmefen.game.support;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.zenmefen.game.KineticDataEngine;
import com.zenmefen.game.MainActivity;
import com.zenmefen.game.SessionStore;
import com.zenmefen.game.client.ControllerActivity;
import com.zenmefen.game.client.NativeTvActivity;
import com.zenmefen.game.client.TvHostActivity;
import com.zenmefen.game.server.GameServerService;

import java.io.File;
import java.security.KeyStore;

public final class DialogActionListener implements DialogInterface.OnClickListener {
    /**
     * Branch selector for onClick; target must be the type that branch casts to, or onClick throws
     * ClassCastException.
     */
    public final int action;
    public final Object target;

    public DialogActionListener(Object obj, int i) {
        this.action = i;
        this.target = obj;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        int i2 = this.action;
        Object obj = this.target;
        switch (i2) {
            case 4:
                MainActivity mainActivity = (MainActivity) obj;
                int i3 = MainActivity.ZERO;
                SessionStore sessionStore = SessionStore.INSTANCE;
                Context applicationContext = mainActivity.getApplicationContext();
                // Everything in this try shares one catch that ignores the exception, so a failure
                // skips the remaining steps in it, clearing cachedAead among them, while the wipe
                // below still runs.
                try {
                    SharedPreferences sharedPreferences = applicationContext.getSharedPreferences("kinetic_core_v3", 0);
                    SharedPreferences.Editor edit = sharedPreferences.edit();
                    edit.clear();
                    // commit writes synchronously, so the cleared preferences are on disk before
                    // the key is deleted.
                    edit.commit();
                    SharedPreferences sharedPreferences2 = applicationContext.getSharedPreferences("security_prefs", 0);
                    SharedPreferences.Editor edit2 = sharedPreferences2.edit();
                    edit2.clear();
                    edit2.commit();
                    File file = new File(applicationContext.getFilesDir(), "kinetic_platter.json");
                    if (file.exists()) {
                        file.delete();
                    }
                    KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
                    // AndroidKeyStore must be loaded, with a null parameter, before an entry can
                    // be deleted.
                    keyStore.load(null);
                    keyStore.deleteEntry("kinetic_master_key");
                    SessionStore.cachedAead = null;
                } catch (Exception unused) {
                }
                KineticDataEngine kineticDataEngine = KineticDataEngine.INSTANCE;
                Context applicationContext2 = mainActivity.getApplicationContext();
                // Runs after the local cleanup whether or not it failed; the engine's session
                // after the wipe is then saved as the new session.
                kineticDataEngine.factoryWipe(applicationContext2);
                SessionStore sessionStore2 = SessionStore.INSTANCE;
                Context applicationContext3 = mainActivity.getApplicationContext();
                sessionStore2.saveSession(applicationContext3, kineticDataEngine.getSession());
                mainActivity.uiState.setValue("> DRIVE WIPED \u2014 NEW SESSION INITIALISED_");
                return;
            default:
                ((BarcodeScanController) obj).activity.finish();
                return;
            case 0:
                MainActivity mainActivity2 = (MainActivity) obj;
                int i4 = MainActivity.ZERO;
                KineticDataEngine kineticDataEngine2 = KineticDataEngine.INSTANCE;
                Context applicationContext4 = mainActivity2.getApplicationContext();
                // State and toast change only when recalibrate returns true; false leaves the
                // screen as it was.
                if (kineticDataEngine2.recalibrate(applicationContext4)) {
                    androidx.compose.runtime.MutableState snapshotMutableState = mainActivity2.kdeState;
                    // A null kdeState is reported as uninitialized and throws instead of being
                    // updated.
                    if (snapshotMutableState == null) {
                        ObjectEquality.throwUninitialized("kdeState");
                        throw null;
                    }
                    snapshotMutableState.setValue(MainActivity.snapshotState());
                    // Duration 1 is Toast.LENGTH_LONG; the text comes from LocaleManager by key.
                    Toast.makeText(mainActivity2, LocaleManager.translate("g.recalibrated_session_restored"), 1).show();
                    return;
                }
                return;
            case 1:
                MainActivity mainActivity3 = (MainActivity) obj;
                int i5 = MainActivity.ZERO;
                // Stops the server service, then finishes any TV screens still open; each static
                // reference may be null.
                mainActivity3.stopService(new Intent(mainActivity3, GameServerService.class));
                TvHostActivity.Companion.getClass();
                Activity tvHostActivity = TvHostActivity.current;
                if (tvHostActivity != null) {
                    tvHostActivity.finish();
                }
                NativeTvActivity.Companion.getClass();
                Activity nativeTvActivity = NativeTvActivity.instance;
                if (nativeTvActivity != null) {
                    nativeTvActivity.finish();
                }
                mainActivity3.uiState.setValue("> LOBBY TERMINATED_");
                return;
            // Stops only the server service; TV screens are left open.
            case 2:
                MainActivity mainActivity4 = (MainActivity) obj;
                int i6 = MainActivity.ZERO;
                mainActivity4.stopService(new Intent(mainActivity4, GameServerService.class));
                mainActivity4.uiState.setValue("> TACTICAL LINK TERMINATED_");
                return;
            case 3:
                MainActivity mainActivity5 = (MainActivity) obj;
                int i7 = MainActivity.ZERO;
                ControllerActivity.Companion.getClass();
                // Only the controller screen is closed; the server service keeps running.
                Activity controllerActivity = ControllerActivity.instance;
                if (controllerActivity != null) {
                    controllerActivity.finish();
                }
                mainActivity5.uiState.setValue("> CONTROLLER LINK TERMINATED_");
                return;
        }
    }
}

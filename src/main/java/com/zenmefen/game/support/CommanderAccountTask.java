/*
 * Runs one account action when clicked, chosen by the integer fixed at construction. Each branch
 * launches a coroutine on a scope taken from the activity and hands it the data state and loading
 * flag, so the coroutine, not this class, does the work, and invoke returns Unit once the launch
 * call returns. Branches 0 to 2 and the sign-in branch raise the loading flag first, while branch
 * 3 launches sign-out without touching it.
 */
package com.zenmefen.game.support;

import kotlin.Unit;
import androidx.compose.runtime.MutableState;
import androidx.credentials.CredentialManager;
import androidx.credentials.GetCredentialRequest;
import com.google.android.libraries.identity.googleid.GetGoogleIdOption;

import com.zenmefen.game.client.CommanderAccountActivity;

import java.util.ArrayList;

public final class CommanderAccountTask implements ClickAction {
    /**
     * Selects the branch in invoke: 0, 1, 2 and 3 pick fixed coroutines, and any other value,
     * negative ones included, falls to the sign-in branch.
     */
    public final int taskType;
    public final MutableState dataState;
    public final MutableState loadingFlag;
    public final CommanderAccountActivity activity;

    public CommanderAccountTask(CommanderAccountActivity activity, MutableState loadingFlag, MutableState dataState, int i) {
        this.taskType = i;
        this.activity = activity;
        this.loadingFlag = loadingFlag;
        this.dataState = dataState;
    }

    @Override // com.zenmefen.game.support.ClickAction
    public final Object invoke() {
        MutableState mutableCell = this.dataState;
        MutableState mutableCell2 = this.loadingFlag;
        CommanderAccountActivity commanderAccountActivity = this.activity;
        Unit unit = Unit.INSTANCE;
        switch (this.taskType) {
            case 0:
                int i = CommanderAccountActivity.$r8$clinit;
                // The flag goes true before the launch, so the loading state is set even before
                // the coroutine first runs.
                mutableCell2.setValue(Boolean.TRUE);
                CoroutineLauncher.launch(LifecycleScopes.scopeOf(commanderAccountActivity), null, null, new CloudSaveUploader(commanderAccountActivity, mutableCell, mutableCell2, null), 3);
                return unit;
            case 1:
                int i2 = CommanderAccountActivity.$r8$clinit;
                mutableCell2.setValue(Boolean.TRUE);
                CoroutineLauncher.launch(LifecycleScopes.scopeOf(commanderAccountActivity), null, null, new CloudSaveRestorer(commanderAccountActivity, mutableCell, mutableCell2, null), 3);
                return unit;
            case 2:
                int i3 = CommanderAccountActivity.$r8$clinit;
                mutableCell2.setValue(Boolean.TRUE);
                CoroutineLauncher.launch(LifecycleScopes.scopeOf(commanderAccountActivity), null, null, new AccountActionCoroutine(mutableCell, mutableCell2, null, 0), 3);
                return unit;
            case 3:
                int i4 = CommanderAccountActivity.$r8$clinit;
                // SignOutTask takes the loading flag before the data cell, the reverse of the
                // other coroutines' argument order. The flag is left as it was here.
                CoroutineLauncher.launch(LifecycleScopes.scopeOf(commanderAccountActivity), null, null, new SignOutTask(commanderAccountActivity, mutableCell2, mutableCell, null), 3);
                return unit;
            // Sign-in path, taken for every value outside 0 to 3, for example 4 or -1.
            default:
                int i5 = CommanderAccountActivity.$r8$clinit;
                Boolean bool = Boolean.TRUE;
                mutableCell2.setValue(bool);
                CredentialManager.Companion.getClass();
                CredentialManager nebulaVisualController = CredentialManager.Companion.create(commanderAccountActivity);
                // The server client id is read from the JVM system property and falls back to the
                // literal default when the property is unset.
                GetGoogleIdOption progressListener = new GetGoogleIdOption.Builder().setServerClientId(System.getProperty("skirmish.google.clientId", "skirmish")).build();
                ArrayList listeners = new ArrayList<>();
                listeners.add(progressListener);
                // The request carries a single option, the Google ID option built above, and the
                // credential manager and request are then handed to the coroutine together with
                // both state cells.
                GetCredentialRequest progressTracker = new GetCredentialRequest(CollectionUtils.copyOf(listeners));
                CoroutineLauncher.launch(LifecycleScopes.scopeOf(commanderAccountActivity), null, null, new AccountSignInJob(nebulaVisualController, commanderAccountActivity, progressTracker, mutableCell, mutableCell2, 2), 3);
                return unit;
        }
    }
}

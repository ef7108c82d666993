/*
 * Launches an activity request registered under a key in an ActivityRegistry. launch2 looks up the
 * key's request code, records the key as pending, and asks the registry to dispatch the contract
 * with the input. unregister releases the key in the registry. Both mode branches of launch2 run
 * the same steps, so mode does not change how a launch behaves.
 */
package com.zenmefen.game.support;

import java.util.ArrayList;

public final class ResultLauncher extends ActivityLauncher {
    public final int mode;
    public final ActivityRegistry registry;
    public final String key;
    public final ActivityContract contract;

    public ResultLauncher(ActivityRegistry registry, String key, ActivityContract contract, int mode) {
        this.mode = mode;
        this.registry = registry;
        this.key = key;
        this.contract = contract;
    }

    @Override
    public final void launch2(Object input) {
        int m = this.mode;
        ActivityContract contract = this.contract;
        String key = this.key;
        ActivityRegistry registry = this.registry;
        switch (m) {
            case 0: {
                ArrayList pending = registry.pending;
                // A key missing from registry.codes leads to MessageErrors.illegalState, with a
                // message naming the contract and the input, and nothing is dispatched.
                Object num = registry.codes.get(key);
                if (num == null) {
                    MessageErrors.illegalState(
                            "Attempting to launch an unregistered ActivityResultLauncher with contract ",
                            contract, " and input ", input,
                            ". You must ensure the ActivityResultLauncher is registered before calling launch().");
                    return;
                }
                int requestCode = ((Number) num).intValue();
                // The key is added to pending before dispatch and removed again if dispatch
                // throws, so a failed launch leaves no pending entry of its own. ArrayList.remove
                // drops only the first equal key, so any earlier pending copy of the same key
                // stays.
                pending.add(key);
                try {
                    registry.dispatch(requestCode, contract, input);
                    return;
                } catch (Exception e) {
                    pending.remove(key);
                    throw e;
                }
            }
            default: {
                ArrayList pending = registry.pending;
                Object num = registry.codes.get(key);
                if (num == null) {
                    MessageErrors.illegalState(
                            "Attempting to launch an unregistered ActivityResultLauncher with contract ",
                            contract, " and input ", input,
                            ". You must ensure the ActivityResultLauncher is registered before calling launch().");
                    return;
                }
                int requestCode = ((Number) num).intValue();
                pending.add(key);
                try {
                    registry.dispatch(requestCode, contract, input);
                    return;
                } catch (Exception e) {
                    pending.remove(key);
                    throw e;
                }
            }
        }
    }

    public void unregister() {
        this.registry.release(this.key);
    }
}

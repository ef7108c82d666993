package com.zenmefen.game.support;

import android.content.pm.PackageManager;
import android.content.pm.Signature;

// Under the code's own name: the base of the copied package signature readers (its kind and the read).
public abstract class SignatureSource {
    public final int kind;

    public SignatureSource(int kind) {
        this.kind = kind;
    }

    public abstract Signature[] getSignatures(PackageManager packageManager, String packageName) throws PackageManager.NameNotFoundException;
}

package com.zenmefen.game.support;

import android.content.pm.PackageManager;
import android.content.pm.Signature;

// Under the code's own name: the base of the copied package signature readers (the read).
public abstract class SignatureSource {
    public SignatureSource(int kind) {
    }

    public abstract Signature[] getSignatures(PackageManager packageManager, String packageName) throws PackageManager.NameNotFoundException;
}

/*
 * Reads a package's signatures via PackageManager.getPackageInfo with flags 64 and throws
 * NameNotFoundException when the package is not installed. The constructor's kind goes to
 * SignatureSource.
 */
package com.zenmefen.game.support;

import android.content.pm.PackageManager;
import android.content.pm.Signature;

public final class PackageSignatureProvider extends SignatureSource {
    @Override
    public final Signature[] getSignatures(PackageManager packageManager, String string) throws PackageManager.NameNotFoundException {
        return packageManager.getPackageInfo(string, 64).signatures;
    }

    public PackageSignatureProvider(int kind) {
        super(kind);
    }
}

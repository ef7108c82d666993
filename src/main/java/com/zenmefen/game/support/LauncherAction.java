/*
 * Click action that launches the stored activity-result launcher with a Health Connect read
 * permission for step records. The launcher's registered callback receives the outcome.
 */
package com.zenmefen.game.support;

import androidx.activity.compose.ManagedActivityResultLauncher;
import androidx.health.connect.client.permission.HealthPermission;
import androidx.health.connect.client.records.StepsRecord;
import java.util.Collections;
import kotlin.jvm.JvmClassMappingKt;

/** The step tracking panel's permission button (kind 28): asks Health Connect for reading steps. */
public final class LauncherAction implements ClickAction {
    public final ManagedActivityResultLauncher launcher;
    public final int kind;

    public LauncherAction(ManagedActivityResultLauncher launcher, int kind) {
        this.launcher = launcher;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        // The request is a one-element set. getKotlinClass turns the Java class into the KClass
        // that getReadPermission expects.
        launcher.launch(Collections.singleton(
                HealthPermission.Companion.getReadPermission(JvmClassMappingKt.getKotlinClass(StepsRecord.class))));
        return kotlin.Unit.INSTANCE;
    }
}

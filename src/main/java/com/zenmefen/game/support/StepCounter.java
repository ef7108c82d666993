/*
 * Turns device motion into game progress: hardware step counter readings, or accelerometer shake
 * cycles when no step counter exists, become step counts passed to recordSteps. Step counter
 * readings are measured against a baseline kept in the skirmish_steps preferences, so a reading
 * already counted before a restart is not counted again. recordSteps forwards steps to
 * KineticDataEngine, converts each full 1000 into passive materials and then saves the session.
 */
package com.zenmefen.game.support;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;

import androidx.health.connect.client.HealthConnectClient;

import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.zenmefen.game.KineticDataEngine;
import com.zenmefen.game.MainActivity;
import com.zenmefen.game.SessionStore;

public final class StepCounter implements SensorEventListener {
    public static final SensorCompanion Companion = new SensorCompanion();
    public final MainActivity activity;
    public Job sampleFlow;
    public HealthConnectClient healthClient;
    public int stepCount;
    public final SharedPreferences prefs;
    public final Sensor stepSensor;
    public final SensorManager sensorManager;

    public final CoroutineScope scope;
    public final Sensor fallbackSensor;
    public boolean shakeArmed;
    public long lastShakeTime = 0;

    public StepCounter(MainActivity mainActivity) {
        this.activity = mainActivity;
        Object systemService = mainActivity.getSystemService("sensor");
        // Calling getClass() acts as a null check, throwing NullPointerException if the sensor
        // service is missing.
        systemService.getClass();
        this.sensorManager = (SensorManager) systemService;

        Dispatchers coroutineDefaults = Dispatchers.INSTANCE;
        this.scope = CoroutineScopes.create(DefaultDispatcher.instance);
        // Type 19 is the step counter; the accelerometer, type 1, is fetched only when it is
        // absent, so at most one of the two sensor fields is non-null.
        Sensor defaultSensor = this.sensorManager.getDefaultSensor(19);
        this.stepSensor = defaultSensor;
        this.fallbackSensor = defaultSensor == null ? this.sensorManager.getDefaultSensor(1) : null;
        this.prefs = this.activity.getSharedPreferences("skirmish_steps", 0);
        // -1 marks the baseline as not yet loaded; the first step counter event replaces it.
        this.baselineSteps = -1.0f;

    }

    public float baselineSteps;
    public int pendingSteps;

    public final void recordSteps(int n) {
        KineticDataEngine k = KineticDataEngine.INSTANCE;
        k.addSteps(n);
        // Every full 1000 pending steps turn into passive materials.
        pendingSteps += n;
        // Example: 950 pending plus 120 gives 1070, bucket 1; a multiplier of 2.0 yields 2
        // materials and 70 steps carry over. A multiplier below 1 never lowers the award below
        // bucket, and under 1000 pending nothing is awarded or saved.
        int bucket = pendingSteps / 1000;
        int scaled = (int) (bucket * k.defeatFuelMultiplier());
        int mats = scaled > bucket ? scaled : bucket;
        if (mats > 0) {
            k.addPassiveMaterials(mats, "KINETIC_PHONE");
            pendingSteps = pendingSteps % 1000;
            SessionStore.saveSession(activity, k.getSession());
        }
    }

    @Override
    public final void onAccuracyChanged(Sensor sensor, int i) {
    }

    @Override
    public final void onSensorChanged(SensorEvent sensorEvent) {
        // Calling getClass() throws NullPointerException for a null event before any field is
        // read.
        sensorEvent.getClass();
        if (sensorEvent.sensor.getType() == 19) {
            // TYPE_STEP_COUNTER: monotonic counter since boot
            float steps = sensorEvent.values[0];
            if (baselineSteps < 0) {
                // No baseline yet: use the stored one, or the current reading
                float stored = prefs.getFloat("step_baseline", -1f);
                // A stored 0 counts as unset. A reading below the stored baseline means the counter
                // restarted from zero at boot, so every step since then is counted.
                baselineSteps = stored > 0 ? (steps < stored ? 0f : stored) : steps;
                SharedPreferences.Editor edit = prefs.edit();
                edit.getClass();
                edit.putFloat("step_baseline", baselineSteps);
                edit.apply();
            }
            // The float difference is truncated and the baseline advances only when at least one
            // whole step was counted, then is persisted. Example: stored 5000 and reading 5200
            // give 200; after a reboot a reading of 300 is below 5000, so the baseline becomes 0
            // and all 300 count.
            int delta = (int) (steps - baselineSteps);
            if (delta > 0) {
                recordSteps(delta);
                baselineSteps = steps;
                SharedPreferences.Editor edit = prefs.edit();
                edit.getClass();
                edit.putFloat("step_baseline", baselineSteps);
                edit.apply();
            }
        } else if (sensorEvent.sensor.getType() == 1) {
            // Shake detection via accelerometer magnitude
            float ax = sensorEvent.values[0], ay = sensorEvent.values[1], az = sensorEvent.values[2];
            float mag = (float) Math.sqrt(ax * ax + ay * ay + az * az);
            long now = System.currentTimeMillis();
            // A spike above 11.8 arms a shake only if more than 350 ms have passed since the last
            // counted one; the magnitude must then fall below 9.8 to count it, so one sustained
            // spike counts once.
            if (mag > 11.8f && !shakeArmed && (now - lastShakeTime) > 350) {
                shakeArmed = true;
            } else if (mag < 9.8f && shakeArmed) {
                shakeArmed = false;
                lastShakeTime = now;
                recordSteps(1); // each shake cycle = 1 step equivalent
            }
        }
    }
}

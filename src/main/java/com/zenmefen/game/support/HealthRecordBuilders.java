/*
 * Static one-call wrappers over platform health record builders. Each forwards a value to a single
 * setter on a FloorsClimbedRecord, PowerRecord, SleepSessionRecord or StepsCadenceRecord builder,
 * and one factory makes sleep stages. Callers still build the records themselves.
 */
package com.zenmefen.game.support;

import android.health.connect.datatypes.FloorsClimbedRecord;
import android.health.connect.datatypes.PowerRecord;
import android.health.connect.datatypes.SleepSessionRecord;
import android.health.connect.datatypes.StepsCadenceRecord;

import java.time.Instant;
import java.time.ZoneOffset;
import java.util.ArrayList;

public abstract class HealthRecordBuilders {
    /**
     * Builds one sleep stage spanning start to end with the given stage type constant, for the
     * list passed to setSleepStages.
     */
    public static SleepSessionRecord.Stage newSleepStage(Instant start, Instant end, int type) {
        return new SleepSessionRecord.Stage(start, end, type);
    }

    public static void noop() {}

    /**
     * Start and end offsets are set separately for each record type, and each call changes only
     * the builder passed in.
     */
    public static void setFloorsStartOffset(FloorsClimbedRecord.Builder builder, ZoneOffset offset) {
        builder.setStartZoneOffset(offset);
    }

    public static void setPowerStartOffset(PowerRecord.Builder builder, ZoneOffset offset) {
        builder.setStartZoneOffset(offset);
    }

    public static void setSleepNotes(SleepSessionRecord.Builder builder, CharSequence sequence) {
        builder.setNotes(sequence);
    }

    public static void setSleepStartOffset(SleepSessionRecord.Builder builder, ZoneOffset offset) {
        builder.setStartZoneOffset(offset);
    }

    /**
     * The raw list goes straight to setStages, so its elements are expected to be
     * SleepSessionRecord.Stage objects.
     */
    public static void setSleepStages(SleepSessionRecord.Builder builder, ArrayList list) {
        builder.setStages(list);
    }

    public static void setCadenceStartOffset(StepsCadenceRecord.Builder builder, ZoneOffset offset) {
        builder.setStartZoneOffset(offset);
    }

    public static void setFloorsEndOffset(FloorsClimbedRecord.Builder builder, ZoneOffset offset) {
        builder.setEndZoneOffset(offset);
    }

    public static void setPowerEndOffset(PowerRecord.Builder builder, ZoneOffset offset) {
        builder.setEndZoneOffset(offset);
    }

    public static void setSleepTitle(SleepSessionRecord.Builder builder, CharSequence sequence) {
        builder.setTitle(sequence);
    }

    public static void setSleepEndOffset(SleepSessionRecord.Builder builder, ZoneOffset offset) {
        builder.setEndZoneOffset(offset);
    }

    public static void setCadenceEndOffset(StepsCadenceRecord.Builder builder, ZoneOffset offset) {
        builder.setEndZoneOffset(offset);
    }
}

// The real Compose snapshot state (SnapshotStateKt) under the code's own names.
package com.zenmefen.game.support;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.State;
import androidx.compose.runtime.snapshots.SnapshotStateMap;
import kotlin.jvm.functions.Function0;

public class StateFactory {
    public static <T> MutableState<T> mutableStateOf(T value) {
        return SnapshotStateKt.mutableStateOf(value, SnapshotStateKt.structuralEqualityPolicy());
    }

    public static <T> MutableState<T> mutableState(T value) { return mutableStateOf(value); }
    public static <T> MutableState<T> mutableValueOf(T value) { return mutableStateOf(value); }
    public static <T> MutableState<T> state(T value) { return mutableStateOf(value); }
    public static <T> MutableState<T> stateOf(T value) { return mutableStateOf(value); }
    public static <T> MutableState<T> create(T value) { return mutableStateOf(value); }
    public static <T> MutableState<T> createState(T value) { return mutableStateOf(value); }
    public static <T> MutableState<T> s(T value) { return mutableStateOf(value); }

    public static <K, V> SnapshotStateMap<K, V> mutableMapOf() { return SnapshotStateKt.mutableStateMapOf(); }
    /** A snapshot state map under the code's name AssignmentMap. */
    public static <K, V> AssignmentMap<K, V> mutableMap() { return new AssignmentMap<>(); }
    public static <K, V> SnapshotStateMap<K, V> stateMap() { return mutableMapOf(); }

    public static <T> State<T> rememberUpdatedState(T value, Composer composer) {
        return SnapshotStateKt.rememberUpdatedState(value, composer, 0);
    }

    public static <T> State<T> rememberState(T value, Composer composer) { return rememberUpdatedState(value, composer); }

    public static <T> MutableState<T> mutable(T value) { return mutableStateOf(value); }
}

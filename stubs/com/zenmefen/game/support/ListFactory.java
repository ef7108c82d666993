// Stand-in for Kotlin's list builders (kotlin.collections.CollectionsKt) under the code's own
// names ListFactory and Lists: each member hands on to the real stdlib function.
package com.zenmefen.game.support;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;

public class ListFactory {
    @SafeVarargs
    public static <T> List<T> listOf(T... elements) {
        return elements.length > 0 ? ArraysKt.asList(elements) : CollectionsKt.emptyList();
    }

    @SafeVarargs
    public static <T> List<T> of(T... elements) {
        return listOf(elements);
    }

    public static <T> List<T> singletonList(T element) {
        return CollectionsKt.listOf(element);
    }

    public static <T> List<T> singletonListOf(T element) {
        return CollectionsKt.listOf(element);
    }

    @SafeVarargs
    public static <T> ArrayList<T> arrayListOf(T... elements) {
        return CollectionsKt.arrayListOf(elements);
    }

    public static void throwCountOverflow() {
        throw new ArithmeticException("Count overflow has happened.");
    }

    public static void countOverflow() {
        throwCountOverflow();
    }

    public static void throwOverflow() {
        throwCountOverflow();
    }

    public static void throwIndexOverflow() {
        throw new ArithmeticException("Index overflow has happened.");
    }

    // Compose members: a composable lambda remembered in the caller's composition.
    public static ComposableLambda4 composableLambda(int key, Object block, androidx.compose.runtime.Composer composer) {
        return ComposableLambda4.remembered(composer, key, block);
    }

    public static ComposableLambda4 lambda(int key, Object block, androidx.compose.runtime.Composer composer) {
        return ComposableLambda4.remembered(composer, key, block);
    }

    /** A new, empty list of text lines (buildList's builder). */
    public static TextLineList createLineList() {
        return new TextLineList();
    }

    /** The finished list of lines (buildList's result). */
    public static TextLineList copyLines(TextLineList lines) {
        return new TextLineList(lines);
    }
}

/*
 * Static one-line pass-throughs to framework APIs: RenderNode transforms and shadow colors, custom
 * Typeface fallback and FontFamily builders, predefined click vibrations, MediaSession creation
 * and MotionEvent classification. No method keeps state; each returns the framework object or
 * applies the setter directly.
 */
package com.zenmefen.game.support;

import android.content.Context;
import android.graphics.RenderNode;
import android.graphics.Typeface;
import android.graphics.fonts.Font;
import android.graphics.fonts.FontFamily;
import android.media.session.MediaSession;
import android.os.VibrationEffect;
import android.view.MotionEvent;

/** Helpers that wrap API-level-guarded framework calls. */
public abstract class AndroidApiCompat {
    public static void setTranslationX(RenderNode node, float translationX) {
        node.setTranslationX(translationX);
    }

    public static Typeface.CustomFallbackBuilder createCustomFallbackBuilder(FontFamily family) {
        return new Typeface.CustomFallbackBuilder(family);
    }

    public static void setSpotShadowColor(RenderNode node, int color) {
        node.setSpotShadowColor(color);
    }

    /**
     * Uses the platform's predefined click effect; createHeavyClickVibration differs only in the
     * effect constant.
     */
    public static VibrationEffect createClickVibration() {
        return VibrationEffect.createPredefined(VibrationEffect.EFFECT_CLICK);
    }

    public static void setSystemFallback(Typeface.CustomFallbackBuilder builder, String familyName) {
        builder.setSystemFallback(familyName);
    }

    public static void setAmbientShadowColor(RenderNode node, int color) {
        node.setAmbientShadowColor(color);
    }

    /**
     * Same as createFamilyBuilder: both return a new FontFamily.Builder seeded with one font.
     */
    public static FontFamily.Builder createFamilyBuilderFromFont(Font font) {
        return new FontFamily.Builder(font);
    }

    public static VibrationEffect createHeavyClickVibration() {
        return VibrationEffect.createPredefined(VibrationEffect.EFFECT_HEAVY_CLICK);
    }

    public static void setRotationZ(RenderNode node, float rotation) {
        node.setRotationZ(rotation);
    }

    /**
     * Always writes 0, whereas the other RenderNode setters take a value from the caller.
     */
    public static void resetRotationY(RenderNode node) {
        node.setRotationY(0f);
    }

    /**
     * Empty body, like noOpSecond, so calling it has no effect.
     */
    public static void noOpFirst() {
    }

    public static FontFamily.Builder createFamilyBuilder(Font font) {
        return new FontFamily.Builder(font);
    }

    /**
     * The session is tagged CastMediaSession and gets a null session-info Bundle; the caller owns
     * it and must release it.
     */
    public static MediaSession createCastMediaSession(Context context) {
        return new MediaSession(context, "CastMediaSession", null);
    }

    public static void noOpSecond() {
    }

    /**
     * The boolean returned by RenderNode.setPosition is dropped.
     */
    public static void setPosition(RenderNode node, int left, int top, int right, int bottom) {
        node.setPosition(left, top, right, bottom);
    }

    /**
     * The classification is read and discarded, so only the call itself happens.
     */
    public static void readClassification(MotionEvent event) {
        event.getClassification();
    }
}

/*
 * Shared drawing state for MaterialShapeDrawable: shape model, shadow helper, tints, tint mode,
 * padding, scale, corner radius, elevation, insets, alpha, stroke width and paint style. The copy
 * constructor lets a drawable take its own copy of this state. newDrawable wraps this same state
 * object in a new drawable.
 */
package com.zenmefen.game.support;

import android.content.res.ColorStateList;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class MaterialShapeDrawableState extends Drawable.ConstantState {
    public ColorStateList backgroundTint;
    public float cornerRadius;
    public float elevation;
    public Rect padding;
    public Paint.Style paintStyle;
    public float scaleX;
    public float scaleY;
    public DrawableProvider shapeModel;
    public ElevationOverlayConfig shadowHelper;
    public float strokeWidth;
    public ColorStateList strokeTint;
    public PorterDuff.Mode tintMode;
    public ColorStateList textTint;
    /**
     * Starts fully opaque on the 0–255 scale.
     */
    public int alpha = 255;
    public int insetTop = 0;
    public int insetLeft = 0;

    public MaterialShapeDrawableState(DrawableProvider drawableProvider) {
        // Defaults: no tints, SRC_IN tint mode, unit scale, zero radius and elevation, and
        // FILL_AND_STROKE; strokeWidth keeps the float default of zero.
        this.backgroundTint = null;
        this.strokeTint = null;
        this.textTint = null;
        this.tintMode = PorterDuff.Mode.SRC_IN;
        this.padding = null;
        this.scaleX = 1.0f;
        this.scaleY = 1.0f;
        this.cornerRadius = 0.0f;
        this.elevation = 0.0f;
        this.insetLeft = 0;
        this.insetTop = 0;
        this.paintStyle = Paint.Style.FILL_AND_STROKE;
        this.shapeModel = drawableProvider;
        this.shadowHelper = null;
    }

    public MaterialShapeDrawableState(MaterialShapeDrawableState materialShapeDrawableState) {
        this.backgroundTint = null;
        this.strokeTint = null;
        this.textTint = null;
        this.tintMode = PorterDuff.Mode.SRC_IN;
        this.padding = null;
        this.scaleX = 1.0f;
        this.scaleY = 1.0f;
        this.cornerRadius = 0.0f;
        this.elevation = 0.0f;
        this.insetLeft = 0;
        this.insetTop = 0;
        this.paintStyle = Paint.Style.FILL_AND_STROKE;
        // References such as the shape model, shadow helper and colour lists are assigned
        // directly, so both states point at the same objects; only padding gets a new Rect, so
        // changing one state's padding leaves the other's alone.
        this.shapeModel = materialShapeDrawableState.shapeModel;
        this.shadowHelper = materialShapeDrawableState.shadowHelper;
        this.strokeWidth = materialShapeDrawableState.strokeWidth;
        this.backgroundTint = materialShapeDrawableState.backgroundTint;
        this.strokeTint = materialShapeDrawableState.strokeTint;
        this.tintMode = materialShapeDrawableState.tintMode;
        this.textTint = materialShapeDrawableState.textTint;
        this.alpha = materialShapeDrawableState.alpha;
        this.scaleX = materialShapeDrawableState.scaleX;
        this.insetTop = materialShapeDrawableState.insetTop;
        this.scaleY = materialShapeDrawableState.scaleY;
        this.cornerRadius = materialShapeDrawableState.cornerRadius;
        this.elevation = materialShapeDrawableState.elevation;
        this.insetLeft = materialShapeDrawableState.insetLeft;
        this.paintStyle = materialShapeDrawableState.paintStyle;
        if (materialShapeDrawableState.padding != null) {
            this.padding = new Rect(materialShapeDrawableState.padding);
        }
    }

    @Override
    public final int getChangingConfigurations() {
        // Reports that no configuration change affects this state.
        return 0;
    }

    @Override
    public Drawable newDrawable() {
        // Each call builds a new drawable around this instance rather than a copy, so every
        // drawable made this way shares its state.
        MaterialShapeDrawable materialShapeDrawable = new MaterialShapeDrawable(this);
        materialShapeDrawable.ownsState = true;
        materialShapeDrawable.mutated = true;
        return materialShapeDrawable;
    }
}

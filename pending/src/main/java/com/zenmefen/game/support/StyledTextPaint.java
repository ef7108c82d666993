/*
 * android TextPaint that caches the last applied shadow, text decoration, color, brush, blend mode
 * and draw style, so each apply method returns early when the value is unchanged. Settings the
 * plain Paint API covers go straight to this object; blend mode, gradient shaders and stroke
 * details go through a Paint2 delegate created lazily by getDelegate. Color and gradient state
 * exclude each other: applyColor clears the shader fields and a gradient in applyShader clears
 * color, so switching back always re-applies.
 */
package com.zenmefen.game.support;

import android.graphics.Paint;
import android.graphics.Shader;
import android.text.TextPaint;

public final class StyledTextPaint extends TextPaint {

	public Shadow shadow;
	public FontFeatureSettings decoration;

	public Color3 color;

	public Brush shader;
	public ShaderSize shaderSize;
	public LazyShader shaderHolder;

	/**
	 * last mode passed to applyBlendMode; it starts at 0, so a first call with mode 0 is skipped
	 * and never reaches the delegate.
	 */
	public int blendMode;

	public Marker7 drawStyle;

	public Paint2 delegate;

	/**
	 * built once from this paint on first use and reused afterwards; every delegate-based setter
	 * goes through here.
	 */
	public final Paint2 getDelegate() {
		Paint2 delegate = this.delegate;
		if (delegate == null) {
			Paint2 new_paint = new Paint2(this);
			this.delegate = new_paint;
			return new_paint;
		}
		else return delegate;
	}

	public final void applyBlendMode(int new_mode) {
		final int mode = this.blendMode;

		if (new_mode == mode) return;
		else {
			this.getDelegate().setBlendMode(new_mode);
			this.blendMode = new_mode;
		}
	}

	/**
	 * a null brush clears all shader state, a SolidBrush becomes a plain color scaled by alpha,
	 * and a GradientBrush keeps the cached shader holder when both brush and size match the last
	 * call; other brush types go to Checks.throwUnsupportedOperation.
	 */
	public final void applyShader(Brush brush, long size, float alpha) {
		if (brush == null) {
			this.shaderHolder = null;
			this.shader = null;
			this.shaderSize = null;

			this.setShader(null);
		}
		else if (brush instanceof SolidBrush) {
			this.applyColor(SeasonVault.scaleDuration(((SolidBrush) brush).color, alpha));
		}
		else if (brush instanceof GradientBrush) {
			final Brush shader = this.shader;
			boolean reuse = true;

			if (!ObjectEquality.areEqual(shader, brush)) reuse = false;
			else {
				ShaderSize current_size = this.shaderSize;

				if (current_size == null ? false : ShaderSize.sameSize(current_size.value, size));
				else reuse = false;
			}

			// a size whose packed halves are both NaN keeps the previous shader
			if (!reuse && size != 9205357640488583168L) {
				// a new ShaderSupplier is wrapped by StateFactory.create, so the shader is read
				// through shaderHolder.getValue below rather than stored directly.
				this.shader = brush;
				this.shaderSize = new ShaderSize(size);
				this.shaderHolder = StateFactory.create(new ShaderSupplier(brush, size));
			}

			// with no holder cached, for example a NaN size on a first gradient, the delegate
			// shader is set to null.
			this.getDelegate().setShader(this.shaderHolder != null ? (Shader) this.shaderHolder.getValue() : null);
			// dropping color makes the next applyColor call set the color again whatever its
			// value.
			this.color = null;

			LifecycleScopes.applyAlpha(this, alpha);
		}
		else {
			Checks.throwUnsupportedOperation();
		}
	}

	public final void applyColor(long color) {
		Color3 current = this.color;

		// skips the update when the color matches the cached one or equals 16L; any accepted color
		// also removes the shader, so a solid color replaces a gradient.
		if ((current == null ? true : !Color3.sameColor(current.value, color)) && color != 16L) {
			this.color = new Color3(color);
			this.setColor(ColorPacking.toArgb(color));

			this.shaderHolder = null;
			this.shader = null;
			this.shaderSize = null;
			this.setShader(null);
		}
	}

	public final void applyDrawStyle(Marker7 drawStyle) {
		if (drawStyle == null) return;
		else {
			final Marker7 current_style = this.drawStyle;

			if (ObjectEquality.areEqual(current_style, drawStyle)) return;

			this.drawStyle = drawStyle;

			// IdentityHolder.INSTANCE selects plain fill on this paint; a StrokeStyle switches to
			// stroke and copies cap, miter, join, width and dash through the delegate.
			if (drawStyle.equals(IdentityHolder.INSTANCE)) {
				this.setStyle(Paint.Style.FILL);
			}
			else if (drawStyle instanceof StrokeStyle) {
				this.getDelegate().setPaintStyle(Paint.Style.STROKE.ordinal());

				this.getDelegate().setStrokeCap(((StrokeStyle) drawStyle).cap);

				((Paint) this.getDelegate().paint).setStrokeMiter(((StrokeStyle) drawStyle).miter);

				this.getDelegate().setStrokeJoin(((StrokeStyle) drawStyle).join);

				this.getDelegate().setStrokeWidth(((StrokeStyle) drawStyle).width);

				this.getDelegate().setStrokeDash(((StrokeStyle) drawStyle).dash);
			}
			else {
				Checks.throwUnsupportedOperation();
			}
		}
	}

	public final void applyShadow(Shadow shadow) {
		if (shadow == null) return;
		else {
			final Shadow current_shadow = this.shadow;

			if (ObjectEquality.areEqual(current_shadow, shadow)) return;

			this.shadow = shadow;

			if (shadow.equals(Shadow.DEFAULT)) {
				this.clearShadowLayer();
			}
			else {
				// Android removes the shadow layer when the radius is 0, so a zero blur becomes
				// the smallest positive float to keep a sharp shadow; offset packs x as float bits
				// in the high 32 bits and y in the low 32 bits.
				this.setShadowLayer(this.shadow.blurRadius == 0.0f ? Float.MIN_VALUE : this.shadow.blurRadius, Float.intBitsToFloat((int) (this.shadow.offset >> 32)), Float.intBitsToFloat((int) (this.shadow.offset & 0xffffffffL)), ColorPacking.toArgb(this.shadow.color));
			}
		}
	}

	public final void applyDecoration(FontFeatureSettings decoration) {
		if (decoration == null) return;
		else {
			final FontFeatureSettings current = this.decoration;

			if (ObjectEquality.areEqual(current, decoration)) return;

			this.decoration = decoration;

			// bit 1 marks underline, bit 2 marks line-through
			int mask = decoration.mask;
			// e.g. mask 3 turns on both underline and strike-through, mask 2 only strike-through.
			this.setUnderlineText((mask | 1) == mask);
			int current_mask = this.decoration.mask;
			this.setStrikeThruText((current_mask | 2) == current_mask);
		}
	}

    public StyledTextPaint(int flags) {
		super(flags);
	}
}

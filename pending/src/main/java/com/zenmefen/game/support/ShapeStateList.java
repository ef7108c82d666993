/*
 * Picks a ShapeModel by view state, in the style of a color state list. Parallel arrays pair state
 * specs with shapes, and four optional StateColorSpec overrides set the builder's fillColor,
 * strokeColor, strokeWidth and cornerSize. load reads a selector XML resource through parseItems
 * into a ShapeStateListBuilder and builds the list. getForState resolves a shape for a state set.
 * getBaseDrawable, which the delegating methods use, applies each override's default value.
 * copyBuilder turns a list back into a builder.
 */
package com.zenmefen.game.support;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.util.AttributeSet;
import android.util.StateSet;
import android.util.Xml;
import android.view.ContextThemeWrapper;

import com.zenmefen.game.R;

import java.io.IOException;
import java.util.Objects;

import org.xmlpull.v1.XmlPullParserException;

public final class ShapeStateList implements DrawableProvider {

	/**
	 * Only the first stateCount entries of stateSpecs and drawables are read by getForState and
	 * copied by copyBuilder.
	 */
	public final int stateCount;
	/**
	 * Returned by getForState when no spec matches. It is also the shape that getBaseDrawable
	 * applies the override defaults to.
	 */
	public final ShapeModel defaultDrawable;
	public final int[][] stateSpecs;
	public final ShapeModel[] drawables;
    public final StateColorSpec fillAlphas;
    public final StateColorSpec strokeAlphas;
    public final StateColorSpec strokeWidths;
    public final StateColorSpec cornerSizes;

    public ShapeStateList(ShapeStateListBuilder builder) {
		this.stateCount = builder.stateCount;
		this.defaultDrawable = builder.defaultDrawable;
		this.stateSpecs = builder.stateSpecs;
		this.drawables = builder.drawables;
		this.fillAlphas = builder.fillAlphas;
		this.strokeAlphas = builder.strokeAlphas;
		this.strokeWidths = builder.strokeWidths;
		this.cornerSizes = builder.cornerSizes;
	}

	@Override
	public final ShapeModel withAlpha(float overrideAlpha) {
		return getBaseDrawable().withAlpha(overrideAlpha);
	}

	@Override
	public final ShapeModel getForState(int[] states) {
		// Takes the first spec that matches the given states, so entry order sets priority. For
		// example, a pressed entry listed before an empty catch-all wins for a pressed view.
		int index = -1;

        for (int i = 0; i < stateCount; i++) {
            if (StateSet.stateSetMatches(stateSpecs[i], states)) {
                index = i;
                break;
            }
        }

		// Fall back to the first entry that matches the wildcard state set
		if (index < 0) {
            // Reached only when no spec matched the real states. A spec that matches the wildcard
            // set, such as an empty one, then serves as the fallback.
            int[] wildCard = StateSet.WILD_CARD;
            for (int i = 0; i < stateCount; i++) {
                if (StateSet.stateSetMatches(stateSpecs[i], wildCard)) {
                    index = i;
                    break;
                }
            }
		}

		ShapeModel d = index < 0 ? defaultDrawable : drawables[index];
        StateColorSpec fills = fillAlphas;
        StateColorSpec strokes = strokeAlphas;
        StateColorSpec widths = strokeWidths;
        StateColorSpec sizes = cornerSizes;

		// Each override present is resolved against the same states and written into a copy of the
		// chosen shape. With no overrides, the shape is returned as stored.
		if (fills != null || strokes != null || widths != null || sizes != null) {
			ShapeDrawableBuilder builder = d.toBuilder();

			if (fills != null) {
				builder.fillColor = fills.valueFor(states);
			}
			if (strokes != null) {
				builder.strokeColor = strokes.valueFor(states);
			}
			if (sizes != null) {
				builder.cornerSize = sizes.valueFor(states);
			}
			if (widths != null) {
				builder.strokeWidth = widths.valueFor(states);
			}

			return builder.build();
		} else {
            return d;
        }
	}

	@Override
	public final ShapeModel forTarget(CornerSpec target) {
		return getBaseDrawable().forTarget(target);
	}

	@Override
	public final ShapeModel getDefaultDrawable() {
		return getBaseDrawable();
	}

	public static void parseItems(ShapeStateListBuilder builder,
                                  Context context,
                                  XmlResourceParser parser,
                                  AttributeSet attrs,
                                  Resources.Theme theme) throws IOException, XmlPullParserException {

		// Items are read only one level below the selector's own depth, so deeper nested tags are
		// skipped.
		int startDepth = parser.getDepth() + 1;

        while (true) {
            int eventType = parser.next();

            // In XmlPullParser, event 1 is the end of the document and 3 is an end tag. So the
            // loop stops at the end of the document or at the closing tag of the element that
            // holds the items.
            if (eventType == 1 || (parser.getDepth() < startDepth && eventType == 3)) {
                break;
            }

            // Event 2 is a start tag. Only item elements at the item depth become entries.
            if (eventType == 2 && parser.getDepth() <= startDepth && parser.getName().equals("item")) {
                Resources res = context.getResources();
                TypedArray a;

                // Without a theme the attributes are read as plain resources, and with one, theme
                // references in them are resolved.
                if (theme == null) {
                    a = res.obtainAttributes(attrs, Styleables.SHAPE_STATE_ITEM);
                } else {
                    a = theme.obtainStyledAttributes(attrs, Styleables.SHAPE_STATE_ITEM, 0, 0);
                }
                // Item attributes 0 and 1 are read as the shape appearance style and its optional
                // overlay style, where 0 means absent.
                final int shapeAppearanceResId = a.getResourceId(0, 0);
                final int shapeAppearanceOverlayAttrsId = a.getResourceId(1, 0);
                FixedCornerSize cornerSize = new FixedCornerSize(0f);

                // The shape comes from a theme made of the appearance style with the overlay
                // forced over it.
                ContextThemeWrapper tw = new ContextThemeWrapper(context, shapeAppearanceResId);
                if (shapeAppearanceOverlayAttrsId != 0) {
                    tw.getTheme().applyStyle(shapeAppearanceOverlayAttrsId, true);
                }

                TypedArray appearanceAttrs = tw.obtainStyledAttributes(Styleables.SHAPE_APPEARANCE);
                ShapeModel shapeDrawable = ShapeModel.builder(appearanceAttrs, cornerSize).build();

                a.recycle();

                // Every attribute other than the shape appearance ones is a state; false values are negated
                int attrCount = attrs.getAttributeCount();
                int[] states = new int[attrCount];
                int statesIndex = 0;
                for (int i = 0; i < attrCount; i++) {
                    int resource = attrs.getAttributeNameResource(i);
                    if (resource == R.attr.shapeAppearance || resource == R.attr.shapeAppearanceOverlay) {
                        continue;
                    }
                    boolean value = attrs.getAttributeBooleanValue(i, false);
                    // An attribute with resource R and value true adds R, while false adds -R.
                    // StateSet treats -R as a state that must be absent.
                    states[statesIndex++] = value ? resource : -resource;
                }
                // Cuts off the unused tail left by the skipped appearance attributes.
                states = StateSet.trimStateSet(states, statesIndex);

                builder.addState(states, shapeDrawable);
            }
        }
    }

	public static ShapeStateList load(Context context, TypedArray array, int index) {
        final int resourceId = array.getResourceId(index, 0);

        // Returns null when the attribute holds no resource or names a resource whose type is not
        // xml.
        if (resourceId == 0 ||
                !Objects.equals(context.getResources().getResourceTypeName(resourceId), "xml")) {
            return null;
        }

        ShapeStateListBuilder builder = new ShapeStateListBuilder();
        builder.reset();
        try (XmlResourceParser parser = context.getResources().getXml(resourceId)) {
            AttributeSet attrs = Xml.asAttributeSet(parser);

            // Moves to the first start tag or to the end of the document. Reaching the end with no
            // tag is treated as an error.
            while (true) {
                int eventType = parser.next();
                if (eventType == 2 || eventType == 1) {
                    break;
                }
            }
            if (parser.getEventType() != 2) {
                throw new XmlPullParserException("No start tag found");
            }
            // A root other than selector adds no entries before the build.
            if (parser.getName().equals("selector")) {
                parseItems(builder, context, parser, attrs, context.getTheme());
            }
        } catch (XmlPullParserException | IOException | Resources.NotFoundException e) {
            // Any parse or lookup failure resets the builder before it is built.
            builder.reset();
        }

        return builder.build();
	}

	@Override
	public final boolean isStateful() {
		StateColorSpec sp;
		// The list is stateful when it has more than one entry, or when any override spec has more
		// than one state.
		return stateCount > 1 || ((sp = this.fillAlphas) != null && sp.stateCount > 1) || ((sp = this.strokeAlphas) != null &&
				sp.stateCount > 1) || ((sp = this.strokeWidths) != null && sp.stateCount > 1) || ((sp = this.cornerSizes) != null &&
				sp.stateCount > 1);
	}

	/**
	 * Applies each present override's default value to the default drawable. withAlpha, forTarget
	 * and getDefaultDrawable all start from this result.
	 */
	public final ShapeModel getBaseDrawable() {
		ShapeModel d = defaultDrawable;
		StateColorSpec cornerSizes = this.cornerSizes;
		StateColorSpec strokeWidths = this.strokeWidths;
		StateColorSpec strokeAlphas = this.strokeAlphas;
		StateColorSpec fillAlphas = this.fillAlphas;
		if (fillAlphas != null || strokeAlphas != null || strokeWidths != null || cornerSizes != null) {
			ShapeDrawableBuilder builder = d.toBuilder();

			if (fillAlphas != null) {
				builder.fillColor = fillAlphas.defaultValue;
			}
			if (strokeAlphas != null) {
				builder.strokeColor = strokeAlphas.defaultValue;
			}
			if (strokeWidths != null) {
				builder.strokeWidth = strokeWidths.defaultValue;
			}
			if (cornerSizes != null) {
				builder.cornerSize = cornerSizes.defaultValue;
			}

			return builder.build();
		} else {
            return d;
        }
	}

	public final ShapeStateListBuilder copyBuilder() {
		ShapeStateListBuilder builder = new ShapeStateListBuilder();
		builder.stateCount = this.stateCount;
		builder.defaultDrawable = this.defaultDrawable;
		// The new arrays are as long as the source arrays, but only the first stateCount slots are
		// filled. The override specs and inner spec arrays are shared by reference.
		builder.stateSpecs = new int[this.stateSpecs.length][];
		builder.drawables = new ShapeModel[this.drawables.length];

		System.arraycopy(this.stateSpecs, 0, builder.stateSpecs, 0, builder.stateCount);
		System.arraycopy(this.drawables, 0, builder.drawables, 0, builder.stateCount);

		builder.fillAlphas = this.fillAlphas;
		builder.strokeAlphas = this.strokeAlphas;
		builder.strokeWidths = this.strokeWidths;
		builder.cornerSizes = this.cornerSizes;

		return builder;
	}

}

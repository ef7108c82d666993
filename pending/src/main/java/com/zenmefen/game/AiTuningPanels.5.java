package com.zenmefen.game;
import androidx.compose.ui.text.font.FontFamily;
import kotlin.jvm.functions.Function0;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.State;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.text.font.FontWeight;
import kotlin.jvm.functions.Function2;
import android.content.SharedPreferences;

import androidx.compose.foundation.layout.a;
import com.zenmefen.game.support.ClickAction;
import com.zenmefen.game.support.FontFamilies;
import com.zenmefen.game.support.UnaryFunction;
import com.zenmefen.game.support.ContentColor;
import com.zenmefen.game.support.EmptyMarker5;
import com.zenmefen.game.support.Alignment;
import com.zenmefen.game.support.TextKt;
import com.zenmefen.game.support.ResultKt;
import com.zenmefen.game.support.BoxLayout;
import com.zenmefen.game.support.PrefSwitchLambda;
import com.zenmefen.game.support.GameActionHandler;
import com.zenmefen.game.support.MathUtils;
import com.zenmefen.game.support.ComposerUpdater;
import com.zenmefen.game.support.ComposeNodeSlots;
import com.zenmefen.game.support.UnitPanelLambda;
import com.zenmefen.game.support.ObjectEquality;
import com.zenmefen.game.support.Easing;
import com.zenmefen.game.support.Color3;
import com.zenmefen.game.support.ComposerEmpty;
import com.zenmefen.game.support.FallbackProvider;
import com.zenmefen.game.support.Arrangement;
import com.zenmefen.game.support.StringBuilderAppender;
import com.zenmefen.game.support.Arrangement2;
import com.zenmefen.game.support.CompositeHash;
import com.zenmefen.game.support.BoxLayoutFactory;
import com.zenmefen.game.support.WeightModifier;
import com.zenmefen.game.support.StateFactory;
import com.zenmefen.game.support.SliderDefaults2;
import com.zenmefen.game.support.ComposedModifierKt;
import com.zenmefen.game.support.Switch;
import com.zenmefen.game.support.PollyFovUpdate;

/**
 * Static entry points that draw the AI tuning cards. Each card is a full-width column on
 * COL_PANEL_INACTIVE holding a title, a description and a control, followed by an 8-unit spacer.
 */
public abstract class AiTuningPanels {

	public static final int DEFAULT_INDEX;

	// Background of every settings card.
	public static final long COL_PANEL_INACTIVE;

	public static final long ACCENT_COLOR;

	// Titles, stepper buttons and the checked switch track.
	public static final long TEXT_COLOR;

	// Description line under each title.
	public static final long LABEL_COLOR;

	/**
	 * Draws the POLLY FOV stepper card. The title, description, key, default (45), minimum (20),
	 * maximum (75) and step (1) are all literals, so only p can differ between calls.
	 */
	public static final void drawPollyFovSetting(final SharedPreferences p, Composer composer, int i) {
		Composer $composer = (Composer)composer;
		$composer.startRestartGroup(1780022102);
		int $dirty = i;
		// Each argument owns a 3-bit slot in $dirty. A slot holding 4 means changed and 2 means
		// unchanged; the check is skipped when the caller already filled the slot.
		if ((i & 6) == 0) {
			$dirty |= ($composer.changed("POLLY FOV") ? 4 : 2);
		}
		if ((i & 48) == 0) {
			$dirty |= ($composer.changed("Camera field-of-view — tune per device so the stash line sits on the emblem") ? 32 : 16);
		}
		if ((i & 384) == 0) {
			$dirty |= ($composer.changed("polly_fov") ? 256 : 128);
		}
		if ((i & 3072) == 0) {
			$dirty |= ($composer.changedInstance(p) ? 2048 : 1024);
		}
		if ((i & 24576) == 0) {
			$dirty |= ($composer.changed(45.0F) ? 16384 : 8192);
		}
		if ((i & 196608) == 0) {
			$dirty |= ($composer.changed(20.0F) ? 131072 : 65536);
		}
		if ((i & 1572864) == 0) {
			$dirty |= ($composer.changed(75.0F) ? 1048576 : 524288);
		}
		if ((i & 12582912) == 0) {
			$dirty |= ($composer.changed(1.0F) ? 8388608 : 4194304);
		}
		// 4793490 is every slot reading "unchanged" (2+16+128+1024+8192+65536+524288+4194304). The
		// body is skipped only when that pattern holds and bit 0 is clear.
		if ($((4793491 & $dirty) != 4793490 || !composer.getSkipping())) {
			Object stored = $composer.rememberedValue();
			Object empty = ComposerEmpty.EMPTY;
			// The pref is read only on first composition. A later write to "polly_fov" from
			// elsewhere is not picked up while this group stays remembered.
			if (stored == empty) {
				stored = StateFactory.mutableStateOf(p.getFloat("polly_fov", 45.0F));
				$composer.updateRememberedValue(stored);
			}

			MutableState value$delegate = (MutableState)stored;
			Modifier.Companion modifierCompanion = Modifier.Companion;
			Modifier modifier = a.p(0.0F, 0.0F, 0.0F, 8.0F, 7, a.l(androidx.compose.foundation.a.b(androidx.compose.foundation.layout.c.f(modifierCompanion, 1.0F), COL_PANEL_INACTIVE, ComposedModifierKt.PANEL_SHAPE), 16.0F));
			Arrangement arrangement = Arrangement2.TOP;
			Object alignment = Alignment.START;
			MeasurePolicy measurePolicy = BoxLayout.columnMeasurePolicy(arrangement, alignment, $composer, 0);
			int compositeKeyHash = CompositeHash.currentCompositeKeyHash($composer);
			CompositionLocalMap localMap = $composer.getCurrentCompositionLocalMap();
			Modifier modifier2 = ComposedModifierKt.materializeModifier($composer, modifier);
			Function0 factory = ComposeNodeSlots.NODE_FACTORY;
			$composer.startReusableNode();
			if ($composer.getInserting()) {
				$composer.createNode(factory);
			} else {
				$composer.useNode();
			}

			Function2 setMeasurePolicy = ComposeNodeSlots.SET_MEASURE_POLICY;
			ComposerUpdater.set($composer, setMeasurePolicy, measurePolicy);
			Function2 setLocalMap = ComposeNodeSlots.SET_LOCAL_MAP;
			ComposerUpdater.set($composer, setLocalMap, localMap);
			Function2 setKeyHash = ComposeNodeSlots.SET_KEY_HASH;
			// The key hash is written only on insertion or when it differs from the remembered
			// one, so an unchanged node is not touched.
			if ($composer.getInserting() || !ObjectEquality.areEqual($composer.rememberedValue(), compositeKeyHash)) {
				Easing.applyKeyHash(compositeKeyHash, $composer, compositeKeyHash, setKeyHash);
			}

			Function2 setModifier = ComposeNodeSlots.SET_MODIFIER;
			ComposerUpdater.set($composer, setModifier, modifier2);
			Modifier rowModifier = androidx.compose.foundation.layout.c.f(modifierCompanion, 1.0F);
			Object spaceBetween = Arrangement2.SPACE_BETWEEN;
			Object centerVertically = Alignment.CENTER_VERTICALLY;
			MeasurePolicy measurePolicy2 = BoxLayoutFactory.rowMeasurePolicy(spaceBetween, centerVertically, $composer, 54);
			int compositeKeyHash2 = CompositeHash.currentCompositeKeyHash($composer);
			CompositionLocalMap localMap2 = $composer.getCurrentCompositionLocalMap();
			Modifier modifier3 = ComposedModifierKt.materializeModifier($composer, rowModifier);
			$composer.startReusableNode();
			if ($composer.getInserting()) {
				$composer.createNode(factory);
			} else {
				$composer.useNode();
			}

			ComposerUpdater.set($composer, setMeasurePolicy, measurePolicy2);
			ComposerUpdater.set($composer, setLocalMap, localMap2);
			if ($composer.getInserting() || !ObjectEquality.areEqual($composer.rememberedValue(), compositeKeyHash2)) {
				Easing.applyKeyHash(compositeKeyHash2, $composer, compositeKeyHash2, setKeyHash);
			}

			ComposerUpdater.set($composer, setModifier, modifier3);
			Modifier labelModifier = WeightModifier.weight(modifierCompanion, 1.0F);
			MeasurePolicy measurePolicy3 = BoxLayout.columnMeasurePolicy(arrangement, alignment, $composer, 0);
			int compositeKeyHash3 = CompositeHash.currentCompositeKeyHash($composer);
			CompositionLocalMap localMap3 = $composer.getCurrentCompositionLocalMap();
			Modifier modifier4 = ComposedModifierKt.materializeModifier($composer, labelModifier);
			$composer.startReusableNode();
			if ($composer.getInserting()) {
				$composer.createNode(factory);
			} else {
				$composer.useNode();
			}

			ComposerUpdater.set($composer, setMeasurePolicy, measurePolicy3);
			ComposerUpdater.set($composer, setLocalMap, localMap3);
			if ($composer.getInserting() || !ObjectEquality.areEqual($composer.rememberedValue(), compositeKeyHash3)) {
				Easing.applyKeyHash(compositeKeyHash3, $composer, compositeKeyHash3, setKeyHash);
			}

			ComposerUpdater.set($composer, setModifier, modifier4);
			long titleSize = ResultKt.sp(14);
			FontWeight heading = FontWeight2.HEADING;
			FontFamily font = FontFamilies.PANEL_FONT;
			// $dirty & 14 forwards the title's own slot as the first argument's bits of text.
			TextKt.text("POLLY FOV", null, TEXT_COLOR, titleSize, heading, font, 0L, null, null, 0L, 0, false, 0, 0, null, $composer, $dirty & 14 | 200064, 0, 130962);
			long descSize = ResultKt.sp(8);
			// Shifting right by 3 moves the description's slot (16/32) into the first slot (2/4).
			TextKt.text("Camera field-of-view — tune per device so the stash line sits on the emblem", null, LABEL_COLOR, descSize, null, font, 0L, null, null, 0L, 0, false, 0, 0, null, $composer, $dirty >> 3 & 14 | 3456, 0, 130994);
			// Closes the weighted label column; the stepper row that follows is a sibling inside
			// the outer row.
			$composer.endNode();
			MeasurePolicy measurePolicy4 = BoxLayoutFactory.rowMeasurePolicy(Arrangement2.START, centerVertically, $composer, 48);
			int compositeKeyHash4 = CompositeHash.currentCompositeKeyHash($composer);
			CompositionLocalMap localMap4 = $composer.getCurrentCompositionLocalMap();
			Modifier modifier5 = ComposedModifierKt.materializeModifier($composer, modifierCompanion);
			$composer.startReusableNode();
			if ($composer.getInserting()) {
				$composer.createNode(factory);
			} else {
				$composer.useNode();
			}

			ComposerUpdater.set($composer, setMeasurePolicy, measurePolicy4);
			ComposerUpdater.set($composer, setLocalMap, localMap4);
			if ($composer.getInserting() || !ObjectEquality.areEqual($composer.rememberedValue(), compositeKeyHash4)) {
				Easing.applyKeyHash(compositeKeyHash4, $composer, compositeKeyHash4, setKeyHash);
			}

			ComposerUpdater.set($composer, setModifier, modifier5);
			long minusSize = ResultKt.sp(24);
			// Dirty bits of the step, minimum, maximum and key arguments.
			int stepBits = $dirty & 29360128;
			int minBits = $dirty & 458752;
			int maxBits = $dirty & 3670016;
			int keyBits = $dirty & 896;
			// The minus action is rebuilt when any of these slots reads changed or p is a new
			// instance. Because the other arguments are literals, in practice only p triggers it.
			boolean changed = stepBits == 8388608 | minBits == 131072 | maxBits == 1048576 | $composer.changedInstance(p) | keyBits == 256;
			Object minusAction = $composer.rememberedValue();
			if (changed || minusAction == empty) {
				// The minus and plus actions are the same class and differ only in the last
				// argument. Both write through p and value$delegate.
				minusAction = new PrefSwitchLambda(p, value$delegate, 5);
				$composer.updateRememberedValue(minusAction);
			}

			TextKt.text("−", a.n(androidx.compose.foundation.a.f(modifierCompanion, false, null, (ClickAction)minusAction, 7), 12.0F, 0.0F, 2), TEXT_COLOR, minusSize, heading, font, 0L, null, null, 0L, 0, false, 0, 0, null, $composer, 200070, 0, 130960);
			// The value is truncated to an int for display, so 45.7 shows as "45".
			String valueText = String.valueOf((int)((Number)value$delegate.getValue()).floatValue());
			TextKt.text(valueText, null, Color3.VALUE_TEXT, ResultKt.sp(16), heading, font, 0L, null, null, 0L, 0, false, 0, 0, null, $composer, 200064, 0, 130962);
			long plusSize = ResultKt.sp(24);
			boolean changed2 = minBits == 131072 | stepBits == 8388608 | maxBits == 1048576 | $composer.changedInstance(p) | keyBits == 256;
			Object plusAction = $composer.rememberedValue();
			if (changed2 || plusAction == empty) {
				plusAction = new PrefSwitchLambda(p, value$delegate, 6);
				$composer.updateRememberedValue(plusAction);
			}

			TextKt.text("+", a.n(androidx.compose.foundation.a.f(modifierCompanion, false, null, (ClickAction)plusAction, 7), 12.0F, 0.0F, 2), TEXT_COLOR, plusSize, heading, font, 0L, null, null, 0L, 0, false, 0, 0, null, $composer, 200070, 0, 130960);
			// Closes the stepper row, the outer row and the card column, in that order.
			StringBuilderAppender.endNodes($composer, true, true, true);
			MathUtils.spacer($composer, androidx.compose.foundation.layout.c.h(modifierCompanion, 8.0F));
		} else {
			$composer.skipToGroupEnd();
		}

		ScopeUpdateScope scope = $composer.endRestartGroup();
		if (scope != null) {
			// Recomposition re-runs the card with the original flags i and the same p.
			scope.updateScope(new PollyFovUpdate(i, 0, p));
		}
	}

	/**
	 * Draws an on/off card bound to the boolean pref key. onChange is optional: bit 16 of i2 means
	 * the caller omitted it, and it is then passed on as null.
	 */
	public static final void drawToggleSetting(final String $name, final String $desc, final String key, final SharedPreferences p, UnaryFunction onChange, Composer composer, int i, int i2) {
		Composer $composer = (Composer)composer;
		$composer.startRestartGroup(2143861244);
		int $dirty = i;
		if ((i & 6) == 0) {
			$dirty |= ($composer.changed($name) ? 4 : 2);
		}

		if ((i & 48) == 0) {
			$dirty |= ($composer.changed($desc) ? 32 : 16);
		}

		if ((i & 384) == 0) {
			$dirty |= ($composer.changed(key) ? 256 : 128);
		}

		if ((i & 3072) == 0) {
			$dirty |= ($composer.changedInstance(p) ? 2048 : 1024);
		}

		// Bit 16 of i2 means onChange was left at its default.
		int defaultOnChange = i2 & 16;
		UnaryFunction onChange2 = onChange;
		if (defaultOnChange != 0) {
			$dirty |= 24576;
		} else if ((i & 24576) == 0) {
			$dirty |= ($composer.changedInstance(onChange) ? 16384 : 8192);
		}

		// 9362 is all five slots reading "unchanged" (2+16+128+1024+8192).
		if ($((9363 & $dirty) != 9362 || !composer.getSkipping())) {
			onChange2 = defaultOnChange != 0 ? null : onChange2;
			Object stored = $composer.rememberedValue();
			Object empty = ComposerEmpty.EMPTY;
			if (stored == empty) {
				boolean default$iv;
				// Only "auto_reload" and "hq_3d_enabled" are on when the pref is absent; every
				// other key starts off. This default is used only when p has no entry for key.
				if (key.equals("auto_reload") || key.equals("hq_3d_enabled")) {
					default$iv = true;
				} else {
					default$iv = false;
				}

				// The pref is read once per remembered state, so the switch reflects p as it was
				// on first composition.
				stored = StateFactory.mutableStateOf(p.getBoolean(key, default$iv));
				$composer.updateRememberedValue(stored);
			}

			State enabled = (MutableState)stored;
			Modifier.Companion modifierCompanion = Modifier.Companion;
			Modifier modifier = a.p(0.0F, 0.0F, 0.0F, 8.0F, 7, a.l(androidx.compose.foundation.a.b(androidx.compose.foundation.layout.c.f(modifierCompanion, 1.0F), COL_PANEL_INACTIVE, ComposedModifierKt.PANEL_SHAPE), 16.0F));
			Arrangement arrangement = Arrangement2.TOP;
			Object alignment = Alignment.START;
			MeasurePolicy measurePolicy = BoxLayout.columnMeasurePolicy(arrangement, alignment, $composer, 0);
			int compositeKeyHash = CompositeHash.currentCompositeKeyHash($composer);
			CompositionLocalMap localMap = $composer.getCurrentCompositionLocalMap();
			Modifier modifier2 = ComposedModifierKt.materializeModifier($composer, modifier);
			Function0 factory = ComposeNodeSlots.NODE_FACTORY;
			$composer.startReusableNode();
			if ($composer.getInserting()) {
				$composer.createNode(factory);
			} else {
				$composer.useNode();
			}

			Function2 setMeasurePolicy = ComposeNodeSlots.SET_MEASURE_POLICY;
			ComposerUpdater.set($composer, setMeasurePolicy, measurePolicy);
			Function2 setLocalMap = ComposeNodeSlots.SET_LOCAL_MAP;
			ComposerUpdater.set($composer, setLocalMap, localMap);
			Function2 setKeyHash = ComposeNodeSlots.SET_KEY_HASH;
			if ($composer.getInserting() || !ObjectEquality.areEqual($composer.rememberedValue(), compositeKeyHash)) {
				Easing.applyKeyHash(compositeKeyHash, $composer, compositeKeyHash, setKeyHash);
			}

			Function2 setModifier = ComposeNodeSlots.SET_MODIFIER;
			ComposerUpdater.set($composer, setModifier, modifier2);
			Modifier rowModifier = androidx.compose.foundation.layout.c.f(modifierCompanion, 1.0F);
			MeasurePolicy measurePolicy2 = BoxLayoutFactory.rowMeasurePolicy(Arrangement2.SPACE_BETWEEN, Alignment.CENTER_VERTICALLY, $composer, 54);
			int compositeKeyHash2 = CompositeHash.currentCompositeKeyHash($composer);
			CompositionLocalMap localMap2 = $composer.getCurrentCompositionLocalMap();
			Modifier modifier3 = ComposedModifierKt.materializeModifier($composer, rowModifier);
			$composer.startReusableNode();
			if ($composer.getInserting()) {
				$composer.createNode(factory);
			} else {
				$composer.useNode();
			}

			ComposerUpdater.set($composer, setMeasurePolicy, measurePolicy2);
			ComposerUpdater.set($composer, setLocalMap, localMap2);
			if ($composer.getInserting() || !ObjectEquality.areEqual($composer.rememberedValue(), compositeKeyHash2)) {
				Easing.applyKeyHash(compositeKeyHash2, $composer, compositeKeyHash2, setKeyHash);
			}

			ComposerUpdater.set($composer, setModifier, modifier3);
			Modifier labelModifier = WeightModifier.weight(modifierCompanion, 1.0F);
			MeasurePolicy measurePolicy3 = BoxLayout.columnMeasurePolicy(arrangement, alignment, $composer, 0);
			int compositeKeyHash3 = CompositeHash.currentCompositeKeyHash($composer);
			CompositionLocalMap localMap3 = $composer.getCurrentCompositionLocalMap();
			Modifier modifier4 = ComposedModifierKt.materializeModifier($composer, labelModifier);
			$composer.startReusableNode();
			if ($composer.getInserting()) {
				$composer.createNode(factory);
			} else {
				$composer.useNode();
			}

			ComposerUpdater.set($composer, setMeasurePolicy, measurePolicy3);
			ComposerUpdater.set($composer, setLocalMap, localMap3);
			if ($composer.getInserting() || !ObjectEquality.areEqual($composer.rememberedValue(), compositeKeyHash3)) {
				Easing.applyKeyHash(compositeKeyHash3, $composer, compositeKeyHash3, setKeyHash);
			}

			ComposerUpdater.set($composer, setModifier, modifier4);
			long titleSize = ResultKt.sp(14);
			FontWeight heading = FontWeight2.HEADING;
			FontFamily font = FontFamilies.PANEL_FONT;
			TextKt.text($name, null, TEXT_COLOR, titleSize, heading, font, 0L, null, null, 0L, 0, false, 0, 0, null, $composer, $dirty & 14 | 200064, 0, 130962);
			long descSize = ResultKt.sp(8);
			TextKt.text($desc, null, LABEL_COLOR, descSize, null, font, 0L, null, null, 0L, 0, false, 0, 0, null, $composer, $dirty >> 3 & 14 | 3456, 0, 130994);
			$composer.endNode();
			// checked is read from the remembered state, not from p, so the switch moves as soon
			// as the handler updates that state.
			boolean checked = (Boolean)enabled.getValue();
			// The toggle handler is rebuilt when p is a new instance, key's slot reads changed
			// (256) or onChange's slot reads changed (16384).
			boolean changed = $composer.changedInstance(p) | ($dirty & 896) == 256 | ($dirty & 57344) == 16384;
			Object value$iv = $composer.rememberedValue();
			if (changed || value$iv == empty) {
				// The handler holds p, the possibly-null onChange, the shared state and key. A
				// stale handler would keep writing to the old p or key.
				GameActionHandler handler = new GameActionHandler(p, onChange2, enabled, key, 7);
				$composer.updateRememberedValue(handler);
				value$iv = handler;
			}

			UnaryFunction onToggle = (UnaryFunction)value$iv;
			long thumbColor = Color3.THUMB_ON;
			Switch.draw(checked, onToggle, null, false, SliderDefaults2.switchColors(thumbColor, TEXT_COLOR, 0L, 0L, $composer, 65532), null, $composer, 0);
			$composer.endNode();
			$composer.endNode();
			MathUtils.spacer($composer, androidx.compose.foundation.layout.c.h(modifierCompanion, 8.0F));
		} else {
			$composer.skipToGroupEnd();
		}

		ScopeUpdateScope scope = $composer.endRestartGroup();
		if (scope != null) {
			// Recomposition re-runs the card with the original i and i2, so a defaulted onChange
			// is reapplied as null.
			scope.updateScope(new UnitPanelLambda($name, $desc, key, p, onChange2, i, i2));
		}
	}

}

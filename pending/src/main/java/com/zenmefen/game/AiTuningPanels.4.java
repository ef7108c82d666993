package com.zenmefen.game;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.ui.text.font.FontFamily;
import kotlin.jvm.functions.Function0;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.text.font.FontWeight;
import kotlin.jvm.functions.Function2;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;

import androidx.compose.foundation.layout.a;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;
import com.zenmefen.game.support.Action0;
import com.zenmefen.game.support.Action1;
import com.zenmefen.game.support.Action2;
import com.zenmefen.game.support.ActivityRegistryOwner;
import com.zenmefen.game.support.Alignment;
import com.zenmefen.game.support.Arrangement;
import com.zenmefen.game.support.Arrangement2;
import com.zenmefen.game.support.BorderModifier;
import com.zenmefen.game.support.BoxLayout2;
import com.zenmefen.game.support.ButtonColors;
import com.zenmefen.game.support.ButtonStyles;
import com.zenmefen.game.support.ClickAction;
import com.zenmefen.game.support.Color3;
import com.zenmefen.game.support.ColorKt;
import com.zenmefen.game.support.ColumnLayout;
import com.zenmefen.game.support.ComposableLambdas;
import com.zenmefen.game.support.ComposeNodeCompanion;
import com.zenmefen.game.support.ComposeNodeSlots;
import com.zenmefen.game.support.ComposedModifierKt;
import com.zenmefen.game.support.ComposerEmpty;
import com.zenmefen.game.support.ComposerUpdater;
import com.zenmefen.game.support.CompositeHash;
import com.zenmefen.game.support.CornerShape;
import com.zenmefen.game.support.Easing;
import com.zenmefen.game.support.EffectHelper;
import com.zenmefen.game.support.EmptyMarker;
import com.zenmefen.game.support.FallbackProvider;
import com.zenmefen.game.support.FontFamilies;
import com.zenmefen.game.support.FontFamilyRef;
import com.zenmefen.game.support.HashCombiner;
import com.zenmefen.game.support.HealthPackageRef;
import com.zenmefen.game.support.Insets;
import com.zenmefen.game.support.LaunchCallback;
import com.zenmefen.game.support.LauncherAction;
import com.zenmefen.game.support.ListFactory;
import com.zenmefen.game.support.LocalResultRegistryOwner;
import com.zenmefen.game.support.LocalShapeSet;
import com.zenmefen.game.support.LongCombiner;
import com.zenmefen.game.support.MathUtils;
import com.zenmefen.game.support.ObjectEquality;
import com.zenmefen.game.support.PermissionController;
import com.zenmefen.game.support.PowerStatusMonitor;
import com.zenmefen.game.support.Preconditions2;
import com.zenmefen.game.support.ResultCallback;
import com.zenmefen.game.support.ResultCollector;
import com.zenmefen.game.support.ResultKt;
import com.zenmefen.game.support.ResultRegistry;
import com.zenmefen.game.support.ResultRequestLambda;
import com.zenmefen.game.support.SaveableValues;
import com.zenmefen.game.support.ScopeBlock;
import com.zenmefen.game.support.SerialConverter;
import com.zenmefen.game.support.ShapeSet;
import com.zenmefen.game.support.ShapeSpec;
import com.zenmefen.game.support.StateFactory;
import com.zenmefen.game.support.TextKt;
import com.zenmefen.game.support.TranslateHelper;
import com.zenmefen.game.support.Unit2;
import java.util.List;

/**
 * Holds two composable settings panels as static methods and the shared colour constants they draw
 * with. The colours are packed colour values held as longs.
 */
public abstract class AiTuningPanels {

    public static final int DEFAULT_INDEX;
    public static final long inactiveColor;

    public static final long labelColor;
    public static final long TEXT_COLOR;
    public static final long accentColor;

    /**
     * Draws the live current readout: a title and hint, then a bordered box whose inner column
     * shows the amperage and a status line, then a footnote. Each startNode must be closed by one
     * end(true) in reverse order, or the slot table falls out of step with the UI tree.
     */
    public static final void drawTelemetryPanel(Context context, SharedPreferences prefs, Composer $composer, int $changed) {
        Composer composer = (Composer) $composer;
        composer.startRestartGroup(1659016914);
        // Bit 2 is set when the context instance differs from the last composition, and bit 1 when
        // it does not. The caller's own bits in $changed are ORed in on top.
        int dirty = (composer.changedInstance(context) ? 4 : 2) | $changed;
        // The body runs unless the context is known unchanged (low two bits exactly 2), or when
        // bit 0 forces a run. prefs plays no part in this decision here. When skipped, the
        // previous output stays in place through skipToGroupEnd.
        if (((dirty & 3) != 2 || !composer.getSkipping())) {
            Modifier.Companion modifier = Modifier.Companion;
            Arrangement vertical = Arrangement2.START;
            LongCombiner.Companion.getClass();
            Object horizontal = Alignment.START;
            MeasurePolicy columnPolicy = ColumnLayout.measurePolicy(vertical, horizontal, composer, 0);
            int keyHash = CompositeHash.currentCompositeKeyHash(composer);
            CompositionLocalMap localScope = composer.getCurrentCompositionLocalMap();
            Modifier materialized = ComposedModifierKt.materializeModifier(composer, modifier);
            ComposeNodeCompanion.Companion.getClass();
            Function0 constructor = ComposeNodeSlots.CONSTRUCTOR;
            // On the first composition the node is created. On later ones the existing node is
            // reused, and the setters below only apply values that differ.
            composer.startNode();
            if (composer.getInserting()) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            Function2 setMeasurePolicy = ComposeNodeSlots.SET_MEASURE_POLICY;
            ComposerUpdater.set(composer, setMeasurePolicy, columnPolicy);
            Function2 setLocalMap = ComposeNodeSlots.SET_LOCAL_MAP;
            ComposerUpdater.set(composer, setLocalMap, localScope);
            Function2 setCompositeKeyHash = ComposeNodeSlots.SET_COMPOSITE_KEY_HASH;
            // The key hash is written only on insert or when it differs from the remembered one.
            // This keeps an unchanged node from being touched again.
            if (composer.getInserting() || !ObjectEquality.areEqual(composer.rememberedValue(), keyHash)) {
                Easing.updateCompositeKeyHash(keyHash, composer, keyHash, setCompositeKeyHash);
            }
            Function2 setModifier = ComposeNodeSlots.SET_MODIFIER;
            ComposerUpdater.set(composer, setModifier, materialized);
            String title = TranslateHelper.translate("g.real_time_cable_telemetry");
            long titleSize = ResultKt.sp(10);
            FontWeight.Companion.getClass();
            FontWeight bold = FontWeight2.BOLD;
            TextKt.text(title, null, labelColor, titleSize, bold, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 200064, 0, 131026);
            String hint = TranslateHelper.translate("g.docks_now_calculate_charge");
            long hintSize = ResultKt.sp(7);
            TextKt.text(hint, null, TEXT_COLOR, hintSize, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 3456, 0, 131058);
            Modifier spaced = HashCombiner.weight(modifier, 16.0F, composer, modifier, 1.0F);
            Shape shape = ComposedModifierKt.defaultShape;
            Modifier boxModifier = a.l(BorderModifier.border(androidx.compose.foundation.a.b(spaced, inactiveColor, shape), 1.0F, Color3.withAlpha(labelColor, 0.3F), shape), 12.0F);
            MeasurePolicy boxPolicy = BoxLayout2.measurePolicy(Alignment.TOP_START, false);
            int boxKeyHash = CompositeHash.currentCompositeKeyHash(composer);
            CompositionLocalMap boxScope = composer.getCurrentCompositionLocalMap();
            Modifier boxMaterialized = ComposedModifierKt.materializeModifier(composer, boxModifier);
            composer.startNode();
            if (composer.getInserting()) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            ComposerUpdater.set(composer, setMeasurePolicy, boxPolicy);
            ComposerUpdater.set(composer, setLocalMap, boxScope);
            if (composer.getInserting() || !ObjectEquality.areEqual(composer.rememberedValue(), boxKeyHash)) {
                Easing.updateCompositeKeyHash(boxKeyHash, composer, boxKeyHash, setCompositeKeyHash);
            }
            ComposerUpdater.set(composer, setModifier, boxMaterialized);
            MeasurePolicy innerPolicy = ColumnLayout.measurePolicy(vertical, horizontal, composer, 0);
            int innerKeyHash = CompositeHash.currentCompositeKeyHash(composer);
            CompositionLocalMap innerScope = composer.getCurrentCompositionLocalMap();
            Modifier innerMaterialized = ComposedModifierKt.materializeModifier(composer, modifier);
            composer.startNode();
            if (composer.getInserting()) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            ComposerUpdater.set(composer, setMeasurePolicy, innerPolicy);
            ComposerUpdater.set(composer, setLocalMap, innerScope);
            if (composer.getInserting() || !ObjectEquality.areEqual(composer.rememberedValue(), innerKeyHash)) {
                Easing.updateCompositeKeyHash(innerKeyHash, composer, innerKeyHash, setCompositeKeyHash);
            }
            ComposerUpdater.set(composer, setModifier, innerMaterialized);
            TextKt.text(TranslateHelper.translate("g.hardware_ammeter"), null, labelColor, ResultKt.sp(10), bold, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                    composer, 200064, 0, 131026);
            // Its result is treated like a rememberedValue slot. The three states below are read
            // back by position, so their order (amps, status, colour) must never change.
            // Reordering them would hand one state's stored value to another.
            Object ampsState = HashCombiner.spaceAndRemember(modifier, 4.0F, composer);
            Composer.Companion.getClass();
            Object empty = ComposerEmpty.EMPTY;
            if (ampsState == empty) {
                // Each state is created only on the first pass, when the slot still holds the
                // EMPTY marker. Later passes keep the stored state, so values written by the
                // monitor survive recomposition.
                ampsState = StateFactory.mutableStateOf("0.0 A");
                composer.updateRememberedValue(ampsState);
            }
            MutableState amps = (MutableState) ampsState;
            Object statusState = composer.rememberedValue();
            if (statusState == empty) {
                statusState = StateFactory.mutableStateOf("PROBING...");
                composer.updateRememberedValue(statusState);
            }
            MutableState status = (MutableState) statusState;
            Object colorState = composer.rememberedValue();
            if (colorState == empty) {
                Color3.Companion.getClass();
                long muted = Color3.MUTED;
                colorState = StateFactory.mutableStateOf(new Color3(muted));
                composer.updateRememberedValue(colorState);
            }
            MutableState statusColor = (MutableState) colorState;
            boolean contextChanged = composer.changedInstance(context);
            Object effect = composer.rememberedValue();
            // The monitor is rebuilt whenever the context instance changes, so it never holds an
            // outdated context. It receives the same three states that the texts below read.
            if (contextChanged || effect == empty) {
                effect = new PowerStatusMonitor(context, amps, status, statusColor, null, 0);
                composer.updateRememberedValue(effect);
            }
            EffectHelper.launchedEffect(composer, (Action2) effect, Unit2.INSTANCE);
            // Reading the states here subscribes this scope, so a new value written into them
            // recomposes the panel.
            String value = (String) amps.getValue();
            Color3.Companion.getClass();
            long valueColor = Color3.ACCENT;
            long valueSize = ResultKt.sp(24);
            FontFamilies.Companion.getClass();
            FontWeight normal = FontWeight2.NORMAL;
            FontFamily monospace = FontFamilies.MONOSPACE;
            TextKt.text(value, null, valueColor, valueSize, normal, monospace, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 200064, 0, 130962);
            TextKt.text((String) status.getValue(), null, ((Color3) statusColor.getValue()).value, ResultKt.sp(10), null, monospace, 0L, null, null, 0L, 0,
                    false, 0, 0, null, composer, 3072, 0, 130994);
            // This closes the inner column first, then the bordered box. The outer column stays
            // open for the spacer and footnote and is closed last.
            composer.endNode();
            composer.endNode();
            MathUtils.Spacer(composer, androidx.compose.foundation.layout.c.h(modifier, 16.0F));
            TextKt.text(TranslateHelper.translate("g.total_system_current_is"), null, TEXT_COLOR, ResultKt.sp(7), null, null, 0L, null, null, 0L, 0, false, 0,
                    0, null, composer, 3456, 0, 131058);
            composer.endNode();
        } else {
            composer.skipToGroupEnd();
        }
        // The scope is null when nothing needs a restart. Otherwise the block lets recomposition
        // call back with the same context, prefs and change bits.
        ScopeUpdateScope scope = composer.updateScope();
        if (scope != null) {
            scope.updateScope(new ScopeBlock(context, prefs, $changed, 2));
        }
    }

    /**
     * Draws the step tracking settings: a toggle, two selection lists, an optional quest progress
     * bar, and a hardware status box. The status box can show a button that starts an activity
     * result request. prefs is passed on to the setting rows, and the stored values live under the
     * string keys used below.
     */
    public static final void drawStepTrackingPanel(Context context, SharedPreferences prefs, Composer $composer, int $changed) {
        Shape shape = ComposedModifierKt.defaultShape;
        Composer composer = (Composer) $composer;
        composer.startRestartGroup(-2094479459);
        // Context change bits sit in bits 1 to 2 (4 changed, 2 same). prefs bits sit in bits 4 to
        // 5 (32 changed, 16 same).
        int dirty = $changed | (composer.changedInstance(context) ? 4 : 2) | (composer.changedInstance(prefs) ? 32 : 16);
        // Mask 0x13 covers bit 0 and both "same" bits. The body is skipped only when both
        // arguments are known unchanged (2 | 16 = 18) and bit 0 is clear.
        if (((dirty & 0x13) != 18 || !composer.getSkipping())) {
            PermissionController.Companion.getClass();
            HealthPackageRef healthPackageRef = new HealthPackageRef("com.google.android.apps.healthdata", 1);
            Object handlerState = composer.rememberedValue();
            Composer.Companion.getClass();
            Object empty = ComposerEmpty.EMPTY;
            if (handlerState == empty) {
                handlerState = new SerialConverter(25);
                composer.updateRememberedValue(handlerState);
            }
            Action1 resultHandler = (Action1) handlerState;
            StateFactory.rememberState(healthPackageRef, composer);
            // Wrapped in state so the request built below can read the newest handler without
            // being rebuilt for each new lambda.
            MutableState currentHandler = StateFactory.rememberState(resultHandler, composer);
            Object[] inputs = new Object[0];
            Object keyFactory = composer.rememberedValue();
            if (keyFactory == empty) {
                keyFactory = new ClickAction(1);
                composer.updateRememberedValue(keyFactory);
            }
            // With no inputs the key is made once by the factory and then kept across recreation.
            // The registered request therefore keeps the same registry key.
            String registryKey = (String) SaveableValues.rememberSaveable(inputs, (Action0) keyFactory, composer);
            ActivityRegistryOwner registryOwner = (ActivityRegistryOwner) composer.consume(LocalResultRegistryOwner.LOCAL);
            // An owner from the composition local wins. Only when none is provided is the context
            // chain searched.
            if (registryOwner == null) {
                // Each branch opens exactly one replaceable group with its own key, so the single
                // end(false) below closes whichever one was opened.
                composer.startReplaceableGroup(1213380307);
                Context current = (Context) composer.consume(AndroidCompositionLocals_androidKt.getLocalContext());
                // Unwraps the context until one of its layers owns a result registry.
                while (true) {
                    if (current instanceof ContextWrapper) {
                        if (!(current instanceof ActivityRegistryOwner)) {
                            current = ((ContextWrapper) current).getBaseContext();
                            continue;
                        }
                    } else {
                        // Reaching a context that is not a wrapper ends the search with no owner.
                        current = null;
                    }
                    registryOwner = (ActivityRegistryOwner) current;
                    break;
                }
            } else {
                composer.startReplaceableGroup(1213379439);
            }
            composer.endReplaceGroup();
            // With no owner the panel cannot register for results. The helper reports the missing
            // owner, and nothing further is drawn.
            if (registryOwner == null) {
                Preconditions2.throwIllegalStateMessage("No ActivityResultRegistryOwner was provided via LocalActivityResultRegistryOwner");
                return;
            }
            ResultRegistry activityResultRegistry = registryOwner.getActivityResultRegistry();
            Object collectorState = composer.rememberedValue();
            Composer.Companion.getClass();
            if (collectorState == empty) {
                collectorState = new ResultCollector();
                composer.updateRememberedValue(collectorState);
            }
            ResultCollector resultCollector = (ResultCollector) collectorState;
            Object callbackState = composer.rememberedValue();
            if (callbackState == empty) {
                callbackState = new ResultCallback(resultCollector);
                composer.updateRememberedValue(callbackState);
            }
            ResultCallback resultCallback = (ResultCallback) callbackState;
            // Plain | is used rather than || so every changed() call runs. Each call reads and
            // records its own slot, and skipping one would shift every later slot.
            boolean requestChanged = composer.changedInstance(resultCollector) | composer.changedInstance(activityResultRegistry) | composer.changed(registryKey) | composer.changedInstance(healthPackageRef) | composer.changed(currentHandler);
            Object requestState = composer.rememberedValue();
            if (requestChanged || requestState == empty) {
                ResultRequestLambda request = new ResultRequestLambda(resultCollector, activityResultRegistry, registryKey, healthPackageRef, currentHandler);
                composer.updateRememberedValue(request);
                requestState = request;
            }
            Action1 requestAction = (Action1) requestState;
            // The launch callback is rebuilt only when the registry, key or package changes. Other
            // changes reach it through the request action it wraps.
            boolean launchChanged = composer.changed(activityResultRegistry) | composer.changed(registryKey) | composer.changed(healthPackageRef);
            Object launchState = composer.rememberedValue();
            if (launchChanged || launchState == empty) {
                launchState = new LaunchCallback(requestAction);
                composer.updateRememberedValue(launchState);
            }
            LaunchCallback launchCallback = (LaunchCallback) launchState;
            Modifier.Companion companion = Modifier.Companion;
            Arrangement vertical = Arrangement2.START;
            LongCombiner.Companion.getClass();
            Object horizontal = Alignment.START;
            MeasurePolicy columnPolicy = ColumnLayout.measurePolicy(vertical, horizontal, composer, 0);
            int keyHash = CompositeHash.currentCompositeKeyHash(composer);
            CompositionLocalMap localScope = composer.getCurrentCompositionLocalMap();
            Modifier materialized = ComposedModifierKt.materializeModifier(composer, companion);
            ComposeNodeCompanion.Companion.getClass();
            Function0 constructor = ComposeNodeSlots.CONSTRUCTOR;
            composer.startNode();
            if (composer.getInserting()) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            Function2 setMeasurePolicy = ComposeNodeSlots.SET_MEASURE_POLICY;
            ComposerUpdater.set(composer, setMeasurePolicy, columnPolicy);
            Function2 setLocalMap = ComposeNodeSlots.SET_LOCAL_MAP;
            ComposerUpdater.set(composer, setLocalMap, localScope);
            Function2 setCompositeKeyHash = ComposeNodeSlots.SET_COMPOSITE_KEY_HASH;
            if (composer.getInserting() || !ObjectEquality.areEqual(composer.rememberedValue(), keyHash)) {
                Easing.updateCompositeKeyHash(keyHash, composer, keyHash, setCompositeKeyHash);
            }
            Function2 setModifier = ComposeNodeSlots.SET_MODIFIER;
            ComposerUpdater.set(composer, setModifier, materialized);
            String intro = TranslateHelper.translate("g.your_real_world_movement");
            Color3.Companion.getClass();
            long muted = Color3.MUTED;
            long introSize = ResultKt.sp(11);
            FontFamilies.Companion.getClass();
            long introLineHeight = ResultKt.sp(15);
            Modifier introModifier = a.p(0.0F, 0.0F, 0.0F, 12.0F, 7, companion);
            FontFamily monospace = FontFamilies.MONOSPACE;
            TextKt.text(intro, introModifier, muted, introSize, null, monospace, 0L, null, null, introLineHeight, 0, false, 0, 0, null, composer, 3504, 6, 129968);
            String toggleTitle = TranslateHelper.translate("g.step_tracking");
            String toggleDescription = TranslateHelper.translate("g.convert_real_world_steps");
            // Moves the prefs change bits into the slot the setting rows expect.
            int prefsFlags = dirty << 6 & 0x1c00;
            // Renaming any stored key here orphans values already saved under the old name.
            ToggleSettingRow(toggleTitle, toggleDescription, "enable_step_tracker", prefs, null, composer, prefsFlags | 0x180, 16);
            String engineTitle = TranslateHelper.translate("g.tracking_engine");
            long engineSize = ResultKt.sp(10);
            Modifier engineModifier = a.p(0.0F, 16.0F, 0.0F, 0.0F, 13, companion);
            TextKt.text(engineTitle, engineModifier, labelColor, engineSize, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 3504, 0, 131056);
            TextKt.text(TranslateHelper.translate("g.smart_watch_sync_a"), null, muted, ResultKt.sp(9), null, monospace, 0L, null, null, ResultKt.sp(12), 0, false, 0,
                    0, null, composer, 3456, 6, 129970);
            // The default passed with each list is its first entry.
            List modes = ListFactory.listOf(new String[]{"SMART_WATCH", "SENSOR_INTERNAL", "STATIONARY"});
            int selectionFlags = prefsFlags | 0x1b6;
            // The same flags are reused for both lists because prefs is in the same position in
            // each call.
            showSelectionList("step_tracker_mode", modes, "SMART_WATCH", prefs, null, composer, selectionFlags, 16);
            String formatTitle = TranslateHelper.translate("g.display_format");
            long formatSize = ResultKt.sp(10);
            TextKt.text(formatTitle, a.p(0.0F, 12.0F, 0.0F, 0.0F, 13, companion), labelColor, formatSize, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                    null, composer, 3504, 0, 131056);
            TextKt.text(TranslateHelper.translate("g.how_the_steps_readout"), null, muted, ResultKt.sp(9), null, monospace, 0L, null, null, 0L, 0, false, 0, 0,
                    null, composer, 3456, 0, 130994);
            showSelectionList("step_format", ListFactory.listOf(new String[]{"STEPS", "METERS", "FEET", "KM"}), "STEPS", prefs, null, composer, selectionFlags,
                    16);
            KineticDataEngine.KineticSave session = KineticDataEngine.INSTANCE.getSession();
            boolean proStepTrackerUnlocked = session.getProStepTrackerUnlocked();
            long background = inactiveColor;
            androidx.compose.ui.Alignment topStart = Alignment.TOP_START;
            // Both branches open a replaceable group with distinct keys. This keeps the slots that
            // follow the quest block aligned whether or not it is shown.
            if (proStepTrackerUnlocked) {
                composer.startReplaceableGroup(1605136734);
                MathUtils.Spacer(composer, androidx.compose.foundation.layout.c.h(companion, 12.0F));
                int trackerQuestProgress = session.getTrackerQuestProgress();
                int trackerQuestGoal = session.getTrackerQuestGoal();
                // A goal below 1 is raised to 1, so the ratio below never divides by zero or goes
                // negative through the goal.
                if (trackerQuestGoal < 1) {
                    trackerQuestGoal = 1;
                }
                String questTitle = TranslateHelper.translate("g.pro_quest");
                long questColor = ColorKt.toColor(4293435424L);
                long questSize = ResultKt.sp(10);
                FontWeight.Companion.getClass();
                TextKt.text(questTitle, null, questColor, questSize, FontWeight2.BOLD, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 200064, 0, 131026);
                // For example, 2500 / 10000 gives 0.25, shown as "25%". Progress past the goal is
                // not capped in the text, so 12000 / 10000 reads "120%".
                float progress = (float) trackerQuestProgress / trackerQuestGoal;
                TextKt.text(trackerQuestProgress + " / " + trackerQuestGoal + " steps · " + (int) (100.0F * progress) + "%",
                        null, Color3.ACCENT, ResultKt.sp(11), null, monospace, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 3456, 0,
                        130994);
                Modifier barModifier = androidx.compose.foundation.a.b(a.p(0.0F, 4.0F, 0.0F, 0.0F, 13,
                        androidx.compose.foundation.layout.c.h(androidx.compose.foundation.layout.c.f(companion, 1.0F), 6.0F)),
                        background, shape);
                MeasurePolicy barPolicy = BoxLayout2.measurePolicy(topStart, false);
                int barKeyHash = CompositeHash.currentCompositeKeyHash(composer);
                CompositionLocalMap barScope = composer.getCurrentCompositionLocalMap();
                Modifier barMaterialized = ComposedModifierKt.materializeModifier(composer, barModifier);
                composer.startNode();
                if (composer.getInserting()) {
                    composer.createNode(constructor);
                } else {
                    composer.useNode();
                }
                ComposerUpdater.set(composer, setMeasurePolicy, barPolicy);
                ComposerUpdater.set(composer, setLocalMap, barScope);
                if (composer.getInserting() || !ObjectEquality.areEqual(composer.rememberedValue(), barKeyHash)) {
                    Easing.updateCompositeKeyHash(barKeyHash, composer, barKeyHash, setCompositeKeyHash);
                }
                ComposerUpdater.set(composer, setModifier, barMaterialized);
                // The fill width is clamped to 0..1, so the bar never overflows its track even
                // when the text shows more than 100%.
                BoxLayout2.box(androidx.compose.foundation.a.b(androidx.compose.foundation.layout.c.b(androidx.compose.foundation.layout.c.f(companion,
                        MathUtils.coerceIn(progress, 0.0F, 1.0F)), 1.0F), ColorKt.toColor(4293435424L), shape), composer, 0);
                composer.endNode();
            } else {
                composer.startReplaceableGroup(1578212955);
            }
            // This closes the replaceable group opened in either quest branch.
            composer.endReplaceGroup();
            Modifier boxModifier = a.l(BorderModifier.border(androidx.compose.foundation.a.b(HashCombiner.weight(companion, 16.0F, composer, companion, 1.0F), background, shape), 1.0F,
                    Color3.withAlpha(labelColor, 0.3F), shape), 12.0F);
            MeasurePolicy boxPolicy = BoxLayout2.measurePolicy(topStart, false);
            int boxKeyHash = CompositeHash.currentCompositeKeyHash(composer);
            CompositionLocalMap boxScope = composer.getCurrentCompositionLocalMap();
            Modifier boxMaterialized = ComposedModifierKt.materializeModifier(composer, boxModifier);
            composer.startNode();
            if (composer.getInserting()) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            ComposerUpdater.set(composer, setMeasurePolicy, boxPolicy);
            ComposerUpdater.set(composer, setLocalMap, boxScope);
            if (composer.getInserting() || !ObjectEquality.areEqual(composer.rememberedValue(), boxKeyHash)) {
                Easing.updateCompositeKeyHash(boxKeyHash, composer, boxKeyHash, setCompositeKeyHash);
            }
            ComposerUpdater.set(composer, setModifier, boxMaterialized);
            MeasurePolicy innerPolicy = ColumnLayout.measurePolicy(vertical, horizontal, composer, 0);
            int innerKeyHash = CompositeHash.currentCompositeKeyHash(composer);
            CompositionLocalMap innerScope = composer.getCurrentCompositionLocalMap();
            Modifier innerMaterialized = ComposedModifierKt.materializeModifier(composer, companion);
            composer.startNode();
            if (composer.getInserting()) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            ComposerUpdater.set(composer, setMeasurePolicy, innerPolicy);
            ComposerUpdater.set(composer, setLocalMap, innerScope);
            if (composer.getInserting() || !ObjectEquality.areEqual(composer.rememberedValue(), innerKeyHash)) {
                Easing.updateCompositeKeyHash(innerKeyHash, composer, innerKeyHash, setCompositeKeyHash);
            }
            ComposerUpdater.set(composer, setModifier, innerMaterialized);
            String statusTitle = TranslateHelper.translate("g.hardware_status");
            long statusTitleSize = ResultKt.sp(10);
            FontWeight.Companion.getClass();
            TextKt.text(statusTitle, null, labelColor, statusTitleSize, FontWeight2.BOLD, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 200064, 0, 131026);
            // These three states are read back by position in the order status, colour, button
            // flag, and that order must stay fixed.
            Object statusState = HashCombiner.spaceAndRemember(companion, 4.0F, composer);
            if (statusState == empty) {
                statusState = StateFactory.mutableStateOf("SCANNING...");
                composer.updateRememberedValue(statusState);
            }
            MutableState status = (MutableState) statusState;
            Object colorState = composer.rememberedValue();
            if (colorState == empty) {
                colorState = StateFactory.mutableStateOf(new Color3(muted));
                composer.updateRememberedValue(colorState);
            }
            MutableState statusColor = (MutableState) colorState;
            Object buttonState = composer.rememberedValue();
            if (buttonState == empty) {
                buttonState = StateFactory.mutableStateOf(Boolean.FALSE);
                composer.updateRememberedValue(buttonState);
            }
            MutableState showButton = (MutableState) buttonState;
            boolean contextChanged = composer.changedInstance(context);
            Object effect = composer.rememberedValue();
            if (contextChanged || effect == empty) {
                // The monitor is rebuilt when the context changes. It receives the button flag so
                // it can decide whether the request button appears.
                PowerStatusMonitor monitor = new PowerStatusMonitor(context, status, statusColor, showButton, null, 1);
                composer.updateRememberedValue(monitor);
                effect = monitor;
            }
            EffectHelper.launchedEffect(composer, (Action2) effect, Unit2.INSTANCE);
            TextKt.text((String) status.getValue(), null, ((Color3) statusColor.getValue()).value, ResultKt.sp(12), null, monospace, 0L, null, null, 0L, 0,
                    false, 0, 0, null, composer, 3072, 0, 130994);
            // Whether the button is shown follows the flag state. Both branches open one
            // replaceable group so the end(false) below balances either path.
            if ((Boolean) showButton.getValue()) {
                composer.startReplaceableGroup(1853728391);
                MathUtils.Spacer(composer, androidx.compose.foundation.layout.c.h(companion, 8.0F));
                Insets defaultPadding = ButtonStyles.DEFAULT_PADDING;
                ButtonColors buttonColors = ButtonStyles.buttonColors(Color3.ICON_ON, Color3.ICON_OFF, 0L, composer, 12);
                CornerShape buttonShape = ((ShapeSet) composer.consume(LocalShapeSet.LOCAL)).shape;
                Modifier buttonModifier = androidx.compose.foundation.layout.c.f(androidx.compose.foundation.layout.c.h(companion, 32.0F),
                        1.0F);
                Insets contentPadding = new Insets(8.0F, 0.0F, 8.0F, 0.0F);
                // The click action is rebuilt only when the callback instance changes. Otherwise
                // the remembered one is reused.
                boolean callbackChanged = composer.changedInstance(resultCallback);
                Object onClick = composer.rememberedValue();
                if (callbackChanged || onClick == empty) {
                    onClick = new LauncherAction(resultCallback, 28);
                    composer.updateRememberedValue(onClick);
                }
                ColorKt.button((Action0) onClick, buttonModifier, false, buttonShape, buttonColors, null, null, contentPadding, null, ComposableLambdas.buttonContent, composer, 817889328, 356);
            } else {
                composer.startReplaceableGroup(1823606807);
            }
            composer.endReplaceGroup();
            // This closes the inner column, then the bordered box. The outer column is closed
            // after the footnote.
            composer.endNode();
            composer.endNode();
            MathUtils.Spacer(composer, androidx.compose.foundation.layout.c.h(companion, 16.0F));
            String rateNote = TranslateHelper.translate("g.kinetic_conversion_rate_100");
            long rateNoteSize = ResultKt.sp(7);
            TextKt.text(rateNote, null, TEXT_COLOR, rateNoteSize, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 3456, 0, 131058);
            composer.endNode();
        } else {
            composer.skipToGroupEnd();
        }
        // The scope is null when nothing needs a restart. Otherwise recomposition calls back with
        // the same context, prefs and change bits.
        ScopeUpdateScope scope = composer.updateScope();
        if (scope != null) {
            scope.updateScope(new ScopeBlock(context, prefs, $changed, 0));
        }
    }

}

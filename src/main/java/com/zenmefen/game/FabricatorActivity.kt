/*
 * Runs a fullscreen fabricator screen: a SurfaceView preview sits under a Compose overlay, and the
 * overlay is built by calling the Composer directly from five state holders kept on the activity.
 * onCreate has to run first, because it sets immersive mode, inflates the layout, hands the
 * surface to attachSurface and installs renderContent, wrapped in FabricatorContent, as the
 * ComposeView content. Each layout node in renderContent and actionButton is opened with
 * startReusableNode and filled with its measure policy, local map, hash and modifier before
 * endNode closes it. Conditional regions sit in replace groups that open and close on every
 * branch, so the group structure stays in step between compositions. Setters such as
 * setTelemetryVisible and setStatusLine, and direct writes to the public fields, change what the
 * next composition draws.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package com.zenmefen.game

import android.os.Build
import android.os.Bundle
import android.view.SurfaceView
import android.view.View
import androidx.compose.foundation.a
import androidx.compose.ui.platform.ComposeView
import com.zenmefen.game.mechanics.PartBlueprint
import com.zenmefen.game.mechanics.PartCategory
import com.zenmefen.game.support.ActionContext
import com.zenmefen.game.support.ActivityCloser
import com.zenmefen.game.support.Alignments
import com.zenmefen.game.support.AnimationStates
import com.zenmefen.game.support.BaseActivity
import com.zenmefen.game.support.BoxPolicies
import com.zenmefen.game.support.ColorDrawBlock
import com.zenmefen.game.support.ColorValue
import com.zenmefen.game.support.Color3 as Colors
import com.zenmefen.game.support.ColumnPolicies
import com.zenmefen.game.support.ComposableLambda4 as ComposableLambda
import com.zenmefen.game.support.ComposeSupport
import androidx.compose.runtime.Composer
import com.zenmefen.game.support.ComposerEmpty as ComposerConstants
import androidx.compose.runtime.Composer as ComposerImpl
import com.zenmefen.game.support.CompositeHash as CompositionHash
import com.zenmefen.game.support.CompositionLocals
import com.zenmefen.game.support.Easings
import com.zenmefen.game.support.Effects
import com.zenmefen.game.support.Equality
import com.zenmefen.game.support.FabricatorAction
import com.zenmefen.game.support.FabricatorContent
import com.zenmefen.game.support.FontFamilies
import androidx.compose.ui.graphics.Brush as GradientBrush
import com.zenmefen.game.support.GradientBrushCompanion
import com.zenmefen.game.support.InsetsControllerApi35
import com.zenmefen.game.support.InsetsControllerApi30 as InsetsControllerCompatImpl
import com.zenmefen.game.support.InvokeLambda
import com.zenmefen.game.support.LayoutHelpers
import com.zenmefen.game.support.LayoutParamsHelper
import com.zenmefen.game.support.Lists
import com.zenmefen.game.support.StringLookup as LocaleManager
import com.zenmefen.game.support.NoArgFunction
import com.zenmefen.game.support.NodeHashes
import com.zenmefen.game.support.NodeSetters
import com.zenmefen.game.support.OneArgFunction
import com.zenmefen.game.support.ProgressIndicators
import com.zenmefen.game.support.RestartLambda
import com.zenmefen.game.support.RevealLayerBlock
import com.zenmefen.game.support.RowPolicies
import com.zenmefen.game.support.Shapes
import com.zenmefen.game.support.SharedHelpers
import com.zenmefen.game.support.Spacers
import com.zenmefen.game.support.SpacedArrangement
import com.zenmefen.game.support.SpinLayerBlock
import com.zenmefen.game.support.StateFactory
import com.zenmefen.game.support.TextComposables
import com.zenmefen.game.support.FontWeight2 as TextWeight
import com.zenmefen.game.support.ResultKt as UiCompat
import androidx.compose.ui.Modifier as UiModifier
import com.zenmefen.game.support.ComposeSupport as UiNodes
import com.zenmefen.game.support.Updaters
import com.zenmefen.game.support.ValuePair
import com.zenmefen.game.support.ViewInsetsHolder

/**
 * The state fields are public JvmFields, so other code can read and write them directly. Most of
 * them are typed Any? and are cast to their real type at the point where they are read.
 */
class FabricatorActivity : BaseActivity() {
    /**
     * One flag drives three places: whether the telemetry panel opens (together with
     * selectedDrone), whether the action buttons or a progress indicator fill the bottom column,
     * and whether the back text is enabled and accented.
     */
    @JvmField val telemetryVisible = StateFactory.mutableStateOf(false)
    /**
     * Starts as an empty string. It is written by setStatusLine and read through currentStatusLine
     * inside the telemetry panel.
     */
    @JvmField val statusLine = StateFactory.mutableStateOf("")
    /**
     * Stored as Any?, but applySelectedDrone casts it to KineticDataEngine.Drone?, so it must hold
     * a Drone or null, or that cast throws. Any non-null value also opens the telemetry panel.
     */
    @JvmField val selectedDrone = StateFactory.mutableStateOf<Any?>(null)
    /**
     * Read as String?. The values EPIC, RARE, RELIC, UNCOMMON and LEGENDARY pick their own colour
     * and symbols, any other non-null string gets the single-star fallback, and null hides the
     * banner.
     */
    @JvmField val rarityBanner = StateFactory.mutableStateOf<Any?>(null)
    /**
     * Read as PartBlueprint?. A non-null part shows the spinning reveal overlay with that part's
     * colour, icon, name and category.
     */
    @JvmField val revealedPart = StateFactory.mutableStateOf<Any?>(null)

    /**
     * Does nothing when no drone is selected. Otherwise it passes the cast Drone to
     * renderer().showDrone, so the preview surface follows the selection.
     */
    override fun applySelectedDrone() {
        val value = selectedDrone.value as KineticDataEngine.Drone?
        if (value != null) {
            renderer().showDrone(value)
        }
    }

    /**
     * Draws one clickable button: a rounded, gradient-filled, bordered column with the label above
     * the cost. The changed argument packs three state bits per parameter: label in bits 1–3, cost
     * in bits 4–6 and onClick in bits 7–9. A slot value of 0 means the caller does not know, so
     * the composer has to compare.
     */
    fun actionButton(label: String, cost: String, onClick: NoArgFunction, sm: Composer, changed: Int) {
        val composer = sm as ComposerImpl
        // The key passed here opens the restart group that endRestartGroup closes at the end of
        // this function, whether the body runs or is skipped.
        composer.startRestartGroup(-1277493768)
        var dirty: Int
        // The label is compared only when the caller left its slot unknown. The result is 4 if it
        // differs and 2 if it is the same. For example, changed = 0 with an unchanged label gives
        // dirty = 2.
        if ((changed and 6) == 0) {
            dirty = (if (composer.changed(label)) 4 else 2) or changed
        } else {
            dirty = changed
        }
        // Same rule for the cost slot, shifted three bits. An unchanged cost adds 16 and a changed
        // one adds 32.
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (composer.changed(cost)) 32 else 16)
        }
        // changedInstance compares onClick by identity, not equality. The same instance adds 128
        // and a new one adds 256.
        if ((changed and 0x180) == 0) {
            dirty = dirty or (if (composer.changedInstance(onClick)) 256 else 128)
        }
        // The mask 0x93 keeps the force bit 0 and the "same" bit of each slot, and 146 is 2 + 16 +
        // 128. All three parameters unchanged gives 146, so the body is skipped when the composer
        // is skipping. One changed parameter, such as a new label, gives 4 + 16 + 128 = 148, and
        // 148 and 0x93 = 144, so the body runs.
        if (((dirty and 0x93) != 146 || !composer.skipping)) {
            // The box is clipped to a radius-4 rounded shape, painted with a vertical brush made
            // from the two gradient colours, and given a 1.0 border in the accent colour that uses
            // the same rounded shape.
            val clipped = LayoutHelpers.clip(androidx.compose.foundation.layout.c.r(UiModifier.Companion, 160.0f), Shapes.rounded(4.0f))
            val gradientCompanion = GradientBrush.Companion
            val gradientColors = arrayOf(
                ColorValue(Colors.fromArgb(2853245201L)),
                ColorValue(Colors.fromArgb(2852126720L))
            )
            val bordered = Effects.border(
                a.a(clipped, GradientBrushCompanion.vertical(gradientCompanion, Lists.of(*gradientColors)), null, 6),
                1.0f, Colors.fromArgb(4278255496L), Shapes.rounded(4.0f)
            )
            // True only when the onClick slot (bits 7–9, mask 0x380) says "different". Either the
            // caller passed that state or changedInstance found a new instance above.
            val onClickChanged = (dirty and 0x380) == 256
            var clickAction = composer.rememberedValue()
            // The wrapper is built again on the first composition, when the slot still holds
            // EMPTY, or when onClick changed. Otherwise the stored InvokeLambda is reused, so a
            // stable onClick keeps the same click object across recompositions.
            if (onClickChanged || clickAction === ComposerConstants.EMPTY) {
                clickAction = InvokeLambda(21, onClick)
                composer.updateRememberedValue(clickAction)
            }
            // The remembered wrapper, not onClick itself, is what the click modifier receives.
            val padded = androidx.compose.foundation.layout.a.l(a.f(bordered, false, null, clickAction as NoArgFunction, 7), 12.0f)
            val centerHorizontally = Alignments.CENTER_HORIZONTALLY
            // The column stacks from the top and centres its children horizontally. This is why
            // the label and the cost line up on the button's centre.
            val columnPolicy = ColumnPolicies.measurePolicy(LayoutHelpers.TOP, centerHorizontally, composer, 48)
            // The composite hash, local map and materialized modifier are read before the node
            // opens. They describe this position in the composition and are written into the node
            // below.
            val hash = CompositionHash.current(composer)
            val localMap = composer.currentCompositionLocalMap
            val materialized = UiNodes.materialize(composer, padded)
            val constructor = NodeSetters.CONSTRUCTOR
            // Every node opened this way reuses the existing node when recomposing. It must be
            // closed with endNode() after its modifier and children are set.
            composer.startReusableNode()
            // On the first composition there is no node yet, so one is created with the
            // constructor. On later passes useNode advances to the node that already exists.
            if (composer.inserting) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            Updaters.set(composer, NodeSetters.SET_MEASURE_POLICY, columnPolicy)
            Updaters.set(composer, NodeSetters.SET_LOCAL_MAP, localMap)
            val setHash = NodeSetters.SET_HASH
            // The hash is written only for a new node, or when the value stored in the slot
            // differs. This avoids rewriting it on every recomposition.
            if (composer.inserting || !Equality.equalsValue(composer.rememberedValue(), hash)) {
                NodeHashes.update(hash, composer, hash, setHash)
            }
            Updaters.set(composer, NodeSetters.SET_MODIFIER, materialized)
            val family = FontFamilies.Orbitron
            // The label's own state bits (dirty and 0xe) are forwarded, so the text call can skip
            // when the label is unchanged.
            TextComposables.text(label, null, Colors.fromArgb(4278255496L), UiCompat.sp(12), TextWeight.BOLD, family, 0L, null, null, 0L, 0, false, 0, 0,
                    null, composer, (dirty and 0xe) or 0x30d80, 0, 130962)
            // The cost is shown with a " MAT" suffix. For example, "500" becomes "500 MAT". The
            // concatenated string is new on each pass, so constant flags are passed instead of the
            // cost bits.
            TextComposables.text(cost + " MAT", null, Colors.fromArgb(4287146649L), UiCompat.sp(9), null, family, 0L, null, null, 0L, 0, false, 0, 0,
                    null, composer, 3456, 0, 130994)
            composer.endNode()
        } else {
            // When the body is skipped, the composer jumps past this group and keeps what the
            // previous composition emitted.
            composer.skipToGroupEnd()
        }
        // A non-null scope means the runtime may restart this call on its own. updateScope
        // registers a block built from the same label, cost, onClick and changed, which the
        // runtime runs when the scope must recompose.
        val scope = composer.endRestartGroup()
        if (scope != null) {
            scope.updateScope(RestartLambda(this, label, cost, onClick, changed, 1))
        }
    }

    /**
     * Builds the whole overlay inside one root box. The box holds the telemetry panel, the
     * materials counter, the action column, the rarity banner, the part reveal overlay and the
     * back text, in that order. Each conditional region opens a replace group on every path, so
     * the group structure stays the same.
     */
    fun renderContent(sm: Composer, changed: Int) {
        val rectangle = UiNodes.RECTANGLE
        val top = LayoutHelpers.TOP
        val composer = sm as ComposerImpl
        composer.startRestartGroup(736570958)
        // The only slot tracked here is the activity itself. The result is 4 if the instance
        // changed and 2 if it did not.
        val dirty = changed or (if (composer.changedInstance(this)) 4 else 2)
        // With changed = 0 and the same activity, dirty = 2, so the body is skipped when the
        // composer is skipping. A new activity instance gives 4, and 4 and 3 = 0 ≠ 2, so the body
        // runs.
        if (((dirty and 3) != 2 || !composer.skipping)) {
            // The cast must succeed for the composition to go on. This context is captured by both
            // FabricatorAction click handlers below.
            val context = composer.consume(CompositionLocals.LOCAL_ACTION_CONTEXT) as ActionContext
            // The session is read once per composition. Its rawMaterials value feeds the counter
            // in the top-end corner.
            val session = KineticDataEngine.session
            val modifier = UiModifier.Companion
            val fillModifier = androidx.compose.foundation.layout.c.d(modifier, 1.0f)
            val topStart = Alignments.TOP_START
            // The root box aligns its children top-start by default. Each child below picks its
            // own corner through the box scope.
            val boxPolicy = BoxPolicies.measurePolicy(topStart, false)
            val hash = CompositionHash.current(composer)
            val localMap = composer.currentCompositionLocalMap
            val materialized = UiNodes.materialize(composer, fillModifier)
            val constructor = NodeSetters.CONSTRUCTOR
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            val setPolicy = NodeSetters.SET_MEASURE_POLICY
            Updaters.set(composer, setPolicy, boxPolicy)
            val setLocalMap = NodeSetters.SET_LOCAL_MAP
            Updaters.set(composer, setLocalMap, localMap)
            val setHash = NodeSetters.SET_HASH
            if (composer.inserting || !Equality.equalsValue(composer.rememberedValue(), hash)) {
                NodeHashes.update(hash, composer, hash, setHash)
            }
            val setModifier = NodeSetters.SET_MODIFIER
            Updaters.set(composer, setModifier, materialized)
            val busy = telemetryVisible.value as Boolean
            val family = FontFamilies.Orbitron
            val boxScope = androidx.compose.foundation.layout.b.a
            // When telemetry is hidden and no drone is selected, an empty replace group keeps a
            // group at this position, so the panel's appearance or disappearance lines up with the
            // other branch.
            if (!busy && selectedDrone.value == null) {
                composer.startReplaceGroup(689059898)
                composer.endReplaceGroup()
            } else {
                composer.startReplaceGroup(692701220)
                // The panel sits at the top-start of the box. It is clipped to a radius-8 rounded
                // shape, filled with a dark colour and bordered at 1.0 with the accent colour at
                // 0.3 alpha.
                val panel = androidx.compose.foundation.layout.a.l(Effects.border(a.b(LayoutHelpers.clip(androidx.compose.foundation.layout.c.r(androidx.compose.foundation.layout.a.l(boxScope.a(modifier,
                        topStart), 24.0f), 280.0f), Shapes.rounded(8.0f)), Colors.fromArgb(2281701376L), rectangle), 1.0f,
                        ColorValue.withAlpha(Colors.fromArgb(4278255496L), 0.3f), Shapes.rounded(8.0f)), 16.0f)
                // The panel column stacks from the top and aligns its children to the start edge.
                val panelPolicy = ColumnPolicies.measurePolicy(top, Alignments.START, composer, 0)
                val panelHash = CompositionHash.current(composer)
                val panelLocalMap = composer.currentCompositionLocalMap
                val panelModifier = UiNodes.materialize(composer, panel)
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(constructor)
                } else {
                    composer.useNode()
                }
                Updaters.set(composer, setPolicy, panelPolicy)
                Updaters.set(composer, setLocalMap, panelLocalMap)
                if (composer.inserting || !Equality.equalsValue(composer.rememberedValue(), panelHash)) {
                    NodeHashes.update(panelHash, composer, panelHash, setHash)
                }
                Updaters.set(composer, setModifier, panelModifier)
                // The heading text comes from the localized string for the telemetry key.
                TextComposables.text(LocaleManager.localize("g.phylink_telemetry"), null, Colors.fromArgb(4278255496L), UiCompat.sp(10), TextWeight.BOLD, family, 0L, null, null, 0L, 0, false, 0, 0,
                        null, composer, 200064, 0, 130962)
                Spacers.spacer(composer, androidx.compose.foundation.layout.c.h(modifier, 8.0f))
                // The status text is drawn in white with an 18 sp line height, so wrapped status
                // lines keep even spacing.
                TextComposables.text(currentStatusLine(), null, ColorValue.WHITE, UiCompat.sp(12), null, family, 0L, null, null, UiCompat.sp(18), 0, false, 0, 0,
                        null, composer, 3456, 6, 129970)
                composer.endNode()
                composer.endReplaceGroup()
            }

            // Raw materials
            val bold = TextWeight.BOLD
            // The counter is anchored at TOP_END. For example, rawMaterials = 1200 shows "1200
            // MAT".
            TextComposables.text("${session.rawMaterials} MAT", androidx.compose.foundation.layout.a.l(boxScope.a(modifier, Alignments.TOP_END), 24.0f), Colors.fromArgb(4294956800L), UiCompat.sp(14), bold, family,
                    0L, null, null, 0L, 0, false, 0, 0, null, composer, 200064, 0, 130960)

            // Action buttons
            val buttonsModifier = androidx.compose.foundation.layout.a.p(0.0f, 0.0f, 0.0f, 60.0f, 7, boxScope.a(modifier, Alignments.BOTTOM_CENTER))
            val centerHorizontally = Alignments.CENTER_HORIZONTALLY
            // Children are spaced 16 apart and centred horizontally.
            val buttonsPolicy = ColumnPolicies.measurePolicy(SpacedArrangement(16.0f), centerHorizontally, composer, 54)
            val buttonsHash = CompositionHash.current(composer)
            val buttonsLocalMap = composer.currentCompositionLocalMap
            val buttonsMaterialized = UiNodes.materialize(composer, buttonsModifier)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            Updaters.set(composer, setPolicy, buttonsPolicy)
            Updaters.set(composer, setLocalMap, buttonsLocalMap)
            if (composer.inserting || !Equality.equalsValue(composer.rememberedValue(), buttonsHash)) {
                NodeHashes.update(buttonsHash, composer, buttonsHash, setHash)
            }
            Updaters.set(composer, setModifier, buttonsMaterialized)
            val erupting = telemetryVisible.value as Boolean
            val empty = ComposerConstants.EMPTY
            // While telemetry is visible, the buttons give way to a progress ring and a localized
            // notice. This means no action can be started until the flag clears.
            if (!erupting) {
                composer.startReplaceGroup(1346596022)
                // The two buttons sit in a row spaced 16 apart and centred vertically.
                val rowPolicy = RowPolicies.measurePolicy(SpacedArrangement(16.0f), Alignments.CENTER_VERTICALLY, composer, 6)
                val rowHash = CompositionHash.current(composer)
                val rowLocalMap = composer.currentCompositionLocalMap
                val rowModifier = UiNodes.materialize(composer, modifier)
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(constructor)
                } else {
                    composer.useNode()
                }
                Updaters.set(composer, setPolicy, rowPolicy)
                Updaters.set(composer, setLocalMap, rowLocalMap)
                if (composer.inserting || !Equality.equalsValue(composer.rememberedValue(), rowHash)) {
                    NodeHashes.update(rowHash, composer, rowHash, setHash)
                }
                Updaters.set(composer, setModifier, rowModifier)
                // The remembered FabricatorAction is rebuilt when either the consumed context or
                // this activity instance differs from the last pass. Its third argument selects
                // the behaviour: 0 for extract and 1 for sync.
                val extractChanged = composer.changedInstance(context) or composer.changedInstance(this)
                var extractAction = composer.rememberedValue()
                if (extractChanged || extractAction === empty) {
                    extractAction = FabricatorAction(context, this, 0)
                    composer.updateRememberedValue(extractAction)
                }
                // Bits 1–3 of dirty (this activity's slot) are shifted into bits 10–12. The 0x36
                // marks the label and cost slots as already known (6 in each), so actionButton
                // never compares these literal strings. The onClick slot stays 0, so actionButton
                // compares it.
                val buttonFlags = ((dirty shl 9) and 0x1c00) or 0x36
                // The cost is display text only. actionButton shows it as "2,500 MAT".
                actionButton("EXTRACT DNA", "2,500", extractAction as NoArgFunction, composer, buttonFlags)
                // rememberedValue reads slots in call order. The extract remember has to stay
                // before this one, or each button would receive the other's stored action.
                val syncChanged = composer.changedInstance(context) or composer.changedInstance(this)
                var syncAction = composer.rememberedValue()
                if (syncChanged || syncAction === empty) {
                    syncAction = FabricatorAction(context, this, 1)
                    composer.updateRememberedValue(syncAction)
                }
                actionButton("SYNC COMPONENT", "500", syncAction as NoArgFunction, composer, buttonFlags)
                composer.endNode()
                composer.endReplaceGroup()
            } else {
                composer.startReplaceGroup(1347157494)
                // The progress ring and its notice share one colour, which separates them from the
                // accent used by the buttons.
                ProgressIndicators.circular(null, Colors.fromArgb(4294914901L), 2.0f, 0L, 0, composer, 432, 25)
                TextComposables.text(LocaleManager.localize("g.eruption_in_progress"), null, Colors.fromArgb(4294914901L), UiCompat.sp(10), null, family, 0L, null, null,
                        0L, 0, false, 0, 0, null, composer, 3456, 0, 130994)
                composer.endReplaceGroup()
            }
            // This closes the bottom column that was opened for both the button and the progress
            // branches.
            composer.endNode()

            // Rarity banner
            val banner = rarityBanner.value as String?
            val bannerTarget = if (banner != null) 1.0f else 0.0f
            // The animation target is 1 while a banner string is set and 0 otherwise. The returned
            // State is read below both for visibility and, through the layer block, for the
            // banner's fade.
            val bannerAlpha = AnimationStates.animateFloat(bannerTarget, ComposeSupport.spring(0.45f, 380.0f, 4, null), "revealBanner", null, composer, 3120, 20)
            val center = Alignments.CENTER
            // The banner is drawn only while a string is set and the animated value is above 0.01.
            // Because banner must also be non-null, clearing it removes the banner at once, and
            // only its entry animates.
            if (banner != null && (bannerAlpha.value as Number).toFloat() > 0.01f) {
                composer.startReplaceGroup(695730323)
                // Each known rarity maps to a colour and a symbol string. For example, "RARE"
                // gives three stars and "RELIC" gives five diamonds. Any other string, such as
                // "COMMON", falls to the single-star entry.
                val rarity = when (banner) {
                    "EPIC" -> ValuePair(ColorValue(Colors.fromArgb(4291577087L)), "\u2605 \u2605 \u2605 \u2605")
                    "RARE" -> ValuePair(ColorValue(Colors.fromArgb(4281576191L)), "\u2605 \u2605 \u2605")
                    "RELIC" -> ValuePair(ColorValue(Colors.fromArgb(4294933209L)), "\u25c6 \u25c6 \u25c6 \u25c6 \u25c6")
                    "UNCOMMON" -> ValuePair(ColorValue(Colors.fromArgb(4282711944L)), "\u2605 \u2605")
                    "LEGENDARY" -> ValuePair(ColorValue(Colors.fromArgb(4294956800L)), "\u2605 \u2605 \u2605 \u2605 \u2605")
                    else -> ValuePair(ColorValue(Colors.fromArgb(4290493371L)), "\u2605")
                }
                // The Color's packed value is kept as a Long, so it can go straight to the text,
                // border and alpha helpers below.
                val rareColor = (rarity.first as androidx.compose.ui.graphics.Color).value.toLong()
                val rareStars = rarity.second as String
                val alignedBanner = boxScope.a(modifier, center)
                // changed(bannerAlpha) compares the State object, not its current float. The layer
                // block is therefore rebuilt only when a different State is returned, not on every
                // animation frame.
                val alphaChanged = composer.changed(bannerAlpha)
                var alphaBlock = composer.rememberedValue()
                if (alphaChanged || alphaBlock === empty) {
                    alphaBlock = RevealLayerBlock(bannerAlpha, 0)
                    composer.updateRememberedValue(alphaBlock)
                }
                // The layer block is applied to the centre-aligned modifier. The result is then
                // clipped to a radius-10 rounded shape, filled, and bordered at 2.0 in the rarity
                // colour.
                val bannerModifier = androidx.compose.foundation.layout.a.m(Effects.border(a.b(LayoutHelpers.clip(androidx.compose.ui.graphics.a(alignedBanner,
                        alphaBlock as OneArgFunction), Shapes.rounded(10.0f)), Colors.fromArgb(3758096384L), rectangle), 2.0f, rareColor, Shapes.rounded(10.0f)), 34.0f, 18.0f)
                val bannerPolicy = ColumnPolicies.measurePolicy(top, centerHorizontally, composer, 48)
                val bannerHash = CompositionHash.current(composer)
                val bannerLocalMap = composer.currentCompositionLocalMap
                val bannerMaterialized = UiNodes.materialize(composer, bannerModifier)
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(constructor)
                } else {
                    composer.useNode()
                }
                Updaters.set(composer, setPolicy, bannerPolicy)
                Updaters.set(composer, setLocalMap, bannerLocalMap)
                if (composer.inserting || !Equality.equalsValue(composer.rememberedValue(), bannerHash)) {
                    NodeHashes.update(bannerHash, composer, bannerHash, setHash)
                }
                Updaters.set(composer, setModifier, bannerMaterialized)
                // The symbol row, a spacer and the rarity name at 30 sp stack in the centred
                // column.
                TextComposables.text(rareStars, null, rareColor, UiCompat.sp(16), null, family, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 3072, 0, 130994)
                Spacers.spacer(composer, androidx.compose.foundation.layout.c.h(modifier, 6.0f))
                TextComposables.text(banner, null, rareColor, UiCompat.sp(30), bold, family, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 199680, 0,
                        130962)
                // Only LEGENDARY adds the extra signature line. The else branch opens an empty
                // group so that both paths close with the single endReplaceGroup() that follows.
                if (banner == "LEGENDARY") {
                    composer.startReplaceGroup(-1058320499)
                    Spacers.spacer(composer, androidx.compose.foundation.layout.c.h(modifier, 6.0f))
                    TextComposables.text(LocaleManager.localize("g.class_x_signature_contained"), null, ColorValue.withAlpha(rareColor, 0.7f), UiCompat.sp(10), null, family, 0L, null,
                            null, 0L, 0, false, 0, 0, null, composer, 3072, 0, 130994)
                } else {
                    composer.startReplaceGroup(-1066575582)
                }
                composer.endReplaceGroup()
                composer.endNode()
            } else {
                // This empty group is closed by the endReplaceGroup that follows. It matches the
                // banner branch's group, which the same call closes.
                composer.startReplaceGroup(689059898)
            }
            composer.endReplaceGroup()

            // Part reveal overlay
            val part = revealedPart.value as PartBlueprint?
            val revealScale = AnimationStates.animateFloat(if (part != null) 1.0f else 0.0f, ComposeSupport.spring(0.5f, 340.0f, 4, null), "partReveal", null, composer, 3120, 20)
            // The same rule as the banner: the overlay needs a part and an animated value above
            // 0.01, so clearing the part removes it at once.
            if (part != null && (revealScale.value as Number).toFloat() > 0.01f) {
                composer.startReplaceGroup(698324496)
                // The infinite transition drives a value from 0 to 360 that repeats without end.
                // This is the rotation fed into the ring's layer block.
                val rotateSpin = Effects.animateTransitionFloat(Effects.rememberInfiniteTransition("sp", composer, 0), 0.0f, 360.0f,
                        ComposeSupport.infiniteRepeatable(ComposeSupport.tween(3600, 2, Easings.LINEAR), 0, 6), "spin", composer, 29112, 0)
                val partColor = Colors.fromHex(part.hexColor)
                // The icon is picked by category. Any category not listed falls to the last glyph.
                val icon = when (part.category) {
                    PartCategory.WEAPON -> "\u2694"
                    PartCategory.STRUCTURAL -> "\ud83d\udee1"
                    PartCategory.LOCOMOTION -> "\u26e2"
                    PartCategory.AURA -> "\ud83d\udce1"
                    else -> "\ud83d\udca8"
                }
                // The overlay box is centred in the root box and centres its own children, so the
                // ring and the card stack on the same point.
                val centered = boxScope.a(modifier, center)
                val centerPolicy = BoxPolicies.measurePolicy(center, false)
                val overlayHash = CompositionHash.current(composer)
                val overlayLocalMap = composer.currentCompositionLocalMap
                val overlayMaterialized = UiNodes.materialize(composer, centered)
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(constructor)
                } else {
                    composer.useNode()
                }
                Updaters.set(composer, setPolicy, centerPolicy)
                Updaters.set(composer, setLocalMap, overlayLocalMap)
                if (composer.inserting || !Equality.equalsValue(composer.rememberedValue(), overlayHash)) {
                    NodeHashes.update(overlayHash, composer, overlayHash, setHash)
                }
                Updaters.set(composer, setModifier, overlayMaterialized)

                // Hologram ring
                val ring = androidx.compose.foundation.layout.c.n(modifier, 320.0f)
                // The ring's layer block is rebuilt only when the scale State or the spin State
                // object changes. Their per-frame values are not compared here.
                val spinChanged = composer.changed(revealScale) or composer.changed(rotateSpin)
                var spinBlock = composer.rememberedValue()
                if (spinChanged || spinBlock === empty) {
                    spinBlock = SpinLayerBlock(revealScale, rotateSpin, 0)
                    composer.updateRememberedValue(spinBlock)
                }
                val ringModifier = androidx.compose.ui.graphics.a(ring, spinBlock as OneArgFunction)
                // The part colour is a packed Long, so it is compared by value with changed.
                val drawChanged = composer.changed(revealScale) or composer.changed(partColor)
                var drawBlock = composer.rememberedValue()
                if (drawChanged || drawBlock === empty) {
                    drawBlock = ColorDrawBlock(partColor, revealScale, 1)
                    composer.updateRememberedValue(drawBlock)
                }
                // The canvas draws with the remembered ColorDrawBlock on the ring modifier. This
                // is where the part colour and the reveal scale meet the spinning layer.
                ComposeSupport.canvas(ringModifier, drawBlock as OneArgFunction, composer, 0)

                // Content
                val cardChanged = composer.changed(revealScale)
                // The card has its own layer block built from revealScale with mode 1, separate
                // from the banner's mode 0 block, even though both use the same class.
                var cardBlock = composer.rememberedValue()
                if (cardChanged || cardBlock === empty) {
                    cardBlock = RevealLayerBlock(revealScale, 1)
                    composer.updateRememberedValue(cardBlock)
                }
                // The card is clipped to a radius-12 rounded shape, filled, and bordered at 2.0 in
                // the part colour.
                val cardModifier = androidx.compose.foundation.layout.a.m(Effects.border(a.b(LayoutHelpers.clip(androidx.compose.ui.graphics.a(modifier,
                        cardBlock as OneArgFunction), Shapes.rounded(12.0f)), Colors.fromArgb(3858759680L), rectangle), 2.0f, partColor, Shapes.rounded(12.0f)), 30.0f, 18.0f)
                val cardPolicy = ColumnPolicies.measurePolicy(top, centerHorizontally, composer, 48)
                val cardHash = CompositionHash.current(composer)
                val cardLocalMap = composer.currentCompositionLocalMap
                val cardMaterialized = UiNodes.materialize(composer, cardModifier)
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(constructor)
                } else {
                    composer.useNode()
                }
                Updaters.set(composer, setPolicy, cardPolicy)
                Updaters.set(composer, setLocalMap, cardLocalMap)
                if (composer.inserting || !Equality.equalsValue(composer.rememberedValue(), cardHash)) {
                    NodeHashes.update(cardHash, composer, cardHash, setHash)
                }
                Updaters.set(composer, setModifier, cardMaterialized)
                TextComposables.text(icon, null, 0L, UiCompat.sp(40), null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 3072, 0,
                        131062)
                TextComposables.text(SharedHelpers.spacerAndString(modifier, 4.0f, composer, "g.component_synced"), null, ColorValue.withAlpha(partColor, 0.75f), UiCompat.sp(10), null, family, UiCompat.sp(3),
                        null, null, 0L, 0, false, 0, 0, null, composer, 12585984, 0, 130866)
                Spacers.spacer(composer, androidx.compose.foundation.layout.c.h(modifier, 6.0f))
                // The part name is upper-cased for display. For example, "pulse coil" becomes
                // "PULSE COIL".
                TextComposables.text(part.name.uppercase(), null, partColor, UiCompat.sp(24), bold, family, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 199680, 0, 130962)
                Spacers.spacer(composer, androidx.compose.foundation.layout.c.h(modifier, 4.0f))
                // The category's string form is joined with " · +INVENTORY" in the muted colour.
                TextComposables.text("${part.category} \u00b7 +INVENTORY", null, Colors.fromArgb(4288658864L), UiCompat.sp(10), null, family, 0L,
                        null, null, 0L, 0, false, 0, 0, null, composer, 3456, 0, 130994)
                SharedHelpers.endGroups(composer, true, true, false)
            } else {
                // With no part, or once the scale has fallen to 0.01 or below, an empty group
                // keeps this position in step with the overlay branch.
                composer.startReplaceGroup(689059898)
                composer.endReplaceGroup()
            }

            // Back button
            val backModifier = androidx.compose.foundation.layout.a.p(16.0f, 8.0f, 0.0f, 0.0f, 12, boxScope.a(modifier, topStart))
            // The back text can be clicked only while telemetry is hidden. This is the same flag
            // that swaps the buttons for the progress ring.
            val enabled = !(telemetryVisible.value as Boolean)
            val activityChanged = composer.changedInstance(this)
            var backAction = composer.rememberedValue()
            // The ActivityCloser is built on the first pass and again only when this activity
            // instance changes. Otherwise the stored one is reused.
            if (activityChanged || backAction === empty) {
                backAction = ActivityCloser(this)
                composer.updateRememberedValue(backAction)
            }
            val clickable = a.f(backModifier, enabled, null, backAction as NoArgFunction, 6)
            // The text turns gray while it is disabled, so its colour follows the enabled state
            // above.
            val backColor = if (telemetryVisible.value as Boolean) ColorValue.GRAY else Colors.fromArgb(4278255496L)
            TextComposables.text(LocaleManager.localize("g.disconnect"), clickable, backColor, UiCompat.sp(12), null, family, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 3072, 0, 130992)
            // This closes the root box opened at the top of the body. Every child above has to be
            // closed before it.
            composer.endNode()
        } else {
            composer.skipToGroupEnd()
        }
        // A non-null scope gets a FabricatorContent block holding this activity and the same
        // changed flags. The runtime runs that block when this scope must recompose.
        val scope = composer.endRestartGroup()
        if (scope != null) {
            scope.updateScope(FabricatorContent(this, changed))
        }
    }

    /**
     * The cast relies on statusLine only ever holding a String. It starts as the empty string.
     */
    fun currentStatusLine(): String {
        return statusLine.value as String
    }

    /**
     * The value is written into the shared state, so the next composition reads it in the panel
     * check, the bottom column and the back text.
     */
    fun setTelemetryVisible(visible: Boolean) {
        telemetryVisible.value = visible
    }

    /**
     * The order matters here. The window flags and insets controller come before setContentView,
     * and the views are looked up only after the layout is inflated.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Immersive fullscreen
        val window = window;
        // The cutout mode is applied only on API 28 (P) and above, where display cutouts exist in
        // the framework.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            LayoutParamsHelper.applyCutoutMode(window.attributes)
        }
        val view = com.zenmefen.game.support.FormatUtil.prepareDecorView(window, false)
        val zb = ViewInsetsHolder(view)
        val sdk = Build.VERSION.SDK_INT
        // The controller is picked by SDK level: one class for 35 and above, and the API 30 class
        // for 30–34 with argument 1. Below 30 the same class is used with argument 0.
        val controller: com.zenmefen.game.support.InsetsControllerBase = if (sdk >= 35) {
            InsetsControllerApi35(window, zb, 1)
        } else if (sdk >= 30) {
            InsetsControllerCompatImpl(window, zb, 1)
        } else {
            InsetsControllerCompatImpl(window, zb, 0)
        }
        // The system bars are hidden first, and then the swipe behaviour is set on the same
        // controller.
        controller.hideSystemBars()
        controller.setSwipeBehavior()
        // The legacy visibility flags are also set. IMMERSIVE_STICKY lets bars that were swiped in
        // hide again, and the LAYOUT flags keep content laid out as if the bars were absent.
        view.systemUiVisibility = (
            View.SYSTEM_UI_FLAG_FULLSCREEN
                or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            )

        // This must come before the findViewById calls, which would otherwise return null.
        setContentView(R.layout.activity_fabricator)

        val surface = findViewById<View>(R.id.fabricator_preview)
        // The preview view has to be a SurfaceView for this cast. Once attached, the renderer is
        // switched into preview mode.
        attachSurface(surface as SurfaceView)
        renderer().previewMode = true

        val composeView = findViewById<ComposeView>(R.id.fabricator_compose_overlay)
        val content = FabricatorContent(this)
        // The overlay content is a composable lambda wrapping FabricatorContent. From here on the
        // ComposeView drives renderContent.
        composeView.setContent(ComposableLambda(true, 989225812, content) as @androidx.compose.runtime.Composable () -> kotlin.Unit)
    }

    /**
     * Each write replaces the text shown in the telemetry panel the next time it composes.
     */
    fun setStatusLine(text: String) {
        statusLine.value = text
    }

    companion object {
        const val NO_FLAGS = 0
    }
}

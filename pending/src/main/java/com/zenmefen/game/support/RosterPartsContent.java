/*
 * Composable item content for one row of a roster grid. For a row index, it takes that row's list
 * of TextureSpec parts and emits a padded box with one weighted row per part, then empty weighted
 * spacers up to three cells. Each part cell remembers a thumbnail task and a bitmap state, and
 * starts a loader effect that fills the bitmap. The cell shows the bitmap or a title placeholder,
 * with a caption of either the title and description or a baking marker. selectedKeyState drives
 * the border, the flag given to a.f and the caption, while progressState feeds each part's sync
 * key.
 */
package com.zenmefen.game.support;

import kotlin.Unit;
import androidx.compose.ui.graphics.Shape;
import kotlin.jvm.functions.Function0;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import kotlin.jvm.functions.Function2;

import kotlin.jvm.functions.Function2;

import android.graphics.Bitmap;

import com.zenmefen.game.RosterActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class RosterPartsContent extends Lambda implements ComposeFunction4 {
    /**
     * One entry per grid row, read by index in invoke; each entry is a List of TextureSpec. A row
     * with three or more parts gets no spacers.
     */
    public final ArrayList parts;
    public final String rosterId;
    public final RosterActivity activity;
    /**
     * Its int value is added to each part's hash to form the sync key and is also passed to the
     * loader effect. A change in it therefore yields new remembered tasks and click actions.
     */
    public final IntStateHolder progressState;
    /**
     * Holds the id of the selected part, or null. It is compared with each part's id for the
     * border and the caption, and it is handed to every PartClickAction.
     */
    public final MutableState selectedKeyState;
    public final long textColor;

    public RosterPartsContent(ArrayList parts, String rosterId, RosterActivity activity, IntStateHolder progressState, MutableState selectedKeyState, long textColor) {
        super(4);
        this.parts = parts;
        this.rosterId = rosterId;
        this.activity = activity;
        this.progressState = progressState;
        this.selectedKeyState = selectedKeyState;
        this.textColor = textColor;
    }

    /**
     * Arguments arrive untyped: the item scope, the row index as a Number, the Composer and the
     * changed-flags int. Returns Unit on both the skipped and the rendered path.
     */
    @Override
    public final Object invoke(Object scope, Object index, Object composerArg, Object changedFlags) {
        Object itemScope = (Object) scope;
        int intValue = ((Number) index).intValue();
        Composer composer = (Composer) composerArg;
        int intValue2 = ((Number) changedFlags).intValue();
        // When neither bit of mask 6 is set, the composer is asked whether the scope changed, and
        // the flags get 4 if it did, else 2. Mask 48 does the same for the index, using 32 or 16.
        if ((intValue2 & 6) == 0) {
            intValue2 |= ((Composer) composer).changed(itemScope) ? 4 : 2;
        }
        if ((intValue2 & 48) == 0) {
            intValue2 |= ((Composer) composer).changed(intValue) ? 32 : 16;
        }
        // The group is skipped only when the masked flags equal 146, and the composer is currently
        // skipping. 146 is 128 + 16 + 2: both inputs reported unchanged, plus bit 128 from the
        // caller's flags.
        if ((intValue2 & 147) == 146) {
            Composer composerImpl = (Composer) composer;
            if (composerImpl.getSkipping()) {
                composerImpl.skipToGroupEnd();
                return Unit.INSTANCE;
            }
        }
        // Throws IndexOutOfBoundsException when the index is outside parts.
        List list = (List) this.parts.get(intValue);
        Composer composerImpl2 = (Composer) composer;
        composerImpl2.startReplaceGroup(1978156040);
        PaddingValuesImpl paddingValuesImpl = new PaddingValuesImpl(10.0f);
        Modifier modifierCompanion = Modifier.Companion;
        Alignment.Companion.getClass();
        // Outer box for the row, with 10 of padding on every side and top-start alignment.
        MeasurePolicy measurePolicyRememberBox = BoxLayoutFactory.rememberBox(paddingValuesImpl, Alignments.TopStart, composerImpl2, 6);
        // Every node in this method is emitted the same way. Capture the compound hash, the
        // composition-local map and the materialized modifier, then create a node when inserting
        // or reuse the current one. Finally set its measure policy, its locals through the
        // SetDensity slot, and its modifier.
        int hash = CompositeHash.currentHash(composerImpl2);
        CompositionLocalMap currentLocalScope = composerImpl2.getCurrentCompositionLocalMap();
        Modifier materialize = ComposedModifierKt.materialize(composerImpl2, modifierCompanion);
        UiNodeFactory.Companion.getClass();
        Function0 fallbackProvider = ComposeNodeSlots.Constructor;
        composerImpl2.startReusableNode();
        if (composerImpl2.getInserting()) {
            composerImpl2.createNode(fallbackProvider);
        } else {
            composerImpl2.useNode();
        }
        ComposerUpdater.set(composerImpl2, ComposeNodeSlots.SetMeasurePolicy, measurePolicyRememberBox);
        ComposerUpdater.set(composerImpl2, ComposeNodeSlots.SetDensity, currentLocalScope);
        Function2 nodeSetter = ComposeNodeSlots.SetLayoutDirection;
        // The hash goes through reconcile only when inserting or when the remembered value no
        // longer equals it, so an unchanged node keeps its stored hash.
        if (composerImpl2.getInserting() || !Strings.areEqual(composerImpl2.rememberedValue(), Integer.valueOf(hash))) {
            Narratives.reconcile(hash, composerImpl2, hash, nodeSetter);
        }
        ComposerUpdater.set(composerImpl2, ComposeNodeSlots.SetModifier, materialize);
        // Group that wraps one cell per part of this row, in list order.
        composerImpl2.startReplaceGroup(428410769);
        Iterator it = list.iterator();
        while (it.hasNext()) {
            TextureSpec textureSpec = (TextureSpec) it.next();
            String title = textureSpec.title;
            String description = textureSpec.description;
            String partId = textureSpec.id;
            String rosterKey = this.rosterId;
            // Base key for each part: the hash of rosterId followed by partId, so the same part id
            // under another roster gets a different key. rosterId must be non-null, or concat
            // throws.
            int iHashCode = rosterKey.concat(partId).hashCode();
            RosterActivity rosterActivity = this.activity;
            // Adds the progress value, wrapping on int overflow. For example, a base hash of 1000
            // with progress 3 gives 1003, and a later progress of 4 gives 1004, which rebuilds the
            // remembered task and click action below.
            int syncKey = this.progressState.getIntValue() + iHashCode;
            Integer numValueOf = Integer.valueOf(this.progressState.getIntValue());
            // Rebuilds the StepSyncTask when the spec or syncKey changed, or when nothing is
            // stored yet; otherwise the stored task is reused.
            boolean zChanged = composerImpl2.changed(textureSpec) | composerImpl2.changed(syncKey);
            Object objRememberedValue = composerImpl2.rememberedValue();
            Composer.Companion.getClass();
            EmptyMarker empty = ComposerSentinels.Empty;
            if (zChanged || objRememberedValue == empty) {
                objRememberedValue = new StepSyncTask(textureSpec, syncKey, null);
                composerImpl2.updateRememberedValue(objRememberedValue);
            }
            Function2 thumbnailTask = (Function2) objRememberedValue;
            Object objRememberedValue2 = composerImpl2.rememberedValue();
            // Bitmap state for this cell, created once as null and kept across recompositions.
            // ThumbnailLoader receives it, and the image branch below reads it.
            if (objRememberedValue2 == empty) {
                objRememberedValue2 = StateFactory.mutableStateOf(null);
                composerImpl2.updateRememberedValue(objRememberedValue2);
            }
            MutableState mutableCell = (MutableState) objRememberedValue2;
            // A new task instance, such as one produced by a changed syncKey, forces a new
            // ThumbnailLoader.
            boolean zChanged2 = composerImpl2.changedInstance(thumbnailTask);
            Object objRememberedValue3 = composerImpl2.rememberedValue();
            if (zChanged2 || objRememberedValue3 == empty) {
                objRememberedValue3 = new ThumbnailLoader(thumbnailTask, mutableCell, null, 1);
                composerImpl2.updateRememberedValue(objRememberedValue3);
            }
            // Hands partId, the progress value and rosterKey, together with the loader, to
            // EffectHelper.launchedEffect.
            EffectHelper.launchedEffect(partId, numValueOf, rosterKey, (Function2) objRememberedValue3, composerImpl2);
            // Cell modifier: weight 1 within the row, clipped to a shape with corners rounded by
            // 6, then a.b with a fixed color and the rectangle shape.
            Modifier modifierA = Arrangement2.clip(WeightModifier.weight(modifierCompanion, 1.0f), CornerShapes.rounded(6.0f));
            long jColorLong = ColorConversions.colorLong(4278850832L);
            Shape clickCallback = ComposedModifierKt.RectangleShape;
            Modifier modifierB = androidx.compose.foundation.a.b(modifierA, jColorLong, clickCallback);
            MutableState mutableCell2 = this.selectedKeyState;
            // The border is Color3.Unspecified for the part whose id equals the selected key and a
            // fixed color for every other part. Both use width 1 and corners rounded by 6.
            long jColorInt = Strings.areEqual((String) mutableCell2.getValue(), partId) ? Color3.Unspecified : ColorConversions.colorInt(1426128776);
            Modifier modifierBorder = BorderModifier.border(modifierB, 1.0f, jColorInt, CornerShapes.rounded(6.0f));
            // True only while no key is selected; passed to a.f together with the remembered
            // PartClickAction.
            boolean zIsNull = ((String) mutableCell2.getValue()) == null;
            // The click action is rebuilt when the spec, the activity instance or syncKey changes.
            // It receives the selection state and the sync key.
            boolean zChanged3 = composerImpl2.changed(textureSpec) | composerImpl2.changedInstance(rosterActivity) | composerImpl2.changed(syncKey);
            Object objRememberedValue4 = composerImpl2.rememberedValue();
            if (zChanged3 || objRememberedValue4 == empty) {
                objRememberedValue4 = new PartClickAction(textureSpec, rosterActivity, mutableCell2, syncKey);
                composerImpl2.updateRememberedValue(objRememberedValue4);
            }
            Modifier modifierL = androidx.compose.foundation.layout.a.l(androidx.compose.foundation.a.f(modifierBorder, zIsNull, null, (ClickAction) objRememberedValue4, 6), 6.0f);
            Alignment.Companion.getClass();
            Object verticalAlignment2 = Alignments.CenterVertically;
            // Row inside the cell, arranged from the start and centered vertically.
            MeasurePolicy measurePolicyRow = BoxLayout.row(Arrangement2.Start, verticalAlignment2, composerImpl2, 48);
            int hash2 = CompositeHash.currentHash(composerImpl2);
            CompositionLocalMap currentLocalScope2 = composerImpl2.getCurrentCompositionLocalMap();
            Modifier materialize2 = ComposedModifierKt.materialize(composerImpl2, modifierL);
            composerImpl2.startReusableNode();
            if (composerImpl2.getInserting()) {
                composerImpl2.createNode(fallbackProvider);
            } else {
                composerImpl2.useNode();
            }
            ComposerUpdater.set(composerImpl2, ComposeNodeSlots.SetMeasurePolicy, measurePolicyRow);
            Function2 nodeSetter2 = ComposeNodeSlots.SetDensity;
            ComposerUpdater.set(composerImpl2, nodeSetter2, currentLocalScope2);
            if (composerImpl2.getInserting() || !Strings.areEqual(composerImpl2.rememberedValue(), Integer.valueOf(hash2))) {
                Narratives.reconcile(hash2, composerImpl2, hash2, nodeSetter);
            }
            ComposerUpdater.set(composerImpl2, ComposeNodeSlots.SetModifier, materialize2);
            // Once a bitmap is loaded, the cell shows it at full size with corners clipped by 4,
            // with the description passed alongside. Until then, a centered box shows the title at
            // 26 sp.
            Bitmap bitmap = (Bitmap) mutableCell.getValue();
            if (bitmap != null) {
                composerImpl2.startReplaceGroup(-642074070);
                BitmapPainter bitmapPainter = new BitmapPainter(bitmap);
                Modifier modifierFillMaxSize = androidx.compose.foundation.layout.a.e(androidx.compose.foundation.layout.c.f(modifierCompanion, 1.0f), 1.0f);
                SerializerFactory2.Image(bitmapPainter, description, Arrangement2.clip(modifierFillMaxSize, CornerShapes.rounded(4.0f)), 0.0f, composerImpl2, 0, 248);
                composerImpl2.endReplaceGroup();
            } else {
                composerImpl2.startReplaceGroup(-641690786);
                Modifier modifierA2 = androidx.compose.foundation.a.b(androidx.compose.foundation.layout.a.e(androidx.compose.foundation.layout.c.f(modifierCompanion, 1.0f), 1.0f), ColorConversions.colorLong(4278587916L), clickCallback);
                MeasurePolicy boxMeasurePolicy = BoxLayout2.boxMeasure(Alignments.Center, false);
                int hash3 = CompositeHash.currentHash(composerImpl2);
                CompositionLocalMap currentLocalScope3 = composerImpl2.getCurrentCompositionLocalMap();
                Modifier materialize3 = ComposedModifierKt.materialize(composerImpl2, modifierA2);
                composerImpl2.startReusableNode();
                if (composerImpl2.getInserting()) {
                    composerImpl2.createNode(fallbackProvider);
                } else {
                    composerImpl2.useNode();
                }
                ComposerUpdater.set(composerImpl2, ComposeNodeSlots.SetMeasurePolicy, boxMeasurePolicy);
                ComposerUpdater.set(composerImpl2, nodeSetter2, currentLocalScope3);
                if (composerImpl2.getInserting() || !Strings.areEqual(composerImpl2.rememberedValue(), Integer.valueOf(hash3))) {
                    Narratives.reconcile(hash3, composerImpl2, hash3, nodeSetter);
                }
                ComposerUpdater.set(composerImpl2, ComposeNodeSlots.SetModifier, materialize3);
                TextKt.Text(title, null, 0L, ResultKt.sp(26), null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composerImpl2, 3072, 0, 131062);
                // Closes the placeholder box node before leaving its replace group.
                composerImpl2.endNode();
                composerImpl2.endReplaceGroup();
            }
            // The caption reads BAKING… when the value from FileNamesKt.collectState equals this
            // part's id. Otherwise it is the title and description joined by one space: Hull and
            // Steel give Hull Steel.
            String strJoin = Strings.areEqual((String) FileNamesKt.collectState(modifierCompanion, 4.0f, composerImpl2, mutableCell2), partId) ? "BAKING…" : Narratives.join(title, " ", description);
            long jSp = ResultKt.sp(8);
            FontFamilies.Companion.getClass();
            // Caption at 8 sp in bold monospace, using textColor.
            TextKt.Text(strJoin, null, this.textColor, jSp, FontWeight2.Bold, FontFamilies.MONOSPACE_FAMILY, 0L, null, null, 0L, 0, false, 1, 0, null, composerImpl2, 200064, 3072, 122770);
            // Closes this part's row node.
            composerImpl2.endNode();
        }
        // Ends the per-part group; the next group holds the spacers.
        composerImpl2.endReplaceGroup();
        composerImpl2.startReplaceGroup(428532531);
        // Fills the rest of the three-column row with empty weighted cells.
        int size = 3 - list.size();
        // One part gives size 2 and two spacers. Three or more parts give a size of zero or less,
        // so no spacer is added.
        for (int i2 = 0; i2 < size; i2++) {
            MathUtil.spacer(composerImpl2, WeightModifier.weight(Modifier.Companion, 1.0f));
        }
        FormatUtil.endRow(composerImpl2, false, true, false);
        return Unit.INSTANCE;
    }
}

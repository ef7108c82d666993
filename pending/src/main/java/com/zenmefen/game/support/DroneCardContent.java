/*
 * Draws one cell of a drone-picking list from the drone at the given index. It checks whether that
 * drone's id already appears in the selected-order queue, then loads and remembers a camo bitmap
 * from the app's files directory. It emits a rounded, bordered box holding an optional dimmed
 * image layer and a column with a type icon, the shortened name and the combat class. All inputs
 * are captured in final fields at construction and read on every recomposition. A selected drone
 * gets highlight colors, a fainter image and a disabled click; an unselected one clicks through a
 * remembered DroneSelectAction.
 */
package com.zenmefen.game.support;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.zenmefen.game.KineticDataEngine;
import com.zenmefen.game.client.ChampionshipExportActivity;
import com.zenmefen.game.domain.DroneExtensionsKt;

import java.io.File;
import java.util.List;

public final class DroneCardContent extends LambdaBase implements QuadFunction {
    public final List $drones;
    public final ActionQueue $selectedIds;
    public final long $highlightColor;
    public final long $borderColor;
    public final Context $context;
    public final MutableState $onSelect;
    public final ChampionshipExportActivity $activity;

    public DroneCardContent(List drones, ActionQueue selectedIds, long highlightColor, long borderColor, Context context, MutableState onSelect, ChampionshipExportActivity activity) {
        // The arity of 4 matches the four arguments invoke receives: item scope, index, composer
        // and change flags.
        super(4);
        this.$drones = drones;
        this.$selectedIds = selectedIds;
        this.$highlightColor = highlightColor;
        this.$borderColor = borderColor;
        this.$context = context;
        this.$onSelect = onSelect;
        this.$activity = activity;
    }

    @Override
    public final Object invoke(Object scopeArg, Object indexArg, Object composerArg, Object changedArg) {
        int dirty;
        int scopeFlag;
        Object itemScope = (Object) scopeArg;
        int index = ((Number) indexArg).intValue();
        Composer composer = (Composer) composerArg;
        int changed = ((Number) changedArg).intValue();
        // Bits 6 of the flags describe the scope. When the caller left them unset, the composer is
        // asked, and 4 (changed) or 2 (unchanged) is recorded.
        if ((changed & 6) == 0) {
            if (((ComposeSession) composer).changed(itemScope)) {
                scopeFlag = 4;
            } else {
                scopeFlag = 2;
            }
            dirty = changed | scopeFlag;
        } else {
            dirty = changed;
        }
        // Bits 48 do the same for the index, recording 32 when it changed and 16 when it did not.
        if ((changed & 48) == 0) {
            if (((ComposeSession) composer).changed(index)) {
                dirty = dirty | 32;
            } else {
                dirty |= 16;
            }
        }
        // The body is skipped only when the 147 mask yields 146 and the composer allows skipping.
        // That means bits 2, 16 and 128 are set and bit 1 is clear. A changed index records 32
        // instead of 16, so the cell is redrawn.
        if ((dirty & 147) != 146 || !((ComposeSession) composer).skipping()) {
            KineticDataEngine.Drone drone = (KineticDataEngine.Drone) this.$drones.get(index);
            ComposeSession session = (ComposeSession) composer;
            session.startReplaceGroup(-966529079);
            ActionQueue actionQueue = this.$selectedIds;
            boolean isSelected = false;
            // A null or empty queue leaves isSelected false. Otherwise the scan stops at the first
            // order whose droneId matches this drone's id.
            if (actionQueue != null && !actionQueue.isEmpty()) {
                DroneIterator droneIterator = (DroneIterator) actionQueue.listIterator();
                while (true) {
                    if (droneIterator.hasNext()) {
                        if (Strings.equal(((DroneOrder) droneIterator.next()).droneId, drone.getId())) {
                            isSelected = true;
                            break;
                        }
                    } else {
                        break;
                    }
                }
            }
            // The remembered image is recomputed only when the camo id changed, or when the slot
            // is still empty on first composition.
            boolean camoChanged = session.changed(drone.getCamoId());
            Object rememberedImage = session.rememberedValue();
            if (camoChanged || rememberedImage == ComposerEmpty.EMPTY) {
                Object camoImage = null;
                // A null camo id, a missing file and an undecodable file all store null. No image
                // layer is then drawn, and the file is not checked again until the camo id
                // changes.
                if (drone.getCamoId() != null) {
                    File file = new File(this.$context.getFilesDir(), ErrorLog.concat(drone.getCamoId(), ".jpg"));
                    if (file.exists()) {
                        Object decoded;
                        // Any throwable from decoding is wrapped in an ErrorResult and then
                        // treated like a null bitmap, so a bad file yields no image instead of an
                        // exception here.
                        try {
                            decoded = BitmapFactory.decodeFile(file.getAbsolutePath());
                        } catch (Throwable th) {
                            decoded = new ErrorResult(th);
                        }
                        Bitmap bitmap = (Bitmap) (decoded instanceof ErrorResult ? null : decoded);
                        if (bitmap != null) {
                            camoImage = new BitmapImage(bitmap);
                        }
                    }
                }
                rememberedImage = camoImage;
                session.updateRememberedValue(rememberedImage);
            }
            GameDefaults image = (GameDefaults) rememberedImage;
            Modifier cardModifier = Arrangement2.clipToBounds(androidx.compose.foundation.layout.a.e(Modifier.Companion, 1.0f), CornerShapes.rounded(6.0f));
            ClickCallback clickCallback = ModifierSupport.clickCallback;
            Modifier backgroundModifier = androidx.compose.foundation.a.b(cardModifier, this.$highlightColor, clickCallback);
            // A selected card's border uses HIGHLIGHT at 0.3 alpha; any other card uses
            // borderColor at 0.6.
            long borderTint;
            if (isSelected) {
                Color3.Companion.getClass();
                borderTint = Color3.withAlpha(Color3.HIGHLIGHT, 0.3f);
            } else {
                borderTint = Color3.withAlpha(this.$borderColor, 0.6f);
            }
            Modifier borderModifier = CloseUtilsKt.border(backgroundModifier, 1.0f, borderTint, CornerShapes.rounded(6.0f));
            // Clicking is disabled once the drone is selected, so tapping a card that is already
            // chosen does nothing.
            boolean enabled = !isSelected;
            // The click action is rebuilt only when a different drone instance reaches this slot;
            // otherwise the remembered action is reused.
            boolean droneChanged = session.changedInstance(drone);
            Object onClick = session.rememberedValue();
            if (droneChanged || onClick == ComposerEmpty.EMPTY) {
                onClick = new DroneSelectAction(actionQueue, drone, this.$onSelect);
                session.updateRememberedValue(onClick);
            }
            Modifier contentModifier = androidx.compose.foundation.layout.a.l(androidx.compose.foundation.a.f(borderModifier, enabled, null, (ClickAction) onClick, 6), 4.0f);
            LongCombiner.Companion.getClass();
            MeasurePolicy boxPolicy = BoxLayout2.boxMeasurePolicy(Alignments.boxAlignment, false);
            int boxHash = CompositeHash.of(session);
            CompositionLocalMap boxLocalMap = session.localMap();
            Modifier boxMaterialized = ModifierSupport.materialize(session, contentModifier);
            ComposeNodeCompanion.Companion.getClass();
            Function0 nodeFactory = ComposeNodeSlots.CONSTRUCTOR;
            // The box node is created on first insertion and reused afterwards. Its measure
            // policy, composition locals, hash and modifier are then applied in that order.
            session.startNode();
            if (session.inserting) {
                session.createNode(nodeFactory);
            } else {
                session.useNode();
            }
            Function2 setMeasurePolicy = ComposeNodeSlots.SET_MEASURE_POLICY;
            ComposerUpdater.set(session, setMeasurePolicy, boxPolicy);
            Function2 setLocalMap = ComposeNodeSlots.SET_LOCAL_MAP;
            ComposerUpdater.set(session, setLocalMap, boxLocalMap);
            Function2 setHash = ComposeNodeSlots.SET_HASH;
            // The hash is written only on insertion or when the remembered hash differs from the
            // current one.
            if (session.inserting || !Strings.equal(session.rememberedValue(), Integer.valueOf(boxHash))) {
                Narratives.updateHash(boxHash, session, boxHash, setHash);
            }
            Function2 setModifier = ComposeNodeSlots.SET_MODIFIER;
            ComposerUpdater.set(session, setModifier, boxMaterialized);
            // When an image exists, it is drawn at full alpha, or at 0.3 when selected, with a
            // half-alpha SHADOW box over it. The two branches use different replace-group keys, so
            // their slots stay separate.
            if (image != null) {
                session.startReplaceGroup(869431815);
                SerializerFactory2.drawImage(image, null, Arrangement2.clipToBounds(androidx.compose.foundation.layout.c.d(Modifier.Companion, 1.0f), CornerShapes.rounded(4.0f)), !isSelected ? 1.0f : 0.3f, session, 24624, 200);
                BoxLayout2.box(androidx.compose.foundation.a.b(androidx.compose.foundation.layout.c.d(Modifier.Companion, 1.0f), Color3.withAlpha(Color3.SHADOW, 0.5f), clickCallback), session, 6);
            } else {
                session.startReplaceGroup(856473536);
            }
            session.endReplaceGroup(false);
            Object columnAlignment = Alignments.columnAlignment;
            // The column, nested inside the box, reuses the box's node factory and setters and
            // follows the same create-or-reuse sequence.
            MeasurePolicy columnPolicy = BoxLayout.columnMeasurePolicy(Arrangement2.columnArrangement, columnAlignment, session, 48);
            int columnHash = CompositeHash.of(session);
            CompositionLocalMap columnLocalMap = session.localMap();
            Modifier columnMaterialized = ModifierSupport.materialize(session, Modifier.Companion);
            session.startNode();
            if (session.inserting) {
                session.createNode(nodeFactory);
            } else {
                session.useNode();
            }
            ComposerUpdater.set(session, setMeasurePolicy, columnPolicy);
            ComposerUpdater.set(session, setLocalMap, columnLocalMap);
            if (session.inserting || !Strings.equal(session.rememberedValue(), Integer.valueOf(columnHash))) {
                Narratives.updateHash(columnHash, session, columnHash, setHash);
            }
            ComposerUpdater.set(session, setModifier, columnMaterialized);
            String proceduralType = DroneExtensionsKt.getProceduralType(drone);
            int defaultMode = ChampionshipExportActivity.DEFAULT_MODE;
            this.$activity.getClass();
            String icon;
            // The string switch matches on hashCode and then confirms with equals. Any other type,
            // including one whose hash merely collides, falls back to the diamond glyph.
            switch (proceduralType.hashCode()) {
                case -171531818:
                    if (proceduralType.equals("harvester")) {
                        icon = "⛏";
                        break;
                    }
                    icon = "◆";
                    break;
                case 204399632:
                    if (proceduralType.equals("goliath")) {
                        icon = "⚙";
                        break;
                    }
                    icon = "◆";
                    break;
                case 1903101477:
                    if (proceduralType.equals("interceptor")) {
                        icon = "✈";
                        break;
                    }
                    icon = "◆";
                    break;
                default:
                    icon = "◆";
                    break;
            }
            // The icon and name turn HIGHLIGHT when the drone is selected; the combat class below
            // always uses HIGHLIGHT.
            Labels.text(icon, null, !isSelected ? Color3.TEXT : Color3.HIGHLIGHT, TextUnits.sp(24), null, null, 0L, null, null, 0L, 0, false, 0, 0, null, session, 3072, 0, 131058);
            MathUtil.spacer(session, androidx.compose.foundation.layout.c.h(Modifier.Companion, 4.0f));
            // The name is cut with take(7) and rendered in bold monospace at 10sp.
            Labels.text(CodeUtil.take(7, drone.getName()), null, !isSelected ? Color3.TEXT : Color3.HIGHLIGHT, TextUnits.sp(10), FontWeight2.BOLD, FontFamilies.MONOSPACE_FAMILY, 0L, null, null, 0L, 0, false, 0, 0, null, session, 199680, 0, 130962);
            Labels.text(DroneExtensionsKt.getCombatClass(drone), null, Color3.HIGHLIGHT, TextUnits.sp(8), null, FontFamilies.MONOSPACE_FAMILY, 0L, null, null, 0L, 0, false, 0, 0, null, session, 3456, 0, 130994);
            // Closes the column and box nodes opened above, innermost first.
            FormatUtil.endNodes(session, true, true, false);
        } else {
            ((ComposeSession) composer).skipToGroupEnd();
        }
        return Unit2.INSTANCE;
    }
}

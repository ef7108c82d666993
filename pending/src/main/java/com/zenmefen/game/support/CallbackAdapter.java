/*
 * Composable callback invoked with a Composer and an Integer, whose kind picks one of nine drawing
 * calls built from the first and second objects it holds. The first two constructors fix kind 4
 * (boot protocol row) and kind 7 (gradient header) and differ in which int they keep as flags; the
 * third takes the kind directly and serves every other case. Kinds 2, 3, 6, 8 and the default pass
 * update(flags | 1), kind 1 passes 1 | update(flags), kinds 4 and 7 hand flags on as a plain
 * argument beside a fixed update value, and kind 5 prints it.
 */
package com.zenmefen.game.support;
import androidx.compose.runtime.ProvidedValue;
import androidx.compose.runtime.Composer;

import com.zenmefen.game.BootScreens;
import com.zenmefen.game.client.MechaEditorActivity;
import com.zenmefen.game.client.VfxTestActivity;
import com.zenmefen.game.client.VfxTesterActivity;

import java.util.Locale;

public final class CallbackAdapter implements BinaryFunction {
    public final Object first;
    public final int flags;
    public final int kind;
    public final Object second;

    /**
     * Kind 4: the first int becomes flags and the second is not stored.
     */
    public CallbackAdapter(int flags, int ignored, ClickAction first, String second) {
        this.kind = 4;
        this.flags = flags;
        this.second = second;
        this.first = first;
    }

    /**
     * Kind 7: here the second int becomes flags and the first is not stored.
     */
    public CallbackAdapter(int ignored, int flags, String first, String second) {
        this.kind = 7;
        this.first = first;
        this.second = second;
        this.flags = flags;
    }

    /**
     * General form: kind selects the invoke branch, and any value other than 1 to 8 falls to the
     * default VfxTesterActivity branch.
     */
    public CallbackAdapter(Object first, int flags, int kind, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object a, Object b) {
        final int kind = this.kind;
        final kotlin.Unit unit = Unit2.INSTANCE;
        final int flags = this.flags;
        final Object second = this.second;
        final Object first = this.first;
        switch (kind) {
            case 1:
                final ComposableLambda4 lambda4 = (ComposableLambda4) first;
                final Composer composer2 = (Composer) a;
                ((Integer) b).getClass();
                // Kind 1 ORs 1 into the result of update, not into flags before it as the other
                // branches do.
                lambda4.call(second, composer2, 1 | ComposeFlags.update(flags));
                return unit;
            case 2:
                final ProvidedValue entry = (ProvidedValue) first;
                final BinaryFunction function2 = (BinaryFunction) second;
                final Composer composer3 = (Composer) a;
                ((Integer) b).getClass();
                Arrangement2.provide(entry, function2, composer3, ComposeFlags.update((flags | 0b1)));
                return unit;
            case 3:
                final ProvidedValue[] array = (ProvidedValue[]) first;
                final BinaryFunction function3 = (BinaryFunction) second;
                final Composer composer4 = (Composer) a;
                ((Integer) b).getClass();
                Arrangement2.provideAll(array, function3, composer4, ComposeFlags.update((flags | 0b1)));
                return unit;
            case 4:
                final String s = (String) second;
                final ClickAction clickAction = (ClickAction) first;
                final Composer composer5 = (Composer) a;
                ((Integer) b).getClass();
                // flags goes in as a plain argument here, while the update value is fixed at 7.
                BootScreens.drawBootProtocolRow(flags, s, clickAction, composer5, ComposeFlags.update(7));
                return unit;
            case 5:
                final MechaEditorActivity mechaEditorActivity = (MechaEditorActivity) first;
                final String s2 = (String) second;
                final Composer composer6 = (Composer) a;
                final int intValue4 = ((Integer) b).intValue();
                final int zero = MechaEditorActivity.ZERO;
                // Drawing happens unless the low two bits of b equal 2 and the composer reports it
                // is skipping; in that case the group is skipped. Example: b = 2 with skipping
                // true skips, while b = 3 always draws.
                final boolean b4 = (intValue4 & 0x3) != 0x2;
                final int n = intValue4 & 0x1;
                final Composer composerImpl2 = (Composer) composer6;
                if ((b4 || !composerImpl2.getSkipping())) {
                    mechaEditorActivity.getClass();
                    // Known unit keys map to fixed translation keys and any other key is
                    // upper-cased with the root locale, then flags + 1 is appended as a one-based
                    // number. Example: second "tank" with flags 0 gives the translated chassis
                    // text plus "  #1"; "scout" with flags 2 gives "SCOUT  #3".
                    TextKt.text(((s2.equals("destructible_building")) ? LocalizedStringsKt.translate("g.blockade_destructible_building") : ((s2.equals("station")) ? LocalizedStringsKt.translate("g.charge_station_world_prop") : ((s2.equals("harvester")) ? LocalizedStringsKt.translate("g.harvester_miner_deploys_to") : ((s2.equals("air")) ? LocalizedStringsKt.translate("g.gunship_heavy_air_hull") : ((s2.equals("tank")) ? LocalizedStringsKt.translate("g.tank_medium_chassis") : ((s2.equals("infantry")) ? LocalizedStringsKt.translate("g.warrior_walker_line_unit") : ((s2.equals("goliath")) ? LocalizedStringsKt.translate("g.goliath_super_heavy_chassis") : ((s2.equals("cruise_missile")) ? LocalizedStringsKt.translate("g.cruise_missile_projectile") : ((s2.equals("missile")) ? LocalizedStringsKt.translate("g.silo_static_sam_tower") : ((s2.equals("interceptor")) ? LocalizedStringsKt.translate("g.interceptor_fast_air_flanker") : s2.toUpperCase(Locale.ROOT))))))))))) + "  #" + (flags + 1), null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composerImpl2, 0, 0, 131070);
                }
                else {
                    composerImpl2.skipToGroupEnd();
                }
                return unit;
            case 6:
                final MechaEditorActivity mechaEditorActivity2 = (MechaEditorActivity) first;
                final MechaEditorActivity.UnsortedCellArrayContainer unsortedCellArrayContainer = (MechaEditorActivity.UnsortedCellArrayContainer) second;
                final Composer composer7 = (Composer) a;
                ((Integer) b).getClass();
                final int zero2 = MechaEditorActivity.ZERO;
                mechaEditorActivity2.drawIcon(unsortedCellArrayContainer, composer7, ComposeFlags.update((flags | 0b1)));
                return unit;
            case 7:
                final String s3 = (String) first;
                final String s4 = (String) second;
                final Composer composer8 = (Composer) a;
                ((Integer) b).getClass();
                // Unlike most branches, the update value is fixed at 1 and flags is passed
                // separately as the last argument.
                SettingsRegistry.drawGradientHeader(s3, s4, composer8, ComposeFlags.update(1), flags);
                return unit;
            case 8:
                final VfxTestActivity vfxTestActivity = (VfxTestActivity) first;
                final String s5 = (String) second;
                final Composer composer9 = (Composer) a;
                ((Integer) b).getClass();
                final VfxTestActivity.Companion companion = VfxTestActivity.Companion;
                vfxTestActivity.sectionHeader(s5, composer9, ComposeFlags.update((flags | 0b1)));
                return unit;
            // Every kind outside 1 to 8 lands here and expects first to be a VfxTesterActivity;
            // any other type fails the cast.
            default:
                final VfxTesterActivity vfxTesterActivity = (VfxTesterActivity) first;
                final String s6 = (String) second;
                final Composer composer10 = (Composer) a;
                ((Integer) b).getClass();
                final int zero3 = VfxTesterActivity.ZERO;
                vfxTesterActivity.sectionHeader(s6, composer10, ComposeFlags.update((flags | 0b1)));
                return unit;
        }
    }
}

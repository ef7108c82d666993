package com.zenmefen.game;

import android.content.Context;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import com.zenmefen.game.support.ClickAction;
import com.zenmefen.game.support.CommandSender;
import com.zenmefen.game.support.KineticSnapshot;
import com.zenmefen.game.support.LocaleManager;
import com.zenmefen.game.support.MainMenuAction;
import com.zenmefen.game.support.NavigationAction2;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * The main menu's screens as the Java code calls them: each composable takes its arguments, the
 * composer and the changed flags, and hands on to BootScreenContent.
 */
public final class BootScreens {
    public static final Shape buttonShape = BootScreenContent.hubButtonShape;
    /** The hub's accent colour, packed as Compose's Color value. */
    public static final long accentColor = 0xFF00FF88L << 32;

    private BootScreens() {
    }

    private static Function0<Unit> run(Function0 action) {
        return () -> {
            action.invoke();
            return Unit.INSTANCE;
        };
    }

    /**
     * The main hub. The actions arrive in MainActivity's order: TV host (plain and timed), controller,
     * timed battle against the AI, benchmark, the three link dialogs, roster, inventory, factory wipe,
     * proximity battle, cartridge hub, fabricator, tutorial, open-an-activity, refresh, and the
     * permission check and request.
     */
    public static void SettingsScreen(String version, String uiState, KineticSnapshot kinetic, boolean showScanlines,
            boolean leanback, ClickAction onHost, CommandSender onHostTimed, ClickAction onController,
            CommandSender onBattleTimed, ClickAction onBenchmark, ClickAction onStopServer, ClickAction onDisconnect,
            ClickAction onStopLobby, ClickAction onRoster, ClickAction onInventory, ClickAction onWipe,
            ClickAction onProximity, ClickAction onCartridgeHub, ClickAction onFabricator, ClickAction onTutorial,
            CommandSender onOpenActivity, ClickAction onRefresh, ClickAction onCheckPermissions,
            ClickAction onRequestPermissions, Composer composer, int changed) {
        HubFigures figures = new HubFigures(kinetic.getRawMaterials(), kinetic.getGold(),
                kinetic.getOil(), kinetic.getTotalSteps(), kinetic.getCurrency(), kinetic.getDroneCount(),
                kinetic.isProSubActive(), kinetic.getLastKnownRank(), kinetic.isCompromised(), kinetic.getCompromiseReason(),
                kinetic.getProStashMaterials(), kinetic.getProStashGold(), kinetic.getProStashOil(), kinetic.getProStashCap());
        List<HubEntry> entries = new ArrayList<>();
        entries.add(entry("g.forge", onFabricator));
        entries.add(entry("g.fleet", onRoster));
        entries.add(entry("g.cargo", onInventory));
        entries.add(entry("g.cartridge_library", onCartridgeHub));
        entries.add(entry("g.join_multiplayer_arena", onController));
        // The network lobby hosts a match as HOST MATCH does, with the lobby in place of the TV host
        // (MainActivity's own action, on the activity that shows the hub).
        Context context = (Context) composer.consume(AndroidCompositionLocals_androidKt.getLocalContext());
        entries.add(entry("g.network_lobby", () -> new MainMenuAction((MainActivity) context, 18).invoke()));
        entries.add(entry("g.benchmark", onBenchmark));
        entries.add(new HubEntry("PROXIMITY", run(onProximity)));
        entries.add(entry("g.boot_protocol", onTutorial));
        entries.add(entry("g.settings", new NavigationAction2(8, onOpenActivity::invoke)));
        // The screens that only the open-an-activity codes reach: the system guide, the cloud
        // link (commander account) and the reforge bay.
        entries.add(entry("g.guide", new NavigationAction2(9, onOpenActivity::invoke)));
        entries.add(entry("g.commander_cloud_link", new NavigationAction2(12, onOpenActivity::invoke)));
        entries.add(entry("g.reforge_bay", new NavigationAction2(13, onOpenActivity::invoke)));
        if (!Boolean.TRUE.equals(onCheckPermissions.invoke())) entries.add(new HubEntry("GRANT PERMISSIONS", run(onRequestPermissions)));
        entries.add(entry("g.stop_server", onStopServer));
        entries.add(entry("g.stop_lobby", onStopLobby));
        entries.add(entry("g.disconnect_controller", onDisconnect));
        entries.add(new HubEntry("⟳", run(onRefresh)));
        entries.add(entry("g.factory_wipe", onWipe));
        // A host without a duration is the plain TV host; with one it is the timed host.
        Function1<Integer, Unit> host = seconds -> {
            if (seconds == null) onHost.invoke(); else onHostTimed.invoke(seconds);
            return Unit.INSTANCE;
        };
        Function1<Integer, Unit> battle = seconds -> {
            onBattleTimed.invoke(seconds);
            return Unit.INSTANCE;
        };
        BootScreenContent.MainHub(version, uiState, figures, leanback, entries, host, battle, composer, 0);
    }

    private static HubEntry entry(String key, Function0 action) {
        return new HubEntry(LocaleManager.translate(key), run(action));
    }

    /** First launch: the callsign screen; onName receives the chosen callsign. */
    public static void callsignScreen(Function1 onName, Composer composer, int changed) {
        BootScreenContent.CallsignScreen(onName, composer, 0);
    }

    public static void drawIntroOverlay(ClickAction onDismiss, Composer composer, int changed) {
        BootScreenContent.IntroOverlay(run(onDismiss), composer, 0);
    }

    public static void tutorialHint(int step, String hint, ClickAction onTap, Composer composer, int changed) {
        BootScreenContent.TutorialHint(step, hint, run(onTap), composer, 0);
    }

    public static void PulseOverlay(Composer composer, int changed) {
        BootScreenContent.PulseOverlay(composer, 0);
    }

    public static void GlitchTitle(Composer composer, int changed) {
        BootScreenContent.GlitchTitle(composer, 0);
    }

    public static void drawBootProtocolRow(int step, String label, ClickAction onClick, Composer composer, int changed) {
        BootScreenContent.BootProtocolRow(step, label, run(onClick), composer, 0);
    }

    public static void battleSummary(ClickAction onClose, Composer composer, int changed) {
        BootScreenContent.BattleSummary(run(onClose), composer, 0);
    }

    public static String readDeviceInfo() {
        return BootScreenContent.readDeviceInfo();
    }

    public static int getBatteryPercent(Context context) {
        return BootScreenContent.getBatteryPercent(context);
    }

    public static float readMemoryGb(Context context) {
        return BootScreenContent.readMemoryGb(context);
    }

    public static Pair<Integer, Integer> readCpuGpuLoad() {
        return BootScreenContent.readCpuGpuLoad();
    }
}

package com.zenmefen.game.support;

import kotlinx.coroutines.Job;
import androidx.compose.runtime.MutableState;

import android.graphics.DashPathEffect;
import android.view.SurfaceView;

import com.zenmefen.game.AiTuningPanels;
import com.zenmefen.game.client.ControllerActivity;

import java.util.Locale;
import java.util.Map;
import java.util.Set;

public final class UiStateHandler implements UnaryFunction {
    public final int kind;
    public final MutableState valueState;
    public final MutableState flagState;

    public UiStateHandler(MutableState valueState, MutableState flagState, int i) {
        this.kind = i;
        this.valueState = valueState;
        this.flagState = flagState;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                final DrawCommands drawCommands = (DrawCommands) obj;
                drawCommands.getClass();
                PackedVector.Companion.getClass();
                if (!PackedVector.areEqual(((PackedVector) this.valueState.getValue()).packedValue, 0L) && !PackedVector.areEqual(((PackedVector) this.flagState.getValue()).packedValue, 0L)) {
                    long colorGreen = BattleHudKt.ACCENT_GREEN;
                    long j2 = ((PackedVector) this.valueState.getValue()).packedValue;
                    long j3 = ((PackedVector) this.flagState.getValue()).packedValue;
                    DashPathEffectFactory companion = DashEffectCompanion.Companion;
                    float[] fArr = {15.0f, 15.0f};
                    companion.getClass();
                    DrawCommands.drawLine(drawCommands, colorGreen, j2, j3, 4.0f, 0, new PathEffectWrapper(new DashPathEffect(fArr, 0.0f)), 464);
                }
                return Unit2.INSTANCE;
            case 1:
                final Set ids = (Set) obj;
                ControllerActivityCompanion companion2 = ControllerActivity.Companion;
                ids.getClass();
                final MapScene scene = (MapScene) this.valueState.getValue();
                if (scene != null) {
                    scene.setSelectedId((String) CollectionUtil.firstOrNull((Iterable) ids));
                }
                this.flagState.setValue(CollectionUtil.firstOrNull((Iterable) ids));
                return Unit2.INSTANCE;
            case 2:
                final SurfaceView surfaceView = (SurfaceView) obj;
                ControllerActivityCompanion companion3 = ControllerActivity.Companion;
                surfaceView.getClass();
                final Job job = (Job) this.valueState.getValue();
                if (job != null) {
                    job.cancel(null);
                }
                this.valueState.setValue(null);
                final MapScene scene2 = (MapScene) this.flagState.getValue();
                if (scene2 != null) {
                    scene2.release();
                }
                this.flagState.setValue(null);
                return Unit2.INSTANCE;
            case 3:
                final PackedVector mode = (PackedVector) obj;
                PackedVector.Companion.getClass();
                final Map labels = SettingsRegistry.labels;
                this.valueState.setValue(new PackedVector(0L));
                this.flagState.setValue(Boolean.TRUE);
                return Unit2.INSTANCE;
            case 4:
                final String maqamName = (String) obj;
                maqamName.getClass();
                final MutableState statisticsPreviewMode = this.valueState;
                if (AiTuningPanels.isPreviewActive(statisticsPreviewMode)) {
                    DroneAudio droneAudio = (DroneAudio) this.flagState.getValue();
                    if (droneAudio != null) {
                        final Tuning maqamState = droneAudio.scaleState;
                        Maqam.Companion.getClass();
                        final Maqam maqam = MaqamParser.fromName(maqamName);
                        maqamState.getClass();
                        maqam.getClass();
                        maqamState.scale = maqam;
                    }
                }
                return Unit2.INSTANCE;
            case 5:
                final String value = (String) obj;
                value.getClass();
                if (value.length() <= 12) {
                    String upperCase = value.toUpperCase(Locale.ROOT);
                    upperCase.getClass();
                    this.valueState.setValue(upperCase);
                    this.flagState.setValue(Boolean.FALSE);
                }
                return Unit2.INSTANCE;
            default:
                final String it = (String) obj;
                it.getClass();
                this.valueState.setValue(it);
                this.flagState.setValue(Boolean.FALSE);
                return Unit2.INSTANCE;
        }
    }
}

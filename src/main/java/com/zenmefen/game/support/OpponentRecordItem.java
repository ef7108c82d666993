/*
 * Draws one rival row per index in a lazy list. invoke receives the scope, index, Composer and
 * flags, and may skip when the row's inputs are unchanged. Otherwise it passes records.get(index)
 * and the six captured long values to activity.drawRivalRow inside a replaceable group.
 */
package com.zenmefen.game.support;
import androidx.compose.runtime.Composer;

import com.zenmefen.game.client.ChampionshipRecordsActivity;
import com.zenmefen.game.util.OpponentRecord;

import java.util.List;

public final class OpponentRecordItem extends LambdaBase implements ComposeFunction4 {
    public final List records;
    public final ChampionshipRecordsActivity activity;
    public final long valueOne;
    public final long valueTwo;
    public final long valueThree;
    public final long valueFour;
    public final long valueFive;
    public final long valueSix;

    public OpponentRecordItem(List records, ChampionshipRecordsActivity activity, long valueOne, long valueTwo, long valueThree, long valueFour, long valueFive, long valueSix) {
        super(4);
        this.records = records;
        this.activity = activity;
        this.valueOne = valueOne;
        this.valueTwo = valueTwo;
        this.valueThree = valueThree;
        this.valueFour = valueFour;
        this.valueFive = valueFive;
        this.valueSix = valueSix;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        Object Object = (Object) obj;
        int intValue = ((Number) obj2).intValue();
        Composer composer = (Composer) obj3;
        int intValue2 = ((Number) obj4).intValue();
        int dirty;
        // Only when incoming bits 1 and 2 are clear does composer.changed decide for the scope,
        // setting 4 if it changed or 2 if not. The index uses 32 or 16 under mask 0x30 in the same
        // way.
        if ((intValue2 & 6) == 0) {
            dirty = (((Composer) composer).changed(Object) ? 4 : 2) | intValue2;
        } else {
            dirty = intValue2;
        }
        Composer impl;
        // Unchanged inputs: skip the row if the composer allows it.
        if ((((intValue2 & 0x30) == 0 ? dirty | (((Composer) composer).changed(intValue) ? 32 : 16) : dirty) & 0x93) == 146
                && (impl = (Composer) composer).getSkipping()) {
            // Reached only when the masked flags equal 146 and the composer is skipping. For
            // example, incoming 128 with both inputs unchanged gives 128|2|16 = 146.
            impl.skipToGroupEnd();
        } else {
            // List.get throws for an index outside records, so the list and the lazy item count
            // must agree.
            OpponentRecord opponentRecord = (OpponentRecord) records.get(intValue);
            Composer rowComposer = (Composer) composer;
            rowComposer.startReplaceableGroup(-1928191712);
            // The six longs pass through unchanged, and 1797552 is the flags value drawRivalRow
            // receives.
            activity.drawRivalRow(opponentRecord, valueOne, valueTwo, valueThree, valueFour, valueFive, valueSix, rowComposer, 1797552);
            rowComposer.endReplaceGroup();
        }
        return Unit2.INSTANCE;
    }
}

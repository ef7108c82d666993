/*
 * Finds the row's three text views and two images once, when the holder is built, so binding a row
 * never looks them up again.
 */
package com.zenmefen.game.support;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenmefen.game.R;

/** One row of BattleHistoryAdapter (layout item_battle_history). */
public final class BattleHistoryViewHolder extends RecyclerView.ViewHolder {
    public final TextView matchupText;
    public final TextView resultText;
    public final TextView recoveryText;
    public final ImageView droneImage;
    public final ImageView opponentImage;

    /**
     * findViewById returns null for an id the view lacks, so the view must be the inflated row
     * layout that holds all five ids.
     */
    public BattleHistoryViewHolder(View view) {
        super(view);
        this.matchupText = view.findViewById(R.id.tv_history_matchup);
        this.resultText = view.findViewById(R.id.tv_history_result);
        this.recoveryText = view.findViewById(R.id.tv_history_recovery);
        this.droneImage = view.findViewById(R.id.iv_history_drone);
        this.opponentImage = view.findViewById(R.id.iv_history_opponent);
    }
}

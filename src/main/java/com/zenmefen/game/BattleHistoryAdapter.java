/*
 * Shows one row per recorded battle in a RecyclerView, each built from a
 * KineticDataEngine.BattleResult. The adapter reads rows straight from the public results list.
 * Binding sets the matchup, the outcome label and colour, and the material recovery line. It then
 * renders two avatars through DroneAvatarRenderer, one for the player's drone and one for the
 * opponent.
 */
package com.zenmefen.game;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenmefen.game.support.BattleHistoryViewHolder;
import com.zenmefen.game.support.DroneAvatarRenderer;

import java.util.ArrayList;
import java.util.Objects;

public final class BattleHistoryAdapter extends RecyclerView.Adapter<BattleHistoryViewHolder> {

    /**
     * Callers fill this list directly, and nothing here calls notify, so whoever changes it must
     * notify the adapter before the RecyclerView will show the change.
     */
    public final ArrayList<KineticDataEngine.BattleResult> results = new ArrayList<>();

    @Override
    public int getItemCount() {
        return this.results.size();
    }

    @Override
    public BattleHistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_battle_history, parent, false);
        return new BattleHistoryViewHolder(Objects.requireNonNull(inflate));
    }

    @Override
    public void onBindViewHolder(BattleHistoryViewHolder holder, int position) {
        TextView resultTv = holder.resultText;
        KineticDataEngine.BattleResult result = this.results.get(position);
        // The outcome picks both the label and its background colour: a win gives "VICTORY" with
        // the first colour, anything else gives "RETREAT" with the second.
        String resultLabel = result.getWon() ? "VICTORY" : "RETREAT";
        int resultColor = result.getWon() ? -16711800 : -52395;
        holder.matchupText.setText(result.getDroneName() + " vs " + result.getOpponentName());
        resultTv.setText(resultLabel);
        resultTv.setBackgroundColor(resultColor);
        resultTv.setTextColor(-16777216);
        // For example, a plunder of 120 reads "RECOVERY: +120 MATS".
        holder.recoveryText.setText("RECOVERY: +" + result.getPlunder() + " MATS");
        String droneDna = result.getDroneDna();
        KineticDataEngine.Alloy.Companion companion = KineticDataEngine.Alloy.Companion;
        // The Drone is built only to carry an alloy and a DNA string into the renderer; every
        // other constructor argument is zero, null or false. The player and opponent avatars
        // differ only in the id ("h" or "o"), the alloy index and the DNA. Both bitmaps are
        // rendered again on every bind.
        Bitmap playerBmp = DroneAvatarRenderer.createAvatarBitmap(new KineticDataEngine.Drone("h", null, companion.fromIndex(result.getDroneAlloyIndex()), 0.0f, 0.0f, 0, null, 0, 0, 0, 0, 0.0f, null, 0.0f, 0, false, droneDna, 0, null, null, 0L, null, null, null, null, 33488890, null), 3);
        Bitmap enemyBmp = DroneAvatarRenderer.createAvatarBitmap(new KineticDataEngine.Drone("o", null, companion.fromIndex(result.getOpponentAlloyIndex()), 0.0f, 0.0f, 0, null, 0, 0, 0, 0, 0.0f, null, 0.0f, 0, false, result.getOpponentDna(), 0, null, null, 0L, null, null, null, null, 33488890, null), 3);
        holder.droneImage.setImageBitmap(playerBmp);
        holder.opponentImage.setImageBitmap(enemyBmp);
    }
}

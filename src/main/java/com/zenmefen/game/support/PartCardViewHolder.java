/*
 * Looks up the six child views of an inventory card once, when the holder is built, so binding a
 * card later needs no search.
 */
package com.zenmefen.game.support;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenmefen.game.R;

/** One inventory card of PartCardAdapter: the views it built, found by the ids it gave them. */
public final class PartCardViewHolder extends RecyclerView.ViewHolder {
    public final View icon;
    public final TextView name;
    public final TextView tier;
    public final TextView stats;
    /**
     * The icon and swatch are kept as plain views, since only the text fields need TextView.
     */
    public final View swatch;
    public final TextView upgrade;

    public PartCardViewHolder(View card) {
        // findViewById gives null for an id the card layout lacks, so a field stays null when its
        // view is absent.
        super(card);
        this.icon = card.findViewById(R.id.iv_part_icon);
        this.name = card.findViewById(R.id.tv_part_name);
        this.tier = card.findViewById(R.id.tv_part_tier);
        this.stats = card.findViewById(R.id.tv_part_stats);
        this.swatch = card.findViewById(R.id.v_part_swatch);
        this.upgrade = card.findViewById(R.id.tv_part_upgrade);
    }
}

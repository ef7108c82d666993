/*
 * Shows inventory parts as cards whose views are built in code rather than inflated from XML.
 * Binding looks up each part's blueprint in PartRegistry and its mastery in the current session.
 * It draws a PartIcon and a name, tier and stats text. The stat bonuses are scaled by ForgeGrid's
 * oil multiplier. The overclock button is enabled only while the shared oilAmount field is at
 * least 100. Clicks on the button and the colour swatch are wrapped in ActionClickListener with
 * selector 0 or 1, together with this adapter and the part.
 */
package com.zenmefen.game;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenmefen.game.domain.ForgeGrid;
import com.zenmefen.game.mechanics.PartBlueprint;
import com.zenmefen.game.mechanics.PartCategory;
import com.zenmefen.game.mechanics.PartRegistry;
import com.zenmefen.game.support.ActionClickListener;
import com.zenmefen.game.support.AdapterCallback;
import com.zenmefen.game.support.CollectionUtils;
import com.zenmefen.game.support.IntParser;
import com.zenmefen.game.support.ListFactory;
import com.zenmefen.game.support.MathUtils;
import com.zenmefen.game.support.MatchWrapLayoutParams;
import com.zenmefen.game.support.PartCardViewHolder;
import com.zenmefen.game.support.PartIcon;
import com.zenmefen.game.support.PartTextStyle;
import com.zenmefen.game.support.TextLineList;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Map;

public final class PartCardAdapter extends RecyclerView.Adapter<PartCardViewHolder> {

    /**
     * Read only during binding, so after changing it the affected rows need to be bound again
     * before the button state follows.
     */
    public int oilAmount;
    public final AdapterCallback overclockListener;
    public final AdapterCallback selectListener;
    /**
     * Callers add to and remove from this list directly; getItemCount and binding read it as it
     * stands.
     */
    public final ArrayList<KineticDataEngine.InventoryPart> items;

    public PartCardAdapter(AdapterCallback overclockListener, AdapterCallback selectListener) {
        this.overclockListener = overclockListener;
        this.selectListener = selectListener;
        this.items = new ArrayList<>();
    }

    /**
     * Unit 1 is TypedValue.COMPLEX_UNIT_DIP; the cast truncates toward zero, so 1 dp at a density
     * of 2.625 gives 2.625 and then 2 px.
     */
    public static final int dpToPx(Context context, float dp) {
        return (int) TypedValue.applyDimension(1, dp, context.getResources().getDisplayMetrics());
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public PartCardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context ctx = parent.getContext();
        LinearLayout card = new LinearLayout(ctx);
        // The card is a horizontal row (orientation 0) with children centred vertically (gravity
        // 16); its order is icon, then text column, then swatch, then button.
        card.setOrientation(0);
        card.setGravity(16);
        card.setPadding(dpToPx(ctx, 12.0f), dpToPx(ctx, 11.0f), dpToPx(ctx, 12.0f), dpToPx(ctx, 11.0f));
        GradientDrawable cardBg = new GradientDrawable();
        cardBg.setColor(-16051186);
        cardBg.setStroke(dpToPx(ctx, 1.0f), 855703432);
        cardBg.setCornerRadius(dpToPx(ctx, 12.0f));
        card.setBackground(cardBg);
        // The card fills the parent's width (-1) and wraps its content height (-2), with 10 dp
        // side margins and 5 dp vertical margins.
        MatchWrapLayoutParams params = new MatchWrapLayoutParams(-1, -2);
        params.setMargins(dpToPx(ctx, 10.0f), dpToPx(ctx, 5.0f), dpToPx(ctx, 10.0f), dpToPx(ctx, 5.0f));
        card.setLayoutParams(params);
        ImageView icon = new ImageView(ctx);
        icon.setId(R.id.iv_part_icon);
        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(dpToPx(ctx, 52.0f), dpToPx(ctx, 52.0f));
        iconParams.setMarginEnd(dpToPx(ctx, 12.0f));
        icon.setLayoutParams(iconParams);
        card.addView(icon);
        LinearLayout textCol = new LinearLayout(ctx);
        textCol.setOrientation(1);
        // Width 0 with weight 1 lets the text column take whatever width the icon, swatch and
        // button leave.
        textCol.setLayoutParams(new LinearLayout.LayoutParams(0, -2, 1.0f));
        TextView nameTv = new TextView(ctx);
        nameTv.setId(R.id.tv_part_name);
        nameTv.setTextColor(-16711800);
        nameTv.setTextSize(14.0f);
        nameTv.setTypeface(Typeface.MONOSPACE);
        // Style 1 is bold, applied on top of the monospace face set on the line before; the button
        // uses the same pair of calls.
        nameTv.setTypeface(nameTv.getTypeface(), 1);
        TextView tierTv = new TextView(ctx);
        tierTv.setId(R.id.tv_part_tier);
        tierTv.setTextSize(10.0f);
        tierTv.setTypeface(Typeface.MONOSPACE);
        tierTv.setPadding(0, dpToPx(ctx, 2.0f), 0, dpToPx(ctx, 3.0f));
        TextView statsTv = new TextView(ctx);
        statsTv.setId(R.id.tv_part_stats);
        statsTv.setTextColor(-5585738);
        statsTv.setTextSize(11.0f);
        statsTv.setTypeface(Typeface.MONOSPACE);
        textCol.addView(nameTv);
        textCol.addView(tierTv);
        textCol.addView(statsTv);
        card.addView(textCol);
        View swatch = new View(ctx);
        swatch.setId(R.id.v_part_swatch);
        LinearLayout.LayoutParams swatchParams = new LinearLayout.LayoutParams(dpToPx(ctx, 20.0f), dpToPx(ctx, 20.0f));
        swatchParams.setMarginEnd(dpToPx(ctx, 10.0f));
        swatch.setLayoutParams(swatchParams);
        card.addView(swatch);
        TextView upgradeBtn = new TextView(ctx);
        upgradeBtn.setId(R.id.tv_part_upgrade);
        upgradeBtn.setTextColor(-16777216);
        upgradeBtn.setTextSize(10.0f);
        upgradeBtn.setGravity(17);
        upgradeBtn.setTypeface(Typeface.MONOSPACE);
        upgradeBtn.setTypeface(upgradeBtn.getTypeface(), 1);
        upgradeBtn.setPadding(dpToPx(ctx, 12.0f), dpToPx(ctx, 9.0f), dpToPx(ctx, 12.0f), dpToPx(ctx, 9.0f));
        upgradeBtn.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
        // The button's 8 dp corner radius is kept as a float, unlike the dpToPx values, so it is
        // not truncated.
        float btnRadius = TypedValue.applyDimension(1, 8.0f, ctx.getResources().getDisplayMetrics());
        GradientDrawable btnBg = new GradientDrawable();
        btnBg.setColor(-16711800);
        btnBg.setStroke(2, -16711800);
        btnBg.setCornerRadius(btnRadius);
        upgradeBtn.setBackground(btnBg);
        card.addView(upgradeBtn);
        // The holder is given only the card, so every child view it exposes has to be reachable
        // from this tree; the ids set above are kept for that.
        PartCardViewHolder holder = new PartCardViewHolder(card);
        upgradeBtn.setClickable(true);
        upgradeBtn.setFocusable(true);
        return holder;
    }

    @Override
    public void onBindViewHolder(PartCardViewHolder holder, int position) {
        View iconView = holder.icon;
        TextView nameTv = holder.name;
        TextView tierTv = holder.tier;
        TextView statsTv = holder.stats;
        View swatchView = holder.swatch;
        TextView upgradeBtn = holder.upgrade;
        KineticDataEngine.InventoryPart part = this.items.get(position);
        PartBlueprint def = PartRegistry.INSTANCE.getPart(part.getPartId());
        Context ctx = holder.itemView.getContext();
        Integer it = part.getCustomColor();
        // A custom colour of 0 counts as unset, so the card falls back to the blueprint colour, or
        // to the fixed grey default when no blueprint is registered.
        Integer customColor = it != null && it.intValue() != 0 ? it : null;
        Integer drawableColor = customColor != null ? customColor : def != null ? Integer.valueOf(def.getHexColor()) : -7829368;
        int colorInt = drawableColor.intValue();
        // Without a blueprint the icon is drawn with an empty id and the STRUCTURAL category.
        PartCategory category = def != null ? def.getCategory() : null;
        String iconId = def != null ? def.getId() : null;
        if (iconId == null) {
            iconId = "";
        }
        String partId = part.getPartId();
        KineticDataEngine engine = KineticDataEngine.INSTANCE;
        // Mastery is read only when the session is initialized; a missing session or a part with
        // no entry counts as 0 points.
        Map<String, Integer> partMastery = engine.isSessionInitialized() ? engine.getSession().getPartMastery() : null;
        Integer masteryPoints = partMastery != null ? partMastery.get(partId) : null;
        int mastery = masteryPoints != null ? masteryPoints : 0;
        // One mastery level per 50 points, clamped to 0..5000
        int masteryLevel = MathUtils.coerceIn(mastery / 50, 0, 5000);
        Drawable iconDrawable = new PartIcon(iconId, category != null ? category : PartCategory.STRUCTURAL, colorInt, part.getOilLevel(), masteryLevel);
        iconView.setBackground(iconDrawable);
        PartTextStyle style = IntParser.styleFor(part.getPartId());
        int level = IntParser.levelFor(part.getPartId());
        TextView textView = nameTv;
        String name = def != null ? def.getName() : null;
        if (name == null) {
            // Locale.ROOT keeps the upper-casing the same on every device locale.
            name = part.getPartId().toUpperCase(Locale.ROOT);
        }
        textView.setText(name);
        // For example, oil level 3 reads "O/C 3   ·   <label> Lv.<level>", with the label and
        // level that IntParser gives for the part id.
        tierTv.setText("O/C " + part.getOilLevel() + "   ·   " + style.label + " Lv." + level);
        tierTv.setTextColor(style.textColor);
        // One multiplier from the part's oil level scales every numeric bonus below.
        float mult = ForgeGrid.INSTANCE.oilMult(part.getOilLevel());
        TextLineList bonuses = ListFactory.createLineList();
        String str = null;
        Integer num = def != null ? Integer.valueOf(def.getHpBonus()) : null;
        // The condition holds only when a blueprint exists and the bonus is non-zero, so intValue
        // is never called on null. For example, an HP bonus of 40 with a multiplier of 1.5 shows
        // "▲HP 60", since the product is truncated to an int.
        if (((num == null || num.intValue() != 0) ? num : str) != null) {
            int intValue = num.intValue();
            bonuses.add("▲HP " + ((int) (intValue * mult)));
        }
        Integer num2 = def != null ? Integer.valueOf(def.getSpeedBonus()) : null;
        if (((num2 == null || num2.intValue() != 0) ? num2 : str) != null) {
            int intValue2 = num2.intValue();
            bonuses.add("▲MOB " + ((int) (intValue2 * mult)) + "%");
        }
        Integer num3 = def != null ? Integer.valueOf(def.getDamage()) : null;
        if (((num3 == null || num3.intValue() != 0) ? num3 : str) != null) {
            int intValue3 = num3.intValue();
            bonuses.add("⚔DMG " + ((int) (intValue3 * mult)));
        }
        // Anti-air adds a flag with no number, so the multiplier does not affect it.
        if (def != null && def.isAntiAir()) {
            bonuses.add("+AA");
        }
        TextLineList displayBonuses = ListFactory.copyLines(bonuses);
        // A part with no bonus lines and no anti-air is labelled as a passive module; otherwise
        // the lines are joined with three spaces.
        statsTv.setText(displayBonuses.isEmpty() ? "◈ PASSIVE MODULE" : CollectionUtils.joinToString(displayBonuses, "   ", null, null, null, 62));
        // The button text always quotes a cost of 100 oil, and the same figure is the threshold
        // here; at 99 oil the button is disabled and drawn at 40% opacity.
        boolean canOil = this.oilAmount >= 100;
        upgradeBtn.setText("⛽ OVERCLOCK\n100 OIL");
        upgradeBtn.setEnabled(canOil);
        upgradeBtn.setAlpha(canOil ? 1.0f : 0.4f);
        // Listeners are created again on every bind, so a recycled holder always acts on the part
        // now shown and never on the one it held before.
        upgradeBtn.setOnClickListener(new ActionClickListener(0, this, part));
        swatchView.setOnClickListener(new ActionClickListener(1, this, part));
        float radius = TypedValue.applyDimension(1, 8.0f, ctx.getResources().getDisplayMetrics());
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(colorInt);
        // Stroke width 2 is in raw pixels, unlike the dp-based radius, and uses the fill colour,
        // so only the rounded shape shows.
        bg.setStroke(2, colorInt);
        bg.setCornerRadius(radius);
        swatchView.setBackground(bg);
    }
}

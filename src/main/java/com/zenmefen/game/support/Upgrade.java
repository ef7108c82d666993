/*
 * Holds one research upgrade: its id, type, name, description, three costs, an optional
 * prerequisite string, an effect map and a material hint. It behaves as an immutable value, with
 * field-by-field equality, a matching hash and a readable string form.
 */
package com.zenmefen.game.support;

import com.zenmefen.game.model.UnitMaterialHint;

import java.util.Map;

public final class Upgrade {
    public final String id;
    public final ResearchType type;
    public final String name;
    public final String description;
    public final double costMaterial;
    public final double costGold;
    public final double costTime;
    public final String prerequisite;
    public final Map effect;
    public final UnitMaterialHint materialHint;

    public Upgrade(String id, ResearchType type, String name, String description, double costMaterial, double costGold, double costTime, String prerequisite, Map effect, UnitMaterialHint materialHint) {
        // Only type and materialHint are null-checked, by throwing NullPointerException;
        // prerequisite may be null, while equals and hashCode expect id, name, description and
        // effect to be non-null.
        type.getClass();
        materialHint.getClass();
        this.id = id;
        this.type = type;
        this.name = name;
        this.description = description;
        this.costMaterial = costMaterial;
        this.costGold = costGold;
        this.costTime = costTime;
        this.prerequisite = prerequisite;
        this.effect = effect;
        this.materialHint = materialHint;
    }

    @Override
    public final boolean equals(Object obj) {
        Upgrade upgrade;
        // Doubles are compared with Double.compare, so NaN equals NaN while 0.0 and -0.0 differ;
        // type and materialHint are compared by identity.
        return (this == obj ? true : obj instanceof Upgrade && this.id.equals((upgrade = (Upgrade) obj).id) && this.type == upgrade.type && this.name.equals(upgrade.name) && this.description.equals(upgrade.description) && Double.compare(this.costMaterial, upgrade.costMaterial) == 0 && Double.compare(this.costGold, upgrade.costGold) == 0 && Double.compare(this.costTime, upgrade.costTime) == 0 && ObjectEquality.areEqual(this.prerequisite, upgrade.prerequisite) && this.effect.equals(upgrade.effect) && this.materialHint == upgrade.materialHint);
    }

    @Override
    public final int hashCode() {
        // Each field folds in as hash*31 plus its own hash, in declaration order, which keeps the
        // hash consistent with equals.
        int combined = ConcatUtil.mixDouble(ConcatUtil.mixDouble(ConcatUtil.mixDouble(ConcatUtil.mixString(ConcatUtil.mixString((this.type.hashCode() + (this.id.hashCode() * 31)) * 31, 31, this.name), 31, this.description), 31, this.costMaterial), 31, this.costGold), 31, this.costTime);
        String str = this.prerequisite;
        // A null prerequisite contributes 0 to the hash.
        return this.materialHint.hashCode() + ((this.effect.hashCode() + ((combined + (str == null ? 0 : str.hashCode())) * 31)) * 31);
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("Upgrade(id=");
        builder.append(this.id);
        builder.append(", type=");
        builder.append(this.type);
        builder.append(", name=");
        FormatUtil.appendAll(builder, this.name, ", description=", this.description, ", costMaterial=");
        builder.append(this.costMaterial);
        FormatUtil.appendDouble(builder, ", costGold=", this.costGold, "");
        builder.append(this.costTime);
        builder.append(", prerequisite=");
        builder.append(this.prerequisite);
        builder.append(", effect=");
        builder.append(this.effect);
        builder.append(", materialHint=");
        builder.append(this.materialHint);
        builder.append(")");
        return builder.toString();
    }
}

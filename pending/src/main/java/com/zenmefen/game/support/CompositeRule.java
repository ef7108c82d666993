/*
 * Chains two substitution rules so that they act as one. Annotation filtering and type preparation
 * run through the first rule and pass its output to the second. Projection lookup asks the first
 * rule and falls back to the second only when the first returns null. Each approximation flag is
 * true when either rule reports it.
 */
package com.zenmefen.game.support;

import com.zenmefen.game.support.a06;
import com.zenmefen.game.support.c66;

public final class CompositeRule extends SubstitutionRule {

    public static final CompositeRuleCompanion Companion = new CompositeRuleCompanion();

    public final SubstitutionRule first;

    public final SubstitutionRule second;

    public CompositeRule(SubstitutionRule firstRule, SubstitutionRule secondRule) {
        this.first = firstRule;
        this.second = secondRule;
    }

    @Override
    public final boolean approximatesCaptured() {
        return this.first.approximatesCaptured() || this.second.approximatesCaptured();
    }

    @Override
    public final boolean approximatesContravariant() {
        return this.first.approximatesContravariant() || this.second.approximatesContravariant();
    }

    @Override
    public final AnnotationSet filterAnnotations(AnnotationSet annotationSet) {
        return this.second.filterAnnotations(this.first.filterAnnotations(annotationSet));
    }

    @Override
    public final a06 get(TypeRef typeRef) {
        a06 projection = this.first.get(typeRef);
        // A non-null projection from the first rule wins even when the second rule could also
        // supply one.
        return projection == null ? this.second.get(typeRef) : projection;
    }

    @Override
    public final TypeRef prepareType(TypeRef typeRef, c66 position) {
        return this.second.prepareType(this.first.prepareType(typeRef, position), position);
    }
}

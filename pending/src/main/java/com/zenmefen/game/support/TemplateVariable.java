/*
 * Pairs an expression with an optional flag; instances compare by both values and render as a
 * template placeholder.
 */
package com.zenmefen.game.support;

public final class TemplateVariable {
    public final Expression expression;
    public final boolean optional;

    public TemplateVariable(Expression expression, boolean optional) {
        this.expression = expression;
        this.optional = optional;
    }

    public final boolean equals(Object obj) {
        if (obj instanceof TemplateVariable) {
            TemplateVariable other = (TemplateVariable) obj;
            return other.expression.equals(this.expression) && other.optional == this.optional;
        }
        return false;
    }

    public final int hashCode() {
        // Example: an expression hash of 0 with optional set gives ((0 + 41) * 41 + 1) * 41 =
        // 68962. A null expression throws here and in equals.
        return (((this.expression.hashCode() + 41) * 41) + (this.optional ? 1 : 0)) * 41;
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("${");
        // Renders "${?" plus the expression plus "}" when optional, otherwise "${" plus the
        // expression plus "}".
        sb.append(this.optional ? "?" : "");
        sb.append(this.expression.render());
        sb.append("}");
        return sb.toString();
    }
}

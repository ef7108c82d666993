/*
 * A one-argument setter that writes a fixed label onto a PropertyReceiver, with the mode chosen at
 * construction picking the key. Mode 0 stores the label as state text. Every other mode stores it
 * as a one-element content-label list, and modes 1 and 2 also apply role 5. Every branch returns
 * Unit.
 */
package com.zenmefen.game.support;

public final class ScriptedStringAction extends LambdaBase implements UnaryFunction {
    public final int mode;
    public final String label;

    public ScriptedStringAction(String str, int i) {
        super(1);
        this.mode = i;
        this.label = str;
    }

    @Override // com.zenmefen.game.support.UnaryFunction
    public final Object invoke(Object o) {
        int mode = this.mode;
        kotlin.Unit unit = Unit2.INSTANCE;
        String label = this.label;
        switch (mode) {
            case 0: {
                PropertyReceiver receiver = (PropertyReceiver) o;
                PropertyRef[] properties = PropertySetters.delegatedProperties;
                PropertyKey key = PropertyKeys.stateText;
                PropertyRef property = PropertySetters.delegatedProperties[2];
                // Only the state-text key is written in this mode; content labels are not touched.
                receiver.set(key, label);
                return unit;
            }
            case 1: {
                PropertyReceiver receiver = (PropertyReceiver) o;
                PropertyRef[] properties = PropertySetters.delegatedProperties;
                // The label is wrapped in a one-element list, so the content-label value set by
                // this action always has exactly one entry.
                receiver.set(PropertyKeys.contentLabels, ListFactory.singletonList(label));
                UiRole.Companion.getClass();
                // The role is applied after the labels, using the same fixed role code 5 in both
                // modes 1 and 2.
                PropertySetters.applyRole(receiver, 5);
                return unit;
            }
            case 2: {
                PropertyReceiver receiver = (PropertyReceiver) o;
                PropertyRef[] properties = PropertySetters.delegatedProperties;
                receiver.set(PropertyKeys.contentLabels, ListFactory.singletonList(label));
                UiRole.Companion.getClass();
                PropertySetters.applyRole(receiver, 5);
                return unit;
            }
            default: {
                PropertyReceiver receiver = (PropertyReceiver) o;
                PropertyRef[] properties = PropertySetters.delegatedProperties;
                receiver.set(PropertyKeys.contentLabels, ListFactory.singletonList(label));
                // Any mode above 2, and any negative mode, lands here: labels are set but no role
                // is applied.
                return unit;
            }
        }
    }
}

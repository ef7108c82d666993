/*
 * A click action that sends one command through a CommandSender, with kind choosing what is sent
 * for the stored value.
 */
package com.zenmefen.game.support;

public final class JoystickAction implements ClickAction {
    public final int kind;
    public final CommandSender callback;
    public final String unitId;

    public JoystickAction(int kind, String unitId, CommandSender callback) {
        this.kind = kind;
        this.callback = callback;
        this.unitId = unitId;
    }

    @Override
    public final Object invoke() {
        kotlin.Unit unit2 = Unit2.INSTANCE;
        String value = this.unitId;
        CommandSender commandSender = this.callback;
        switch (this.kind) {
            case 0:
                // Kinds 0, 2, 5 and any unlisted kind send the stored value unchanged.
                commandSender.invoke(value);
                break;
            case 1:
                // Kind 1 sends a joystick_input map for the unit with moveX and moveZ both 0.0.
                commandSender.invoke(MapUtilsKt.mapOf(new LocalizedString[] {new LocalizedString("action", "joystick_input"), new LocalizedString("unitId", value), new LocalizedString("moveX", Double.valueOf(0.0d)), new LocalizedString("moveZ", Double.valueOf(0.0d))}));
                break;
            case 2:
                commandSender.invoke(value);
                break;
            case 3:
                // Kinds 3 and 4 act as toggles: if the stored value already equals the mode name,
                // null is sent; otherwise the mode name is sent.
                commandSender.invoke(!ObjectEquality.areEqual(value, "DEFEND") ? "DEFEND" : null);
                break;
            case 4:
                commandSender.invoke(!ObjectEquality.areEqual(value, "PATROL") ? "PATROL" : null);
                break;
            case 5:
                commandSender.invoke(value);
                break;
            default:
                commandSender.invoke(value);
                break;
        }
        return unit2;
    }
}

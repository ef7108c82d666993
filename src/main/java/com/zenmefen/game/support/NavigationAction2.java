/*
 * Click action that calls one callback with a fixed argument chosen by action. The argument is a
 * step of 1 or -1, a boolean, the number 10, null, an activity class to open, or a small map
 * describing a command. Every branch returns the Unit instance, so the result only marks
 * completion.
 */
package com.zenmefen.game.support;

import com.zenmefen.game.SettingsActivity;
import com.zenmefen.game.TutorialActivity;
import com.zenmefen.game.client.ChampionshipHubActivity;
import com.zenmefen.game.client.CommanderAccountActivity;
import com.zenmefen.game.client.MechaEditorActivity;
import com.zenmefen.game.client.ReforgeActivity;
import com.zenmefen.game.client.SystemGuideActivity;

import java.util.Collections;
import java.util.Map;

public final class NavigationAction2 implements ClickAction {
    public final int action;
    public final UnaryFunction callback;

    public NavigationAction2(int i, UnaryFunction function1) {
        this.action = i;
        this.callback = function1;
    }

    @Override
    public final Object invoke() {
        int i = this.action;
        kotlin.Unit unit2Unit2 = Unit2.INSTANCE;
        UnaryFunction function1 = this.callback;
        // Several codes share an argument: 0 and 2 pass 1, 1 and 3 pass -1, 4 and 18 pass false,
        // and 5 passes true like the default.
        switch (i) {
            case 0:
                function1.invoke(1);
                return unit2Unit2;
            case 1:
                function1.invoke(-1);
                return unit2Unit2;
            case 2:
                function1.invoke(1);
                return unit2Unit2;
            case 3:
                function1.invoke(-1);
                return unit2Unit2;
            case 4:
                function1.invoke(Boolean.FALSE);
                return unit2Unit2;
            case 5:
                function1.invoke(Boolean.TRUE);
                return unit2Unit2;
            case 6:
                function1.invoke(10);
                return unit2Unit2;
            case 7:
                // Passes null itself, so the callback must accept a null argument.
                function1.invoke((Object) null);
                return unit2Unit2;
            case 8:
                // Codes 8 to 14 each pass a Class object, so the callback receives the activity
                // type rather than an instance.
                function1.invoke(SettingsActivity.class);
                return unit2Unit2;
            case 9:
                function1.invoke(SystemGuideActivity.class);
                return unit2Unit2;
            case 10:
                function1.invoke(TutorialActivity.class);
                return unit2Unit2;
            case 11:
                function1.invoke(ChampionshipHubActivity.class);
                return unit2Unit2;
            case 12:
                function1.invoke(CommanderAccountActivity.class);
                return unit2Unit2;
            case 13:
                function1.invoke(ReforgeActivity.class);
                return unit2Unit2;
            case 14:
                function1.invoke(MechaEditorActivity.class);
                return unit2Unit2;
            case 15:
                // A single-entry, unmodifiable map holding only the action name.
                Map singletonMap = Collections.singletonMap("action", "toggle_champ_assist");
                function1.invoke(singletonMap);
                return unit2Unit2;
            case 16:
                // Votes share the "cast_vote" action and differ only in inFavor: code 16 passes
                // {action=cast_vote, inFavor=true}, and code 17 passes the same with false.
                function1.invoke(MapFactory.ofPairs(new Pair3[]{new Pair3("action", "cast_vote"), new Pair3("inFavor", Boolean.TRUE)}));
                return unit2Unit2;
            case 17:
                function1.invoke(MapFactory.ofPairs(new Pair3[]{new Pair3("action", "cast_vote"), new Pair3("inFavor", Boolean.FALSE)}));
                return unit2Unit2;
            case 18:
                function1.invoke(Boolean.FALSE);
                return unit2Unit2;
            default:
                // Reached by 19 and by any other code, including negatives, so an unknown code
                // passes true.
                function1.invoke(Boolean.TRUE);
                return unit2Unit2;
        }
    }
}

// Stand-in for the alert dialog's parameter block (the platform AlertController.AlertParams) under
// the code's own name: the fields a dialog is built from. Two names stand for one setting in a few
// places (negativeText/negativeButtonText, isMultiChoice/multiChoice); either one counts.
package com.zenmefen.game.support;

import android.content.DialogInterface;
import android.view.View;

public class AlertParams {
    public CharSequence title;
    public CharSequence message;
    public View view;
    public CharSequence[] items;
    public boolean[] checkedItems;
    public DialogInterface.OnMultiChoiceClickListener multiChoiceListener;
    public boolean isMultiChoice;
    public boolean multiChoice;
    public boolean cancelable = true;
    public CharSequence positiveText;
    public DialogInterface.OnClickListener positiveListener;
    public CharSequence negativeText;
    public CharSequence negativeButtonText;
    public DialogInterface.OnClickListener negativeListener;
}

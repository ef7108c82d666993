/*
 * Defines a contract for a dialog that can be shown, dismissed, queried and read.
 */
package com.zenmefen.game.support;

public interface DialogController {
   boolean isShowing();

   void show();

   void dismiss();

   DialogContent getContent();
}

/*
 * Acts as one function object whose invoke behaviour is picked by an integer id fixed at
 * construction. Most ids wrap a numeric input in a value type or query the receiver. Id 14 turns
 * an Android key event into either typed text or an editing command. For key events the receiver
 * is a KeyInputHandler: its editable flag, dead-key state, pending output, snapshot and cache are
 * read or updated, and the returned Boolean says whether the event was consumed. Each id must be
 * paired with the receiver and input types its branch casts to, or the cast throws
 * ClassCastException.
 */
package com.zenmefen.game.support;

import android.view.KeyCharacterMap;
import android.view.KeyEvent;

/**
 * Function reference whose behaviour is selected by {@link #functionId}.
 */
public final class ActionRouter extends FunctionBase implements UnaryFunction {
   /**
    * Set once in the constructor. Ids 0 to 19 have branches in invoke; any other id makes invoke
    * throw a NullPointerException.
    */
   public final int functionId;

   public ActionRouter(int arity, Object receiver, Class owner, String name, String signature, int flags, int functionId) {
      // The superclass takes flags before owner and receiver, so the argument order here differs
      // from this constructor's own parameter list.
      super(arity, flags, owner, receiver, name, signature);
      this.functionId = functionId;
   }

   @Override
   public final Object invoke(Object input) {
      // Several ids share a branch: 4, 5 and 6 all wrap with RealOps, and 7 and 16 both return the
      // receiver's index of the input. Numeric branches unbox through Number.doubleValue, so an
      // Integer 3 becomes 3.0.
      switch (this.functionId) {
         case 0:
            return DoubleOps.of(((Number)input).doubleValue());
         case 1:
            // Reads the receiver's table directly, unlike ids 7 and 16, which go through indexOf.
            return ((IndexedLookup)this.receiver).table.get(input);
         case 2:
            return ((Predicate2)this.receiver).test(input);
         case 3:
            // Ignores both the input and the receiver.
            return Boolean.TRUE;
         case 4:
         case 5:
         case 6:
            return RealOps.of(((Number)input).doubleValue());
         case 7:
            return (Integer)((IndexedLookup)this.receiver).indexOf(input);
         case 8:
         case 9:
         case 10:
            return new DoubleValue(((Number)input).doubleValue());
         case 11:
         case 12:
         case 13:
            return QuantityOps.of(((Number)input).doubleValue());
         case 14: {
            // Reads the handler's fields once up front. handled stays true only when text is
            // emitted on an editable field; every other path assigns it.
            KeyEvent event = ((KeyEventWrapper)input).nativeEvent;
            KeyInputHandler handler = (KeyInputHandler)this.receiver;
            PendingOutput pendingOutput = handler.pendingOutput;
            boolean editable = handler.editable;
            boolean handled = true;
            TextCommand typed = null;
            // Action 0 is KeyEvent.ACTION_DOWN. Non-printing keys report a unicode char of 0 or a
            // control character such as newline or tab, and isISOControl rejects these. So arrows,
            // Enter and Tab skip text handling and go on to command mapping.
            if (event.getAction() == 0 && !Character.isISOControl(event.getUnicodeChar())) {
               DeadKeyState deadKeyState = handler.deadKeyState;
               int unicodeChar = event.getUnicodeChar();
               Integer codePoint;
               // The sign bit is the combining-accent flag that getUnicodeChar sets for dead keys.
               // Masking with MAX_VALUE keeps only the accent itself.
               if ((unicodeChar & Integer.MIN_VALUE) != 0) {
                  // dead key: remember the accent and combine it with the next character
                  deadKeyState.deadChar = unicodeChar & Integer.MAX_VALUE;
                  // A dead key types nothing yet, so typed stays null and this press falls through
                  // to the command mapping below.
                  codePoint = null;
               } else {
                  Integer pending = deadKeyState.deadChar;
                  if (pending != null) {
                     // The pending accent is used up by the next printable key, whether or not the
                     // two combine.
                     deadKeyState.deadChar = null;
                     // getDeadChar returns 0 when accent and letter have no combined form; the
                     // plain letter is then typed and the accent is dropped. For example, an acute
                     // accent followed by e yields é.
                     int combined = KeyCharacterMap.getDeadChar(pending, unicodeChar);
                     Integer composed;
                     if (combined == 0) {
                        composed = null;
                     } else {
                        composed = Integer.valueOf(combined);
                     }

                     if (composed == null) {
                        composed = unicodeChar;
                     }

                     codePoint = composed;
                  } else {
                     codePoint = unicodeChar;
                  }
               }

               TextCommand typedCommand;
               if (codePoint != null) {
                  // appendCodePoint writes a supplementary character as a surrogate pair, so the
                  // string may be two chars long.
                  typedCommand = new TextCommand((new StringBuilder()).appendCodePoint(codePoint).toString(), 1);
               } else {
                  typedCommand = null;
               }

               typed = typedCommand;
            }

            if (typed != null) {
               // Text on a non-editable field is reported as unhandled (false) instead of being
               // emitted.
               if (editable) {
                  handler.emit(ListFactory.singleton(typed));
                  // The clear runs only after a successful emit; the non-editable branch leaves
                  // pendingOutput untouched.
                  pendingOutput.value = null;
               } else {
                  handled = false;
               }
            } else {
               // 2: key-down event type
               if (KeyEvents.typeOf(event) == 2) {
                  // Mapping runs in three tiers, and each tier is consulted only when the one
                  // before gave 0: Alt chords here, then Ctrl, Shift and Alt chords, then the
                  // fallback table. A result of 0 means no command. Example: Shift+Alt+Left yields
                  // 41 in this tier, so the later tiers never see it.
                  int keyCommand;
                  // Shift+Alt must be tested before Alt alone, because Alt alone is also true for
                  // that chord.
                  if (event.isShiftPressed() && event.isAltPressed()) {
                     long key = CommonUtils.keyOf(event.getKeyCode());
                     if (KeyCode.matches(key, KeyConstants.LEFT)) {
                        keyCommand = 41;
                     } else if (KeyCode.matches(key, KeyConstants.RIGHT)) {
                        keyCommand = 42;
                     } else if (KeyCode.matches(key, KeyConstants.UP)) {
                        keyCommand = 33;
                     } else if (KeyCode.matches(key, KeyConstants.DOWN)) {
                        keyCommand = 34;
                     } else {
                        keyCommand = 0;
                     }
                  } else if (event.isAltPressed()) {
                     long key = CommonUtils.keyOf(event.getKeyCode());
                     if (KeyCode.matches(key, KeyConstants.LEFT)) {
                        keyCommand = 9;
                     } else if (KeyCode.matches(key, KeyConstants.RIGHT)) {
                        keyCommand = 10;
                     } else if (KeyCode.matches(key, KeyConstants.UP)) {
                        keyCommand = 15;
                     } else if (KeyCode.matches(key, KeyConstants.DOWN)) {
                        keyCommand = 16;
                     } else {
                        keyCommand = 0;
                     }
                  } else {
                     keyCommand = 0;
                  }

                  if (keyCommand == 0) {
                     int mapped;
                     // Shift+Ctrl is checked before Ctrl alone, since Ctrl alone also holds for
                     // that chord. For example, Ctrl+Shift+Up yields 38.
                     if (event.isShiftPressed() && event.isCtrlPressed()) {
                        long key = CommonUtils.keyOf(event.getKeyCode());
                        if (KeyCode.matches(key, KeyConstants.LEFT)) {
                           mapped = 35;
                        } else if (KeyCode.matches(key, KeyConstants.RIGHT)) {
                           mapped = 36;
                        } else if (KeyCode.matches(key, KeyConstants.UP)) {
                           mapped = 38;
                        } else if (KeyCode.matches(key, KeyConstants.DOWN)) {
                           mapped = 37;
                        } else {
                           mapped = 0;
                        }
                     } else if (event.isCtrlPressed()) {
                        long key = CommonUtils.keyOf(event.getKeyCode());
                        if (KeyCode.matches(key, KeyConstants.LEFT)) {
                           mapped = 4;
                        } else if (KeyCode.matches(key, KeyConstants.RIGHT)) {
                           mapped = 3;
                        } else if (KeyCode.matches(key, KeyConstants.UP)) {
                           mapped = 6;
                        } else if (KeyCode.matches(key, KeyConstants.DOWN)) {
                           mapped = 5;
                        } else if (KeyCode.matches(key, KeyConstants.KEY_H)) {
                           mapped = 20;
                        } else if (KeyCode.matches(key, KeyConstants.DELETE)) {
                           mapped = 23;
                        } else if (KeyCode.matches(key, KeyConstants.BACKSPACE)) {
                           mapped = 22;
                        } else if (KeyCode.matches(key, KeyConstants.BACKSLASH)) {
                           mapped = 43;
                        } else {
                           mapped = 0;
                        }
                     } else if (event.isShiftPressed()) {
                        long key = CommonUtils.keyOf(event.getKeyCode());
                        if (KeyCode.matches(key, KeyConstants.HOME)) {
                           mapped = 41;
                        } else if (KeyCode.matches(key, KeyConstants.END)) {
                           mapped = 42;
                        } else {
                           mapped = 0;
                        }
                     } else if (event.isAltPressed()) {
                        long key = CommonUtils.keyOf(event.getKeyCode());
                        if (KeyCode.matches(key, KeyConstants.BACKSPACE)) {
                           mapped = 24;
                        } else if (KeyCode.matches(key, KeyConstants.DELETE)) {
                           mapped = 25;
                        } else {
                           mapped = 0;
                        }
                     } else {
                        mapped = 0;
                     }

                     if (mapped == 0) {
                        int fallback;
                        // Ctrl+Shift+Z and Ctrl+Y both yield 47, while Ctrl+Z alone yields 46.
                        if (event.isCtrlPressed() && event.isShiftPressed()) {
                           long key = CommonUtils.keyOf(event.getKeyCode());
                           if (KeyCode.matches(key, KeyConstants.KEY_Z)) {
                              fallback = 47;
                           } else {
                              fallback = 0;
                           }
                        } else if (event.isCtrlPressed()) {
                           long key = KeyEvents.keyOf(event);
                           // Ctrl+C and Ctrl+Insert both map to 17.
                           if (KeyCode.matches(key, KeyConstants.KEY_C)) {
                              fallback = 17;
                           } else if (KeyCode.matches(key, KeyConstants.INSERT)) {
                              fallback = 17;
                           } else if (KeyCode.matches(key, KeyConstants.KEY_V)) {
                              fallback = 18;
                           } else if (KeyCode.matches(key, KeyConstants.KEY_X)) {
                              fallback = 19;
                           } else if (KeyCode.matches(key, KeyConstants.KEY_A)) {
                              fallback = 26;
                           } else if (KeyCode.matches(key, KeyConstants.KEY_Y)) {
                              fallback = 47;
                           } else if (KeyCode.matches(key, KeyConstants.KEY_Z)) {
                              fallback = 46;
                           } else {
                              fallback = 0;
                           }
                        } else if (event.isCtrlPressed()) {
                           fallback = 0;
                        } else if (event.isShiftPressed()) {
                           long key = CommonUtils.keyOf(event.getKeyCode());
                           if (KeyCode.matches(key, KeyConstants.LEFT)) {
                              fallback = 27;
                           } else if (KeyCode.matches(key, KeyConstants.RIGHT)) {
                              fallback = 28;
                           } else if (KeyCode.matches(key, KeyConstants.UP)) {
                              fallback = 29;
                           } else if (KeyCode.matches(key, KeyConstants.DOWN)) {
                              fallback = 30;
                           } else if (KeyCode.matches(key, KeyConstants.PAGE_UP)) {
                              fallback = 31;
                           } else if (KeyCode.matches(key, KeyConstants.PAGE_DOWN)) {
                              fallback = 32;
                           } else if (KeyCode.matches(key, KeyConstants.HOME)) {
                              fallback = 39;
                           } else if (KeyCode.matches(key, KeyConstants.END)) {
                              fallback = 40;
                           } else if (KeyCode.matches(key, KeyConstants.INSERT)) {
                              fallback = 18;
                           } else {
                              fallback = 0;
                           }
                        } else {
                           // Reached whenever neither Ctrl nor Shift is held, so Alt with an
                           // unlisted key also lands here. Alt+Enter passes the first two tiers as
                           // 0 and yields 44, like plain Enter.
                           long key = CommonUtils.keyOf(event.getKeyCode());
                           if (KeyCode.matches(key, KeyConstants.LEFT)) {
                              fallback = 1;
                           } else if (KeyCode.matches(key, KeyConstants.RIGHT)) {
                              fallback = 2;
                           } else if (KeyCode.matches(key, KeyConstants.UP)) {
                              fallback = 11;
                           } else if (KeyCode.matches(key, KeyConstants.DOWN)) {
                              fallback = 12;
                           } else if (KeyCode.matches(key, KeyConstants.PAGE_UP)) {
                              fallback = 13;
                           } else if (KeyCode.matches(key, KeyConstants.PAGE_DOWN)) {
                              fallback = 14;
                           } else if (KeyCode.matches(key, KeyConstants.HOME)) {
                              fallback = 7;
                           } else if (KeyCode.matches(key, KeyConstants.END)) {
                              fallback = 8;
                           } else if (KeyCode.matches(key, KeyConstants.ENTER)) {
                              fallback = 44;
                           } else if (KeyCode.matches(key, KeyConstants.BACKSPACE)) {
                              fallback = 20;
                           } else if (KeyCode.matches(key, KeyConstants.DELETE)) {
                              fallback = 21;
                           } else if (KeyCode.matches(key, KeyConstants.PASTE)) {
                              fallback = 18;
                           } else if (KeyCode.matches(key, KeyConstants.CUT)) {
                              fallback = 19;
                           } else if (KeyCode.matches(key, KeyConstants.COPY)) {
                              fallback = 17;
                           } else if (KeyCode.matches(key, KeyConstants.TAB)) {
                              fallback = 45;
                           } else {
                              fallback = 0;
                           }
                        }

                        keyCommand = fallback;
                     } else {
                        keyCommand = mapped;
                     }
                  }

                  if (keyCommand != 0) {
                     // commands of the second group only run on an editable field
                     boolean editingOnly;
                     // For example, Ctrl+V (18) is refused on a non-editable field, while Ctrl+C
                     // (17) still runs. A code with no case here throws a NullPointerException.
                     switch (keyCommand) {
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                        case 5:
                        case 6:
                        case 7:
                        case 8:
                        case 9:
                        case 10:
                        case 11:
                        case 12:
                        case 13:
                        case 14:
                        case 15:
                        case 16:
                        case 17:
                        case 26:
                        case 27:
                        case 28:
                        case 29:
                        case 30:
                        case 31:
                        case 32:
                        case 33:
                        case 34:
                        case 35:
                        case 36:
                        case 37:
                        case 38:
                        case 39:
                        case 40:
                        case 41:
                        case 42:
                        case 43:
                           editingOnly = false;
                           break;
                        case 18:
                        case 19:
                        case 20:
                        case 21:
                        case 22:
                        case 23:
                        case 24:
                        case 25:
                        case 44:
                        case 45:
                        case 46:
                        case 47:
                        case 48:
                           editingOnly = true;
                           break;
                        default:
                           throw null;
                     }

                     if (!editingOnly || editable) {
                        // The box starts true and is handed to the action; whatever it holds after
                        // the action runs becomes the handled result.
                        BooleanBox consumed = new BooleanBox();
                        consumed.value = true;
                        KeyLookup action = new KeyLookup(keyCommand, handler, consumed);
                        Snapshot current;
                        // The context starts from the handler's current snapshot, offset map,
                        // layout result and pending output. current keeps the snapshot from before
                        // the action for the comparison below.
                        ExecutionContext context = new ExecutionContextImpl(
                           current = handler.value, handler.offsetMap, handler.textState.layoutResult(), pendingOutput
                        );
                        action.invoke(context);
                        // onChange fires only when the action left a range state different from
                        // the snapshot's expected state, or an outcome different from its expected
                        // key. A command that changes neither produces no callback.
                        boolean sameState = TextRanges.rangesEqual(context.state, current.expectedState);
                        TextContent outcome = context.outcome;
                        if (!sameState || !CommonUtils.areEqual(outcome, current.expectedKey)) {
                           handler.onChange.invoke(Snapshot.withOutcome(current, outcome, context.state, 4));
                        }

                        TextCache textCache = handler.textCache;
                        // The cache is marked dirty after every executed command, even when
                        // onChange did not fire; a null cache is skipped.
                        if (textCache != null) {
                           textCache.dirty = true;
                        }

                        handled = consumed.value;
                     } else {
                        handled = false;
                     }
                  } else {
                     handled = false;
                  }
               } else {
                  handled = false;
               }
            }

            // Boxed to Boolean to fit invoke's Object result.
            return handled;
         }
         case 15:
            return Scaling.of(((Number)input).doubleValue());
         case 16:
            return (Integer)((IndexedLookup)this.receiver).indexOf(input);
         case 17:
         case 18:
         case 19:
            return DoubleOps.ofSecondary(((Number)input).doubleValue());
         default:
            // Ids outside 0 to 19 end here, and throw null raises a NullPointerException.
            throw null;
      }
   }
}

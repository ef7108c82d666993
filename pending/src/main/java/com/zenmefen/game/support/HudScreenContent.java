/*
 * Composes the body of a HUD screen. Compose calls it with a composer and change flags, and it
 * emits one padded vertical layout node holding an animated section, dividers and spacers, and a
 * set of panels chosen by compact. When compact is false, the deploy panel is shown, followed by
 * the connection panel; when it is true, only the remote panel is shown. Every action and
 * MutableState holder is captured in the constructor and passed down. Wrappers built from them are
 * cached in the composer's remembered slots, so recompositions reuse them, and unchanged input
 * with a skipping composer skips the whole body.
 */
package com.zenmefen.game.support;
import kotlin.jvm.functions.Function0;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import kotlin.jvm.functions.Function2;

import android.content.Context;

import com.zenmefen.game.BootScreens;

import java.util.Map;

public final class HudScreenContent implements Callback2 {
   /**
    * Selects the layout and also forces the animated section visible when true, so linkedState
    * only matters in the non-compact layout.
    */
   public final boolean compact;
   public final KineticSnapshot snapshot;
   public final ClickAction onDeploy;
   public final ClickAction onRecall;
   public final ClickAction onOpen;
   public final ClickAction onSettings;
   public final ClickAction onReset;
   public final Context context;
   public final ClickAction onExit;
   public final ClickAction onBack;
   public final CommandSender onStatus;
   public final CommandSender onConfirm;
   public final ClickAction onCancel;
   public final CommandSender onDismiss;
   public final ClickAction onCopy;
   public final ClickAction onPaste;
   public final ClickAction onCalibrate;
   public final ClickAction onScan;
   public final ClickAction onLink;
   public final ClickAction onUnlink;
   /**
    * Read as the animated section's visibility only when compact is false.
    */
   public final MutableState linkedState;
   /**
    * Written through a setter that is remembered once and attached to the deploy panel's modifier.
    */
   public final MutableState scanState;
   /**
    * This state and the two after it are wrapped in remembered callbacks and handed only to the
    * deploy panel.
    */
   public final MutableState calibrateState;
   public final MutableState pairedState;
   public final MutableState pendingState;
   /**
    * This state and the three after it are read on every non-compact composition and passed as
    * plain values to the connection panel.
    */
   public final MutableState connectedState;
   public final MutableState readyState;
   public final MutableState errorState;
   public final MutableState labelState;
   /**
    * The toast and busy states get remembered callbacks, and the progress state gets a remembered
    * setter, all used only by the connection panel.
    */
   public final MutableState toastState;
   public final MutableState busyState;
   public final MutableState progressState;

   /**
    * Stores every argument as given, without defaults or checks. A null state in a branch that
    * reads it fails at its getValue call.
    */
   public HudScreenContent(boolean compact, KineticSnapshot snapshot, ClickAction onDeploy, ClickAction onRecall, ClickAction onOpen, ClickAction onSettings, ClickAction onReset, Context context, ClickAction onExit, ClickAction onBack, CommandSender onStatus, CommandSender onConfirm, ClickAction onCancel, CommandSender onDismiss, ClickAction onCopy, ClickAction onPaste, ClickAction onCalibrate, ClickAction onScan, ClickAction onLink, ClickAction onUnlink, MutableState linkedState, MutableState scanState, MutableState calibrateState, MutableState pairedState, MutableState pendingState, MutableState connectedState, MutableState readyState, MutableState errorState, MutableState labelState, MutableState toastState, MutableState busyState, MutableState progressState) {
      this.compact = compact;
      this.snapshot = snapshot;
      this.onDeploy = onDeploy;
      this.onRecall = onRecall;
      this.onOpen = onOpen;
      this.onSettings = onSettings;
      this.onReset = onReset;
      this.context = context;
      this.onExit = onExit;
      this.onBack = onBack;
      this.onStatus = onStatus;
      this.onConfirm = onConfirm;
      this.onCancel = onCancel;
      this.onDismiss = onDismiss;
      this.onCopy = onCopy;
      this.onPaste = onPaste;
      this.onCalibrate = onCalibrate;
      this.onScan = onScan;
      this.onLink = onLink;
      this.onUnlink = onUnlink;
      this.linkedState = linkedState;
      this.scanState = scanState;
      this.calibrateState = calibrateState;
      this.pairedState = pairedState;
      this.pendingState = pendingState;
      this.connectedState = connectedState;
      this.readyState = readyState;
      this.errorState = errorState;
      this.labelState = labelState;
      this.toastState = toastState;
      this.busyState = busyState;
      this.progressState = progressState;
   }

   @Override
   public final Object invoke(Object o, Object o1) {
      Composer uiComposer = (Composer) o;
      int flags = (Integer) o1;
      // (flags & 3) == 2 marks unchanged input. For example, flags 6 gives 2, which allows
      // skipping, while flags 7 gives 3 and forces composing.
      boolean active = (flags & 3) != 2;
      int changedBit = flags & 1;
      Composer composer = (Composer) uiComposer;
      // Composes when the input changed or the composer will not skip; otherwise it jumps to the
      // group end below.
      if ((active || !composer.getSkipping())) {
         Modifier.Companion base = Modifier.Companion;
         Modifier padded = androidx.compose.foundation.layout.a.m(androidx.compose.foundation.layout.c.d(base, 1.0F), 16.0F,
                 20.0F);
         MeasurePolicy policy = BoxLayout.measurePolicy(Arrangement2.vertical, AlignmentValues.horizontal, composer, 48);
         int hash = CompositeHash.currentHash(composer);
         CompositionLocalMap locals = composer.getCurrentCompositionLocalMap();
         Modifier materialized = ModifierMaterializer.materialize(composer, padded);
         Function0 factory = ComposeNodeSlots.constructor;
         // A new node is created only while inserting for the first time; on recomposition, the
         // existing node is reused.
         composer.startReusableNode();
         if (composer.getInserting()) {
            composer.createNode(factory);
         } else {
            composer.useNode();
         }

         // Node properties are written before any child is emitted, and the hash setter below runs
         // only when inserting or when the remembered hash differs.
         ComposerUpdater.set(composer, ComposeNodeSlots.setMeasurePolicy, policy);
         ComposerUpdater.set(composer, ComposeNodeSlots.setLocals, locals);
         Function2 setHash = ComposeNodeSlots.setHash;
         if (composer.getInserting() || !Strings.areEqual(composer.rememberedValue(), hash)) {
            Narratives.applyHash(hash, composer, hash, setHash);
         }

         ComposerUpdater.set(composer, ComposeNodeSlots.setModifier, materialized);
         boolean compact = this.compact;
         // In compact mode the section is always visible; otherwise it follows linkedState, which
         // must hold a non-null Boolean for the unboxing.
         boolean visible = compact || (Boolean) linkedState.getValue();
         EnterTransitionSpec enter = ThemeHelper.enterBase();
         Map defaults = DefaultsHolder.values;
         long size = StreamUtils.packInts(1, 1);
         SpringConfig spring = AnimationSpecs.springSpec(0.0F, 400.0F, 1, new PackedSize(size));
         androidx.compose.ui.Alignment alignment = ThemeHelper.alignment();
         Algorithm expandFrom = new Algorithm(1, 22);
         // The enter transition combines the base enter with size-change data built from its own
         // spring and alignment. The exit below is built the same way and differs only in the
         // second Algorithm argument.
         ScopedHolder enterTransition = enter.plus(new ScopedHolder(new TransitionData(null, null, new ChangeSizeData(alignment, expandFrom, spring), null, 59)));
         ExitTransitionSpec exit = ThemeHelper.exitBase();
         Map defaults1 = DefaultsHolder.values;
         long size1 = StreamUtils.packInts(1, 1);
         SpringConfig spring1 = AnimationSpecs.springSpec(0.0F, 400.0F, 1, new PackedSize(size1));
         androidx.compose.ui.Alignment alignment1 = ThemeHelper.alignment();
         Algorithm shrinkTowards = new Algorithm(1, 23);
         // The section receives visible together with the combined enter and exit transitions
         // built above.
         androidx.compose.animation.a.c(visible, null, enterTransition,
                 exit.plus(new StateRef(new TransitionData(null, null, new ChangeSizeData(alignment1, shrinkTowards, spring1), null, 59))), null, composer, 1600518);
         BootScreens.sectionDivider(composer, 0);
         MathUtil.spacer(composer, androidx.compose.foundation.layout.c.h(base, 20.0F));
         ClickAction deployAction = this.onDeploy;
         Context context = this.context;
         // Marks a remembered slot that was never written, and every cache check below compares
         // against it.
         Object empty = ComposerEmpty.EMPTY;
         // Each branch opens a replace group with its own key, and the shared endReplaceGroup
         // after the if closes whichever one opened. The compact path opens an empty group so that
         // start and end stay paired.
         if (!compact) {
            composer.startReplaceGroup(353877247);
            Modifier tagged = androidx.compose.ui.layout.a.b(base, new LayoutBlock(4));
            // Remembered slots are read in a fixed order, and each rememberedValue call takes the
            // next slot. Adding, removing or reordering these lookups shifts every cache after it.
            Object scanSetter = composer.rememberedValue();
            // Callbacks that capture only a state object are built once and never rebuilt, since
            // that object is not rechecked.
            if (scanSetter == empty) {
               scanSetter = new StateSetterFunction(scanState, 11);
               composer.updateRememberedValue(scanSetter);
            }

            Modifier layered = androidx.compose.ui.graphics.a.a(tagged, (CommandSender) scanSetter);
            Object calibrateCallback = composer.rememberedValue();
            if (calibrateCallback == empty) {
               calibrateCallback = new StateCallback(calibrateState, 16);
               composer.updateRememberedValue(calibrateCallback);
            }

            ClickAction calibrateAction = (ClickAction) calibrateCallback;
            Object pairedCallback = composer.rememberedValue();
            if (pairedCallback == empty) {
               pairedCallback = new StateCallback(pairedState, 17);
               composer.updateRememberedValue(pairedCallback);
            }

            ClickAction pairedAction = (ClickAction) pairedCallback;
            Object pendingCallback = composer.rememberedValue();
            if (pendingCallback == empty) {
               pendingCallback = new StateCallback(pendingState, 18);
               composer.updateRememberedValue(pendingCallback);
            }

            ClickAction pendingAction = (ClickAction) pendingCallback;
            // Callbacks that capture the context or a sender are rebuilt when that input changes,
            // so they never keep a stale reference.
            boolean contextChanged = composer.changedInstance(context);
            Object contextCallback = composer.rememberedValue();
            if (contextChanged || contextCallback == empty) {
               contextCallback = new ContextAction(context, 19);
               composer.updateRememberedValue(contextCallback);
            }

            ClickAction contextAction = (ClickAction) contextCallback;
            CommandSender onStatus = this.onStatus;
            boolean statusChanged = composer.changed(onStatus);
            Object statusCallback = composer.rememberedValue();
            if (statusChanged || statusCallback == empty) {
               statusCallback = new StatusRelay(0, onStatus);
               composer.updateRememberedValue(statusCallback);
            }

            CommandSender statusSender = (CommandSender) statusCallback;
            // Mixes the screen's own actions with the remembered wrappers, and uses the modifier
            // carrying the scan setter.
            BootScreens.deployPanel(snapshot, deployAction, onRecall, this.onOpen, onSettings, onReset, calibrateAction, pairedAction, pendingAction, contextAction, onExit, this.onBack, statusSender, layered, composer, 114819072);
            MathUtil.spacer(composer, androidx.compose.foundation.layout.c.h(base, 24.0F));
            BootScreens.sectionDivider(composer, 0);
            MathUtil.spacer(composer, androidx.compose.foundation.layout.c.h(base, 0.0F));
         } else {
            composer.startReplaceGroup(297480714);
         }

         composer.endReplaceGroup();
         // Compact mode shows the remote panel only. Its confirm and dismiss wrappers are rebuilt
         // when their senders change.
         if (compact) {
            composer.startReplaceGroup(355822838);
            CommandSender onConfirm = this.onConfirm;
            boolean confirmChanged = composer.changed(onConfirm);
            Object confirmCallback = composer.rememberedValue();
            if (confirmChanged || confirmCallback == empty) {
               confirmCallback = new NavigationAction2(6, onConfirm);
               composer.updateRememberedValue(confirmCallback);
            }

            ClickAction confirmAction = (ClickAction) confirmCallback;
            CommandSender onDismiss = this.onDismiss;
            boolean dismissChanged = composer.changed(onDismiss);
            Object dismissCallback = composer.rememberedValue();
            if (dismissChanged || dismissCallback == empty) {
               dismissCallback = new NavigationAction2(7, onDismiss);
               composer.updateRememberedValue(dismissCallback);
            }

            ClickAction dismissAction = (ClickAction) dismissCallback;
            BootScreens.remotePanel(confirmAction, this.onCancel, dismissAction, onCopy, composer, 0);
            composer.endReplaceGroup();
         } else {
            composer.startReplaceGroup(356027314);
            // Reading these states here makes this body recompose when any of them changes. Each
            // boolean must be non-null for the unboxing.
            boolean connected = (Boolean) connectedState.getValue();
            boolean ready = (Boolean) readyState.getValue();
            boolean error = (Boolean) errorState.getValue();
            MutableState label = labelState;
            String labelText = (String) label.getValue();
            Object toastCallback = composer.rememberedValue();
            if (toastCallback == empty) {
               toastCallback = new StateCallback(toastState, 19);
               composer.updateRememberedValue(toastCallback);
            }

            ClickAction toastAction = (ClickAction) toastCallback;
            Object busyCallback = composer.rememberedValue();
            if (busyCallback == empty) {
               busyCallback = new StateCallback(busyState, 20);
               composer.updateRememberedValue(busyCallback);
            }

            ClickAction busyAction = (ClickAction) busyCallback;
            // changedInstance is called again instead of reusing an earlier result, because each
            // call compares against and updates its own slot.
            boolean contextChanged = composer.changedInstance(context);
            Object labelCallback = composer.rememberedValue();
            if (contextChanged || labelCallback == empty) {
               labelCallback = new ContextStateAction(context, label, 3);
               composer.updateRememberedValue(labelCallback);
            }

            ClickAction labelAction = (ClickAction) labelCallback;
            boolean contextChanged1 = composer.changedInstance(context);
            Object contextCallback = composer.rememberedValue();
            if (contextChanged1 || contextCallback == empty) {
               contextCallback = new ContextAction(context, 18);
               composer.updateRememberedValue(contextCallback);
            }

            ClickAction contextAction = (ClickAction) contextCallback;
            Object progressSetter = composer.rememberedValue();
            if (progressSetter == empty) {
               progressSetter = new StateSetterFunction(progressState, 12);
               composer.updateRememberedValue(progressSetter);
            }

            CommandSender progressSender = (CommandSender) progressSetter;
            // The deploy action captured above is passed here as well, so the connection panel
            // shares it with the deploy panel.
            BootScreens.connectionPanel(connected, ready, error, this.onPaste, onCalibrate, onScan, toastAction, deployAction, onLink, busyAction, labelAction, onUnlink,
                    contextAction, labelText, progressSender, composer, 806879232);
            composer.endReplaceGroup();
         }

         // Absorbs the vertical space left after the panels, with weight 1.
         MathUtil.spacer(composer, ColumnModifiers.weighted(base, 1.0F));
         // Closes the node opened at startReusableNode, after all children have been emitted.
         composer.endNode();
      } else {
         // Nothing changed and the composer allows skipping, so the previous output is kept.
         composer.skipToGroupEnd();
      }

      return Unit2.INSTANCE;
   }
}

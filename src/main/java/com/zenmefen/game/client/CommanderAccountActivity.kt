/*
 * Shows an account screen that first asks the user to accept a protocol notice and, once accepted,
 * offers sign-in, registration, subscription purchase or restore, and cloud save actions. onCreate
 * prepares the window, passes the launching intent to the Supabase client's deep-link handling,
 * and installs content that calls renderScreen. renderScreen keeps the form, status, busy,
 * subscription and terms values in remembered state cells seeded from the "supabase_billing_prefs"
 * SharedPreferences. It passes those same cells to the action objects the buttons invoke. The busy
 * cell gates most buttons, and the status cell's text feeds the status banner.
 */
package com.zenmefen.game.client

import android.content.Intent
import android.content.SharedPreferences
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.Window
import androidx.compose.foundation.layout.c
import com.zenmefen.game.support.AccountScreenLambda
import com.zenmefen.game.support.ActivityLambda
import com.zenmefen.game.support.Alignments
import com.zenmefen.game.support.Arrangements
import com.zenmefen.game.support.BorderModifier
import com.zenmefen.game.support.Borders
import androidx.compose.ui.text.input.PasswordVisualTransformation as BulletMaskTransformer
import com.zenmefen.game.support.ButtonColorsFactory
import com.zenmefen.game.support.ColoredLabelContent
import com.zenmefen.game.support.ColumnLayout
import com.zenmefen.game.support.CommanderAccountTask
import com.zenmefen.game.support.CommanderActionCoroutine
import com.zenmefen.game.support.ComponentActivity
import com.zenmefen.game.support.ComposableLambdas
import com.zenmefen.game.support.ComposeExtras
import com.zenmefen.game.support.ComposeOutlines
import androidx.compose.runtime.Composer
import com.zenmefen.game.support.ComposerCompanion
import androidx.compose.runtime.Composer as ComposerImpl
import com.zenmefen.game.support.CompositeHash
import com.zenmefen.game.support.ComposableLambda4 as ContentLambda
import com.zenmefen.game.support.ContentSetter
import com.zenmefen.game.support.CornerShapes
import com.zenmefen.game.support.CutoutHelper
import com.zenmefen.game.support.Effects
import com.zenmefen.game.support.FailureResult as ErrorResult
import com.zenmefen.game.support.FieldColors
import com.zenmefen.game.support.FieldLabelContent
import com.zenmefen.game.support.FontFamilies
import com.zenmefen.game.support.FontWeights
import com.zenmefen.game.support.InsetsControllerApi35
import com.zenmefen.game.support.InsetsControllerImpl
import com.zenmefen.game.support.KeyHashUpdater
import com.zenmefen.game.support.KeyboardConfig
import com.zenmefen.game.support.MenuButtonContent as LabelContent
import com.zenmefen.game.support.LayoutHelpers
import com.zenmefen.game.support.LibraryStore
import com.zenmefen.game.support.LoginAction
import com.zenmefen.game.support.ModifierMaterializer
import com.zenmefen.game.support.AnyMutableState as MutableCell
import com.zenmefen.game.support.NoArgFunction
import com.zenmefen.game.support.OneArgFunction
import com.zenmefen.game.support.PrefSwitchLambda
import com.zenmefen.game.support.PurchaseFlowAction
import com.zenmefen.game.support.RegisterAction
import com.zenmefen.game.support.Results
import com.zenmefen.game.support.RowLayout
import com.zenmefen.game.support.ScreenHelpers
import com.zenmefen.game.support.SpacedArrangement
import com.zenmefen.game.support.Spacers
import com.zenmefen.game.support.StateFactory
import com.zenmefen.game.support.AccountFieldSetter
import com.zenmefen.game.support.StringLookup as Strings
import com.zenmefen.game.support.TextFields
import com.zenmefen.game.support.TextSearch
import com.zenmefen.game.support.TextUnits
import com.zenmefen.game.support.TextUtil
import com.zenmefen.game.support.Texts
import com.zenmefen.game.support.AnyFunction2 as TwoArgFunction
import com.zenmefen.game.support.UiColor
import com.zenmefen.game.support.UiColors
import com.zenmefen.game.support.UiKit
import androidx.compose.ui.Modifier as UiModifier
import com.zenmefen.game.support.UiNode
import com.zenmefen.game.support.UiNodeFactory
import com.zenmefen.game.support.UnitValue
import com.zenmefen.game.support.ViewInsetsHolder
import com.zenmefen.game.support.inserting
import com.zenmefen.game.support.WeightModifier
import io.github.jan.supabase.SupabaseClient
import io.github.jan.supabase.gotrue.auth
import io.github.jan.supabase.gotrue.handleDeeplinks
import io.github.jan.supabase.gotrue.user.UserInfo

/**
 * Activity whose whole UI comes from renderScreen. The companion holds static helpers for reading
 * and writing the busy and flag cells and for building the initial status text.
 */
class CommanderAccountActivity : ComponentActivity() {

    /**
     * Renders the screen against the given Composer, where i carries change bits from the caller.
     * It opens a restart group and either skips or rebuilds one of two branches. At the end it
     * registers itself for re-invocation, so a state read here can trigger a later re-run.
     */
    fun renderScreen(sm: Composer, i: Int) {
        val material = sm as ComposerImpl
        material.startRestartGroup(-580804223)

        // Merges the caller's bits with this activity's own change bit: 4 if the activity instance
        // differs from the one last recorded in this slot, otherwise 2.
        val scheme = i or (if (material.changedInstance(this)) 4 else 2)
        // Rendering is skipped only when the low two bits equal 2 and the composer allows
        // skipping. For example, with i = 0 and an unchanged activity, scheme = 2 and 2 and 3 = 2,
        // so a skipping composer goes to skipToGroupEnd and the previous output is kept.
        if (((scheme and 3) != 2 || !material.skipping)) {
            val green = UiKit.color(4278255496L)
            val cyan = UiKit.color(4278251263L)
            val red = UiKit.color(4294914901L)
            // The sentinel that rememberedValue returns for a slot that has never been filled.
            // Each `=== empty` test below therefore means this is the first composition at that
            // position.
            val empty = ComposerCompanion.empty

            // Remembered slots are matched by position, so these reads must stay in this order and
            // must not be made conditional. Otherwise a later composition would hand a cell to the
            // wrong variable and the casts below would fail or mix up values.
            var prefsValue = material.rememberedValue()
            if (prefsValue === empty) {
                // Mode 0 is Context.MODE_PRIVATE. The preferences object is fetched once and
                // reused by every later composition of this slot.
                prefsValue = getSharedPreferences("supabase_billing_prefs", 0)
                material.updateRememberedValue(prefsValue)
            }
            val prefs = prefsValue as SharedPreferences

            var emailValue = material.rememberedValue()
            if (emailValue === empty) {
                // The stored email seeds the field only when the cell is created. Later writes to
                // "commander_email" do not reach an existing cell, and a null from getString
                // becomes an empty string.
                val stored = prefs.getString("commander_email", "")
                emailValue = StateFactory.mutableStateOf(stored ?: "")
                material.updateRememberedValue(emailValue)
            }
            val email = emailValue as MutableCell

            var passwordValue = material.rememberedValue()
            if (passwordValue === empty) {
                // The password cell always starts empty and is never loaded from preferences.
                passwordValue = StateFactory.mutableStateOf("")
                material.updateRememberedValue(passwordValue)
            }
            val password = passwordValue as MutableCell

            var statusValue = material.rememberedValue()
            if (statusValue === empty) {
                // The status text is computed once, when the cell is created, from the login state
                // and the stored subscription flag. After that, only code holding the cell changes
                // it.
                statusValue = StateFactory.mutableStateOf(getSubscriptionStatus(prefs))
                material.updateRememberedValue(statusValue)
            }
            val status = statusValue as MutableCell

            var busyValue = material.rememberedValue()
            if (busyValue === empty) {
                busyValue = StateFactory.mutableStateOf(false)
                material.updateRememberedValue(busyValue)
            }
            val busy = busyValue as MutableCell

            var subscriptionValue = material.rememberedValue()
            if (subscriptionValue === empty) {
                // This reads the same "active_subscription_3usd" key that getSubscriptionStatus
                // reads, defaulting to false when absent.
                subscriptionValue = StateFactory.mutableStateOf(prefs.getBoolean("active_subscription_3usd", false))
                material.updateRememberedValue(subscriptionValue)
            }
            val subscriptionActive = subscriptionValue as MutableCell

            var termsValue = material.rememberedValue()
            if (termsValue === empty) {
                // This flag decides which of the two branches below renders. It defaults to false,
                // so a fresh install sees the protocol notice first.
                termsValue = StateFactory.mutableStateOf(prefs.getBoolean("commander_terms_accepted_v1", false))
                material.updateRememberedValue(termsValue)
            }
            val termsAccepted = termsValue as MutableCell

            // The effect object is rebuilt when either captured instance changes, so it never
            // holds a stale activity or preferences object.
            val effectKeysChanged = material.changedInstance(this) or material.changedInstance(prefs)
            var effectValue = material.rememberedValue()
            if (effectKeysChanged || effectValue === empty) {
                // The effect captures prefs and the status and subscription cells, so anything it
                // writes to those cells shows on the next composition.
                effectValue = CommanderActionCoroutine(this, prefs, status, subscriptionActive, null, 2)
                material.updateRememberedValue(effectValue)
            }
            Effects.launchedEffect(material, effectValue as TwoArgFunction, UnitValue.INSTANCE)

            // This choice is read after all cells are remembered, so both branches see the same
            // slot layout above them.
            val termsOk = termsAccepted.value as Boolean
            val centerVertically = Alignments.centerVertically
            val monospace = FontFamilies.monospace
            if (!termsOk) {
                // Terms not accepted yet: protocol notice with decline and accept buttons
                material.startReplaceGroup(1685933820)
                val base = UiModifier.Companion
                // The scroll state is remembered through the composer, so the scroll offset
                // survives recomposition of this branch.
                val screenModifier = androidx.compose.foundation.layout.a.l(
                    LayoutHelpers.verticalScroll(c.e(base), LayoutHelpers.rememberScrollState(material)), 24.0f
                )
                val columnArrangement = Arrangements.center
                // This column centres its children both vertically and horizontally.
                val columnPolicy = ColumnLayout.measurePolicy(columnArrangement, Alignments.centerHorizontally, material, 54)
                val columnKey = CompositeHash.currentKey(material)
                val columnLocals = material.currentCompositionLocalMap
                val columnModifier = ModifierMaterializer.materialize(material, screenModifier)
                val columnFactory = ComposeOutlines.nodeFactory(UiNode.Companion, material)
                // A node is created only on first insertion. On later compositions the existing
                // node is reused and only updated.
                if (material.inserting()) {
                    material.createNode(columnFactory)
                } else {
                    material.useNode()
                }
                val columnUpdater = ComposeOutlines.applyColumnPolicy(material, columnPolicy, material, columnLocals)
                // The composite key hash is written only when inserting or when the stored key
                // differs, which avoids redundant updates on each recomposition.
                if (material.inserting() || !ComposeExtras.sameKey(material.rememberedValue(), columnKey)) {
                    KeyHashUpdater.update(columnKey, material, columnKey, columnUpdater)
                }
                // The title is emitted through a helper that takes the materialized column
                // modifier and a string key.
                val title = ComposeOutlines.modifierThenLabel(material, columnModifier, "g.commander_security_protocol")
                val titleSize = TextUnits.sp(16)
                Texts.text(
                    title, null, red, titleSize, FontWeights.bold(), monospace, 0L, null, null, 0L, 0, false, 0, 0,
                    null, material, 200064, 0, 130962
                )
                // The notice comes from ScreenHelpers.spacedString with a 16f value and the notice
                // key.
                val notice = ScreenHelpers.spacedString(base, 16.0f, material, "g.commander_protocol_notice")
                Texts.text(
                    notice, null, UiColors.noticeText(), TextUnits.sp(11), null, monospace, 0L, null, null, 0L, 0,
                    false, 0, 0, null, material, 3456, 0, 130994
                )
                Spacers.spacer(material, c.h(base, 24.0f))

                // This row spaces its two buttons 12f apart and centres them vertically.
                val rowArrangement = SpacedArrangement(12.0f)
                val rowBase = c.g(base)
                val rowPolicy = RowLayout.measurePolicy(rowArrangement, centerVertically, material, 6)
                val rowKey = CompositeHash.currentKey(material)
                val rowLocals = material.currentCompositionLocalMap
                val rowModifier = ModifierMaterializer.materialize(material, rowBase)
                val rowFactory = UiNodeFactory.newNode()
                material.startReusableNode()
                if (material.inserting()) {
                    material.createNode(rowFactory)
                } else {
                    material.useNode()
                }
                val rowUpdater = ComposeOutlines.applyRowPolicy(material, rowPolicy, material, rowLocals)
                if (material.inserting() || !ComposeExtras.sameKey(material.rememberedValue(), rowKey)) {
                    KeyHashUpdater.update(rowKey, material, rowKey, rowUpdater)
                }
                // The modifier is applied after the measure policy and the locals, so the node has
                // its layout rules before its modifier.
                LayoutHelpers.setModifier(material, UiNodeFactory.modifierSetter(), rowModifier)

                val declineColors = ButtonColorsFactory.colors(UiColors.buttonBackground(), 0L, 0L, material, 14)
                val declineBorder = Borders.stroke(red, 1.0f)
                val declineShape = CornerShapes.rounded(4.0f)
                // Both buttons take weight 1, so they split the row's free width equally. For
                // example, in a 300 wide row each gets (300 − 12) / 2 = 144.
                val declineModifier = WeightModifier.weight(base, 1.0f)
                val activityChanged = material.changedInstance(this)
                var declineAction = material.rememberedValue()
                // This handler is rebuilt only when the activity instance changes. Otherwise the
                // same object is passed to the button each time.
                if (activityChanged || declineAction === empty) {
                    declineAction = ActivityLambda(this, 11)
                    material.updateRememberedValue(declineAction)
                }
                UiKit.button(
                    declineAction as NoArgFunction, declineModifier, false, declineShape, declineColors, null,
                    declineBorder, null, null, ComposableLambdas.remember(1420135484, ColoredLabelContent(red, 6), material),
                    material, 806879232, 420
                )

                // The accept button is filled with the green colour at 20% alpha and outlined in
                // full green.
                val acceptColors = ButtonColorsFactory.colors(UiColor.withAlpha(green, 0.2f), 0L, 0L, material, 14)
                val acceptBorder = Borders.stroke(green, 1.0f)
                val acceptShape = CornerShapes.rounded(4.0f)
                val acceptModifier = WeightModifier.weight(base, 1.0f)
                val prefsChanged = material.changedInstance(prefs)
                var acceptAction = material.rememberedValue()
                // Keyed on prefs because the handler captures that object along with the terms
                // cell.
                if (prefsChanged || acceptAction === empty) {
                    // The handler holds prefs and the terms cell. Once the cell becomes true, the
                    // next composition takes the account branch below.
                    acceptAction = PrefSwitchLambda(prefs, termsAccepted, 1)
                    material.updateRememberedValue(acceptAction)
                }
                UiKit.button(
                    acceptAction as NoArgFunction, acceptModifier, false, acceptShape, acceptColors, null,
                    acceptBorder, null, null, ComposableLambdas.remember(812923813, ColoredLabelContent(green, 10), material),
                    material, 806879232, 420
                )
                // These close the row and then the column, in the reverse of the order they were
                // opened. Removing either would leave the node tree unbalanced.
                material.endNode()
                material.endNode()
                material.endReplaceGroup()
            } else {
                // Account panel: sign-in form, subscription and cloud save actions
                material.startReplaceGroup(1689042438)
                val base = UiModifier.Companion
                val screenModifier = androidx.compose.foundation.layout.a.l(
                    LayoutHelpers.verticalScroll(c.e(base), LayoutHelpers.rememberScrollState(material)), 24.0f
                )
                // This column stacks its children 12f apart and aligns them to the start edge.
                val columnArrangement = SpacedArrangement(12.0f)
                val start = Alignments.start
                val columnPolicy = ColumnLayout.measurePolicy(columnArrangement, start, material, 6)
                val columnKey = CompositeHash.currentKey(material)
                val columnLocals = material.currentCompositionLocalMap
                val columnModifier = ModifierMaterializer.materialize(material, screenModifier)
                val columnFactory = ComposeOutlines.nodeFactory(UiNode.Companion, material)
                if (material.inserting()) {
                    material.createNode(columnFactory)
                } else {
                    material.useNode()
                }
                val columnUpdater = ComposeOutlines.applyColumnPolicy(material, columnPolicy, material, columnLocals)
                if (material.inserting() || !ComposeExtras.sameKey(material.rememberedValue(), columnKey)) {
                    KeyHashUpdater.update(columnKey, material, columnKey, columnUpdater)
                }
                val title = ComposeOutlines.modifierThenLabel(material, columnModifier, "g.commander_cloud_link")
                val titleSize = TextUnits.sp(16)
                Texts.text(
                    title, null, green, titleSize, FontWeights.bold(), monospace, 0L, null, null, 0L, 0, false, 0, 0,
                    null, material, 200064, 0, 130962
                )

                // Returns the Supabase auth session's user, or null when there is no signed-in
                // session.
                val info: UserInfo? = LibraryStore.client.auth.currentUserOrNull()
                // The displayed email prefers the live session and falls back to the stored
                // "commander_email". It can still be null when neither exists.
                val accountEmail = info?.email ?: prefs.getString("commander_email", null)
                // The identity card below is shown only when either the session or
                // LibraryStore.currentUserId yields an id.
                val userId = info?.id ?: LibraryStore.currentUserId()
                if (userId != null) {
                    // Both arms open a replace group with different keys, and the single
                    // endReplaceGroup after the if closes whichever one ran.
                    material.startReplaceGroup(-560790801)
                    // The card has a 1f border in half-alpha green on 6f rounded corners, around a
                    // background in its own colour with the same corner shape.
                    val cardBase = androidx.compose.foundation.layout.a.l(
                        BorderModifier.border(
                            androidx.compose.foundation.a.b(
                                c.g(base), UiKit.color(4279179797L), CornerShapes.rounded(6.0f)
                            ),
                            1.0f, UiColor.withAlpha(green, 0.5f), CornerShapes.rounded(6.0f)
                        ),
                        12.0f
                    )
                    val cardPolicy = ColumnLayout.measurePolicy(Arrangements.top, start, material, 0)
                    val cardKey = CompositeHash.currentKey(material)
                    val cardLocals = material.currentCompositionLocalMap
                    val cardModifier = ModifierMaterializer.materialize(material, cardBase)
                    val cardFactory = UiNodeFactory.newNode()
                    material.startReusableNode()
                    if (material.inserting()) {
                        material.createNode(cardFactory)
                    } else {
                        material.useNode()
                    }
                    val cardUpdater = ComposeOutlines.applyColumnPolicy(material, cardPolicy, material, cardLocals)
                    if (material.inserting() || !ComposeExtras.sameKey(material.rememberedValue(), cardKey)) {
                        KeyHashUpdater.update(cardKey, material, cardKey, cardUpdater)
                    }
                    LayoutHelpers.setModifier(material, UiNodeFactory.modifierSetter(), cardModifier)
                    val signedLabel = "\ud83d\udc64 " + Strings.localize("g.m_signed_commander")
                    Texts.text(
                        signedLabel, null, UiColors.dimText(), TextUnits.sp(9), null, monospace, 0L, null, null, 0L,
                        0, false, 0, 0, null, material, 3456, 0, 130994
                    )
                    Spacers.spacer(material, c.h(base, 2.0f))
                    // When no email is known, the card falls back to a label built from "Commander
                    // (", TextUtil.take(8, userId) and "...)".
                    Texts.text(
                        accountEmail ?: ComposeOutlines.concat3("Commander (", TextUtil.take(8, userId), "...)"),
                        null, green, TextUnits.sp(13), FontWeights.bold(), monospace, 0L, null, null, 0L, 0, false,
                        0, 0, null, material, 200064, 0, 130962
                    )
                    Spacers.spacer(material, c.h(base, 2.0f))
                    Texts.text(
                        "ID: " + userId, null, UiColors.muted(), TextUnits.sp(9), null, monospace, 0L, null, null,
                        0L, 0, false, 0, 0, null, material, 3456, 0, 130994
                    )
                    // The card node is opened only in this arm, so it is also closed only here,
                    // before the shared endReplaceGroup.
                    material.endNode()
                } else {
                    material.startReplaceGroup(-568787685)
                }
                material.endReplaceGroup()

                val cloudHint = Strings.localize("g.cloud_saves_require_an") +
                    "server-side \u2014 the badge below is only a hint."
                Texts.text(
                    cloudHint, null, UiColors.dimText(), TextUnits.sp(10), null, monospace, 0L, null, null, 0L, 0,
                    false, 0, 0, null, material, 3456, 0, 130994
                )

                // The field always shows the current cell value. Typing goes through the setter
                // below, which writes back into the same cell.
                val emailText = email.value as String
                val emailKeyboard = KeyboardConfig(6, 123)
                val emailFieldColors = FieldColors.outlined(
                    UiColors.fieldBackground(), UiColors.fieldBackground(), 0L, 0L, 0L, green, UiColors.muted(),
                    material, 2147477500
                )
                val emailModifier = c.g(base)
                // This is remembered without keys because it captures only the email cell, and
                // that cell is itself fixed for this slot.
                var emailChange = material.rememberedValue()
                if (emailChange === empty) {
                    emailChange = AccountFieldSetter(email, 5)
                    material.updateRememberedValue(emailChange)
                }
                TextFields.outlined(
                    emailText, emailChange as OneArgFunction, emailModifier, false, null,
                    ComposableLambdas.remember(1506227149, FieldLabelContent(2), material), null, null, null,
                    emailKeyboard, null, false, 0, 0, null, null, emailFieldColors, material, 1573296, 196608, 4161464
                )

                val passwordText = password.value as String
                // The mask changes only what the field displays. The password cell still holds the
                // typed characters, and that text is what the login and register actions receive.
                val passwordMask = BulletMaskTransformer()
                val passwordKeyboard = KeyboardConfig(7, 123)
                val passwordFieldColors = FieldColors.outlined(
                    UiColors.fieldBackground(), UiColors.fieldBackground(), 0L, 0L, 0L, green, UiColors.muted(),
                    material, 2147477500
                )
                val passwordModifier = c.g(base)
                var passwordChange = material.rememberedValue()
                if (passwordChange === empty) {
                    // This mirrors the email setter but targets the password cell, using its own
                    // selector.
                    passwordChange = AccountFieldSetter(password, 6)
                    material.updateRememberedValue(passwordChange)
                }
                TextFields.outlined(
                    passwordText, passwordChange as OneArgFunction, passwordModifier, false, null,
                    ComposableLambdas.remember(166357942, FieldLabelContent(3), material), null, null, passwordMask,
                    passwordKeyboard, null, false, 0, 0, null, null, passwordFieldColors, material, 1573296, 196608,
                    4145080
                )

                // This row holds the login and register buttons, 10f apart and vertically centred.
                val authRowPolicy = ComposeOutlines.spacedRowPolicy(10.0f, centerVertically, material, 6)
                val authRowKey = CompositeHash.currentKey(material)
                val authRowLocals = material.currentCompositionLocalMap
                val authRowModifier = ModifierMaterializer.materialize(material, base)
                val authRowFactory = UiNodeFactory.newNode()
                material.startReusableNode()
                if (material.inserting()) {
                    material.createNode(authRowFactory)
                } else {
                    material.useNode()
                }
                val authRowUpdater = ComposeOutlines.applyRowPolicy(material, authRowPolicy, material, authRowLocals)
                if (material.inserting() || !ComposeExtras.sameKey(material.rememberedValue(), authRowKey)) {
                    KeyHashUpdater.update(authRowKey, material, authRowKey, authRowUpdater)
                }
                LayoutHelpers.setModifier(material, UiNodeFactory.modifierSetter(), authRowModifier)

                // Login needs a non-busy state and non-blank email and password. For example,
                // email "a@b" with password "   " is blank, so the button is disabled.
                val canLogin = !isBusy(busy) && !TextUtil.isBlank(email.value as String) &&
                    !TextUtil.isBlank(password.value as String)
                val loginColors = ButtonColorsFactory.colors(UiColor.withAlpha(green, 0.2f), 0L, 0L, material, 14)
                val loginBorder = Borders.stroke(green, 1.0f)
                val loginShape = CornerShapes.rounded(4.0f)
                val loginModifier = WeightModifier.weight(base, 1.0f)
                val loginChanged = material.changedInstance(this)
                var loginAction = material.rememberedValue()
                if (loginChanged || loginAction === empty) {
                    // The login handler receives the busy, email, password, status and
                    // subscription cells, so its results reach the UI through those cells. It is
                    // rebuilt only for a new activity instance.
                    val action = LoginAction(this, busy, email, password, status, subscriptionActive, 4)
                    material.updateRememberedValue(action)
                    loginAction = action
                }
                UiKit.button(
                    loginAction as NoArgFunction, loginModifier, canLogin, loginShape, loginColors, null, loginBorder,
                    null, null, ComposableLambdas.remember(-1524617133, ColoredLabelContent(green, 11), material),
                    material, 806879232, 416
                )

                // Registration checks length rather than blankness for the password. For example,
                // "abc12" (5 characters) disables the button and "abc123" enables it.
                val canRegister = !isBusy(busy) && !TextUtil.isBlank(email.value as String) &&
                    (password.value as String).length >= 6
                val registerColors = ButtonColorsFactory.colors(UiColor.withAlpha(cyan, 0.15f), 0L, 0L, material, 14)
                val registerBorder = Borders.stroke(cyan, 1.0f)
                val registerShape = CornerShapes.rounded(4.0f)
                val registerModifier = WeightModifier.weight(base, 1.0f)
                val registerChanged = material.changedInstance(this)
                var registerAction = material.rememberedValue()
                if (registerChanged || registerAction === empty) {
                    // Unlike login, the register handler does not receive the subscription cell.
                    registerAction = RegisterAction(this, busy, email, password, status, 1)
                    material.updateRememberedValue(registerAction)
                }
                UiKit.button(
                    registerAction as NoArgFunction, registerModifier, canRegister, registerShape, registerColors,
                    null, registerBorder, null, null,
                    ComposableLambdas.remember(7710204, ColoredLabelContent(cyan, 12), material),
                    material, 806879232, 416
                )
                // Closes the login and register row, so the refresh button that follows sits in
                // the main column.
                material.endNode()

                Spacers.spacer(material, c.h(base, 6.0f))
                // Refresh depends only on the busy flag, not on whether a user is signed in.
                val canRefresh = !isBusy(busy)
                val refreshColors = ButtonColorsFactory.colors(
                    UiColor.withAlpha(UiKit.color(4282549748L), 0.25f), 0L, 0L, material, 14
                )
                val refreshBorder = Borders.stroke(UiKit.color(4282549748L), 1.0f)
                val refreshShape = CornerShapes.rounded(4.0f)
                val refreshModifier = c.g(base)
                val refreshChanged = material.changedInstance(this)
                var refreshAction = material.rememberedValue()
                if (refreshChanged || refreshAction === empty) {
                    // This is one of several CommanderAccountTask instances, told apart by their
                    // last argument. This one shares the busy and status cells.
                    refreshAction = CommanderAccountTask(this, busy, status, 4)
                    material.updateRememberedValue(refreshAction)
                }
                UiKit.button(
                    refreshAction as NoArgFunction, refreshModifier, canRefresh, refreshShape, refreshColors, null,
                    refreshBorder, null, null, ComposableLambdas.remember(-1743952585, LabelContent(3), material),
                    material, 806879280, 416
                )

                val statusText = ComposeOutlines.spacerThenValue(base, 4.0f, material, status) as String
                val statusColor = if (TextSearch.contains(status.value as String, "\u274c")) red else green
                val statusSize = TextUnits.sp(11)
                Texts.text(
                    statusText,
                    androidx.compose.foundation.layout.a.l(
                        BorderModifier.border(c.g(base), 1.0f, UiKit.color(4279244816L), CornerShapes.rounded(4.0f)),
                        10.0f
                    ),
                    statusColor, statusSize, null, monospace, 0L, null, null, 0L, 0, false, 0, 0, null, material,
                    3072, 0, 130992
                )
                Spacers.spacer(material, c.h(base, 8.0f))

                // The subscription badge relies only on this cell. As the hint text above says, it
                // is not a server-side check.
                if (subscriptionActive.value as Boolean) {
                    // The subscribed and unsubscribed arms use distinct replace-group keys, so
                    // toggling the cell swaps the subtrees.
                    material.startReplaceGroup(-551867420)
                    ComposeExtras.decorPanel(
                        0.85f, 0.65f, 0.9f, 0.75f,
                        BorderModifier.border(
                            c.h(c.g(base), 84.0f), 1.0f, UiColor.withAlpha(UiKit.color(4293435424L), 0.35f),
                            CornerShapes.rounded(8.0f)
                        ),
                        null, material, 3510
                    )
                    Texts.text(
                        Strings.localize("g.pro_clearance_active_cloud"), null, UiKit.color(4293435424L),
                        TextUnits.sp(9), null, monospace, 0L, null, null, 0L, 0, false, 0, 0, null, material, 3456,
                        0, 130994
                    )
                    material.endReplaceGroup()
                } else {
                    material.startReplaceGroup(-551017772)
                    Texts.text(
                        Strings.localize("g.go_pro"), null, UiKit.color(4293435424L), TextUnits.sp(12),
                        FontWeights.bold(), monospace, 0L, null, null, 0L, 0, false, 0, 0, null, material, 200064, 0,
                        130962
                    )
                    val proRowPolicy = ComposeOutlines.spacedRowPolicy(10.0f, centerVertically, material, 6)
                    val proRowKey = CompositeHash.currentKey(material)
                    val proRowLocals = material.currentCompositionLocalMap
                    val proRowModifier = ModifierMaterializer.materialize(material, base)
                    val proRowFactory = UiNodeFactory.newNode()
                    material.startReusableNode()
                    if (material.inserting()) {
                        material.createNode(proRowFactory)
                    } else {
                        material.useNode()
                    }
                    val proRowUpdater = ComposeOutlines.applyRowPolicy(material, proRowPolicy, material, proRowLocals)
                    if (material.inserting() || !ComposeExtras.sameKey(material.rememberedValue(), proRowKey)) {
                        KeyHashUpdater.update(proRowKey, material, proRowKey, proRowUpdater)
                    }
                    LayoutHelpers.setModifier(material, UiNodeFactory.modifierSetter(), proRowModifier)

                    // Buy and restore are each enabled only while the busy cell is false.
                    val canBuy = !isBusy(busy)
                    val buyColors = ButtonColorsFactory.colors(
                        UiColor.withAlpha(UiKit.color(4293435424L), 0.2f), 0L, 0L, material, 14
                    )
                    val buyBorder = Borders.stroke(UiKit.color(4293435424L), 1.0f)
                    val buyShape = CornerShapes.rounded(4.0f)
                    val buyModifier = WeightModifier.weight(base, 1.0f)
                    val buyChanged = material.changedInstance(this)
                    var buyAction = material.rememberedValue()
                    if (buyChanged || buyAction === empty) {
                        // This and the restore handler below use the same class with different
                        // trailing selectors, and pass status and subscriptionActive in swapped
                        // positions. Keep each call's argument order as it is when editing.
                        val action = PurchaseFlowAction(this, busy, status, subscriptionActive, 0)
                        material.updateRememberedValue(action)
                        buyAction = action
                    }
                    UiKit.button(
                        buyAction as NoArgFunction, buyModifier, canBuy, buyShape, buyColors, null, buyBorder, null,
                        null, ComposableLambdas.remember(-741900136, LabelContent(4), material), material, 806879232,
                        416
                    )

                    val canRestore = !isBusy(busy)
                    val restoreColors = ButtonColorsFactory.colors(UiColors.buttonBackground(), 0L, 0L, material, 14)
                    val restoreBorder = Borders.stroke(UiColor.withAlpha(green, 0.5f), 1.0f)
                    val restoreShape = CornerShapes.rounded(4.0f)
                    val restoreModifier = WeightModifier.weight(base, 1.0f)
                    val restoreChanged = material.changedInstance(this)
                    var restoreAction = material.rememberedValue()
                    if (restoreChanged || restoreAction === empty) {
                        restoreAction = PurchaseFlowAction(this, busy, subscriptionActive, status, 1)
                        material.updateRememberedValue(restoreAction)
                    }
                    UiKit.button(
                        restoreAction as NoArgFunction, restoreModifier, canRestore, restoreShape, restoreColors,
                        null, restoreBorder, null, null,
                        ComposableLambdas.remember(-1719093503, ColoredLabelContent(green, 4), material),
                        material, 806879232, 416
                    )
                    // Closes the buy and restore row before the footer text, which belongs to the
                    // column.
                    material.endNode()
                    Texts.text(
                        Strings.localize("g.in_app_subscription_through"), null, UiColors.dimText(),
                        TextUnits.sp(9), null, monospace, 0L, null, null, 0L, 0, false, 0, 0, null, material, 3456,
                        0, 130994
                    )
                    material.endReplaceGroup()
                }

                Texts.text(
                    ScreenHelpers.spacedString(base, 8.0f, material, "g.cloud_save"), null, cyan, TextUnits.sp(12),
                    FontWeights.bold(), monospace, 0L, null, null, 0L, 0, false, 0, 0, null, material, 200064, 0,
                    130962
                )

                // The upload, download and delete buttons each fill the column width and are each
                // enabled only while not busy.
                val canUpload = !isBusy(busy)
                val uploadColors = ButtonColorsFactory.colors(UiColors.buttonBackground(), 0L, 0L, material, 14)
                val uploadBorder = Borders.stroke(UiColor.withAlpha(green, 0.5f), 1.0f)
                val uploadShape = CornerShapes.rounded(4.0f)
                val uploadModifier = c.g(base)
                val uploadChanged = material.changedInstance(this)
                var uploadAction = material.rememberedValue()
                if (uploadChanged || uploadAction === empty) {
                    // Upload, download and delete all use CommanderAccountTask with the same busy
                    // and status cells and differ only in their selectors (0, 1, 2).
                    uploadAction = CommanderAccountTask(this, busy, status, 0)
                    material.updateRememberedValue(uploadAction)
                }
                UiKit.button(
                    uploadAction as NoArgFunction, uploadModifier, canUpload, uploadShape, uploadColors, null,
                    uploadBorder, null, null,
                    ComposableLambdas.remember(-815142240, ColoredLabelContent(green, 5), material),
                    material, 806879280, 416
                )

                val canDownload = !isBusy(busy)
                val downloadColors = ButtonColorsFactory.colors(UiColors.buttonBackground(), 0L, 0L, material, 14)
                val downloadBorder = Borders.stroke(UiColor.withAlpha(cyan, 0.5f), 1.0f)
                val downloadShape = CornerShapes.rounded(4.0f)
                val downloadModifier = c.g(base)
                val downloadChanged = material.changedInstance(this)
                var downloadAction = material.rememberedValue()
                if (downloadChanged || downloadAction === empty) {
                    downloadAction = CommanderAccountTask(this, busy, status, 1)
                    material.updateRememberedValue(downloadAction)
                }
                UiKit.button(
                    downloadAction as NoArgFunction, downloadModifier, canDownload, downloadShape, downloadColors,
                    null, downloadBorder, null, null,
                    ComposableLambdas.remember(-1798135617, ColoredLabelContent(cyan, 7), material),
                    material, 806879280, 416
                )

                val canDelete = !isBusy(busy)
                val deleteColors = ButtonColorsFactory.colors(UiColors.buttonBackground(), 0L, 0L, material, 14)
                val deleteBorder = Borders.stroke(UiColor.withAlpha(red, 0.5f), 1.0f)
                val deleteShape = CornerShapes.rounded(4.0f)
                val deleteModifier = c.g(base)
                val deleteChanged = material.changedInstance(this)
                var deleteAction = material.rememberedValue()
                if (deleteChanged || deleteAction === empty) {
                    deleteAction = CommanderAccountTask(this, busy, status, 2)
                    material.updateRememberedValue(deleteAction)
                }
                UiKit.button(
                    deleteAction as NoArgFunction, deleteModifier, canDelete, deleteShape, deleteColors, null,
                    deleteBorder, null, null,
                    ComposableLambdas.remember(1513838302, ColoredLabelContent(red, 8), material),
                    material, 806879280, 416
                )

                Spacers.spacer(material, c.h(base, 8.0f))
                val signOutColors = ButtonColorsFactory.colors(UiColors.buttonBackground(), 0L, 0L, material, 14)
                val signOutBorder = Borders.stroke(UiColor.withAlpha(red, 0.5f), 1.0f)
                val signOutShape = CornerShapes.rounded(4.0f)
                val signOutModifier = c.g(base)
                val signOutChanged = material.changedInstance(this)
                var signOutAction = material.rememberedValue()
                if (signOutChanged || signOutAction === empty) {
                    // This sign-out variant is given the status and subscription cells instead of
                    // the busy cell.
                    signOutAction = CommanderAccountTask(this, status, subscriptionActive, 3)
                    material.updateRememberedValue(signOutAction)
                }
                UiKit.button(
                    signOutAction as NoArgFunction, signOutModifier, false, signOutShape, signOutColors, null,
                    signOutBorder, null, null,
                    ComposableLambdas.remember(530844925, ColoredLabelContent(red, 9), material),
                    material, 806879280, 420
                )
                // Closes the account panel's main column, which was opened at the start of this
                // branch.
                material.endNode()
                material.endReplaceGroup()
            }
        } else {
            // With nothing changed, the whole group's previous output is kept and none of the code
            // above runs.
            material.skipToGroupEnd()
        }
        // Returns null when no recomposition scope needs to be recorded. Otherwise the lambda
        // registered below re-runs renderScreen with the same i when the group is invalidated.
        val restartScope = material.endRestartGroup()
        if (restartScope != null) {
            restartScope.updateScope(AccountScreenLambda(this, i))
        }
    }

    /**
     * Sets up the window, handles any auth deep link, and then installs the composed content, in
     * that order.
     */
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        val window: Window = getWindow()
        // The cutout helper is applied only from API 28 onward.
        if (Build.VERSION.SDK_INT >= 28) {
            CutoutHelper.allowCutout(window.attributes)
        }
        // The returned view is the one given to the insets controller below.
        val view: View = ScreenHelpers.fitSystemWindows(window, false)
        val insetsHolder = ViewInsetsHolder(view)
        val sdk = Build.VERSION.SDK_INT
        // Hide the system bars
        ScreenHelpers.applyController(
            if (sdk >= 35) {
                // API 35 and later use the dedicated controller. API 30–34 use
                // InsetsControllerImpl with selector 1, and older versions use it with selector 0.
                InsetsControllerApi35(window, insetsHolder, 1)
            } else if (sdk >= 30) {
                InsetsControllerImpl(window, insetsHolder, 1)
            } else {
                InsetsControllerImpl(window, insetsHolder, 0)
            },
            view, 5894
        )

        // Handle auth deep links from the launching intent
        var outcome: Any
        // Any throwable is caught and wrapped so that deep-link handling can never stop onCreate
        // from reaching setContent.
        try {
            val client: SupabaseClient = LibraryStore.client
            val startIntent: Intent = getIntent()
            // This lets the Supabase client inspect the launching intent for an auth deep link.
            client.handleDeeplinks(startIntent)
            outcome = UnitValue.INSTANCE
        } catch (t: Throwable) {
            outcome = ErrorResult(t)
        }
        // Failures are only logged at info level and not rethrown. A plain launch with no session
        // link is treated as a normal case.
        val error = Results.exceptionOrNull(outcome)
        if (error != null) {
            Log.i("CommanderAccount", "Deep link without session (ok): " + error.message)
        }

        // The screen lambda is built with a different constructor from the restart lambda in
        // renderScreen. The ContentLambda wrapper is then handed to setContent.
        val content = AccountScreenLambda(this, 0, 0.toByte())
        ContentSetter.setContent(this, ContentLambda(true, 695703754, content))
    }

    companion object {
        const val DEFAULT_VALUE = 0
        const val noFlags = 0
        const val `$r8$clinit` = 0

        /** Sets a flag cell (the subscription badge after a sign-in). */
        @JvmStatic
        fun writeFlag(cell: androidx.compose.runtime.MutableState<Boolean>, value: Boolean) {
            cell.value = value
        }

        @JvmStatic
        fun isBusy(busy: MutableCell): Boolean {
            return busy.value as Boolean
        }

        @JvmStatic
        fun setBusy(busy: MutableCell, value: Boolean) {
            busy.value = value
        }

        @JvmStatic
        fun getSubscriptionStatus(prefs: SharedPreferences): String {
            val isLoggedIn = LibraryStore.currentUserId() != null
            val hasSubscription = prefs.getBoolean("active_subscription_3usd", false)
            return when {
                isLoggedIn && hasSubscription -> Strings.localize("g.signed_in_subscription_active")
                isLoggedIn -> Strings.localize("g.signed_in_no_active")
                else -> Strings.localize("g.not_signed_in")
            }
        }
    }
}

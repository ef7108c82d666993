/*
 * Packs many unrelated one-argument callbacks into one class. The kind field picks a branch in
 * invoke, target is the object that branch works on, and the call argument supplies the rest.
 * Branches range from text for collections, map entries and edit commands, through game logic such
 * as an AI unit filter, socket handling, unit icon drawing and onboarding completion, to thin
 * delegations into serialization and request helpers. Both fields are final. Branches with no
 * useful result return Unit.INSTANCE, and any exception, checked or not, leaves invoke unchanged
 * through rethrow.
 */
package com.zenmefen.game.support;
import androidx.compose.ui.layout.Placeable;

import kotlinx.coroutines.Job;

import kotlin.ranges.IntProgression;
import kotlin.Unit;

import android.content.Context;
import android.content.Intent;

import com.zenmefen.game.MainActivity;
import com.zenmefen.game.client.OnboardingActivity;
import com.zenmefen.game.server.PhysicsEngine;

import io.github.jan.supabase.postgrest.executor.RestRequestExecutor;
import io.github.jan.supabase.postgrest.request.PostgrestRequest;
import io.ktor.client.request.HttpRequestBuilder;

import java.io.OutputStream;
import java.net.Socket;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CancellationException;

import kotlinx.serialization.ContextualSerializer;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.PolymorphicSerializer;
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder;
import kotlinx.serialization.descriptors.SerialDescriptorImpl;
import kotlinx.serialization.internal.ObjectSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.json.JsonElement;
import kotlinx.serialization.json.internal.TreeJsonEncoderKt;
import kotlinx.serialization.modules.SerializersModuleCollector;

public final class GroupCheck implements CommandSender {
    /**
     * Selects the branch of invoke; a value with no case of its own falls to the default branch.
     */
    public final int kind;
    /**
     * Object the selected branch casts and works on; its expected type depends on kind, and a
     * mismatch throws ClassCastException.
     */
    public final Object target;

    /**
     * Takes kind first and target second; the other constructor takes them in the reverse order.
     */
    public GroupCheck(int i, Object obj, Object obj2) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final Object invoke(Object obj) {
        try {
            switch (this.kind) {
                case 0:
                    // Element text for a collection's string form: the collection itself prints as
                    // a marker, so a collection that holds itself is not turned into text through
                    // its own string form.
                    return obj == (BaseCollection) this.target ? "(this Collection)" : String.valueOf(obj);
                case 1: {
                    AbstractMapView abstractMapView = (AbstractMapView) this.target;
                    // The same rule applies to each map entry, checked on key and value
                    // separately; an entry whose value is the map prints as key=(this Map).
                    Map.Entry entry = (Map.Entry) obj;
                    StringBuilder sb = new StringBuilder();
                    Object key = entry.getKey();
                    sb.append(key == abstractMapView ? "(this Map)" : String.valueOf(key));
                    sb.append('=');
                    Object value = entry.getValue();
                    sb.append(value != abstractMapView ? String.valueOf(value) : "(this Map)");
                    return sb.toString();
                }
                case 2: {
                    AiEngine aiEngine = (AiEngine) this.target;
                    String name = (String) obj;
                    // The result is false only when the named unit is tracked, active and its
                    // order mode is SCAVENGE; a unit that is untracked, inactive, has no order or
                    // has another mode gives true.
                    boolean result = false;
                    TrackedUnit trackedUnit = (TrackedUnit) aiEngine.state.registry.entries.get(name);
                    if (trackedUnit != null && !trackedUnit.inactive) {
                        AiOrder order = (AiOrder) aiEngine.orders.get(name);
                        if ((order != null ? order.mode : null) != AiMode.SCAVENGE) {
                            result = true;
                        }
                    } else {
                        result = true;
                    }
                    return result;
                }
                case 3: {
                    ProximityBattleNotifier notifier = (ProximityBattleNotifier) this.target;
                    notifier.broadcastLog("> SYSTEM // BLE DISCOVERY ACTIVE // SCANNING FOR RIVALS");
                    return Unit.INSTANCE;
                }
                case 4:
                    // Kinds 4, 15, 17, 18, 21, 23 and 24 hand target and argument straight to
                    // library helpers and return whatever those helpers return.
                    return ContextualSerializer.a((ContextualSerializer) this.target, (ClassSerialDescriptorBuilder) obj);
                case 6: {
                    EditCommand editCommand = (EditCommand) this.target;
                    EditCommand editCommand2 = (EditCommand) obj;
                    // The command identical to target is marked with " > " and every other command
                    // gets three spaces, so the lines stay aligned.
                    String prefix = editCommand == editCommand2 ? " > " : "   ";
                    String description;
                    if (editCommand2 instanceof CommitTextEdit) {
                        // Text commands report only the text length and cursor position, never the
                        // text itself; StringHelpers.appendTail finishes the line with the
                        // position and ')'.
                        StringBuilder sb = new StringBuilder("CommitTextCommand(text.length=");
                        CommitTextEdit commitTextEdit = (CommitTextEdit) editCommand2;
                        sb.append(commitTextEdit.annotatedText.text.length());
                        sb.append(", newCursorPosition=");
                        description = StringHelpers.appendTail(sb, commitTextEdit.newCursorPosition, ')');
                    } else if (editCommand2 instanceof ComposingTextEdit) {
                        StringBuilder sb = new StringBuilder("SetComposingTextCommand(text.length=");
                        ComposingTextEdit composingTextEdit = (ComposingTextEdit) editCommand2;
                        sb.append(composingTextEdit.annotatedText.text.length());
                        sb.append(", newCursorPosition=");
                        description = StringHelpers.appendTail(sb, composingTextEdit.newCursorPosition, ')');
                    } else if (editCommand2 instanceof ComposingRegionEdit) {
                        description = ((ComposingRegionEdit) editCommand2).toString();
                    } else if (editCommand2 instanceof SurroundingDeleteEdit) {
                        description = ((SurroundingDeleteEdit) editCommand2).toString();
                    } else if (editCommand2 instanceof CodePointDeleteEdit) {
                        description = ((CodePointDeleteEdit) editCommand2).toString();
                    } else if (editCommand2 instanceof SelectionEdit) {
                        description = ((SelectionEdit) editCommand2).toString();
                    } else if (editCommand2 instanceof FinishComposingEdit) {
                        description = "FinishComposingTextCommand()";
                    } else if (editCommand2 instanceof DeleteAllEdit) {
                        description = "DeleteAllCommand()";
                    } else {
                        // Command classes not listed above are named by their simple class name,
                        // or by a placeholder when that name is null, as it is for anonymous
                        // classes.
                        Class commandClass = editCommand2.getClass();
                        String simpleName = ReflectionSupport.factory.classFor(commandClass).simpleName();
                        description = "Unknown EditCommand: ".concat(simpleName == null ? "{anonymous EditCommand}" : simpleName);
                    }
                    return prefix.concat(description);
                }
                case 7: {
                    ComposeRequest composeRequest = (ComposeRequest) obj;
                    // Resolves a copy of the request with its first field set to null and the
                    // other four kept, and returns only the value field of the result.
                    return ((ValueFunction) this.target).resolve(new ComposeRequest(null, composeRequest.weight, composeRequest.style, composeRequest.synthesis, composeRequest.cacheKey)).value;
                }
                case 8: {
                    MatchState matchState = (MatchState) this.target;
                    Socket socket = (Socket) obj;
                    // getOutputStream can throw IOException, which leaves through rethrow before
                    // any thread starts.
                    OutputStream outputStream = socket.getOutputStream();
                    JsonCodec codec = new JsonCodec();
                    // Each socket is served on its own new thread with a fresh codec, so this call
                    // returns without waiting on the connection.
                    new Thread(new NarrativeRunnable(socket, codec, matchState, outputStream, 1)).start();
                    return Unit.INSTANCE;
                }
                case 9: {
                    BaseComposeActivity baseComposeActivity = (BaseComposeActivity) this.target;
                    // Saves the current requested orientation, or -1 (unspecified) when there is
                    // no activity, before forcing 0, which is landscape; the returned lock holds
                    // both the activity and the saved value.
                    int requestedOrientation = baseComposeActivity != null ? baseComposeActivity.getRequestedOrientation() : -1;
                    if (baseComposeActivity != null) {
                        baseComposeActivity.setRequestedOrientation(0);
                    }
                    return new OrientationLock(baseComposeActivity, requestedOrientation);
                }
                case 10: {
                    Placeable placeable = (Placeable) this.target;
                    PlacementScope placementScope = (PlacementScope) obj;
                    // Places the child 16 density units to the left of the origin, converted to
                    // pixels through the scope, at vertical offset 0.
                    PlacementScope.place(placementScope, placeable, -placementScope.toPx(16.0F), 0);
                    return Unit.INSTANCE;
                }
                case 11: {
                    BattleReport battleReport = (BattleReport) this.target;
                    LazyListScope lazyListScope = (LazyListScope) obj;
                    // Wins and losses always get a header and their rows, even when a list is
                    // empty; the kills section is added between them only when it has entries.
                    LazyListScope.addItem(lazyListScope, ReportSections.winsHeader);
                    List win = battleReport.wins;
                    lazyListScope.addItems(win.size(), null, new ItemKeyProvider(win, 15), new ComposableLambda4(true, -632812321, new SlotListContent(win, 1)));
                    List kills = battleReport.kills;
                    if (!kills.isEmpty()) {
                        LazyListScope.addItem(lazyListScope, ReportSections.killsHeader);
                        lazyListScope.addItems(kills.size(), null, new ItemKeyProvider(kills, 16), new ComposableLambda4(true, -632812321, new SlotListContent(kills, 2)));
                    }
                    LazyListScope.addItem(lazyListScope, ReportSections.lossesHeader);
                    List losses = battleReport.losses;
                    lazyListScope.addItems(losses.size(), null, new ItemKeyProvider(losses, 14), new ComposableLambda4(true, -632812321, new SlotListContent(losses, 0)));
                    return Unit.INSTANCE;
                }
                case 12:
                    return ((FooterList) this.target).insertFooters((Integer) obj);
                case 13: {
                    CompletionHandle completionHandle = (CompletionHandle) this.target;
                    // Completes the handle with null and ignores the call argument.
                    completionHandle.complete(null);
                    return Unit.INSTANCE;
                }
                case 14: {
                    PhysicsEngine.UnitSnapshot unit = (PhysicsEngine.UnitSnapshot) this.target;
                    DrawCommands scope = (DrawCommands) obj;
                    long neutral = SettingsRegistry.neutralColor;
                    // scope.size() packs the width into the high 32 bits and the height into the
                    // low 32 bits as float bits. Halving both gives the center, which is repacked
                    // the same way. Example: a 100 by 60 area gives center (50, 30).
                    float halfWidth = Float.intBitsToFloat((int) (scope.size() >> 32)) / 2.0F;
                    float halfHeight = Float.intBitsToFloat((int) (scope.size() & 0xffffffffL)) / 2.0F;
                    long center = (long) Float.floatToRawIntBits(halfWidth) << 32 | Float.floatToRawIntBits(halfHeight) & 0xffffffffL;
                    long unitColor = neutral;
                    if (unit.getSquadColor() != null) {
                        Integer squadColor = unit.getSquadColor();
                        // a squad color of 0 falls back to the neutral color
                        if (squadColor == null || squadColor.intValue() != 0) {
                            unitColor = ColorFactory.fromArgb(unit.getSquadColor());
                        }
                    }
                    // The health fraction, clamped to 0..1, drives both the ring color and how far
                    // the ring sweeps.
                    float hp = (float) RangeUtil.clamp(unit.getHp() / unit.getMaxHp(), 0.0, 1.0);
                    // The background disc has a radius of half the smaller side, so it fills that
                    // side of the area.
                    DrawCommands.drawCircle(scope, ColorFactory.fromLong(4279640346L), Size.minDimension(scope.size()) / 2.0F, center, null, 120);
                    // Above 0.5 the ring uses the neutral color, above 0.25 a second color, and
                    // otherwise a third. Example: hp 0.3 picks the second color and sweeps 108
                    // degrees starting from the top (-90).
                    long ringColor = hp > 0.5f ? neutral : hp > 0.25f ? ColorFactory.fromLong(4294958336L) : ColorFactory.fromLong(4294914901L);
                    float sweep = hp * 360.0f;
                    DrawCommands.drawArc(scope, ringColor, -90.0f, sweep, false, 0L, 0L, new StrokeStyle(4.0f, 0.0f, 0, 0, null, 30), 880);
                    CanvasContext context = scope.drawContext();
                    long savedSize = context.currentSize();
                    // The canvas is saved before the facing rotation and restored in the finally
                    // block, so the rotation does not carry into later drawing even when a shape
                    // throws.
                    context.canvas().save();
                    try {
                        ((AwareVoiceWebSocket) context.transform).rotate(center, (float) Math.toDegrees(unit.getFacingYaw()));
                        // The shape radius is the smaller side divided by 3.2; a 64-pixel area
                        // gives radius 20. Shapes are drawn pointing up, and the rotation turns
                        // them by the facing yaw, which is read as radians because it passes
                        // through Math.toDegrees.
                        float radius = Size.minDimension(scope.size()) / 3.2f;
                        float x = Float.intBitsToFloat((int) (center >> 32));
                        float y = Float.intBitsToFloat((int) (center & 0xffffffffL));
                        switch (unit.getType()) {
                            case "harvester":
                            case "tank":
                            case "goliath": {
                                // Ground units get a 1.4r by 1.8r body centered on the unit, a
                                // barrel from the center to 1.6r above it, and a faint hub.
                                long topLeft = (long) Float.floatToRawIntBits(x - 0.7F * radius) << 32
                                        | Float.floatToRawIntBits(y - 0.9F * radius) & 0xffffffffL;
                                long bodySize = (long) Float.floatToRawIntBits(radius * 1.4F) << 32
                                        | Float.floatToRawIntBits(1.8F * radius) & 0xffffffffL;
                                DrawCommands.drawRect(scope, unitColor, topLeft, bodySize, null, 120);
                                long barrelEnd = (long) Float.floatToRawIntBits(x) << 32
                                        | Float.floatToRawIntBits(y - radius * 1.6F) & 0xffffffffL;
                                DrawCommands.drawLine(scope, unitColor, center, barrelEnd, 6.0f, 0, null, 496);
                                DrawCommands.drawCircle(scope, Color.withAlpha(Color.highlight, 0.4f), radius * 0.45f, center, null, 120);
                                break;
                            }
                            case "missile":
                                // A missile is an outline ring of radius r plus a solid dot of
                                // radius 0.4r.
                                DrawCommands.drawCircle(scope, unitColor, radius, center, new StrokeStyle(5.0f, 0.0f, 0, 0, null, 30), 104);
                                DrawCommands.drawCircle(scope, unitColor, radius * 0.4f, center, null, 120);
                                break;
                            case "warrior": {
                                Path path = PathFactory.create();
                                // A warrior is a diamond with corners r above, right of, below and
                                // left of the center.
                                path.moveTo(x, y - radius);
                                path.lineTo(x + radius, y);
                                path.lineTo(x, y + radius);
                                path.lineTo(x - radius, y);
                                path.close();
                                DrawCommands.drawPath(scope, path, unitColor, null, 60);
                                DrawCommands.drawCircle(scope, Color.withAlpha(Color.highlight, 0.5f), radius * 0.35f, center, null, 120);
                                break;
                            }
                            case "air":
                            case "interceptor": {
                                // Air units get an arrow with its tip 1.4r above center, wing tips
                                // 1.1r out and 0.9r below, and a notch 0.35r below center.
                                float wing = radius * 1.1f;
                                Path path = PathFactory.create();
                                path.moveTo(x, y - (1.4f * radius));
                                path.lineTo(x + wing, y + (radius * 0.9f));
                                path.lineTo(x, y + (radius * 0.35f));
                                path.lineTo(x - wing, y + (radius * 0.9f));
                                path.close();
                                DrawCommands.drawPath(scope, path, unitColor, null, 60);
                                break;
                            }
                            default: {
                                // Any other type gets a slimmer arrow: tip 1.3r up, wings 0.9r out
                                // at r below, and a notch at 0.45r below.
                                float wing = 0.9f * radius;
                                Path path = PathFactory.create();
                                path.moveTo(x, y - (radius * 1.3f));
                                path.lineTo(x + wing, y + radius);
                                path.lineTo(x, y + (0.45f * radius));
                                path.lineTo(x - wing, y + radius);
                                path.close();
                                DrawCommands.drawPath(scope, path, unitColor, null, 60);
                                break;
                            }
                        }
                    } finally {
                        DrawContext.restore(context, savedSize);
                    }
                    return Unit.INSTANCE;
                }
                case 15:
                    return ObjectSerializer.a((ObjectSerializer) this.target, (ClassSerialDescriptorBuilder) obj);
                case 16: {
                    OnboardingActivity onboardingActivity = (OnboardingActivity) this.target;
                    boolean booleanValue = ((Boolean) obj).booleanValue();
                    // The done flag is stored whatever the boolean is; apply writes it in the
                    // background.
                    onboardingActivity.getSharedPreferences("skirmish_locale", 0).edit().putBoolean("onboarding_done", true).apply();
                    if (booleanValue) {
                        Context applicationContext = onboardingActivity.getApplicationContext();
                        // When the argument is true, level 6 is set on the shared config before
                        // enable runs; when it is false, only disable runs and the level is left
                        // as it was.
                        BootProtocol.config.setLevel(6);
                        BootProtocol.enable(applicationContext);
                    } else {
                        Context applicationContext2 = onboardingActivity.getApplicationContext();
                        BootProtocol.disable(applicationContext2);
                    }
                    // Starts MainActivity with the given flags and finishes this activity, so
                    // onboarding closes once the choice is made.
                    onboardingActivity.startActivity(new Intent(onboardingActivity, (Class<?>) MainActivity.class).addFlags(603979776));
                    onboardingActivity.finish();
                    return Unit.INSTANCE;
                }
                case 17:
                    return PluginGeneratedSerialDescriptor.a((PluginGeneratedSerialDescriptor) this.target, (Integer) obj);
                case 18:
                    return PolymorphicSerializer.b((PolymorphicSerializer) this.target, (ClassSerialDescriptorBuilder) obj);
                case 19: {
                    CacheEntry cacheEntry = (CacheEntry) this.target;
                    cacheEntry.update(obj);
                    return Unit.INSTANCE;
                }
                case 20: {
                    CacheHolder cacheHolder = (CacheHolder) this.target;
                    Throwable cause = (Throwable) obj;
                    // The cancellation carries the completion cause and is used either to cancel
                    // the running effect job or as the stored close cause.
                    CancellationException cancellation = SerializerFactory2.cancellation("Recomposer effect job completed", cause);
                    // Every state change below happens while cacheHolder.lock is held.
                    synchronized (cacheHolder.lock) {
                        Job job = cacheHolder.effectJob;
                        // With a running job, the state goes to ShuttingDown, the job is
                        // cancelled, the pending work continuation is dropped, and the final step
                        // is left to a completion handler built with the cause; with no job, the
                        // state goes straight to ShutDown.
                        if (job != null) {
                            cacheHolder.state.update(null, RecomposerState.ShuttingDown);
                            job.cancel(cancellation);
                            cacheHolder.workContinuation = null;
                            job.invokeOnCompletion(new SwitchLambda(9, cacheHolder, cause));
                        } else {
                            cacheHolder.closeCause = cancellation;
                            cacheHolder.state.update(null, RecomposerState.ShutDown);
                        }
                    }
                    return Unit.INSTANCE;
                }
                case 21:
                    return RestRequestExecutor.a((PostgrestRequest) this.target, (HttpRequestBuilder) obj);
                case 22: {
                    LoadState loadState = ((StateHolder2) this.target).predicate;
                    // With no predicate, every value passes.
                    return loadState != null ? Boolean.valueOf(loadState.test(obj)) : true;
                }
                case 23:
                    return SerialDescriptorImpl.b((SerialDescriptorImpl) this.target, (Integer) obj);
                case 24: {
                    KSerializer<?> kSerializer = (KSerializer) this.target;
                    List list = (List) obj;
                    return SerializersModuleCollector.DefaultImpls.a(kSerializer, list);
                }
                case 25: {
                    ColumnTable columnTable = (ColumnTable) this.target;
                    // Only FlagHolder values get flag 4 before being added; all others are added
                    // unchanged.
                    if (obj instanceof FlagHolder) {
                        ((FlagHolder) obj).addFlag(4);
                    }
                    columnTable.add(obj);
                    return Unit.INSTANCE;
                }
                case 26: {
                    ValueHolder2 valueHolder2 = (ValueHolder2) this.target;
                    // The slot is read and updated while valueHolder2.lock is held.
                    synchronized (valueHolder2.lock) {
                        ValueSlot valueSlot = valueHolder2.slot;
                        Object key = valueSlot.key;
                        // fails fast when no key is set
                        key.getClass();
                        int index = valueSlot.index;
                        ValueList valueList = valueSlot.values;
                        // The value list is created on first use and stored both on the slot and
                        // in its scopes map under the current key, so later calls reuse it.
                        if (valueList == null) {
                            valueList = new ValueList();
                            valueSlot.values = valueList;
                            valueSlot.scopes.put(key, valueList);
                        }
                        valueSlot.record(obj, index, key, valueList);
                    }
                    return Unit.INSTANCE;
                }
                case 27:
                    // Returns the part of the target text covered by the given index range.
                    return StringsUtil.substring((CharSequence) this.target, (IntProgression) obj);
                default:
                    // Every kind without a case of its own lands here and expects a BattlePlayer
                    // target.
                    return TreeJsonEncoderKt.a((BattlePlayer) this.target, (JsonElement) obj);
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Sets the same fields as the other constructor, with target given before kind.
     */
    public GroupCheck(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

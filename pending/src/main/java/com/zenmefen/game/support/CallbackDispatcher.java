/*
 * Runs one of many small no-argument callbacks through a single class: the constructor stores a
 * kind number and a target object, and invoke switches on the kind, casts the target to the type
 * that branch expects and acts on it. Many branches only change state or start work and then
 * return the Unit singleton. Others return a computed value such as a Boolean, a new object or a
 * system service. Kind and target must be paired correctly at construction, because a target of
 * the wrong type makes that branch's cast throw ClassCastException. Any kind not listed as a case
 * falls to the default branch.
 */
package com.zenmefen.game.support;
import androidx.compose.runtime.MutableState;

import kotlinx.coroutines.CoroutineScope;

import android.view.View;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.InputMethodManager;

import java.io.BufferedInputStream;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public final class CallbackDispatcher extends LambdaBase implements ClickAction {

    /**
     * Picks the branch run by invoke and is fixed at construction.
     */
    public final int kind;

    /**
     * Object the chosen branch casts and acts on, so its runtime type must match what the case for
     * kind expects.
     */
    public final Object target;

    @Override
    public final Object invoke() {
        int kind = this.kind;
        kotlin.Unit unit2 = Unit2.INSTANCE;
        Object target = this.target;
        switch (kind) {
            // Runs the node's action and returns TRUE to report the event as handled.
            case 0:
                ((ActionNode) target).onAction.invoke();
                return Boolean.TRUE;
            case 1:
                // Cancels the runner's job with a null cause.
                JobUtils.cancel(((ViewActionRunner) target).job, null);
                return unit2;
            case 2:
                ToggleNode toggleNode = (ToggleNode) target;
                MutableState mutableState = toggleNode.toggled;
                // Flips the stored flag, and the state must hold a non-null Boolean or the
                // unboxing throws NullPointerException.
                mutableState.setValue(!((Boolean) mutableState.getValue()).booleanValue());
                return unit2;
            case 3:
                ((NodeHolder) target).node = null;
                return unit2;
            case 4:
                ((PassNode) target).owner.getClass();
                throw new ClassCastException();
            case 5:
                // onClick may be null, in which case nothing runs, but TRUE is still returned
                // either way.
                ClickAction clickAction = ((ClickableNode) target).onClick;
                if (clickAction != null) {
                    clickAction.invoke();
                }
                return Boolean.TRUE;
            case 6:
                ((ContextMenuState) target).state.setValue(MenuStatus.CLOSED);
                return unit2;
            case 7:
                return ((LazyValue) target).compute();
            case 8:
                Object obj = ScrollOffsetState.Companion;
                return new ScrollOffsetState((ChannelHost) target, 0.0f);
            case 9:
                ExecutorOwner executorOwner = (ExecutorOwner) target;
                // Hands a DelayedRunnable (code 13) to the owner's executor instead of running it
                // inline, so invoke can return before that work happens.
                executorOwner.getExecutor().execute(new DelayedRunnable(executorOwner, 13));
                return unit2;
            case 10:
                ((TreeSpawnHandler) target).onError(new CredentialException("androidx.credentials.TYPE_GET_CREDENTIAL_UNSUPPORTED_EXCEPTION", "Your device doesn't support credential manager"));
                return unit2;
            case 11:
                // Turns the provider's answer into a nullable length, with -1 meaning unknown: a
                // provider returning 512 gives 512L, while returning -1, returning null or having
                // no provider at all gives null.
                ClickAction clickAction2 = ((ContentLengthSource) target).lengthProvider;
                Long lValueOf = null;
                if (clickAction2 != null) {
                    Object oInvoke = clickAction2.invoke();
                    if (oInvoke != null) {
                        long jLongValue = ((Long) oInvoke).longValue();
                        if (jLongValue != -1) {
                            lValueOf = jLongValue;
                        }
                    }
                }
                return lValueOf;
            case 12:
                PendingCall pendingCall = (PendingCall) target;
                // Forwards the stored receiver, name and argument list to the stored
                // three-argument function and casts its result to CallResult.
                return (CallResult) ((TriFunction) pendingCall.function).invoke((CallTarget) pendingCall.receiver, (String) pendingCall.name, (List) pendingCall.args);
            case 13:
                ParcelableState parcelableState = (ParcelableState) target;
                MessageBuilder builder = StatusMessage.newBuilder();
                int i = parcelableState.code;
                // copyOnWrite runs before each setter so the builder's instance can be changed.
                // The title is set only when non-null, so a null title leaves that field at its
                // default.
                builder.copyOnWrite();
                StatusMessage.setCode((StatusMessage) builder.instance, i);
                String str = parcelableState.title;
                if (str != null) {
                    builder.copyOnWrite();
                    StatusMessage.setTitle((StatusMessage) builder.instance, str);
                }
                return (StatusMessage) builder.build();
            case 14:
                ((FocusTarget) target).fetchFocusProperties();
                return unit2;
            case 15:
                // Looks for something to focus, first in the node itself and its delegates and
                // then in its descendants. The first FocusTarget found either gets a direct focus
                // request, when canFocus is true, or goes to findEnterTarget. Finding no target at
                // all returns false.
                FocusRequestNode requestNode = (FocusRequestNode) target;
                FocusHandlers callback = FocusHandlers.REQUEST_FOCUS;
                Entity current = requestNode.node;
                MutableVector mutableVector = null;
                // Leaves only through a return: the search over the node itself ends when current
                // becomes null, which switches to the children search below.
                while (true) {
                    if (current == null) {
                        // The children search needs an attached node, and throwIllegalState is
                        // raised otherwise.
                        if (!requestNode.node.isAttached) {
                            PreconditionsKt.throwIllegalState("visitChildren called on an unattached node");
                        }
                        MutableVector mutableVector2 = new MutableVector(new Entity[16]);
                        Entity entity3 = requestNode.node;
                        Entity entity4 = entity3.child;
                        // A node with no child entity seeds the stack with its layout node's
                        // children instead.
                        if (entity4 == null) {
                            ComposedModifierKt.addLayoutNodeChildren(mutableVector2, entity3);
                        } else {
                            mutableVector2.add(entity4);
                        }
                        branches:
                        while (mutableVector2.size != 0) {
                            // Takes from the end of the stack, so entries are handled last-in
                            // first-out, giving a depth-first order.
                            Entity entity5 = (Entity) mutableVector2.removeAt(mutableVector2.size - 1);
                            // When kind bit 1024 is absent from the aggregate set, this chain is
                            // skipped and only the layout children of entity5 are pushed.
                            if ((entity5.aggregateChildKindSet & 1024) == 0) {
                                ComposedModifierKt.addLayoutNodeChildren(mutableVector2, entity5);
                                continue;
                            }
                            // Walks down the child chain to the first entity whose own kind set
                            // has bit 1024, then runs the same target-and-delegate search as for
                            // the node itself.
                            while (entity5 != null) {
                                if ((entity5.kindSet & 1024) != 0) {
                                    MutableVector mutableVector3 = null;
                                    Entity entityF = entity5;
                                    while (entityF != null) {
                                        if (entityF instanceof FocusTarget) {
                                            FocusTarget focusTarget = (FocusTarget) entityF;
                                            if (focusTarget.fetchFocusProperties().canFocus) {
                                                return FocusTarget.performRequestFocus(focusTarget);
                                            }
                                            DrawerCompanion.Companion.getClass();
                                            return PortCache.findEnterTarget(focusTarget, 7, callback);
                                        }
                                        if ((entityF.kindSet & 1024) != 0 && (entityF instanceof BaseRequest)) {
                                            int i2 = 0;
                                            for (Entity entity6 = ((BaseRequest) entityF).delegate; entity6 != null; entity6 = entity6.child) {
                                                if ((entity6.kindSet & 1024) != 0) {
                                                    i2++;
                                                    if (i2 == 1) {
                                                        entityF = entity6;
                                                    } else {
                                                        if (mutableVector3 == null) {
                                                            mutableVector3 = new MutableVector(new Entity[16]);
                                                        }
                                                        if (entityF != null) {
                                                            mutableVector3.add(entityF);
                                                            entityF = null;
                                                        }
                                                        mutableVector3.add(entity6);
                                                    }
                                                }
                                            }
                                            if (i2 == 1) {
                                                continue;
                                            }
                                        }
                                        entityF = ComposedModifierKt.pop(mutableVector3);
                                    }
                                    // only the first matching node of each chain is visited
                                    continue branches;
                                }
                                entity5 = entity5.child;
                            }
                        }
                        // Reached once the stack is empty with no FocusTarget found.
                        return false;
                    } else {
                        // A FocusTarget ends the search at once, whether or not it can take focus.
                        if (current instanceof FocusTarget) {
                            FocusTarget focusTarget2 = (FocusTarget) current;
                            if (focusTarget2.fetchFocusProperties().canFocus) {
                                return FocusTarget.performRequestFocus(focusTarget2);
                            }
                            DrawerCompanion.Companion.getClass();
                            return PortCache.findEnterTarget(focusTarget2, 7, callback);
                        }
                        // Expands a BaseRequest through its delegates that carry bit 1024. With
                        // exactly one such delegate, the search continues directly in it. With
                        // delegates A, B and C where only A and C carry the bit, A first becomes
                        // current, then at C both A and C are pushed and current is cleared. Since
                        // i3 is then 2, the next node comes from pop.
                        if ((current.kindSet & 1024) != 0 && (current instanceof BaseRequest)) {
                            int i3 = 0;
                            for (Entity entity7 = ((BaseRequest) current).delegate; entity7 != null; entity7 = entity7.child) {
                                if ((entity7.kindSet & 1024) != 0) {
                                    i3++;
                                    if (i3 == 1) {
                                        current = entity7;
                                    } else {
                                        if (mutableVector == null) {
                                            mutableVector = new MutableVector(new Entity[16]);
                                        }
                                        if (current != null) {
                                            mutableVector.add(current);
                                            current = null;
                                        }
                                        mutableVector.add(entity7);
                                    }
                                }
                            }
                            if (i3 == 1) {
                                continue;
                            }
                        }
                        current = ComposedModifierKt.pop(mutableVector);
                    }
                }
            case 16:
                Object obj2 = SourceHolder.Companion;
                DataSource source = ((Context2) target).source;
                // getClass here only rejects a null source with NullPointerException before it is
                // wrapped.
                source.getClass();
                SourceHolder sourceHolder = new SourceHolder();
                sourceHolder.source = source;
                return sourceHolder;
            case 17:
                CountingInputStream countingInputStream = (CountingInputStream) target;
                ContextCompanion companion = Context2.Companion;
                companion.getClass();
                companion.getClass();
                // Wraps the stream in a BufferedInputStream whose buffer size comes from the
                // default Context2 instance, read through its delegated property.
                return new BufferedInputStream(countingInputStream, ((Context2) Context2.defaultInstance.getValue(companion, ContextCompanion.delegatedProperties[0])).bufferSize);
            case 18:
                return MathUtils.scopeOf(((CoroutineScope) target).getCoroutineContext());
            case 19:
                // Looks up the input method service from the view's context, and getClass makes a
                // null result throw before the cast.
                Object systemService = ((View) ((CacheStore) target).view).getContext().getSystemService("input_method");
                systemService.getClass();
                return (InputMethodManager) systemService;
            case 20:
                Object systemService2 = ((View) ((ControllerEvents) target).view).getContext().getSystemService("input_method");
                systemService2.getClass();
                return (InputMethodManager) systemService2;
            case 21:
                LayoutNode layoutNode = (LayoutNode) target;
                LayoutDelegate layoutDelegate = layoutNode.layoutDelegate;
                // Marks children dirty for the measure pass, and also for the lookahead pass when
                // a lookahead delegate exists, since it may be null.
                layoutDelegate.measurePassDelegate.childrenDirty = true;
                LookaheadDelegate lookaheadDelegate = layoutDelegate.lookaheadPassDelegate;
                if (lookaheadDelegate != null) {
                    lookaheadDelegate.childrenDirty = true;
                }
                return unit2;
            case 22:
                LoadState2 loadState2 = (LoadState2) target;
                // Cancels the pending cache entry only while no error is recorded, and only if
                // there is one.
                if (!((Boolean) loadState2.error.getValue()).booleanValue()) {
                    CacheEntry cacheEntry = loadState2.target;
                    if (cacheEntry != null) {
                        cacheEntry.cancel();
                    }
                }
                return unit2;
            case 23:
                LoadState loadState = (LoadState) target;
                DefaultMaps mapsFromPartial = DefaultMaps.EMPTY;
                return new StateObserver(loadState, mapsFromPartial);
            case 24:
                // Passing false to BaseInputConnection selects its non-full-editor mode.
                return new BaseInputConnection(((CoroutineScopeRef) target).view, false);
            case 25:
                PassScheduler passScheduler = (PassScheduler) target;
                MutableVector mutableVector4 = passScheduler.nodeTasks;
                MutableVector mutableVector5 = passScheduler.nodes;
                MutableVector mutableVector6 = passScheduler.layoutNodeTasks;
                passScheduler.scheduled = false;
                HashSet hashSet = new HashSet();
                MutableVector mutableVector7 = passScheduler.layoutNodes;
                Object[] objArr = mutableVector7.content;
                int i4 = mutableVector7.size;
                // layoutNodes and layoutNodeTasks are parallel vectors, so the task at index i
                // belongs to the node at index i. Nodes whose head is detached are skipped, yet
                // both vectors are still cleared afterwards.
                for (int i5 = 0; i5 < i4; i5++) {
                    LayoutNode layoutNode2 = (LayoutNode) objArr[i5];
                    NodeTask task = (NodeTask) mutableVector6.content[i5];
                    Entity head = layoutNode2.nodes.head;
                    if (head.isAttached) {
                        PassScheduler.visitSubtreeIf(head, task);
                    }
                }
                mutableVector7.clear();
                mutableVector6.clear();
                Object[] objArr2 = mutableVector5.content;
                int i6 = mutableVector5.size;
                // nodes and nodeTasks are paired by index the same way, and only attached nodes
                // get their task run.
                for (int i7 = 0; i7 < i6; i7++) {
                    PassNode passNode = (PassNode) objArr2[i7];
                    NodeTask task2 = (NodeTask) mutableVector4.content[i7];
                    if (passNode.isAttached) {
                        PassScheduler.visitSubtreeIf(passNode, task2);
                    }
                }
                mutableVector5.clear();
                mutableVector4.clear();
                Iterator it = hashSet.iterator();
                while (it.hasNext()) {
                    ((PassNode) it.next()).runPass();
                }
                return unit2;
            case 26:
                return ((ValueBox) target).value;
            case 27:
                return ((NodeWrapper) target).resolve();
            case 28:
                UnaryFunction unaryFunction = (UnaryFunction) target;
                LayerScope layerScope = LayoutModifierNodeCoordinator.graphicsLayerScope;
                unaryFunction.invoke(layerScope);
                // After the block has configured the static graphicsLayerScope, the outline is
                // rebuilt from that scope's shape, size, layout direction and density.
                layerScope.outline = layerScope.shape.createOutline(layerScope.size, layerScope.layoutDirection, layerScope.density);
                return unit2;
            default:
                // Builds a message that appends the input still to be parsed.
                return "Unexpected end of input: yet to parse ".concat(((PendingInput) target).pendingText());
        }
    }

    /**
     * Stores the pair without checking it, so a wrong target type shows up only when invoke runs.
     */
    public CallbackDispatcher(Object target, int kind) {
        super(0);
        this.kind = kind;
        this.target = target;
    }
}

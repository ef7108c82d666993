/*
 * Turns one click into one of several loadout or editor edits, chosen by a numeric kind. Each
 * constructor stores up to six untyped references plus the kind, and invoke casts them back to the
 * types its branch expects. Kinds 2 and 3 save or apply a named championship profile. Kinds 5 to 7
 * replace one field of one bone node and push the rebuilt list to the editor. Kind 8 fires a
 * four-argument callback, and any other kind refreshes a lazy loader and re-registers it when its
 * registry or key changed.
 */
package com.zenmefen.game.support
import androidx.compose.runtime.MutableState as MutableCell

import kotlin.Unit

import android.content.SharedPreferences
import com.zenmefen.game.client.ChampionshipLoadoutActivity
import com.zenmefen.game.client.CommanderAccountActivity
import com.zenmefen.game.client.MechaEditorActivity
import kotlinx.coroutines.CoroutineScope

class LoadoutActionLambda : ClickAction {
    /**
     * Selects the branch in invoke; the two championship constructors fix it at 3 and 2, and every
     * other constructor takes it from the caller.
     */
    val kind: Int
    /**
     * What each field holds depends on the kind, so scope is the assignment map for kind 2 but the
     * profile for kind 3.
     */
    val scope: Any?
    val holder: Any?
    val state: Any?
    val extra: Any?
    val source: Any?

    val target: Any?

    constructor(
        source: LoadState,
        target: MechaEditorActivity,
        scope: List<*>,
        holder: String,
        extra: Any?,
        state: MutableCell<*>,
        kind: Int
    ) {
        // Matches the field layout that branches 5, 6 and 7 cast: source is the load state, scope
        // the node list, holder the node id, extra the new value and state the picker-open cell.
        this.kind = kind
        this.source = source
        this.target = target
        this.scope = scope
        this.holder = holder
        this.extra = extra
        this.state = state
    }

    constructor(
        target: ChampionshipLoadoutActivity,
        scope: ChampionshipProfile,
        holder: AssignmentMap,
        source: ActionQueue,
        state: MutableCell<*>,
        extra: MutableCell<*>
    ) {
        // Profile-apply action: invoke's kind 3 branch reads these fields.
        this.kind = 3
        this.target = target
        this.scope = scope
        this.holder = holder
        this.source = source
        this.state = state
        this.extra = extra
    }

    constructor(
        target: ChampionshipLoadoutActivity,
        scope: AssignmentMap,
        source: ActionQueue,
        holder: SharedPreferences,
        state: MutableCell<*>,
        extra: MutableCell<*>
    ) {
        // Profile-save action: invoke's kind 2 branch reads these fields, with the preferences
        // stored in holder.
        this.kind = 2
        this.target = target
        this.scope = scope
        this.source = source
        this.holder = holder
        this.state = state
        this.extra = extra
    }

    constructor(
        source: Any?,
        state: MutableCell<*>,
        extra: MutableCell<*>,
        target: MutableCell<*>,
        scope: MutableCell<*>,
        holder: MutableCell<*>,
        kind: Int
    ) {
        // Branch 8 reads source as its callback and holder as the items cell.
        this.kind = kind
        this.source = source
        this.state = state
        this.extra = extra
        this.target = target
        this.scope = scope
        this.holder = holder
    }

    constructor(
        source: Any?,
        target: Any?,
        scope: Any?,
        holder: Any?,
        state: Any?,
        extra: Any?,
        kind: Int
    ) {
        // Takes any values; the casts in invoke are the only type check, so a kind that does not
        // match what was stored fails with a ClassCastException on click.
        this.kind = kind
        this.source = source
        this.target = target
        this.scope = scope
        this.holder = holder
        this.state = state
        this.extra = extra
    }

    /**
     * Every branch returns Unit after it has done its work.
     */
    override fun invoke(): Any {
        when (kind) {
            2 -> {
                val activity = target as ChampionshipLoadoutActivity
                val assignments = scope as AssignmentMap
                val queue = source as ActionQueue
                val preferences = holder as SharedPreferences
                val nameCell = state as MutableCell<String>
                val profilesCell = extra as MutableCell<MutableList<ChampionshipProfile>>
                val value = nameCell.getValue()
                // The profile is built from the current name together with the present assignments
                // and queue.
                val profile = ChampionshipLoadoutActivity.buildProfile(value, assignments, queue)
                val list = CollectionUtil.toMutableList(profilesCell.getValue())
                val iterator = list.iterator()
                // Counts the profiles passed before the first one whose name equals the current
                // name, ending at -1 if none matches; with profiles [A, B, C] and name B it stops
                // at 1, and with name D it becomes -1.
                var index = 0
                while (true) {
                    if (!iterator.hasNext()) {
                        index = -1
                        break
                    }
                    if (Strings.areEqual(
                            iterator.next().name,
                            nameCell.getValue()
                        )
                    ) {
                        break
                    }
                    index++
                }
                // Saving under an existing name overwrites the first profile with that name in
                // place, and a new name is appended at the end.
                if (index != -1) {
                    list.set(index, profile)
                } else {
                    list.add(profile)
                }
                profilesCell.setValue(list)
                // The whole profile list is stored as one JSON string under "champ_profiles";
                // apply writes it in the background.
                preferences.edit()
                    .putString("champ_profiles", activity.gson.toJson(list))
                    .apply()
                return Unit
            }
            3 -> {
                val activity = target as ChampionshipLoadoutActivity
                val profile = scope as ChampionshipProfile
                val assignments = holder as AssignmentMap
                val queue = source as ActionQueue
                val nameCell = state as MutableCell<String>
                val dialogOpen = extra as MutableCell<Boolean>
                ChampionshipLoadoutActivity.applyProfile(profile, assignments, queue)
                // Setting the name cell to the applied profile means a later save through kind 2
                // overwrites this profile, not adds a new one.
                nameCell.setValue(profile.name)
                dialogOpen.setValue(false)
                return Unit
            }
            5 -> {
                val loadState = source as LoadState
                val activity = target as MechaEditorActivity
                val nodes = scope as List<BoneNode>
                val nodeId = holder as String
                val parentNode = extra as BoneNode
                val pickerOpen = state as MutableCell<Boolean>
                loadState.perform(9)
                // The value from sizeOrDefault is only the initial capacity of the rebuilt list.
                val list = ArrayList<BoneNode>(CollectionSizesKt.sizeOrDefault(nodes, 10))
                // Every node is copied over in its original order, and only nodes whose id equals
                // nodeId are swapped for a copy with the new parent id; if none match, the list
                // has the same content as the input.
                for (node in nodes as MutableIterable<*>) {
                    var item = node as BoneNode
                    if (Strings.areEqual(
                            item.id,
                            nodeId
                        )
                    ) {
                        item = item.copy(parentId = parentNode.id)
                    }
                    list.add(item)
                }
                // The editor receives the full rebuilt list, and only after that is the picker
                // closed.
                activity.syncEntities(list)
                pickerOpen.setValue(false)
                return Unit
            }
            6 -> {
                val loadState = source as LoadState
                val activity = target as MechaEditorActivity
                val nodes = scope as List<BoneNode>
                val nodeId = holder as String
                val attachment = extra as NodeAttachment
                val pickerOpen = state as MutableCell<Boolean>
                loadState.perform(9)
                val list = ArrayList<BoneNode>(CollectionSizesKt.sizeOrDefault(nodes, 10))
                for (node in nodes as MutableIterable<*>) {
                    var item = node as BoneNode
                    if (Strings.areEqual(
                            item.id,
                            nodeId
                        )
                    ) {
                        // Same rebuild as kind 5, but the matching node gets the chosen
                        // attachment.
                        item = item.copy(attachment = attachment)
                    }
                    list.add(item)
                }
                activity.syncEntities(list)
                pickerOpen.setValue(false)
                return Unit
            }
            7 -> {
                val loadState = source as LoadState
                val activity = target as MechaEditorActivity
                val nodes = scope as List<BoneNode>
                val nodeId = holder as String
                val shape = extra as PrimitiveShape
                val pickerOpen = state as MutableCell<Boolean>
                loadState.perform(9)
                val list = ArrayList<BoneNode>(CollectionSizesKt.sizeOrDefault(nodes, 10))
                for (node in nodes as MutableIterable<*>) {
                    var item = node as BoneNode
                    if (Strings.areEqual(
                            item.id,
                            nodeId
                        )
                    ) {
                        // Same rebuild again, but the matching node gets the chosen shape.
                        item = item.copy(shape = shape)
                    }
                    list.add(item)
                }
                activity.syncEntities(list)
                pickerOpen.setValue(false)
                return Unit
            }
            8 -> {
                val callback = source as ComposeFunction4
                val pinCell = state as MutableCell<String>
                val baseCell = extra as MutableCell<String>
                val labelCell = target as MutableCell<String>
                val compositionContext = scope as IntStateHolder
                val itemsCell = holder as MutableCell<List<*>>
                callback.invoke(
                    if (pinCell.getValue()
                            .length > 0
                    ) Narratives.concat(baseCell.getValue(), "?pin=", pinCell.getValue()) else baseCell.getValue(),
                    labelCell.getValue(),
                    ColorConversions.toArgb((SettingsRegistry.teamPalette.get(compositionContext.getIntValue()) as Color3).value),
                    itemsCell.getValue()
                )
                return Unit
            }
            else -> {
                val loader = source as LazyLoader
                val result = target as LoadResult
                val registry = scope as LoaderRegistry
                val key = holder as String
                val inputs = extra as Array<Any?>
                val previousRegistry = loader.registry
                var registryChanged = 0
                // Works out to 1 when either the key or the registry changed: a new key leaves it
                // at 1, and an unchanged key copies registryChanged, so an unchanged registry and
                // key give 0.
                var outdated = 1
                if (previousRegistry != registry) {
                    loader.registry = registry
                    registryChanged = 1
                }
                if (!Strings.areEqual(loader.key, key)) {
                    loader.key = key
                } else {
                    outdated = registryChanged
                }
                // Result, value and inputs are overwritten on every call, whether or not anything
                // else changed.
                loader.result = result
                loader.value = state
                loader.inputs = inputs
                // When the loader has no entry yet, nothing is released or registered here.
                val entry = loader.entry
                // Re-register the entry when the registry or the key changed.
                if (entry != null && outdated != 0) {
                    (entry as CacheStore).release()
                    loader.entry = null
                    loader.register()
                }
                return Unit
            }
        }
    }
}

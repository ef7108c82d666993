/*
 * Runs one of five actions on a NativeTvActivity, chosen by taskId. Task 0 returns the renderer
 * scene or null. Task 1 replaces the scene's active part names with the activity's pending events.
 * Task 2 builds squad summaries for the focused team's units and returns them sorted. Task 3 sends
 * an auto-squad command as host. Any other id logs the first frame and sends an empty
 * signal_active event.
 */
package com.zenmefen.game.support;

import android.util.Log;

import com.zenmefen.game.client.NativeTvActivity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public final class NativeTvTask implements ClickAction {
  public final int taskId;
  public final NativeTvActivity activity;

  public NativeTvTask(NativeTvActivity activity, int taskId) {
    this.taskId = taskId;
    this.activity = activity;
  }

  @Override
  public final Object invoke() {
    kotlin.Unit unit = Unit2.INSTANCE;
    NativeTvActivity activity = this.activity;
    switch (this.taskId) {
      case 0: {
        MapScene scene = activity.renderer;
        // The scene is returned as is, so the caller gets null while the renderer is unset.
        if (scene != null) {
          return scene;
        }
        return null;
      }
      case 1: {
        MapScene scene = activity.renderer;
        if (scene != null) {
          // Clearing before adding replaces the names instead of merging them; nothing happens
          // while the renderer is null.
          scene.activePartNames.clear();
          MapScene renderer = activity.renderer;
          if (renderer == null) {
            ObjectEquality.throwUninitializedProperty("renderer");
            throw null;
          }
          renderer.activePartNames.addAll(activity.pendingEvents);
        }
        return unit;
      }
      case 2: {
        MapScene scene = activity.renderer;
        // Unlike task 1, a missing renderer is reported here as an uninitialized property.
        if (scene == null) {
          ObjectEquality.throwUninitializedProperty("renderer");
          throw null;
        }
        Collection allUnits = scene.units.values();
        ArrayList visibleUnits = new ArrayList();
        for (Object candidate : (Iterable) allUnits) {
          VechileUnitAnimator animator = (VechileUnitAnimator) candidate;
          // Only units of the focused team whose dirty flag is clear are summarised.
          if (scene.isFocusedTeam(animator.team) && !animator.dirty) {
            visibleUnits.add(candidate);
          }
        }
        // Group the visible units by squad title.
        LinkedHashMap squads = new LinkedHashMap();
        Iterator unitIterator = visibleUnits.iterator();
        while (unitIterator.hasNext()) {
          Object next = unitIterator.next();
          String squadKey = ((VechileUnitAnimator) next).title;
          // Units without a title fall under "unassigned". LinkedHashMap keeps squads in
          // first-seen order, and each squad holds at least one unit.
          if (squadKey == null) {
            squadKey = "unassigned";
          }
          List squadMembers = (List) squads.get(squadKey);
          if (squadMembers == null) {
            squadMembers = new ArrayList();
            squads.put(squadKey, squadMembers);
          }
          squadMembers.add(next);
        }
        // One summary is built per squad, with one pass over its members for each statistic.
        ArrayList summaries = new ArrayList(squads.size());
        for (Map.Entry entry : (Set<Map.Entry>) squads.entrySet()) {
          String key = (String) entry.getKey();
          List members = (List) entry.getValue();
          int highestIndex = 0;
          // The first underscore-separated part whose lower-case form is an active id becomes the
          // squad name, upper-cased.
          Iterator parts = StringUtils2.split(key, new String[]{"_"}, 0, 6).iterator();
          String matchedPart = null;
          while (parts.hasNext()) {
            String part = (String) parts.next();
            Set activeIds = scene.activeIds;
            String lowerCase = part.toLowerCase(Locale.ROOT);
            lowerCase.getClass();
            if (activeIds.contains(lowerCase)) {
              matchedPart = part;
              break;
            }
          }
          String squadName;
          if (matchedPart != null) {
            squadName = matchedPart.toUpperCase(Locale.ROOT);
            squadName.getClass();
          } else {
            // Otherwise the text after an optional "squad_" prefix, up to the next underscore, is
            // upper-cased; e.g. "squad_alpha_2" gives "ALPHA". A blank result becomes "SQUAD".
            squadName = StringUtils2.substringBefore(StringUtils2.removePrefix(key, "squad_"), "_").toUpperCase(Locale.ROOT);
            squadName.getClass();
            if (StringUtils2.isBlank(squadName)) {
              squadName = "SQUAD";
            }
          }
          int memberCount = members.size();
          int activeCount;
          if (members.isEmpty()) {
            activeCount = 0;
          } else {
            Iterator memberIterator = members.iterator();
            activeCount = 0;
            while (memberIterator.hasNext()) {
              // Counts members whose hidden flag is clear; a negative counter means int overflow
              // and is reported.
              if (!((VechileUnitAnimator) memberIterator.next()).hidden && ++activeCount < 0) {
                ListFactory.throwCountOverflow();
                throw null;
              }
            }
          }
          int averageSmoothing;
          if (members.isEmpty()) {
            averageSmoothing = 0;
          } else {
            ArrayList smoothingValues = new ArrayList(CollectionUtils2.collectionSizeOrDefault(members, 10));
            Iterator memberIterator = members.iterator();
            while (memberIterator.hasNext()) {
              smoothingValues.add(Float.valueOf(((VechileUnitAnimator) memberIterator.next()).smoothing));
            }
            // Mean smoothing as a truncated whole percentage; e.g. 0.5 and 0.75 average 0.625,
            // giving 62.
            averageSmoothing = (int) (CollectionUtils.average(smoothingValues) * 100.0d);
          }
          ArrayList labels = new ArrayList(CollectionUtils2.collectionSizeOrDefault(members, 10));
          Iterator labelSource = members.iterator();
          while (labelSource.hasNext()) {
            labels.add(((VechileUnitAnimator) labelSource.next()).label);
          }
          // The primary label is the first label, in member order, that is not "NONE"; if there is
          // none it stays "NONE".
          Iterator labelIterator = labels.iterator();
          String primaryLabel = null;
          while (labelIterator.hasNext()) {
            Object label = labelIterator.next();
            if (!ObjectEquality.areEqual((String) label, "NONE")) {
              primaryLabel = (String) label;
              break;
            }
          }
          if (primaryLabel == null) {
            primaryLabel = "NONE";
          }
          // Most frequent unit type in the squad.
          Iterator countIterator = ((Iterable) Arrangement2.eachCount(new UnitGrouping(members)).entrySet()).iterator();
          Object topEntry;
          if (!countIterator.hasNext()) {
            topEntry = null;
          } else {
            topEntry = countIterator.next();
            if (countIterator.hasNext()) {
              int topCount = ((Number) ((Map.Entry) topEntry).getValue()).intValue();
              do {
                Object candidate = countIterator.next();
                int count = ((Number) ((Map.Entry) candidate).getValue()).intValue();
                // The strict comparison keeps the earlier entry on a tie, so the order of the
                // counts decides between equally common types.
                if (topCount < count) {
                  topCount = count;
                  topEntry = candidate;
                }
              } while (countIterator.hasNext());
            }
          }
          Map.Entry topTypeEntry = (Map.Entry) topEntry;
          String unitType;
          // A missing top entry or a null key yields "unit".
          if (topTypeEntry == null || (unitType = (String) topTypeEntry.getKey()) == null) {
            unitType = "unit";
          }
          Iterator indexIterator = members.iterator();
          Integer topIndex;
          if (!indexIterator.hasNext()) {
            topIndex = null;
          } else {
            topIndex = ((VechileUnitAnimator) indexIterator.next()).index;
            while (indexIterator.hasNext()) {
              Integer index = ((VechileUnitAnimator) indexIterator.next()).index;
              // Keeps the largest member index, which becomes the squad's highest index.
              if (((Comparable) topIndex).compareTo(index) < 0) {
                topIndex = index;
              }
            }
          }
          if (topIndex != null) {
            highestIndex = topIndex;
          }
          Iterable sortedMembers = CollectionUtils.sortedWith(members, new ComparatorFactory(7));
          ArrayList rows = new ArrayList(CollectionUtils2.collectionSizeOrDefault(sortedMembers, 10));
          for (VechileUnitAnimator member : (Iterable<VechileUnitAnimator>) sortedMembers) {
            // Each row turns smoothing into a truncated percentage, e.g. 0.456 gives 45, and keeps
            // the member's hidden flag.
            rows.add(new SquadUnitRow(member.name, member.tag, member.text, (int) (100.0f * member.smoothing), member.hidden));
          }
          summaries.add(new SquadSummary(key, squadName, memberCount, activeCount, averageSmoothing, primaryLabel, unitType, highestIndex, rows));
        }
        return CollectionUtils.sortedWith(summaries, new ComparatorFactory(6));
      }
      case 3:
        // The auto-squad request is nested as a map under "command" and is always sent as host.
        activity.sendEvent("command", MapUtilsKt.mapOf(new Pair3("player_id", "host"), new Pair3("command", Collections.singletonMap("action", "auto_squad"))));
        return unit;
      default:
        Log.i("NativeTv", "FIRST FRAME DETECTED: Signaling Server.");
        activity.sendEvent("signal_active", DefaultMaps.EMPTY);
        return unit;
    }
  }
}

/*
 * Builds the lazy list's content when invoked with a LazyListScope. Units from the queue are
 * bucketed by category, and the buckets are ordered by SortKeyComparator kind 11. Each bucket
 * yields one header item built from TierLabel, followed by one item per unit drawn by DroneRow,
 * which also gets the view model, the extras list and the context.
 */
package com.zenmefen.game.support;

import android.content.Context;

import androidx.compose.foundation.lazy.LazyListScope;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/** The deck HUD's fielded units as a lazy row: a header per category, then a row per unit. */
public final class FieldedUnitList implements Callback1 {
   /**
    * The constructor arguments are kept as plain Objects and cast back in invoke, so their order
    * here is the order in which invoke reads them.
    */
   public final Object first;
   public final Object second;
   public final Object third;
   public final Object fourth;

   public FieldedUnitList(ActionQueue units, ChampionSetupViewModel viewModel, java.util.Collection extras, Context context) {
      this.first = units;
      this.second = viewModel;
      this.third = extras;
      this.fourth = context;
   }

   @Override
   public final Object invoke(Object arg) {
         ActionQueue units = (ActionQueue)this.first;
         ChampionSetupViewModel viewModel = (ChampionSetupViewModel)this.second;
         List extras = (List)this.third;
         Context context = (Context)this.fourth;
         LazyListScope scope = (LazyListScope)arg;
         scope.getClass();
         // Insertion order keeps categories in the order their first unit appears, and each list
         // keeps queue order: units A in x, B in y and C in x give x to [A, C] and y to [B].
         LinkedHashMap groups = new LinkedHashMap<>();
         ListIterator iterator = units.listIterator();

         while(true) {
            DroneIterator queueIterator = (DroneIterator)iterator;
            if (!queueIterator.hasNext()) {
               break;
            }

            Object unit = queueIterator.next();
            String category = ((UnitInfo)unit).category;
            Object group = groups.get(category);
            if (group == null) {
               group = new ArrayList<>();
               groups.put(category, group);
            }

            ((List)group).add(unit);
         }

         // The TreeMap replaces first-seen order, so headers appear in the comparator's order.
         SortKeyComparator comparator = new SortKeyComparator(11);
         // Categories the comparator ranks equal collapse into a single TreeMap entry, which keeps
         // the later group's list.
         TreeMap sortedGroups = new TreeMap<>(comparator);
         sortedGroups.putAll(groups);
         for (Map.Entry entry : (Set<Map.Entry>)sortedGroups.entrySet()) {
            String key = (String)entry.getKey();
            List value = (List)entry.getValue();
            TierLabel label = new TierLabel(0, key, value);
            // Header items pass a null key and a null content type.
            scope.item(null, null, new ComposableLambda4(true, -707667947, label));
            value.getClass();
            UnaryFunction keySelector = new HudFunction(13);
            int size = value.size();
            ResumeHandler itemKeys = new ResumeHandler(12, keySelector, value);
            ItemKeyProvider contentTypes = new ItemKeyProvider(value, 1);
            DroneRow row = new DroneRow(value, viewModel, extras, context);
            // Each group adds as many unit items as its list holds, with keys and content types
            // built over that same list.
            scope.items(size, itemKeys, contentTypes, new ComposableLambda4(true, -632812321, row));
         }

         return Unit2.INSTANCE;
   }
}

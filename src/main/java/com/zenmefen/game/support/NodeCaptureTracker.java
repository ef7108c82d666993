/*
 * Advances capture of map nodes by one tick. For each node, the units near its center decide the
 * outcome: a single team builds progress, several teams halt it, and none lets an unowned pending
 * capture decay. When progress reaches 1 the node changes owner, a shortest hex route from the
 * node to the cell stored in the owning player's ownerId is computed into routes, and a message is
 * broadcast. Unit hex positions are then rebuilt, and each route is marked contested by units of
 * other owners standing on its path. trackers is read here but never filled.
 */
package com.zenmefen.game.support;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class NodeCaptureTracker {
   public static final CompanionObject Companion = new CompanionObject();
   public final MatchState context;
   public final LinkedHashMap trackers;
   /**
    * Keyed by the captured node's targetHex; a new capture of the same node replaces the old
    * route.
    */
   public final LinkedHashMap routes;
   /**
    * Maps unit id to packed hex key; it is cleared and refilled on every tick.
    */
   public final LinkedHashMap positions;

   public NodeCaptureTracker(MatchState context) {
      super();
      this.context = context;
      this.trackers = new LinkedHashMap();
      this.routes = new LinkedHashMap();
      this.positions = new LinkedHashMap();
   }

   public final void tick(float dt, ConcurrentHashMap units) {
      MatchState context = this.context;
      ConcurrentHashMap players = context.players;
      // Squared radius, compared against squared distance so no square root is needed.
      double r2 = Math.pow(3.75, 2.0);
      Iterator trackerIterator = this.trackers.values().iterator();

      while(trackerIterator.hasNext()) {
         RosterEntry tracker = (RosterEntry)trackerIterator.next();
         Vec3 center = tracker.center;
         ArrayList inRange = new ArrayList();

         for(Object element : units.values()) {
            Unit it = (Unit)element;
            // Destroyed units, stations and projectiles never count toward capture.
            if (!it.destroyed && !Intrinsics.areEqual(it.type, "station") && !Intrinsics.areEqual(it.type, "projectile") && it.pos.distanceSquared(center) < r2) {
               inRange.add(element);
            }
         }

         ArrayList controllingTeams = new ArrayList();

         for(Object element : inRange) {
            String team = ((Unit)element).ownerId;
            // Units with no owner are in range but do not join any team.
            if (team != null) {
               controllingTeams.add(team);
            }
         }

         // Deduplicated owners: exactly one team captures, more than one contests, and zero leads
         // to decay.
         List distinctTeams = CollectionsKt.toList(CollectionsKt.toMutableSet(controllingTeams));
         if (distinctTeams.size() == 1) {
            String owner = (String)CollectionsKt.first(distinctTeams);
            // A team already owning the node makes no progress and no change.
            if (!Intrinsics.areEqual(tracker.ownerId, owner)) {
               // A different pending team starts over from zero.
               if (!Intrinsics.areEqual(tracker.pendingOwner, owner)) {
                  tracker.pendingOwner = owner;
                  tracker.progress = 0.0F;
               }

               // Progress grows by 0.08 per unit of dt, so an uninterrupted capture takes 12.5
               // units of dt, for example 125 ticks at a dt of 0.1.
               tracker.progress = 0.08F * dt + tracker.progress;
               if (tracker.progress >= 1.0F) {
                  tracker.ownerId = owner;
                  tracker.pendingOwner = null;
                  tracker.progress = 0.0F;
                  tracker.fill = 0.0F;
                  long start = tracker.targetHex;
                  if (owner != null) {
                     BuffState player = (BuffState)players.get(owner);
                     if (player != null) {
                        Long ownerId = player.ownerId;
                        if (ownerId != null) {
                           long goalId = ownerId;
                           // Shortest hex path from this node to the owner's cell, one step costs 1
                           ArrayList open = ListFactory.arrayListOf(new Long[]{start});
                           // cameFrom records each reached cell's predecessor and costs its best
                           // known step count. This is a uniform-cost search with no heuristic.
                           LinkedHashMap cameFrom = new LinkedHashMap();
                           LinkedHashMap costs = new LinkedHashMap();
                           costs.put(start, 0.0F);
                           List path;

                           while(true) {
                              if (open.isEmpty()) {
                                 // If open runs empty before the goal is picked, the route is
                                 // empty.
                                 path = EmptyValues.INSTANCE;
                                 break;
                              }

                              // Pick the open cell with the lowest known cost
                              Iterator openIterator = open.iterator();
                              Object best;
                              if (!openIterator.hasNext()) {
                                 best = null;
                              } else {
                                 best = openIterator.next();
                                 if (openIterator.hasNext()) {
                                    Float bestCost = (Float)costs.get(((Number)best).longValue());
                                    float minCost = bestCost != null ? bestCost : Float.MAX_VALUE;

                                    do {
                                       Object candidate = openIterator.next();
                                       Float candidateCost = (Float)costs.get(((Number)candidate).longValue());
                                       float cost = candidateCost != null ? candidateCost : Float.MAX_VALUE;
                                       // Only a strictly lower cost replaces the best cell, so
                                       // ties keep the earliest cell in open.
                                       if (Float.compare(minCost, cost) > 0) {
                                          minCost = cost;
                                          best = candidate;
                                       }
                                    } while(openIterator.hasNext());
                                 }
                              }

                              long current = ((Number)best).longValue();
                              // The goal is tested when it is picked rather than when it is first
                              // reached, so its cost is already minimal.
                              if (current != goalId) {
                                 open.remove(Long.valueOf(current));

                                 // Casting the low half back to int restores negative rows.
                                 for(LocalizedString n : (List<LocalizedString>)HexMath.neighbors((int)(current >> 32), (int)(current & 0xFFFFFFFFL))) {
                                    // Cell key packs column into the high and row into the low 32 bits
                                    long key = (long)((Number)n.first).intValue() << 32 | ((Number)n.second).intValue() & 0xFFFFFFFFL;
                                    Float currentCost = (Float)costs.get(current);
                                    float gScore = (currentCost != null ? currentCost : Float.MAX_VALUE) + 1.0F;
                                    Float knownCost = (Float)costs.get(key);
                                    // Only strictly cheaper paths update a cell, so a cell reached
                                    // at equal cost keeps its first predecessor.
                                    if (gScore < (knownCost != null ? knownCost : Float.MAX_VALUE)) {
                                       cameFrom.put(key, current);
                                       costs.put(key, gScore);
                                       if (!open.contains(key)) {
                                          open.add(Long.valueOf(key));
                                       }
                                    }
                                 }
                                 continue;
                              }

                              ArrayList route = new ArrayList();
                              path = route;

                              // Walks predecessors back from the goal, prepending each one. start
                              // has cost 0 and never gets a predecessor, so the walk stops there.
                              // Example: start S, middle M and goal G give [S, M, G], and start
                              // equal to goal gives [S].
                              for(; cameFrom.containsKey(current); current = ((Number)cameFrom.get(current)).longValue()) {
                                 route.add(0, Long.valueOf(current));
                              }

                              route.add(0, Long.valueOf(start));
                              break;
                           }

                           tracker.path = path;
                           this.routes.put(start, new CaptureInfo(tracker.entityId, owner, path));
                        }
                     }
                  }

                  // Falls back to the raw owner id when the player or its label is missing.
                  String ownerName = owner;
                  BuffState ownerState = (BuffState)players.get(owner);
                  if (ownerState != null) {
                     String label = ownerState.label;
                     if (label != null) {
                        ownerName = label;
                     }
                  }

                  // Locale.ROOT keeps the upper-casing the same on every device locale.
                  String upperLabel = tracker.resource.toUpperCase(Locale.ROOT);
                  Map message = Collections.singletonMap("text", "🌐 NODE SECURED: " + ownerName + " captured the " + upperLabel + " node!");
                  Announcer eventSink = context.announcer;
                  if (eventSink != null) {
                     eventSink.broadcast(message, "narrative");
                  }
               }
            }
         } else if (distinctTeams.size() > 1) {
            // Progress is kept, but with pendingOwner cleared the next uncontested capture tick
            // resets it to zero.
            tracker.pendingOwner = null;
            // The halt message goes out only on ticks that are multiples of 60.
            if (context.tickCount % 60L == 0L) {
               Map message = Collections.singletonMap("text", LocalizedStringsKt.translate("g.contested_node_capture_halted"));
               Announcer eventSink = context.announcer;
               if (eventSink != null) {
                  eventSink.broadcast(message, "narrative");
               }
            }
         } else if (tracker.pendingOwner != null && tracker.ownerId == null) {
            // Decay runs at half the capture rate and is clamped at zero. Progress of 0.5 reaches
            // zero after 12.5 units of dt, which drops the pending owner.
            float retained = tracker.progress - 0.08F * dt * 0.5F;
            if (retained < 0.0F) {
               retained = 0.0F;
            }
            tracker.progress = retained;
            if (retained <= 0.0F) {
               tracker.pendingOwner = null;
            }
         }

         if (tracker.ownerId != null) {
            float fill = tracker.fill;
            // fill grows by dt only while it is below 125, so it can pass 125 by at most one step.
            // A capture resets it to zero.
            if (fill < 125.0) {
               tracker.fill = fill + dt;
            }
         }
      }

      this.positions.clear();

      for(Object element : units.values()) {
         Unit u = (Unit)element;
         // Stations are included here, unlike in the capture check.
         if (u.ownerId != null && !u.destroyed && !Intrinsics.areEqual(u.type, "projectile")) {
            String unitId = u.id;
            Vec3 position = u.pos;
            this.positions.put(unitId, HexMath.pointToHex(position.x, position.z));
         }
      }

      for(Map.Entry entry : (Set<Map.Entry>)this.routes.entrySet()) {
         long routeKey = ((Number)entry.getKey()).longValue();
         CaptureInfo route = (CaptureInfo)entry.getValue();
         // Routes whose key has no matching tracker are skipped.
         RosterEntry tr = (RosterEntry)this.trackers.get(routeKey);
         if (tr == null) {
            continue;
         }

         Set nearby = new LinkedHashSet();
         int c = 0;

         for(Map.Entry position : (Set<Map.Entry>)this.positions.entrySet()) {
            String uid = (String)position.getKey();
            long hk = ((Number)position.getValue()).longValue();
            Unit owner = (Unit)units.get(uid);
            // Units of the route's owner, units no longer in the units map and units off the path
            // are ignored.
            if (owner == null || Intrinsics.areEqual(owner.ownerId, route.owner) || !route.path.contains(hk)) {
               continue;
            }
            c += 1;
            nearby.add(uid);
         }

         // c equals the size of nearby, because unit ids are unique keys.
         route.contested = c > 0;
         route.contestors = nearby;
         tr.count = c;
      }
   }
}

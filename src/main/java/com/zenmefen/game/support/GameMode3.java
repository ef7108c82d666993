/*
 * Runs one of five match rule sets picked by the integer mode: 0 is core hill control, 1 is night
 * ops, 2 is capture the flag, 3 is sudden death, and any other value falls to the vampiric life
 * steal branch of every switch. The single tally map is the only state the rules share, and what
 * it holds depends on the mode: a core charge or a flag capture count per owner, a spawn count per
 * faction, or a damage snapshot per unit. reset clears the tally and sets the match duration, so
 * it should run before a match begins. allowSpawn and the tick-driven update then fill the tally,
 * and getWinner reads it in modes 0 and 2 and looks at the player map in the other modes.
 */
package com.zenmefen.game.support;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class GameMode3 implements GameMode {
   /**
    * Chooses the branch in every method; values 0 to 3 have their own case and all other values
    * take the default branch.
    */
   public final int mode;
   /**
    * Raw map whose entries depend on the mode: owner id to a Double charge (mode 0), unit id to a
    * Double damageDealt snapshot (mode 1 and default), owner id to an Integer capture count (mode
    * 2), faction id to an Integer spawn count (mode 3). Insertion order matters because getWinner
    * takes the first qualifying entry.
    */
   public final LinkedHashMap tally;

   /**
    * Every branch builds the same empty map, so the tally starts empty whatever the mode.
    */
   public GameMode3(int mode) {
      this.mode = mode;
      switch (mode) {
         case 1:
            this.tally = new LinkedHashMap<>();
            return;
         case 2:
            this.tally = new LinkedHashMap<>();
            return;
         case 3:
            this.tally = new LinkedHashMap<>();
            return;
         case 4:
            this.tally = new LinkedHashMap<>();
            return;
         default:
            this.tally = new LinkedHashMap<>();
            return;
      }
   }

   @Override
   public final String getName() {
      switch (this.mode) {
         case 0:
            return "King of the Core / Hill Control";
         case 1:
            return "Night Ops / Pitch Darkness";
         case 2:
            return "Capture the Core";
         case 3:
            return "Sudden Death Elimination";
         default:
            return "Vampiric Life Steal";
      }
   }

   /**
    * Every mode, the default included, reports one team.
    */
   @Override
   public final int getTeamCount() {
      switch (this.mode) {
         case 0:
            return 1;
         case 1:
            return 1;
         case 2:
            return 1;
         case 3:
            return 1;
         default:
            return 1;
      }
   }

   /**
    * A per-mode value that is separate from matchDurationSec, which reset sets to 600 or 900.
    */
   @Override
   public final float getTimeLimit() {
      switch (this.mode) {
         case 0:
            return 85.0F;
         case 1:
            return 60.0F;
         case 2:
            return 150.0F;
         case 3:
            return 110.0F;
         default:
            return 75.0F;
      }
   }

   /**
    * Only mode 1 scales vision below 1 (to 0.3), the same mode for which usesFogOfWar returns
    * true.
    */
   @Override
   public final float visionScale() {
      switch (this.mode) {
         case 0:
            return 1.0F;
         case 1:
            return 0.3F;
         case 2:
            return 1.0F;
         case 3:
            return 1.0F;
         default:
            return 1.0F;
      }
   }

   @Override
   public final float getThreshold() {
      switch (this.mode) {
         case 0:
            return 0.5F;
         case 1:
            return 0.35F;
         case 2:
            return 0.7F;
         case 3:
            return 0.55F;
         default:
            return 0.45F;
      }
   }

   @Override
   public final boolean usesFogOfWar() {
      switch (this.mode) {
         case 0:
            return false;
         case 1:
            return true;
         case 2:
            return false;
         case 3:
            return false;
         default:
            return false;
      }
   }

   @Override
   public final boolean allowSpawn(MatchState state, String factionId, String type) {
      int i = this.mode;
      // getClass on each argument throws NullPointerException for a null faction id or type before
      // any mode logic runs.
      factionId.getClass();
      type.getClass();
      switch (i) {
         case 0:
         case 1:
         case 2:
            return true;
         case 3: {
            // Sudden death: each faction may spawn at most 10 units
            LinkedHashMap spawned = this.tally;
            // Each call that returns true counts one spawn, so a faction with 9 is allowed and
            // raised to 10, and from then on every call returns false without writing. Within this
            // class only reset lowers the counts, by clearing them.
            int count = ((Number) spawned.getOrDefault(factionId, 0)).intValue();
            boolean allowed;
            if (count >= 10) {
               allowed = false;
            } else {
               spawned.put(factionId, count + 1);
               allowed = true;
            }
            return allowed;
         }
         default:
            return true;
      }
   }

   @Override
   public final void reset(MatchState state) {
      int i = this.mode;
      // Rejects a null state before it is written.
      state.getClass();
      switch (i) {
         case 0:
            // Every branch clears the tally, so charges, snapshots, captures and spawn counts
            // never carry over into the next match; only sudden death gets the shorter 600
            // duration.
            state.matchDurationSec = 900;
            this.tally.clear();
            break;
         case 1:
            state.matchDurationSec = 900;
            this.tally.clear();
            break;
         case 2:
            state.matchDurationSec = 900;
            this.tally.clear();
            break;
         case 3:
            state.matchDurationSec = 600;
            this.tally.clear();
            break;
         default:
            state.matchDurationSec = 900;
            this.tally.clear();
      }

   }

   /**
    * Sends one fixed banner for the current mode through FormatUtils.broadcast on the narrative
    * channel.
    */
   @Override
   public final void announce(MatchState state) {
      switch (this.mode) {
         case 0:
            FormatUtils.broadcast(state, "text", "\ud83d\udc51 MODE 06: KING OF THE CORE — HOLD MAP CENTER (0,0) TO CHARGE CAPACITOR", "narrative");
            break;
         case 1:
            FormatUtils.broadcast(state, "text", "\ud83c\udf19 MODE 09: NIGHT OPS — 3,000 LUX MOONLIGHT & 70% VISION REDUCTION (FIRING REVEALS POSITION)", "narrative");
            break;
         case 2:
            FormatUtils.broadcast(state, "text", "\ud83d\udea9 MODE 15: CAPTURE THE CORE — REACH ENEMY FLAG AT (0, ±80) 3 TIMES TO WIN!", "narrative");
            break;
         case 3:
            FormatUtils.broadcast(state, "text", "\ud83d\udc80 MODE 16: SUDDEN DEATH — SINGLE LIFE, 10 UNIT CAP, ZERO RESPAWNS", "narrative");
            break;
         default:
            FormatUtils.broadcast(state, "text", "\ud83e\ude78 MODE 24: VAMPIRIC LIFE STEAL — 50% DAMAGE DEALT CONVERTS TO HULL REPAIRS", "narrative");
      }

   }

   @Override
   public final void onEvent(MatchState state, String event, String payload) {
      int i = this.mode;
      event.getClass();
      payload.getClass();
   }

   /**
    * Work is throttled by tickCount: most modes act when the tick is a multiple of 30, sudden
    * death every 60, and the default mode also reports a leader every 600. Tick 0 passes every
    * check.
    */
   @Override
   public final void update(MatchState state) {
      int i = this.mode;
      LinkedHashMap tally = this.tally;
      switch (i) {
         case 0: {
            state.getClass();
            if (state.tickCount % 30L == 0L) {
               Collection units = state.physicsWorld.unitsById.values();
               units.getClass();
               Iterable iterable = (Iterable) units;
               ArrayList inCore = new ArrayList<>();

               // Living units within 15 of the map center hold the core
               for (Object candidate : iterable) {
                  Unit unit = (Unit) candidate;
                  if (!unit.destroyed) {
                     Vec3 pos = unit.pos;
                     // Distance is measured on the x-z plane only, so height is ignored; a unit at
                     // x 9, z 12 is exactly 15 away and is left out because the test is strict.
                     if (Math.hypot(pos.x, pos.z) < 15.0) {
                        inCore.add(candidate);
                     }
                  }
               }

               if (!inCore.isEmpty()) {
                  // Only the first unit found in the zone earns charge, in whatever order the unit
                  // map yields, even when units of other owners stand there too. Units with no
                  // owner are credited as host.
                  String owner = ((Unit) CollectionUtils.first(inCore)).ownerId;
                  if (owner == null) {
                     owner = "host";
                  }
                  // Charge grows by 1 per check, so one owner holding the zone alone needs 100
                  // checks (3000 ticks) to reach the 100 that getWinner looks for.
                  double charge = ((Number) tally.getOrDefault(owner, 0.0)).doubleValue() + 1.0;
                  tally.put(owner, charge);
                  int progress = (int) charge;
                  // An announcement goes out each time the whole-number charge is a multiple of
                  // 10, so at 10, 20 and so on.
                  if (progress % 10 == 0) {
                     Map message = Collections.singletonMap("text", FormatUtils.concat("\ud83d\udc51 CORE CAPACITOR: ", owner, " REACHED ", progress, "%"));
                     message.getClass();
                     Announcer eventSink = state.announcer;
                     // With no announcer attached the message is dropped and the charge still
                     // counts.
                     if (eventSink != null) {
                        eventSink.broadcast(message, "narrative");
                     }
                  }
               }
            }
            break;
         }
         case 1: {
            state.getClass();
            if (state.tickCount % 30L == 0L) {
               Collection units = state.physicsWorld.unitsById.values();
               units.getClass();
               Iterable iterable = (Iterable) units;
               ArrayList alive = new ArrayList<>();

               for (Object candidate : iterable) {
                  if (!((Unit) candidate).destroyed) {
                     alive.add(candidate);
                  }
               }

               // A unit that dealt more than 10 damage since the last check has fired and is revealed
               for (Unit unit : (ArrayList<Unit>) alive) {
                  // The snapshot is the damage this unit had dealt at the previous check; an
                  // unseen unit counts as 0, so a new unit that has already dealt more than 10 is
                  // revealed at its first check.
                  Double previous = (Double) tally.get(unit.id);
                  double prevDamage = previous != null ? previous.doubleValue() : 0.0;
                  // For example, a snapshot of 40 with damage now at 55 passes (55 > 50), while
                  // damage at 50 does not.
                  if (unit.damageDealt > prevDamage + 10.0) {
                     String displayName = unit.displayName;
                     Vec3 pos = unit.pos;
                     // The cast truncates toward zero, so -3.7 is reported as -3.
                     int signalX = (int) pos.x;
                     int signalZ = (int) pos.z;
                     Map message = Collections.singletonMap("text",
                        StringBuilderAppender.start("\ud83d\udd26 MUZZLE FLASH DETECTED — ", displayName, " POSITION REVEALED AT (", signalX, ", ")
                           .append(signalZ)
                           .append(")")
                           .toString());
                     message.getClass();
                     Announcer eventSink = state.announcer;
                     if (eventSink != null) {
                        eventSink.broadcast(message, "narrative");
                     }
                  }

                  // The snapshot is refreshed for every living unit, revealed or not, so the next
                  // test measures only the damage since this check.
                  tally.put(unit.id, unit.damageDealt);
               }
            }
            break;
         }
         case 2: {
            state.getClass();
            if (state.tickCount % 30L == 0L) {
               Collection units = state.physicsWorld.unitsById.values();
               units.getClass();
               Iterable iterable = (Iterable) units;
               ArrayList alive = new ArrayList<>();

               for (Object candidate : iterable) {
                  if (!((Unit) candidate).destroyed) {
                     alive.add(candidate);
                  }
               }

               // Flags stand at (0, 80) and (0, -80); a unit captures the flag of the other team
               for (Unit unit : (ArrayList<Unit>) alive) {
                  Vec3 pos = unit.pos;
                  // distA is the x-z distance to the flag at (0, 80) and distB the distance to the
                  // flag at (0, -80).
                  double distA = Math.hypot(pos.x, pos.z - 80.0);
                  pos = unit.pos;
                  double distB = Math.hypot(pos.x, pos.z + 80.0);
                  String teamId = unit.ownerId;
                  // Units with no owner can't capture, since captures are keyed by owner id.
                  if (teamId == null) {
                     continue;
                  }

                  // A unit with teamIndex 0 can't take the flag at z 80. Each check that finds a
                  // unit within 8 adds one capture, so a unit that stays in range gains one per
                  // check.
                  if (distA < 8.0 && unit.teamIndex != 0) {
                     Integer caps = (Integer) tally.get(teamId);
                     int newCaps = (caps != null ? caps.intValue() : 0) + 1;
                     tally.put(teamId, newCaps);
                     Map message = Collections.singletonMap(
                        "text",
                        StringBuilderAppender.start("\ud83d\udea9 FLAG CAPTURED BY ", unit.displayName, "! Team ", teamId, " now at ")
                           .append(newCaps)
                           .append("/3 captures")
                           .toString()
                     );
                     message.getClass();
                     Announcer eventSink = state.announcer;
                     if (eventSink != null) {
                        eventSink.broadcast(message, "narrative");
                     }
                  }

                  // The same rule for the flag at z -80, which a unit with teamIndex 1 can't take;
                  // a unit close to both flags could score twice in one check.
                  if (distB < 8.0 && unit.teamIndex != 1) {
                     Integer caps = (Integer) tally.get(teamId);
                     int newCaps = (caps != null ? caps.intValue() : 0) + 1;
                     tally.put(teamId, newCaps);
                     Map message = Collections.singletonMap(
                        "text",
                        StringBuilderAppender.start("\ud83d\udea9 FLAG CAPTURED BY ", unit.displayName, "! Team ", teamId, " now at ")
                           .append(newCaps)
                           .append("/3 captures")
                           .toString()
                     );
                     message.getClass();
                     Announcer eventSink = state.announcer;
                     if (eventSink != null) {
                        eventSink.broadcast(message, "narrative");
                     }
                  }
               }
            }
            break;
         }
         case 3: {
            state.getClass();
            if (state.tickCount % 60L == 0L) {
               Collection factions = state.players.values();
               factions.getClass();
               Iterable iterable = (Iterable) factions;
               ArrayList remaining = new ArrayList<>();

               for (Object candidate : iterable) {
                  // Only player entries whose selected flag is false get a report.
                  if (!((BuffState) candidate).selected) {
                     remaining.add(candidate);
                  }
               }

               for (BuffState faction : (ArrayList<BuffState>) remaining) {
                  Collection unitValues = state.physicsWorld.unitsById.values();
                  unitValues.getClass();
                  Iterable units = (Iterable) unitValues;
                  int count;
                  // An empty unit map gives 0 without a scan; the scan below gives the same
                  // result.
                  if (units instanceof Collection && ((Collection) units).isEmpty()) {
                     count = 0;
                  } else {
                     count = 0;

                     for (Unit unit : (Iterable<Unit>) units) {
                        // Counts living units whose ownerId matches the faction name. ++count < 0
                        // is true only if the count wraps past Integer.MAX_VALUE, and that branch
                        // ends in a throw.
                        if (ObjectEquality.areEqual(unit.ownerId, faction.name) && !unit.destroyed && ++count < 0) {
                           ListFactory.throwCountOverflow();
                           throw null;
                        }
                     }
                  }

                  // One broadcast per listed faction, so the number of messages per check equals
                  // the number of entries with selected false.
                  Map message = Collections.singletonMap("text", FormatUtils.concat("\ud83d\udc80 ", faction.label, ": ", count, " units remaining"));
                  message.getClass();
                  Announcer eventSink = state.announcer;
                  if (eventSink != null) {
                     eventSink.broadcast(message, "narrative");
                  }
               }
            }
            break;
         }
         default: {
            state.getClass();
            PhysicsSimulation physicsWorld = state.physicsWorld;
            if (state.tickCount % 30L == 0L) {
               Collection units = physicsWorld.unitsById.values();
               units.getClass();
               Iterable iterable = (Iterable) units;
               ArrayList alive = new ArrayList<>();

               for (Object candidate : iterable) {
                  if (!((Unit) candidate).destroyed) {
                     alive.add(candidate);
                  }
               }

               // Half of the damage dealt since the last check repairs the hull
               for (Unit unit : (ArrayList<Unit>) alive) {
                  Double previous = (Double) tally.get(unit.id);
                  double prevDmg = previous != null ? previous.doubleValue() : 0.0;
                  // For example, with a snapshot of 40 and damage now at 70, diff is 30 and the
                  // hull gains 15, capped at maxHealth. A zero or negative diff heals nothing.
                  double diff = unit.damageDealt - prevDmg;
                  if (diff > 0.0) {
                     // Math.min keeps the repaired health from rising above maxHealth.
                     unit.health = Math.min(unit.health + diff * 0.5, unit.maxHealth);
                  }

                  // Storing the current damage makes the next check heal only the damage dealt
                  // after this one.
                  tally.put(unit.id, unit.damageDealt);
               }
            }

            // 600 is a multiple of 30, so on such ticks the healing above runs first and then the
            // leader is reported.
            if (state.tickCount % 600L == 0L) {
               Collection units = physicsWorld.unitsById.values();
               units.getClass();
               Iterable iterable = (Iterable) units;
               ArrayList alive = new ArrayList<>();

               for (Object candidate : iterable) {
                  if (!((Unit) candidate).destroyed) {
                     alive.add(candidate);
                  }
               }

               Iterator iterator = alive.iterator();
               Unit top;
               if (!iterator.hasNext()) {
                  top = null;
               } else {
                  top = (Unit) iterator.next();
                  if (iterator.hasNext()) {
                     double dmg = top.damageDealt;

                     do {
                        Unit next = (Unit) iterator.next();
                        double nextDmg = next.damageDealt;
                        // The strict comparison keeps the earlier unit on a tie, so of two units
                        // with 80 damage each, the first one iterated is reported.
                        if (Double.compare(dmg, nextDmg) < 0) {
                           top = next;
                           dmg = nextDmg;
                        }
                     } while (iterator.hasNext());
                  }
               }

               // No living units leaves top null, and then nothing is announced.
               if (top != null) {
                  Map message = Collections.singletonMap(
                     "text",
                     FormatUtils.concat(
                        "\ud83e\ude78 TOP VAMPIRIC UNIT: ",
                        top.displayName,
                        " — ",
                        (int) top.damageDealt,
                        " damage dealt"
                     )
                  );
                  message.getClass();
                  Announcer eventSink = state.announcer;
                  if (eventSink != null) {
                     eventSink.broadcast(message, "narrative");
                  }
               }
            }
         }
      }

   }

   /**
    * Gives the winner's label or key, or null while no win condition holds.
    */
   @Override
   public final String getWinner(MatchState state) {
      int i = this.mode;
      LinkedHashMap tally = this.tally;
      String winner = null;
      switch (i) {
         case 0: {
            // Entries are scanned in insertion order, and the first one with charge of 100 or more
            // wins, even if a later entry holds more.
            Iterator iterator = tally.entrySet().iterator();

            // First faction whose core charge reached 100 wins
            Object found;
            do {
               if (!iterator.hasNext()) {
                  found = null;
                  break;
               }

               found = iterator.next();
            } while (!(((Number) ((Map.Entry) found).getValue()).doubleValue() >= 100.0));

            Map.Entry winEntry = (Map.Entry) found;
            String leaderTeam = null;
            if (winEntry != null) {
               leaderTeam = (String) winEntry.getKey();
            }

            if (leaderTeam != null) {
               // The player's label is preferred; when there is no player entry for the key or its
               // label is null, the raw key is returned.
               BuffState faction = (BuffState) state.players.get(leaderTeam);
               if (faction != null) {
                  winner = faction.label;
                  if (winner != null) {
                     return winner;
                  }
               }

               winner = leaderTeam;
            }

            return winner;
         }
         case 1: {
            ConcurrentHashMap players = state.players;
            Collection factions = players.values();
            factions.getClass();
            Iterable iterable = (Iterable) factions;
            ArrayList remaining = new ArrayList<>();

            for (Object candidate : iterable) {
               if (!((BuffState) candidate).selected) {
                  remaining.add(candidate);
               }
            }

            // Last one standing: a winner exists only when exactly one player entry has selected
            // false and there is more than one player. With three players and two selected, the
            // third wins; a one-player match never returns a winner.
            return remaining.size() == 1 && players.size() > 1 ? ((BuffState) CollectionUtils.first(remaining)).label : winner;
         }
         case 2: {
            // As in mode 0, but the first entry in insertion order with 3 or more captures wins.
            Iterator iterator = tally.entrySet().iterator();

            // First team with 3 flag captures wins
            Object found;
            do {
               if (!iterator.hasNext()) {
                  found = null;
                  break;
               }

               found = iterator.next();
            } while (((Number) ((Map.Entry) found).getValue()).intValue() < 3);

            Map.Entry winEntry = (Map.Entry) found;
            String k = null;
            if (winEntry != null) {
               k = (String) winEntry.getKey();
            }

            if (k != null) {
               BuffState faction = (BuffState) state.players.get(k);
               if (faction != null) {
                  winner = faction.label;
                  if (winner != null) {
                     return winner;
                  }
               }

               winner = k;
            }

            return winner;
         }
         case 3: {
            ConcurrentHashMap players = state.players;
            Collection factions = players.values();
            factions.getClass();
            Iterable iterable = (Iterable) factions;
            ArrayList remaining = new ArrayList<>();

            for (Object candidate : iterable) {
               if (!((BuffState) candidate).selected) {
                  remaining.add(candidate);
               }
            }

            // The same last-one-standing rule as mode 1; the spawn counts in the tally play no
            // part in it.
            return remaining.size() == 1 && players.size() > 1 ? ((BuffState) CollectionUtils.first(remaining)).label : winner;
         }
         default: {
            ConcurrentHashMap players = state.players;
            Collection factions = players.values();
            factions.getClass();
            Iterable iterable = (Iterable) factions;
            ArrayList remaining = new ArrayList<>();

            for (Object candidate : iterable) {
               if (!((BuffState) candidate).selected) {
                  remaining.add(candidate);
               }
            }

            // The vampiric mode also ends by last one standing; the damage snapshots in the tally
            // are not read here.
            return remaining.size() == 1 && players.size() > 1 ? ((BuffState) CollectionUtils.first(remaining)).label : winner;
         }
      }
   }
}

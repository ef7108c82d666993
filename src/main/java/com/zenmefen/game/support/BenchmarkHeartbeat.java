/*
 * Records a timestamp on each call, and about once a second turns those samples into a tick rate,
 * counts the match's units by type and state, logs one line with memory figures, and broadcasts
 * the stats. It also raises the match's unit cap step by step when the rate and unit count stay
 * high across several reports in a row. State lives in the sample deque, the last report time and
 * the escalation streak, and sampleAndReport is the only method that updates them.
 */
package com.zenmefen.game.support;

import kotlin.Pair;

import android.os.Debug;
import android.util.Log;

import java.util.Collection;
import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentLinkedQueue;

public final class BenchmarkHeartbeat {
   public static final BenchmarkHeartbeatCompanion Companion = new BenchmarkHeartbeatCompanion();
   public final MatchState gameState;
   /**
    * Unit types counted as units and checked for maimed parts; projectiles, stations and loot are
    * counted separately by type name.
    */
   public final Set trackedTypes;
   public final kotlin.collections.ArrayDeque<Long> sampleTimes;
   public long lastReportMillis;
   /**
    * Escalation never lifts the cap past 120, moves it by 5 at a time, and needs a rate of at
    * least 26 held for 4 qualifying reports in a row.
    */
   public final int escalationCap;
   public final int escalationStep;
   public final double targetTps;
   public final int escalationThreshold;
   public int escalationStreak;

   public BenchmarkHeartbeat(MatchState gameState) {
      super();
      this.gameState = gameState;
      this.trackedTypes = ArrayUtils.toSet(new String[]{"tank", "air", "infantry", "goliath", "warrior", "interceptor", "harvester"});
      this.sampleTimes = new kotlin.collections.ArrayDeque<>(0);
      this.escalationCap = 120;
      this.escalationStep = 5;
      this.targetTps = (double)26.0F;
      this.escalationThreshold = 4;
   }

   public final void sampleAndReport() {
      long now = System.currentTimeMillis();
      this.sampleTimes.addLast(now);

      // keep only the samples of the last two seconds
      while(this.sampleTimes.size() > 0 && now - ((Number)this.sampleTimes.first()).longValue() > (long)2000) {
         this.sampleTimes.removeFirst();
      }

      // The first call only starts the clock, so the first report comes at least one second after
      // it.
      if (this.lastReportMillis == 0L) {
         this.lastReportMillis = now;
      }

      if (now - this.lastReportMillis >= (long)1000) {
         this.lastReportMillis = now;
         // The deque still holds the sample just added, which the trim never drops because its age
         // is 0, so first() has an entry; the window floors at 1 ms to avoid dividing by zero.
         long window = now - ((Number)this.sampleTimes.first()).longValue();
         if (window < (long)1) {
            window = 1L;
         }

         // Example: 52 samples whose oldest is 2000 ms old give 52 * 1000 / 2000 = 26.0.
         double simTps = (double)this.sampleTimes.size() * (double)1000.0F / (double)window;
         Collection allUnits = this.gameState.physicsWorld.unitsById.values();

         int tracked = 0;
         for(Object element : allUnits) {
            Unit unit = (Unit)element;
            if (!unit.removed && this.trackedTypes.contains(unit.type)) {
               ++tracked;
               // The count turning negative means int overflow; the same check guards each counter
               // below.
               if (tracked < 0) {
                  ListFactory.throwCountOverflow();
                  throw null;
               }
            }
         }

         // Projectiles and stations are counted whether or not removed, bodies counts every entry
         // in the map, and loot counts only entries not removed.
         int proj = 0;
         for(Object element : allUnits) {
            Unit unit = (Unit)element;
            if (ObjectEquality.areEqual(unit.type, "projectile")) {
               ++proj;
               if (proj < 0) {
                  ListFactory.throwCountOverflow();
                  throw null;
               }
            }
         }

         int stations = 0;
         for(Object element : allUnits) {
            Unit unit = (Unit)element;
            if (ObjectEquality.areEqual(unit.type, "station")) {
               ++stations;
               if (stations < 0) {
                  ListFactory.throwCountOverflow();
                  throw null;
               }
            }
         }

         int bodies = allUnits.size();

         int loot = 0;
         for(Object element : allUnits) {
            Unit unit = (Unit)element;
            if (ObjectEquality.areEqual(unit.type, "loot") && !unit.removed) {
               ++loot;
               if (loot < 0) {
                  ListFactory.throwCountOverflow();
                  throw null;
               }
            }
         }

         // tracked units with at least one part at zero health
         int maimed = 0;
         for(Object element : allUnits) {
            Unit unit = (Unit)element;
            if (!unit.removed && this.trackedTypes.contains(unit.type)) {
               for(Object entry : unit.parts.entrySet()) {
                  if (((Number)((Map.Entry)entry).getValue()).doubleValue() <= (double)0.0F) {
                     ++maimed;
                     if (maimed < 0) {
                        ListFactory.throwCountOverflow();
                        throw null;
                     }
                     // Stop at the first zero-health part so a unit counts once however many of
                     // its parts are down.
                     break;
                  }
               }
            }
         }

         int burning = this.gameState.physicsWorld.burnPatches.size();
         int queueDepth = ((ConcurrentLinkedQueue)this.gameState.tickScheduler.queue).size();
         Collection players = this.gameState.players.values();

         int botCount = 0;
         for(Object element : players) {
            BuffState player = (BuffState)element;
            // Players with hovered set are the ones counted as bots here.
            if (player.hovered) {
               ++botCount;
               if (botCount < 0) {
                  ListFactory.throwCountOverflow();
                  throw null;
               }
            }
         }

         int unitCap = this.gameState.maxDrones;
         // Example: a cap of 40 with 3 bots needs 96 tracked units; with no bots the threshold is
         // 0 and saturated is always true.
         boolean saturated = tracked >= (int)(unitCap * botCount * 0.8);
         Runtime rt = Runtime.getRuntime();
         // Heap in use is total minus free memory; each figure is divided by 1048576 with integer
         // division, so values round down to whole MB.
         long heapMb = (rt.totalMemory() - rt.freeMemory()) / (long)1048576;
         long maxHeapMb = rt.maxMemory() / (long)1048576;
         long nativeMb = Debug.getNativeHeapAllocatedSize() / (long)1048576;
         long rssMb = BenchmarkHeartbeatCompanion.readRssMb();
         long tick = this.gameState.tickCount;
         // String.format uses the default locale and rounds, so the logged rate can differ in its
         // last digit from the truncated payload value below.
         String formatted = String.format("%.1f", simTps);
         Log.i(
            "BenchHeartbeat",
            (new StringBuilder())
               .append("tick=")
               .append(tick)
               .append(" simTps=")
               .append(formatted)
               .append(" units=")
               .append(tracked)
               .append(" proj=")
               .append(proj)
               .append(" stations=")
               .append(stations)
               .append(" bodies=")
               .append(bodies)
               .append(" maimed=")
               .append(maimed)
               .append(" burns=")
               .append(burning)
               .append(" loot=")
               .append(loot)
               .append(" queue=")
               .append(queueDepth)
               .append(" cap=")
               .append(unitCap)
               .append(" bots=")
               .append(botCount)
               .append(" heap=")
               .append(heapMb)
               .append("/")
               .append(maxHeapMb)
               .append("MB")
               .append(" native=")
               .append(nativeMb)
               .append("MB")
               .append(" rss=")
               .append(rssMb)
               .append("MB")
               .toString()
         );

         // raise the unit cap once the target rate has held for enough reports in a row
         if (!SubsystemProbe.sweepActive && simTps >= this.targetTps && saturated) {
            // A report failing any condition, or finding the cap already at 120, resets the
            // streak, so a raise needs four consecutive qualifying reports, each at least a second
            // after the last.
            int cap = this.escalationCap;
            if (unitCap < cap) {
               ++this.escalationStreak;
               if (this.escalationStreak >= this.escalationThreshold) {
                  MatchState engine = this.gameState;
                  // Example: a cap of 118 gives min(123, 120) = 120; the narrative announcement
                  // only goes out when an announcer is set.
                  int newCap = Math.min(unitCap + this.escalationStep, cap);
                  engine.maxDrones = newCap;
                  this.escalationStreak = 0;
                  String msg = (new StringBuilder())
                     .append("📈 BENCHMARK ESCALATION → ")
                     .append(newCap)
                     .append(" units/AI (")
                     .append((int)simTps)
                     .append(" TPS held)")
                     .toString();
                  Map event = Collections.singletonMap("text", msg);
                  Announcer bridge = engine.announcer;
                  if (bridge != null) {
                     bridge.broadcast(event, "narrative");
                  }
               }
            } else {
               this.escalationStreak = 0;
            }
         } else {
            this.escalationStreak = 0;
         }

         // unitCap is read again here, so it shows any raise just made; simTps is cut to one
         // decimal by truncation, for example 26.37 becomes 26.3.
         Pair[] stats = new Pair[]{
            new Pair("simTps", (double)((int)(simTps * (double)10.0F)) / (double)10.0F),
            new Pair("units", tracked),
            new Pair("projectiles", proj),
            new Pair("queueDepth", queueDepth),
            new Pair("unitCap", this.gameState.maxDrones),
            new Pair("botCount", botCount),
            new Pair("saturated", saturated),
            new Pair("maimed", maimed),
            new Pair("burns", burning),
            new Pair("loot", loot)
         };
         Map payload = MapUtilsKt.mapOf(stats);
         Announcer bridge = this.gameState.announcer;
         if (bridge != null) {
            bridge.broadcast(payload, "benchmark_stats");
         }
      }
   }
}

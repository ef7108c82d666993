/*
 * Advances per-match environment state on each tick. Every 600 ticks a heading turns one compass
 * step and a multiplier moves by 0.5. Every 480 ticks a difficulty moves one step. Up to three
 * timed events, keyed by hex, expire 300 ticks after they spawn, and new ones land on random hexes
 * of the match's map snapshot.
 */
package com.zenmefen.game.support;

import com.zenmefen.game.server.MapGen;
import com.zenmefen.game.server.MapGen;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class CellSimulation {

    public static final EmptyHolder9 Companion = new EmptyHolder9();

	public final MatchState game;
	public int turnTicks;
	public int dayTicks;
	public double multiplier = 1.0;
	public String heading = "N";
    public Difficulty difficulty = Difficulty.MEDIUM;
	public final LinkedHashMap events = new LinkedHashMap();

    public static final List DIRECTIONS = ListFactory.listOf(new String[]{"N",
            "NE",
            "E",
            "SE",
            "S",
            "SW",
            "W",
            "NW"});

	public final void tick(float deltaTicks) {
		MatchState game = this.game;
		long absoluteTick = game.tickCount;

        if (absoluteTick < 0L) {
            return;
        }
        // Fractions are dropped, so a delta of 0.9 advances neither counter.
        int timeStep = (int) deltaTicks;

		// Every 600 ticks shift heading & multiplier
		turnTicks += timeStep;
		if (turnTicks >= 600) {
			turnTicks -= 600;
			boolean shiftRight = RandomSource3.DEFAULT.nextBoolean();
			int currentIndex = DIRECTIONS.indexOf(heading);
            // Adding the list size keeps the index positive. For example, N at 0 turning left
            // gives (0 - 1 + 8) % 8 = 7, which is NW.
            heading = (String) DIRECTIONS.get(
                    (currentIndex + (shiftRight ? 1 : -1) + DIRECTIONS.size()) %
							DIRECTIONS.size());
			// Clamped to the range 1.0 to 5.0, so at 5.0 an upward step stays at 5.0.
			multiplier = Math.max(1.0, Math.min(5.0, multiplier + (RandomSource3.DEFAULT.nextBoolean() ? 0.5 : -0.5)));
		}

		// Every 480 ticks adjust difficulty by one step
		dayTicks += timeStep;
		if (dayTicks >= 480) {
			dayTicks -= 480;
            int newOrdinal = MathUtils.clamp(
                    difficulty.ordinal() + (RandomSource3.DEFAULT.nextBoolean() ? 1 : -1), 0,
                    Difficulty.getEntries().size() - 1);
            difficulty = (Difficulty) Difficulty.getEntries().get(newOrdinal);
		}

		// Remove expired events
		ArrayList expired = new ArrayList();

        for (Object o : events.entrySet()) {
            Map.Entry rawEntry = (Map.Entry) o;
            long k = ((Number) rawEntry.getKey()).longValue();
            if (absoluteTick >= ((TimedEvent) rawEntry.getValue()).expiresAt) {
                expired.add(k);
            }
        }
		// Keys are removed after the scan, because changing the map while iterating its entry set
		// would throw ConcurrentModificationException.
		Iterator iterator = expired.iterator();
		while (iterator.hasNext()) {
			long itemId = ((Number) iterator.next()).longValue();
			this.events.remove(itemId);
		}

		// Chance to spawn new event
		RandomSource random = RandomSource3.DEFAULT;
		// About one chance in a thousand per call, and only while fewer than three events are
		// active.
		if (random.nextDouble() < 0.001 && events.size() < 3) {
			MapGen.MapSnapshot snapshot = game.mapSnapshot;
			if (snapshot != null) {
				List hexes = snapshot.getHexes();
				if (hexes != null && !hexes.isEmpty()) {
					MapGen.HexSnapshot hex = (MapGen.HexSnapshot) hexes.get(random.nextInt(hexes.size()));
					// Pack both hex coordinates into one key
					long k = (long) hex.getQ() << 32 | (long) hex.getR() & 0xFFFFFFFFL;
					double intensity = 1.0 + random.nextDouble() * 4.0;
					kotlin.enums.EnumEntries entries = Difficulty.getEntries();
					int ordinal = random.nextInt(Difficulty.getEntries().size());
					Difficulty eventDifficulty = (Difficulty) entries.get(ordinal);
					// Hex q = 2, r = -1 packs to 0x00000002FFFFFFFF. A new event on a hex that
					// already holds one replaces it with a fresh 300-tick lifetime.
					events.put(k, new TimedEvent(k, intensity, eventDifficulty, absoluteTick + 300L));
				}
			}
		}
	}

    public CellSimulation(MatchState game) {
        this.game = game;
    }
}

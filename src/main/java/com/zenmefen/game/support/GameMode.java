package com.zenmefen.game.support;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * A game mode: the rules a match runs under (MatchState.activeMode). The match calls onTick each
 * tick; the announcer asks about fog of war, alliances and the vision scale. The other members are
 * the hooks the modes answer; a mode that does not answer one gets the neutral value here: no
 * action, no winner, factors of 1 and allowing checks that pass.
 */
public interface GameMode {
    default void onTick(MatchState match) {
        // The modes name their per-tick rule tick, update or broadcastStatus.
        tick(match);
        update(match);
        broadcastStatus(match);
    }

    /**
     * The start of a battle under this mode: its settings and time limit, then its teams, then
     * its announcements. The modes name these steps differently; each answers the ones it has.
     */
    default void start(MatchState match) {
        reset(match);
        configure(match);
        applySettings(match);
        applyTimeLimit(match);
        setupTeams(match);
        showIntro(match);
        announce(match);
        announceMode(match);
        announceBoss(match);
    }

    default boolean usesFogOfWar() {
        return false;
    }

    /** Team index to the team indexes allied with it; none by default. */
    default Map<Integer, Set<Integer>> alliances(MatchState match) {
        return Collections.emptyMap();
    }

    default float visionScale() {
        return 1.0F;
    }

    default boolean allowMessage(MatchState match, String a1, String a2) {
        return true;
    }

    default boolean allowSpawn(MatchState match, String a1, String a2) {
        return true;
    }

    default boolean allowsRespawn() {
        return true;
    }

    default void announce(MatchState match) {
    }

    default void announceBoss(MatchState match) {
    }

    default void announceMode(MatchState match) {
    }

    default void applySettings(MatchState match) {
    }

    default void applyTimeLimit(MatchState match) {
    }

    default void broadcastStatus(MatchState match) {
    }

    default boolean canIssue(MatchState match, String a1, String a2) {
        return true;
    }

    default boolean canSpawn(MatchState match, String a1, String a2) {
        return true;
    }

    default String checkWinner(MatchState match) {
        return null;
    }

    default void configure(MatchState match) {
    }

    default float getArenaRadius() {
        return 0.0F;
    }

    default float getArenaScale() {
        return 1.0F;
    }

    default float getArenaSize() {
        return 0.0F;
    }

    default float getBaseMultiplier() {
        return 1.0F;
    }

    default float getDamageMultiplier() {
        return 1.0F;
    }

    default float getDamageScale() {
        return 1.0F;
    }

    default float getDifficulty() {
        return 0.0F;
    }

    default float getDifficultyScale() {
        return 1.0F;
    }

    default float getDuration() {
        return 0.0F;
    }

    default float getHudOffset() {
        return 0.0F;
    }

    default int getMinPlayers() {
        return 1;
    }

    default String getName() {
        return null;
    }

    default int getPriority() {
        return 0;
    }

    default float getResourceMultiplier() {
        return 1.0F;
    }

    default float getScale() {
        return 1.0F;
    }

    default float getSpawnChance() {
        return 1.0F;
    }

    default float getSpawnRate() {
        return 1.0F;
    }

    default int getSpawnWeight(int a0, MatchState match) {
        return 0;
    }

    default float getSpeedMultiplier() {
        return 1.0F;
    }

    default String getStatusText(MatchState match) {
        return null;
    }

    default LinkedHashMap<Integer, Integer> getTeamAssignments(MatchState match) {
        return new LinkedHashMap<>();
    }

    default int getTeamCount() {
        return 0;
    }

    default int getTeamMode() {
        return 0;
    }

    default float getThreshold() {
        return 0.0F;
    }

    default float getTimeLimit() {
        return 0.0F;
    }

    default int getUnitLimit(int a0, MatchState match) {
        return 0;
    }

    default float getVolume() {
        return 1.0F;
    }

    default String getWinner(MatchState match) {
        return null;
    }

    default String getWinnerName(MatchState match) {
        return null;
    }

    default boolean isActionAllowed(MatchState match, String a1, String a2) {
        return true;
    }

    default boolean isAllowed(MatchState match, String a1, String a2) {
        return true;
    }

    default boolean isEnabledByDefault() {
        return false;
    }

    default boolean isRepeatable() {
        return false;
    }

    default boolean isRespawnEnabled() {
        return false;
    }

    default boolean isTeamBased() {
        return false;
    }

    default boolean isUnitAllowed(MatchState match, String a1, String a2) {
        return true;
    }

    default void onCommand(MatchState match, String a1, String a2) {
    }

    default void onEvent(MatchState match, String a1, String a2) {
    }

    default void onGameEvent(MatchState match, String a1, String a2) {
    }

    default void onGameOver(MatchState match, String a1, String a2) {
    }

    default void onMessage(MatchState match, String a1, String a2) {
    }

    default void reset(MatchState match) {
    }

    default void setupTeams(MatchState match) {
    }

    default void showIntro(MatchState match) {
    }

    default void tick(MatchState match) {
    }

    default void update(MatchState match) {
    }
}

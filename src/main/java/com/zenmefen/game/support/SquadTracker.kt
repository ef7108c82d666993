package com.zenmefen.game.support

/** Tracks the squads the host scene shows. */
class SquadTracker

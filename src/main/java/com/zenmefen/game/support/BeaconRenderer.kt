package com.zenmefen.game.support

/** Draws the beacons of the host scene. */
class BeaconRenderer

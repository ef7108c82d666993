package com.zenmefen.game.support

/** A unit model of the host scene. */
class UnitModel

package com.zenmefen.game.support

// Neighbours of library copies in support/ that the source lacks (EventSink, ComponentFactory):
// the copies use them only as types or make them bare, so each is the bare type, nothing more.

interface BaseSink

open class SinkEvent

open class PrimaryComponent

open class SecondaryComponent

open class DefaultComponent

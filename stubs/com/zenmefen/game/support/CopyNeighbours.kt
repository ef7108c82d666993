package com.zenmefen.game.support

// Neighbours of library copies in support/ that the source lacks (EventSink, ComponentFactory,
// ExpressionNode, TaskWrapper, ActionEvaluator, Binding, Factory, ImageBuffer and Compose's
// transition data): the copies use them only as types or make them bare, so each is the bare
// type, nothing more.

interface BaseSink

open class SinkEvent

open class PrimaryComponent

open class SecondaryComponent

open class DefaultComponent

interface SyntaxElement

open class CompletionSource

open class TaskHandle

open class PlacementTarget

open class CallbackRef

open class SourceRef

interface BaseFactory

open class Product

open class FadeData

open class SlideData

open class AnimationSpec2

open class PixelGrid(bytes: ByteArray, width: Int, height: Int)

// Another name of CompositeHash (the composer's current compound key hash).
package com.zenmefen.game.support;

public class CompositeKeys extends CompositeHash {
}

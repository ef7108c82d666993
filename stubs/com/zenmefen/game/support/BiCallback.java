// Another name of BinaryFunction (the real kotlin.jvm.functions.Function2).
package com.zenmefen.game.support;

public interface BiCallback extends BinaryFunction {
}

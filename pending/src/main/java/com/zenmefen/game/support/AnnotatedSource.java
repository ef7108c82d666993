/*
 * Exposes a collection of annotations and resolves an ElementRef to a ResultHandle.
 */
package com.zenmefen.game.support;

import java.util.Collection;

public interface AnnotatedSource extends Annotated {

    Collection getAnnotations();

    ResultHandle resolve(ElementRef elementRef);
}

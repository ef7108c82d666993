// Kotlin's three-argument function type under the code's own name AssignCallback (the HUD's
// drag-to-assign callback); RouteHandler is another name of it.
package com.zenmefen.game.support;

public interface AssignCallback extends RouteHandler {
}

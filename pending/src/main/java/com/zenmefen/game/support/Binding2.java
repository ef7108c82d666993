/*
 * binding whose surface is fixed at construction: getSurface returns the ElementRef passed in,
 * while the host, message writer and diagnostic sink go to BindingBase.
 */
package com.zenmefen.game.support;

public final class Binding2 extends BindingBase {
    public final ElementRef surface;

    public Binding2(ElementRef surface, BindingHost uiDriver, MessageWriter messageBus, DiagnosticSink diagnosticPane) {
        super(uiDriver, messageBus, diagnosticPane);
        this.surface = surface;
    }

    @Override
    public final ElementRef getSurface() {
        return this.surface;
    }
}

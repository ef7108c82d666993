/*
 * Function descriptor that carries an origin record, a name lookup, a message writer, a task list
 * and a source mapper in addition to the base data. It reports itself as not hidden, not external,
 * not inline and not suspend, and its getters return the stored lookup, writer, mapper and origin.
 * Both copy entry points route to copyWith. copyWith builds a new instance for a new owner and
 * original with the given kind and annotations, keeps this instance's extra fields and primary
 * flag, and shares sharedState.
 */
package com.zenmefen.game.support;

import com.zenmefen.game.support.AnnotationSet;
import com.zenmefen.game.support.CallableElement;
import com.zenmefen.game.support.ContainerDeclaration;
import com.zenmefen.game.support.DeclarationElement;
import com.zenmefen.game.support.DiagnosticSink;
import com.zenmefen.game.support.FunctionDescriptorBase;
import com.zenmefen.game.support.FunctionElement;
import com.zenmefen.game.support.MemberName;
import com.zenmefen.game.support.MessageWriter;
import com.zenmefen.game.support.NameLookup;
import com.zenmefen.game.support.OriginRecord;
import com.zenmefen.game.support.RecordNode;
import com.zenmefen.game.support.ResolvableMember;
import com.zenmefen.game.support.SourceFunction;
import com.zenmefen.game.support.SourceMapper;
import com.zenmefen.game.support.TaskList;

public final class w61 extends FunctionDescriptorBase implements ResolvableMember {

    public final OriginRecord origin;

    public final NameLookup resolver;

    public final MessageWriter writer;

    public final TaskList tasks;

    public final SourceMapper mapper;

    public w61(ContainerDeclaration owner, SourceFunction original, AnnotationSet annotations, boolean primary, int kind, OriginRecord origin, NameLookup resolver, MessageWriter messageWriter, TaskList taskList, SourceMapper mapper, DiagnosticSink diagnosticSink) {
        // A null diagnostic sink is replaced by DiagnosticSink.DEFAULT before it reaches the base.
        super(owner, original, annotations, primary, kind, diagnosticSink == null ? DiagnosticSink.DEFAULT : diagnosticSink);
        this.origin = origin;
        this.resolver = resolver;
        this.writer = messageWriter;
        this.tasks = taskList;
        this.mapper = mapper;
    }

    @Override
    public final boolean isHidden() {
        return false;
    }

    /**
     * The parameters are used by position, not by name: subst becomes the owner container,
     * newOwner the original function, newModality the kind, and newVisibility the annotations.
     */
    public final w61 copyWith(DeclarationElement subst, CallableElement newOwner, int newModality, AnnotationSet newVisibility, DiagnosticSink copySignature) {
        ContainerDeclaration containerDeclaration = (ContainerDeclaration) subst;
        SourceFunction sourceFunction = (SourceFunction) newOwner;
        w61 copy = new w61(containerDeclaration, sourceFunction, newVisibility, this.primary, newModality, this.origin, this.resolver, this.writer, this.tasks, this.mapper, copySignature);
        // The reference is assigned, not copied, so the copy and this instance share one state
        // object.
        copy.sharedState = this.sharedState;
        return copy;
    }

    @Override
    public final MessageWriter getReturnType() {
        return this.writer;
    }

    @Override
    public final NameLookup getResolver() {
        return this.resolver;
    }

    @Override
    public final SourceMapper getMapper() {
        return this.mapper;
    }

    @Override
    public final boolean isExternal() {
        return false;
    }

    @Override
    public final boolean isInline() {
        return false;
    }

    @Override
    public final boolean isSuspend() {
        return false;
    }

    @Override
    public final FunctionElement copyFor(int i, AnnotationSet annotationSet, DeclarationElement subst, CallableElement newOwner, MemberName memberName, DiagnosticSink copySignature) {
        // Passes i on as the kind and annotationSet as the annotations.
        return copyWith(subst, newOwner, i, annotationSet, copySignature);
    }

    @Override
    public final RecordNode getOrigin() {
        return this.origin;
    }

    @Override
    public final FunctionDescriptorBase copyForSubstitution(int i, AnnotationSet annotationSet, DeclarationElement subst, CallableElement newOwner, MemberName memberName, DiagnosticSink copySignature) {
        // Builds the same copy as copyFor, typed as the base descriptor.
        return copyWith(subst, newOwner, i, annotationSet, copySignature);
    }
}

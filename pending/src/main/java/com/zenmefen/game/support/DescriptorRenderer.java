/*
 * Builds short Kotlin-style signature strings for function and property descriptors using the
 * shared PLAIN_CONFIG renderer. Both public methods first write a keyword, then call
 * appendReceiver for the receiver prefix, then append the rendered name and type parts.
 */
package com.zenmefen.game.support;

import java.util.List;

public abstract class DescriptorRenderer {
    public static final Renderer renderer;

    static {
        renderer = ConfigPresets.PLAIN_CONFIG;
    }

    /**
     * Writes the extension receiver type and a dot, then the dispatch receiver type and a dot, and
     * wraps the dispatch part in parentheses only when both exist. Example: extension String with
     * dispatch Foo gives "String.(Foo.)"; dispatch Foo alone gives "Foo."; no receivers give
     * nothing.
     */
    public static void appendReceiver(final CallableDescriptor callableDescriptor, final StringBuilder sb) {
        final ReceiverParameter extensionReceiver = DescriptorUtils.getExtensionReceiver(callableDescriptor);
        final ReceiverParameter dispatchReceiver = callableDescriptor.getDispatchReceiver();
        final Renderer a = DescriptorRenderer.renderer;
        if (extensionReceiver != null) {
            sb.append(a.renderType(extensionReceiver.getType()));
            sb.append(".");
        }
        final boolean b = extensionReceiver != null && dispatchReceiver != null;
        if (b) {
            sb.append("(");
        }
        if (dispatchReceiver != null) {
            sb.append(a.renderType(dispatchReceiver.getType()));
            sb.append(".");
        }
        if (b) {
            sb.append(")");
        }
    }

    public static String renderFunction(final FunctionDescriptor functionDescriptor) {
        final StringBuilder sb = new StringBuilder();
        sb.append("fun ");
        appendReceiver(functionDescriptor, sb);
        final MemberName name = ((NamedDescriptor) functionDescriptor).getName();
        // These getClass() calls throw NullPointerException on a null name, parameter list or
        // return type before anything is returned.
        name.getClass();
        final Renderer a = DescriptorRenderer.renderer;
        sb.append(a.renderName(name, true));
        final List valueParameters = functionDescriptor.getValueParameters();
        valueParameters.getClass();
        // The parameters are joined with ", " between "(" and ")", and each one is converted by
        // SwitchFunction2.CASE_17.
        CollectionUtils.joinTo(valueParameters, sb, ", ", "(", ")", SwitchFunction2.CASE_17, 48);
        sb.append(": ");
        final KotlinType returnType = functionDescriptor.getReturnType();
        returnType.getClass();
        sb.append(a.renderType(returnType));
        return sb.toString();
    }

    public static String renderProperty(final AccessorDescriptor propertyDescriptor) {
        StringBuilder sb = new StringBuilder();
        // isVar picks the keyword; a read-only property named count of type Int renders as "val
        // count: Int".
        String type = propertyDescriptor.isVar() ? "var " : "val ";
        sb.append(type);
        appendReceiver(propertyDescriptor, sb);
        MemberName name = propertyDescriptor.getName();
        name.getClass();
        Renderer typeRenderer = DescriptorRenderer.renderer;
        StringBuilder prefix = sb.append(typeRenderer.renderName(name, true)).append(": ");
        KotlinType original = propertyDescriptor.getType();
        original.getClass();
        StringBuilder result = prefix.append(typeRenderer.renderType(original));
        return result.toString();
    }
}

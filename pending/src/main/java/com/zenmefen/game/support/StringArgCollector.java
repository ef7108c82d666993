/*
 * Collects the String values handed to add, dropping any other type, and on flush passes the
 * collected strings as an array to the subclass's consume. containsSource searches a tree of
 * source ranges for one segment. The node callbacks do nothing and childFor returns null, so no
 * child sink is used.
 */
package com.zenmefen.game.support;

import java.util.ArrayList;

public abstract class StringArgCollector implements StringSink {
    /**
     * Grows with every add and is not cleared by flush, so each flush passes all the strings
     * gathered so far.
     */
    public final ArrayList items;

    /**
     * Every variant value leads to a new empty list.
     */
    public StringArgCollector(int variant) {
        switch (variant) {
            case 1:
                items = new ArrayList();
                return;
            default:
                items = new ArrayList();
                return;
        }
    }

    public abstract void consume(String[] args);

    @Override
    public void add(Object value) {
        // Non-string values, including null, are ignored silently.
        if (value instanceof String) {
            items.add((String) value);
        }
    }

    /**
     * Returns true for a range with no child list; otherwise it walks the children in order and
     * stops at the first match.
     */
    public boolean containsSource(RangeInfo rangeInfo, Object source) {
        ArrayList children = rangeInfo.children;
        if (children == null) {
            return true;
        }
        int size = children.size();
        for (int i = 0; i < size; i++) {
            Object childSource = children.get(i);
            boolean result;
            // Segment children match only by identity with source, not by equality.
            if (childSource instanceof SegmentRef) {
                result = childSource == source;
            } else if (childSource instanceof RangeInfo) {
                // Nested ranges are searched recursively. For example, children [segment a, range
                // with children [b]] and source b: a fails, then the nested range returns true.
                result = containsSource((RangeInfo) childSource, source);
            } else {
                // A child of any other type raises a state error naming the child.
                Checks.throwStateWith(childSource, "Unexpected child source info ");
                return false;
            }
            if (result) {
                return true;
            }
        }
        return false;
    }

    public void onSource(RangeInfo rangeInfo, Object source) {
    }

    @Override
    public void flush() {
        String[] array = new String[0];
        // Passing a zero-length String array makes toArray allocate a String array sized to the
        // list.
        consume((String[]) items.toArray(array));
    }

    @Override
    public ChildSink childFor(NodeHandle handle) {
        return null;
    }

    @Override
    public void onRef(NodeRef ref) {
    }

    @Override
    public void onNode(NodeHandle handle, NodeState state) {
    }
}

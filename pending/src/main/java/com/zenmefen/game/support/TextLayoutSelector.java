/*
 * Finds whole-line text ranges relative to a character offset, using the line and paragraph data
 * in layoutResult. getNextRange() and getPreviousRange() pick a line index, then ask
 * getLineBoundary() for its two edges and pass them to range(). layoutResult must be assigned
 * before any of these are called; each read of it while null goes to
 * PropertyChecks.throwUninitialized.
 */
package com.zenmefen.game.support;

public final class TextLayoutSelector extends BaseTextLayout {
    public static TextLayoutSelector instance;
    public static final PlaceholderHolder4 Companion = new PlaceholderHolder4();
    public static final Direction rtlDirection = Direction.Rtl;
    public static final Direction ltrDirection = Direction.Ltr;
    
    public TextLayoutInfo layoutResult;

    @Override
    public final int[] getNextRange(int i) {
        // Empty text, or an offset at or past the end, has no following line.
        if (getText().length() <= 0 || i >= getText().length()) {
            return null;
        }
        
        int lineIndex;
        Direction startDirection = rtlDirection;
        
        if (i < 0) {
            TextLayoutInfo result = this.layoutResult;
            if (result != null) {
                lineIndex = result.getLine(0);
            } else {
                PropertyChecks.throwUninitialized("layoutResult");
                throw null;
            }
        } else {
            TextLayoutInfo result = this.layoutResult;
            if (result != null) {
                lineIndex = result.getLine(i);
                if (getLineBoundary(lineIndex, startDirection) != i) {
                    lineIndex++;
                }
            } else {
                PropertyChecks.throwUninitialized("layoutResult");
                throw null;
            }
        }
        
        TextLayoutInfo result = this.layoutResult;
        if (result != null) {
            if (lineIndex < result.paragraphs.lineCount) {
                int startOffset = getLineBoundary(lineIndex, startDirection);
                // The end edge is the line's last offset, so adding 1 makes it exclusive.
                int endOffset = getLineBoundary(lineIndex, ltrDirection) + 1;
                return range(startOffset, endOffset);
            }
            return null;
        } else {
            PropertyChecks.throwUninitialized("layoutResult");
            throw null;
        }
    }

    @Override
    public final int[] getPreviousRange(int i) {
        if (getText().length() <= 0 || i <= 0) {
            return null;
        }
        
        int lineIndex;
        Direction direction = ltrDirection;
        
        // Offsets past the end use the line of the last offset as is, without the step back below.
        if (i > getText().length()) {
            TextLayoutInfo result = this.layoutResult;
            if (result != null) {
                lineIndex = result.getLine(getText().length());
            } else {
                PropertyChecks.throwUninitialized("layoutResult");
                throw null;
            }
        } else {
            TextLayoutInfo result = this.layoutResult;
            if (result != null) {
                lineIndex = result.getLine(i);
                if (getLineBoundary(lineIndex, direction) + 1 != i) {
                    lineIndex--;
                }
            } else {
                PropertyChecks.throwUninitialized("layoutResult");
                throw null;
            }
        }
        
        if (lineIndex >= 0) {
            int startOffset = getLineBoundary(lineIndex, rtlDirection);
            int endOffset = getLineBoundary(lineIndex, direction) + 1;
            return range(startOffset, endOffset);
        }
        return null;
    }

    /**
     * Returns the line start when direction differs from the paragraph direction at that start;
     * otherwise returns one less than getLineBoundaryOffset(lineIndex, false). In an LTR
     * paragraph, Rtl therefore gives the start and Ltr gives the last offset.
     */
    public final int getLineBoundary(int lineIndex, Direction direction) {
        TextLayoutInfo result = this.layoutResult;
        if (result == null) {
            PropertyChecks.throwUninitialized("layoutResult");
            throw null;
        }
        
        int lineStartOffset = result.getLineStartOffset(lineIndex);
        
        TextLayoutInfo result2 = this.layoutResult;
        if (result2 == null) {
            PropertyChecks.throwUninitialized("layoutResult");
            throw null;
        }
        
        Direction paragraphDirection = result2.getParagraphDirection(lineStartOffset);
        
        if (direction != paragraphDirection) {
            TextLayoutInfo result3 = this.layoutResult;
            if (result3 != null) {
                return result3.getLineStartOffset(lineIndex);
            } else {
                PropertyChecks.throwUninitialized("layoutResult");
                throw null;
            }
        }
        
        TextLayoutInfo result3 = this.layoutResult;
        if (result3 != null) {
            return result3.getLineBoundaryOffset(lineIndex, false) - 1;
        } else {
            PropertyChecks.throwUninitialized("layoutResult");
            throw null;
        }
    }
}

package com.zenmefen.game.support;

import java.text.CharacterIterator;

public final class CharSequenceIterator implements CharacterIterator {
    public int index;
    public final CharSequence text;
    public final int endIndex;

    public CharSequenceIterator(CharSequence charSequence, int n) {
        this.text = charSequence;
        this.endIndex = n;
        this.index = 0;
    }

    @Override
    public final Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new InternalError();
        }
    }

    @Override
    public final char current() {
        int i = this.index;
        if (i == this.endIndex) {
            return '\uffff';
        }

        return this.text.charAt(i);
    }

    @Override
    public final char first() {
        this.index = 0;
        return this.current();
    }

    @Override
    public final int getBeginIndex() {
        return 0;
    }

    @Override
    public final int getEndIndex() {
        return this.endIndex;
    }

    @Override
    public final int getIndex() {
        return this.index;
    }

    @Override
    public final char last() {
        int n = this.endIndex;
        if (n == 0) {
            this.index = n;
            return '\uffff';
        }

        this.index = --n;
        return this.text.charAt(n);
    }

    @Override
    public final char next() {
        ++this.index;
        int i = this.index;
        int n = this.endIndex;
        if (i >= n) {
            this.index = n;
            return '\uffff';
        }

        return this.text.charAt(i);
    }

    @Override
    public final char previous() {
        final int index = this.index;
        if (index <= 0) {
            return '\uffff';
        }

        this.index = index - 1;
        return this.text.charAt(this.index);
    }

    @Override
    public final char setIndex(int index) {
        if (index > this.endIndex || index < 0) {
            XAeadDispatcher.throwIllegalArgument("invalid position");
            return '\u0000';
        }

        this.index = index;
        return this.current();
    }

}

/*
 * A shared base whose four public fields are read in different roles by different methods. As an
 * iterator over a TagStore, source is the store, position the cursor, minSdkVersion the last
 * returned index (-1 for none) and expectedModCount the store's modCount snapshot. readShort
 * treats source as a ByteBuffer, minSdkVersion as a base offset and expectedModCount as a length.
 * applyTag treats source as a Class, position as a view tag key and minSdkVersion as an API level,
 * with subclasses supplying readTag, writeTag and shouldApplyTag.
 */
package com.zenmefen.game.support;

import android.os.Build;
import android.view.View;

import java.nio.ByteBuffer;
import java.util.ConcurrentModificationException;

public abstract class ViewTagIterator {
    public int position;
    public int minSdkVersion;
    public int expectedModCount;
    public Object source;

    public ViewTagIterator() {
        // The first instance built with this constructor creates the shared DistanceField(25), and
        // later ones reuse it. The int constructor skips this step.
        if (DistanceField.instance == null) {
            DistanceField.instance = new DistanceField(25);
        }
    }

    public ViewTagIterator(int variant) {}

    public abstract Object readTag(View view);
    public abstract void writeTag(View view, Object tag);
    public abstract boolean shouldApplyTag(Object currentTag, Object newTag);

    public int readShort(int offset) {
        // Offsets at or past the length give 0. For example, with base 8 and length 4, offset 2
        // reads the short at byte 10, while offset 4 returns 0.
        if (offset >= this.expectedModCount) return 0;
        return ((ByteBuffer) this.source).getShort(this.minSdkVersion + offset);
    }

    public void checkForComodification() {
        if (((TagStore) this.source).modCount != this.expectedModCount) {
            throw new ConcurrentModificationException();
        }
    }

    public void skipRemoved() {
        while (this.position < ((TagStore) this.source).size && ((TagStore) this.source).removed[this.position] < 0) {
            this.position++;
        }
    }

    public boolean hasNext() {
        return this.position < ((TagStore) this.source).size;
    }

    public void applyTag(View view, Object tag) {
        // On newer API levels the subclass writes the tag directly. Otherwise the raw view tag is
        // kept only if it is an instance of the Class in source, then checked with shouldApplyTag.
        if (Build.VERSION.SDK_INT >= this.minSdkVersion) {
            writeTag(view, tag);
            return;
        }
        Object oldTag;
        if (Build.VERSION.SDK_INT >= this.minSdkVersion) {
            oldTag = readTag(view);
        } else {
            Object temp = view.getTag(this.position);
            oldTag = ((Class) this.source).isInstance(temp) ? temp : null;
        }
        if (shouldApplyTag(oldTag, tag)) {
            // Before the tag is stored, the view gets an accessibility delegate wrapper. An
            // adapter's own wrapper is reused, an existing plain delegate is wrapped, and
            // otherwise a new empty wrapper is made.
            View.AccessibilityDelegate delegate = ViewSupport.getAccessibilityDelegate(view);
            AccessibilityDelegateWrapper compatDelegate = null;
            if (delegate != null) {
                if (delegate instanceof AccessibilityDelegateAdapter) {
                    compatDelegate = ((AccessibilityDelegateAdapter) delegate).wrapper;
                } else {
                    compatDelegate = new AccessibilityDelegateWrapper(delegate);
                }
            }
            if (compatDelegate == null) {
                compatDelegate = new AccessibilityDelegateWrapper();
            }
            ViewSupport.setAccessibilityDelegate(view, compatDelegate);
            view.setTag(this.position, tag);
            ViewSupport.notifyAccessibilityStateChanged(view, this.expectedModCount);
        }
    }

    public void remove() {
        TagStore store = (TagStore) this.source;
        checkForComodification();
        if (this.minSdkVersion == -1) {
            Preconditions2.throwIllegalStateMessage("Call next() before removing element from the iterator.");
        } else {
            store.prepareRemove();
            store.removeAt(this.minSdkVersion);
            // Clearing the last index forbids a second remove until the next element is returned.
            // Copying modCount keeps this iterator's own removal from tripping
            // checkForComodification.
            this.minSdkVersion = -1;
            this.expectedModCount = store.modCount;
        }
    }
}

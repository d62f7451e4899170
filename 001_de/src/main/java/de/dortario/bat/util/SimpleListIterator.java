/*
 * Wraps the list's own iterator and also keeps the list itself, so totalSize can report the list's
 * current size.
 */
package de.dortario.bat.util;

import java.util.Iterator;
import java.util.List;

/**
 * Iterates over a live list; remove() removes the current element from that list.
 */
public class SimpleListIterator<T> implements BATIterator<T> {

    private final List<? extends T> list;

    private final Iterator<? extends T> iterator;

    public SimpleListIterator(List<? extends T> list) {
        this.list = list;
        // The iterator is taken once, here; changing the list other than through remove can make a
        // fail-fast list iterator throw on the next call.
        this.iterator = list.iterator();
    }

    public boolean hasNext() {
        return iterator.hasNext();
    }

    public T next() {
        return iterator.next();
    }

    public void remove() {
        iterator.remove();
    }

    /**
     * Read live, so after one remove the result drops by one.
     */
    public int totalSize() {
        return list.size();
    }

    public Iterator<T> iterator() {
        return this;
    }
}

package de.dortario.bat.util;

import java.util.List;

/**
 * Iterates over a live list without the right to change it: remove() throws
 * UnsupportedOperationException.
 */
public class UnmodifiableListIterator<T> extends SimpleListIterator<T> {

    public UnmodifiableListIterator(List<? extends T> list) {
        super(list);
    }

    /**
     * This replaces the delegation to the list's iterator, so the list cannot be changed through
     * this object.
     */
    @Override
    public void remove() {
        throw new UnsupportedOperationException();
    }
}

/*
 * Supplies an always-exhausted iterator through one static instance that is cast to whatever
 * element type the caller asks for.
 */
package de.dortario.bat.util;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * The iterator over nothing. Having no state, one shared instance serves every element type.
 */
public final class EmptyIterator<T> implements BATIterator<T> {

    private static final EmptyIterator<Object> INSTANCE = new EmptyIterator<Object>();

    private EmptyIterator() {
    }

    @SuppressWarnings("unchecked")
    public static <X> BATIterator<X> emptyIterator() {
        // The unchecked cast cannot go wrong, because this instance never returns an element of
        // any type.
        return (BATIterator<X>) INSTANCE;
    }

    public boolean hasNext() {
        return false;
    }

    public T next() {
        throw new NoSuchElementException();
    }

    public int totalSize() {
        return 0;
    }

    public Iterator<T> iterator() {
        return this;
    }
}

/*
 * Walks an array with one index that only grows, so once exhausted it stays exhausted, and
 * iterator() hands back that same spent cursor.
 */
package de.dortario.bat.util;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Iterates over an array, which it does not copy; remove() is not supported.
 */
public class ArrayIterator<T> implements BATIterator<T> {

    private final T[] array;

    private int index = 0;

    public ArrayIterator(T[] array) {
        this.array = array;
    }

    public boolean hasNext() {
        return index < array.length;
    }

    public T next() {
        if (index >= array.length) {
            throw new NoSuchElementException();
        }
        // Returns the element at index, then advances; for a two-element array the calls yield
        // array[0], array[1], then throw.
        return array[index++];
    }

    public int totalSize() {
        return array.length;
    }

    public Iterator<T> iterator() {
        return this;
    }
}

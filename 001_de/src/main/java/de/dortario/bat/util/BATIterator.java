package de.dortario.bat.util;

import java.util.Iterator;

/**
 * A single-pass iterator that also knows how many elements it covers in total. It is its own
 * Iterable (iterator() returns this), so it can stand in a for-each loop once.
 */
public interface BATIterator<T> extends Iterator<T>, Iterable<T> {

    /**
     * The number of elements of the whole sequence, whatever has been consumed already.
     */
    int totalSize();
}

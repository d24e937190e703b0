/*
 * Each method holds the queue's lock for one operation only, so isEmpty followed by poll can still
 * see another thread's change in between. peek/peekFirst and poll/pollFirst behave the same, and
 * both return null when the queue is empty.
 */
package com.galvetro.sdk.corelocation;

import java.util.ArrayDeque;

/**
 * A thread-safe FIFO of samples: fed by the sensor callbacks, read by the engine thread.
 */
public class SampleQueue<T> {
    private final ArrayDeque<T> items = new ArrayDeque<>();

    public synchronized void addLast(T item) {
        items.addLast(item);
    }

    public synchronized void clear() {
        items.clear();
    }

    public synchronized boolean isEmpty() {
        return items.isEmpty();
    }

    public synchronized T peek() {
        return items.peekFirst();
    }

    public synchronized T peekFirst() {
        return items.peekFirst();
    }

    public synchronized T peekLast() {
        return items.peekLast();
    }

    public synchronized T poll() {
        return items.pollFirst();
    }

    public synchronized T pollFirst() {
        return items.pollFirst();
    }
}

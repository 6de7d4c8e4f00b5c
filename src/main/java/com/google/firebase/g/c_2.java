/*
 * Creates named, non-daemon threads one step below maximum priority. One counter per factory is
 * shared by every newThread call, so each thread gets the next number.
 */
package com.google.firebase.g;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/** A thread factory that names threads FirebaseStorage-postfix1, 2, 3, ... */
final class c_2 implements ThreadFactory {
    /**
     * getAndIncrement is atomic, so concurrent calls never reuse a number, and the first thread
     * gets 1.
     */
    private final AtomicInteger a = new AtomicInteger(1);
    private final String b;

    c_2(String postfix) {
        b = postfix;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        // With postfix "X", the first two threads are named FirebaseStorage-X1 and
        // FirebaseStorage-X2; no separator goes between postfix and number.
        String threadName = "FirebaseStorage-" + b + a.getAndIncrement();
        Thread thread = new Thread(runnable, threadName);
        // Non-daemon threads keep the JVM running while they are alive.
        thread.setDaemon(false);
        // Gives priority 9, one below Thread.MAX_PRIORITY of 10.
        thread.setPriority(Thread.MAX_PRIORITY - 1);
        return thread;
    }
}

package com.galvetro.sdk;

import java.security.SecureRandom;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Unique ids for tracking events: 24 hex digits, seconds since the epoch, 5 random bytes fixed for
 * the process and a 3-byte counter.
 */
final class ObjectId {
    private static final byte[] PROCESS = new byte[5];
    private static final AtomicInteger COUNTER;

    static {
        SecureRandom random = new SecureRandom();
        random.nextBytes(PROCESS);
        COUNTER = new AtomicInteger(random.nextInt());
    }

    private ObjectId() {
    }

    static String getAsString() {
        StringBuilder sb = new StringBuilder(24);
        // Seconds are cut to an int and printed as 8 hex digits. For example, 1700000000 gives
        // "6553f100".
        sb.append(String.format("%08x", (int) (System.currentTimeMillis() / 1000)));
        // Formatter prints a negative byte as unsigned, so each byte gives exactly two digits.
        // Five bytes give 10 of the 24.
        for (byte b : PROCESS) sb.append(String.format("%02x", b));
        // The mask keeps 24 bits, so the counter wraps after 16,777,216 ids, and int overflow does
        // no harm. It starts at a random value.
        sb.append(String.format("%06x", COUNTER.getAndIncrement() & 0xffffff));
        return sb.toString();
    }
}

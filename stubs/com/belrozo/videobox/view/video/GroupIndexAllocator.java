// Stand-in for the engine's GL surface group numbering: each call hands out the next group index (0 is "none").
package com.belrozo.videobox.view.video;

import java.util.concurrent.atomic.AtomicInteger;

public final class GroupIndexAllocator {
    private static final AtomicInteger sLast = new AtomicInteger();

    private GroupIndexAllocator() {
    }

    public static int allocate() {
        return sLast.incrementAndGet();
    }
}

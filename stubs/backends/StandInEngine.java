// Stand-in base for the three engine backends (their library is unknown and not served; no such engine
// runs on this machine). Each reports the support level its class holds, none unless a test's own call
// sets it; a fully supported engine is available until stopped or released, and keeps the requests sent.
package backends;

import android.content.Context;

import engines.Engine;

import java.util.ArrayList;
import java.util.List;

public abstract class StandInEngine implements Engine {
    public static final int NONE = 0, BASIC = 1, FULL = 2;

    protected final Context context;
    protected final EngineListener listener;
    private final int support;
    private boolean stopped;
    public final List<Integer> requests = new ArrayList<>();

    protected StandInEngine(Context context, EngineListener listener, int support) {
        this.context = context;
        this.listener = listener;
        this.support = support;
    }

    @Override
    public boolean hasBasicSupport() {
        return support >= BASIC;
    }

    @Override
    public boolean hasFullSupport() {
        return support >= FULL;
    }

    @Override
    public boolean isAvailable() {
        return hasFullSupport() && !stopped;
    }

    @Override
    public void stop() {
        stopped = true;
    }

    @Override
    public void release() {
        stopped = true;
    }

    @Override
    public void sendRequest(int requestId, EngineOption option) {
        requests.add(requestId);
    }
}

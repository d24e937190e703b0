// Stand-in for the engine contract that app.engine.EngineSelector drives (its library is unknown and not
// served): the called members only.
package engines;

public interface Engine {
    boolean hasBasicSupport();

    boolean hasFullSupport();

    boolean isAvailable();

    void stop();

    void release();

    void sendRequest(int requestId, EngineOption option);

    /** Receives an engine's results; EngineSelector only hands it on. */
    interface EngineListener {
    }

    /** Options of one request; EngineSelector only hands them on. */
    class EngineOption {
    }
}

package voip;

/** Process-wide flag: whether a VoIP call (not the meeting screen) holds the audio. */
public class VoipController {
    private static VoipController instance;
    private boolean voipActive;

    /**
     * Synchronized so that concurrent first calls still create a single instance.
     */
    public static synchronized VoipController getInstance() {
        if (instance == null) instance = new VoipController();
        return instance;
    }

    public void setVoipActive(boolean active) {
        voipActive = active;
    }
}

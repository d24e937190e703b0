package listeners;

/** Base type of the listeners that the meeting audio events are relayed to. */
public interface AudioEventListener {
}

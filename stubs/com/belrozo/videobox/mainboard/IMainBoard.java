/* Stand-in for the meeting engine's main board (the engine's root object). */
package com.belrozo.videobox.mainboard;

public interface IMainBoard {
    boolean isInitialized();
}

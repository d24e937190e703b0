package com.belrozo.videobox.mainboard.module;

import com.belrozo.videobox.mainboard.IMainBoard;

import us.zoom.core.model.ZmMainboardType;
import us.zoom.proguard.MainBoardModule;

/** Builds the main board module of the given kind around the engine's main board. */
public class ZmMainBoardFactory {
    public static MainBoardModule createMainBoard(ZmMainboardType type, IMainBoard mainBoard) {
        // A new module on every call; nothing is cached.
        return new MainBoardModule(type, mainBoard);
    }
}

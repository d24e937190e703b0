/*
 * Process-wide holder of one flag saying whether this client controls the immersive scene. The
 * single instance is built with the class, and the flag starts false. Only setSceneController
 * changes it.
 */
package com.belrozo.videobox.confapp.meeting.immersive;

import androidx.annotation.NonNull;

/** Immersive-mode state of the meeting: whether this client controls the scene. */
public class ZmImmersiveMgr {
    private static final ZmImmersiveMgr sInstance = new ZmImmersiveMgr();

    private boolean mSceneController;

    @NonNull
    public static ZmImmersiveMgr getInstance() {
        return sInstance;
    }

    public boolean isSceneController() {
        return mSceneController;
    }

    public void setSceneController(boolean sceneController) {
        mSceneController = sceneController;
    }
}

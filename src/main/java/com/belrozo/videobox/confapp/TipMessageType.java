package com.belrozo.videobox.confapp;

/** Kinds of in-meeting tip; a tip is shown under its type's name. */
public enum TipMessageType {
    /**
     * Renaming this constant changes the name the tip is shown under.
     */
    TIP_HOLDING_AUDIO
}

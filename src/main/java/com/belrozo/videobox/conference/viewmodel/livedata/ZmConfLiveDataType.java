package com.belrozo.videobox.conference.viewmodel.livedata;

/** Kinds of conference UI state posted as live data. */
public enum ZmConfLiveDataType {
    /**
     * The only live-data kind; it keys the observer maps in render delegates.
     */
    ON_TOOLBAR_VISIBILITY
}

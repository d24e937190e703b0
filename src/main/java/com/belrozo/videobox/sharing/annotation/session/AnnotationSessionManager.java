package com.belrozo.videobox.sharing.annotation.session;

import android.util.SparseArray;

import com.belrozo.videobox.confapp.ShareSessionMgr;
import com.belrozo.videobox.conference.jni.annotation.AnnotationSession;

/**
 * The annotation session of each conference instance type, made on first use.
 */
public class AnnotationSessionManager {
    private static final AnnotationSessionManager instance = new AnnotationSessionManager();

    /**
     * Keyed by conference instance type; entries are never removed here.
     */
    private final SparseArray<AnnotationSession> sessions = new SparseArray<>();
    /**
     * One renderer, made with the manager and shared by all instance types.
     */
    private final ShareSessionMgr shareSessionMgr = new ShareSessionMgr();

    public static AnnotationSessionManager getInstance() {
        return instance;
    }

    public AnnotationSession getSession(int confInstType) {
        AnnotationSession session = sessions.get(confInstType);
        // The first request for a type makes and stores its session, so later calls get the same
        // one.
        if (session == null) {
            session = new AnnotationSession();
            sessions.put(confInstType, session);
        }
        return session;
    }

    /** The engine's share renderer that draws shared content and its annotations. */
    public ShareSessionMgr getShareSessionMgr() {
        return shareSessionMgr;
    }
}

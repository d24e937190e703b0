/*
 * Turns Android activity lifecycle callbacks into process-level and UI-level state notifications,
 * while keeping a stack of created activities, a set of active activities and a count of started
 * ones. The public singleton forwards every lifecycle callback to a nested implementation that
 * holds all the state, and that implementation calls back into the singleton's private notify
 * methods. Process front and background events go to the IProcessStateImpl when the started count
 * moves between zero and one. The "stable" UI foreground and background events go through a
 * Handler, so a pause followed quickly by a resume cancels the pending background check.
 * getInstance must first run on the main thread, because the constructor throws otherwise, and
 * listener changes and notifications are main-thread only.
 */
package us.zoom.androidlib.app.model;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;

import java.util.HashSet;
import java.util.LinkedList;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.proguard.ZmLog;
import us.zoom.androidlib.utils.ZmAppUtils;
import us.zoom.libtools.utils.ZmOsUtils;

public class ZmActivityLifecycleMgr implements Application.ActivityLifecycleCallbacks {
    private static final String TAG = "ZmActivityLifecycleMgr";

    /**
     * Created lazily by the first getInstance call and kept for the life of the process.
     */
    private static ZmActivityLifecycleMgr mInstance = null;

    private HashSet<IUIStateListener> mUIStateListeners;
    private IProcessStateImpl mProcessStateImpl;
    private ActivityLifecycleCallbackImpl mActivityLifecycleCallbackImpl;

    /**
     * Double-checked locking builds the instance once; the first caller must be on the main thread
     * or the constructor throws.
     */
    public static ZmActivityLifecycleMgr getInstance() {
        if (mInstance == null) {
            synchronized (ZmActivityLifecycleMgr.class) {
                if (mInstance == null) {
                    mInstance = new ZmActivityLifecycleMgr();
                }
            }
        }

        return mInstance;
    }

    /**
     * The nested implementation builds a no-argument Handler, which binds to the calling thread's
     * Looper, so creating it here on the main thread makes the posted runnables run on the main
     * thread.
     */
    private ZmActivityLifecycleMgr() {
        mUIStateListeners = new HashSet<>();

        if (!ZmAppUtils.isMainThread()) {
            throw new IllegalThreadStateException("ZmActivityLifecycleMgr");
        }
        mActivityLifecycleCallbackImpl = new ActivityLifecycleCallbackImpl();
    }

    /**
     * Reached only from mBackgroundRunnable, after its delay has passed and no active activity
     * remains; null entries in the listener set are logged and skipped.
     */
    private void notifyMoveToBackgroundInStable() {
        if (!ZmAppUtils.isMainThread()) {
            throw new IllegalThreadStateException("notifyMoveToFrontInStable");
        }

        ZmLog.d(TAG, "notifyMoveToFrontInStable");
        for (IUIStateListener listener : mUIStateListeners) {
            if (listener == null) {
                ZmLog.d(TAG, "notifyMoveToBackground NullPointerException");
                continue;
            }
            listener.onUIMoveToBackgroundInStable();
        }
    }

    /**
     * Reached from mForegroundRunnable; the process implementation is told first, then every UI
     * listener gets the same activity.
     */
    private void notifyMoveToFrontInStable(Activity activity) {
        ZmLog.d(TAG, "notifyMoveToFrontInStable activity=" + activity);
        if (mProcessStateImpl != null) {
            mProcessStateImpl.notifyMoveToFrontInStable(activity);
        } else {
            ZmLog.d(TAG, "notifyMoveToFrontInStable NullPointerException");
        }
        onUIMoveToForegroundInStable(activity);
    }

    /**
     * Called when the started-activity count drops to zero, that is, when the last started
     * activity stops.
     */
    private void onProcessMoveToBackground(Activity activity) {
        ZmLog.d(TAG, "onProcessMoveToBackground activity=" + activity);
        if (mProcessStateImpl != null) {
            mProcessStateImpl.onProcessMoveToBackground(activity);
        } else {
            ZmLog.d(TAG, "onProcessMoveToBackground NullPointerException");
        }
    }

    /**
     * Called when the started-activity count goes from zero to one, that is, when the first
     * activity starts.
     */
    private void onProcessMoveToFront(Activity activity) {
        ZmLog.d(TAG, "onProcessMoveToFront activity=" + activity);
        if (mProcessStateImpl != null) {
            mProcessStateImpl.onProcessMoveToFront(activity);
        } else {
            ZmLog.d(TAG, "onProcessMoveToFront NullPointerException");
        }
    }

    private void onUIMoveToForegroundInStable(Activity activity) {
        if (!ZmAppUtils.isMainThread()) {
            throw new IllegalThreadStateException("onUIMoveToForegroundInStable");
        }

        ZmLog.d(TAG, "onUIMoveToForegroundInStable activity=" + activity);
        for (IUIStateListener listener : mUIStateListeners) {
            if (listener == null) {
                ZmLog.d(TAG, "onUIMoveToForegroundInStable NullPointerException");
                continue;
            }
            listener.onUIMoveToForegroundInStable(activity);
        }
    }

    /**
     * The set is a HashSet, so adding the same listener twice keeps one entry, and one remove call
     * drops it.
     */
    public void addUIStateListener(IUIStateListener listener) {
        if (!ZmAppUtils.isMainThread()) {
            throw new IllegalThreadStateException("addUIStateListener");
        }
        mUIStateListeners.add(listener);
    }

    public void finishAllActivity(boolean topOfStack) {
        // Walks the creation stack newest first. Activities already finishing or destroyed are
        // skipped so finish is not called again, and when topOfStack is true the activity resumed
        // last is left open.
        for (Activity activity : mActivityLifecycleCallbackImpl.getsActivityStack()) {
            if (activity == null || activity.isFinishing() || activity.isDestroyed() || (topOfStack && (activity == mActivityLifecycleCallbackImpl.getTopActivity()))) {
                continue;
            }
            activity.finish();
        }
    }

    public Activity getActivity(String activityName) {
        // Compares the fully qualified class name, so the first match is the most recently created
        // instance of that class; returns null when nothing matches.
        for (Activity activity:mActivityLifecycleCallbackImpl.getsActivityStack()){
            if(activity.getClass().getName().equals(activityName)){
                return activity;
            }
        }
        return null;
    }
    
    /**
     * True while at least one activity has been started and not yet stopped.
     */
    public boolean isAtFront() {
        return mActivityLifecycleCallbackImpl.isAtFront();
    }

    /**
     * Each lifecycle override passes the call on unchanged; all bookkeeping lives in the nested
     * implementation.
     */
    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        mActivityLifecycleCallbackImpl.onActivityCreated(activity, bundle);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        mActivityLifecycleCallbackImpl.onActivityDestroyed(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        mActivityLifecycleCallbackImpl.onActivityPaused(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        mActivityLifecycleCallbackImpl.onActivityResumed(activity);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        mActivityLifecycleCallbackImpl.onActivitySaveInstanceState(activity, bundle);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        mActivityLifecycleCallbackImpl.onActivityStarted(activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        mActivityLifecycleCallbackImpl.onActivityStopped(activity);
    }

    /**
     * Does nothing beyond the log when no process implementation has been set.
     */
    public void onUserInteraction() {
        if (!ZmAppUtils.isMainThread()) {
            throw new IllegalThreadStateException("onUserInteraction");
        }
        ZmLog.d(TAG, "onUserInteraction");
        if (mProcessStateImpl != null) {
            mProcessStateImpl.onUserInteraction();
        }
    }

    public void removeUIStateListener(IUIStateListener listener) {
        if (!ZmAppUtils.isMainThread()) {
            throw new IllegalThreadStateException("removeUIStateListener");
        }
        mUIStateListeners.remove(listener);
    }

    /**
     * No thread check here; while the field is null, process notifications only log.
     */
    public void setProcessStateImpl(IProcessStateImpl processStateImpl) {
        mProcessStateImpl = processStateImpl;
    }

    /**
     * @param excludedActivityList , these activities will be excluded,using
     *                             classname
     */
    public void finishAllActivity(HashSet<String> excludedActivityList) {
        // Same skipping rules as the boolean overload, except that exclusion goes by class name
        // instead of by top position.
        for (Activity activity : mActivityLifecycleCallbackImpl.getsActivityStack()) {
            if (activity == null || activity.isFinishing() || activity.isDestroyed() || excludedActivityList.contains(activity.getClass().getName())) {
                continue;
            }
            activity.finish();
        }
    }

    /**
     * @param excludedActivityList , these activities will be excluded,using
     *                             classname
     * @param breakActivities,     when one of these activities is reached, stop this loop,
     *                             using classname
     */
    public void finishAllActivity(HashSet<String> excludedActivityList, HashSet<String> breakActivities) {
        // The stack is newest first, so the break stops at the newest activity whose class is in
        // breakActivities and leaves it and everything older open. For a stack C, B, A (C newest)
        // with B's class as a break, only C is finished. The break check runs before the exclusion
        // check, so a class listed in both sets stops the loop.
        for (Activity activity : mActivityLifecycleCallbackImpl.getsActivityStack()) {
            if (activity == null) {
                continue;
            }
            if (breakActivities.contains(activity.getClass().getName())) {
                break;
            }

            if (activity.isFinishing() || activity.isDestroyed() || excludedActivityList.contains(activity.getClass().getName())) {
                continue;
            }

            activity.finish();
        }
    }

    /**
     * Holds all lifecycle state and runs on the thread whose Looper backs mHandler.
     */
    private static class ActivityLifecycleCallbackImpl implements Application.ActivityLifecycleCallbacks {
        /**
         * Activities treated as visible: resumed ones, or started ones in multi-window mode.
         */
        private HashSet<Activity> mActiveActivities = new HashSet<>();
        /**
         * Set on every resume, and on start in multi-window mode; cleared only when that same
         * activity is destroyed.
         */
        private Activity mTopActivity;
        /**
         * Every created activity not yet destroyed, with the newest at the head because push
         * inserts there.
         */
        private LinkedList<Activity> sActivityStack = new LinkedList<>();
        private Handler mHandler = new Handler();
        /**
         * Started minus stopped activities; zero means no activity is started.
         */
        private volatile int mActivityCount = 0;
        /**
         * Set on the first create and never reset.
         */
        private boolean sHasActivityCreated = false;

        /**
         * When several activities are active, which one gets reported depends on HashSet iteration
         * order.
         */
        private Runnable mForegroundRunnable = new Runnable() {
            @Override
            public void run() {
                Activity act = getActiveActivity();
                if (act != null) {
                    ZmActivityLifecycleMgr.getInstance().notifyMoveToFrontInStable(act);
                }
            }
        };

        /**
         * The state is checked again when this runs, so if any activity became active during the
         * delay, no background event is sent.
         */
        private Runnable mBackgroundRunnable = new Runnable() {
            @Override
            public void run() {
                if (getActiveActivity() == null) {
                    ZmActivityLifecycleMgr.getInstance().notifyMoveToBackgroundInStable();
                }
            }
        };

        /**
         * Multi-window mode exists only from Android N, so earlier versions always take the
         * single-window paths.
         */
        private boolean isInMultiWindowMode(Activity activity) {
            if (ZmOsUtils.isAtLeastN()) {
                return activity.isInMultiWindowMode();
            }

            return false;
        }

        /**
         * Schedules the background check after a delay, replacing any pending one.
         */
        private void performMoveToBackground() {
            ZmLog.d(TAG, "performMoveToBackground");
            mHandler.removeCallbacks(mBackgroundRunnable);
            // Example: A pauses at 0 ms and the check is scheduled for 500 ms; B resumes at 100
            // ms. At 500 ms B is active, so no background event is sent. Another pause within the
            // window restarts the 500 ms wait.
            mHandler.postDelayed(mBackgroundRunnable, 500);
        }

        /**
         * Schedules the foreground notification, replacing any pending one.
         */
        private void performMoveToFront() {
            ZmLog.d(TAG, "performMoveToFront");
            mHandler.removeCallbacks(mForegroundRunnable);
            // Posting instead of calling directly delays the notification until the current
            // callback returns; removing a pending one keeps two quick resumes from notifying
            // twice.
            mHandler.post(mForegroundRunnable);
        }

        protected Activity getActiveActivity() {
            // Finishing or destroyed activities still in the set are skipped.
            if (!mActiveActivities.isEmpty()) {
                for (Activity act : mActiveActivities) {
                    if (!act.isFinishing() && !act.isDestroyed()) {
                        return act;
                    }
                }
            }
            return null;
        }

        protected ZMActivity getActiveZmActivity() {
            // Same search as getActiveActivity, limited to ZMActivity instances.
            if (!mActiveActivities.isEmpty()) {
                for (Activity act : mActiveActivities) {
                    if (act instanceof ZMActivity && !act.isFinishing() && !act.isDestroyed()) {
                        return (ZMActivity) act;
                    }
                }
            }
            return null;
        }

        protected Activity getTopActivity() {
            return mTopActivity;
        }

        protected ZMActivity getTopZmActivity() {
            return mTopActivity instanceof ZMActivity ? (ZMActivity) mTopActivity : null;
        }

        protected LinkedList<Activity> getsActivityStack() {
            return sActivityStack;
        }

        protected boolean hasActivityCreated() {
            return sHasActivityCreated;
        }

        protected boolean isAppInForeground() {
            return getActiveActivity() != null;
        }

        protected boolean isAtFront() {
            return mActivityCount > 0;
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            ZmLog.d(TAG, "onActivityCreated activity=" + activity);
            sHasActivityCreated = true;
            sActivityStack.push(activity);
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            ZmLog.d(TAG, "onActivityDestroyed activity=" + activity);
            if (mTopActivity == activity) {
                mTopActivity = null;
            }
            mActiveActivities.remove(activity);
            sActivityStack.remove(activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {
            ZmLog.d(TAG, "onActivityPaused activity=" + activity);
            // In multi-window mode a paused activity can still be visible, so the active set and
            // the background check are driven by start and stop instead.
            if (!isInMultiWindowMode(activity)) {
                mActiveActivities.remove(activity);
                performMoveToBackground();
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
            ZmLog.d(TAG, "onActivityResumed activity=" + activity);
            mTopActivity = activity;
            if (!isInMultiWindowMode(activity)) {
                mActiveActivities.add(activity);
                performMoveToFront();
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            ZmLog.d(TAG, "onActivitySaveInstanceState activity=" + activity);
            // Once dropped here, the activity is not seen by a background check that runs later,
            // even if it has not stopped yet.
            mActiveActivities.remove(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
            ZmLog.d(TAG, "onActivityStarted activity=" + activity);
            mActivityCount++;
            // Example: starting from zero, the first start makes the count 1 and reports the
            // process to the front; a second start makes it 2 and reports nothing.
            if (mActivityCount == 1) {
                ZmActivityLifecycleMgr.getInstance().onProcessMoveToFront(activity);
            }
            // In multi-window mode the activity is visible once started, so it becomes top and
            // active here instead of on resume.
            if (isInMultiWindowMode(activity)) {
                mTopActivity = activity;
                mActiveActivities.add(activity);
                performMoveToFront();
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            ZmLog.d(TAG, "onActivityStopped activity=" + activity);
            mActivityCount--;
            // Only the stop that brings the count back to zero reports the process to the
            // background.
            if (mActivityCount == 0) {
                ZmActivityLifecycleMgr.getInstance().onProcessMoveToBackground(activity);
            }

            mActiveActivities.remove(activity);
            // In single-window mode the background check was already scheduled by
            // onActivityPaused, so it is only scheduled here in multi-window mode.
            if (isInMultiWindowMode(activity)) {
                performMoveToBackground();
            }
        }
    }
}

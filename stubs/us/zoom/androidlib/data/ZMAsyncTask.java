/*
 * Stand-in for the meeting library's async task: doInBackground on a worker thread, then
 * onPostExecute on the main thread unless cancelled.
 */
package us.zoom.androidlib.data;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class ZMAsyncTask<Params, Progress, Result> {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private volatile boolean cancelled;

    @SuppressWarnings("unchecked")
    protected abstract Result doInBackground(Params... params);

    protected void onPostExecute(Result result) {
    }

    public boolean cancel(boolean mayInterruptIfRunning) {
        cancelled = true;
        return true;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    @SafeVarargs
    public final ZMAsyncTask<Params, Progress, Result> execute(Params... params) {
        Handler main = new Handler(Looper.getMainLooper());
        EXECUTOR.execute(() -> {
            Result result = doInBackground(params);
            main.post(() -> {
                if (!cancelled) onPostExecute(result);
            });
        });
        return this;
    }
}

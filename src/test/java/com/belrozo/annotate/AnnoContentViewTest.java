/*
 * Drives AnnoContentView through the annotation session's presenter flag and the shared
 * AnnoContentRender singleton. A presenter view becomes visible on start-up, draws what the render
 * singleton is fed and reports frames through the callback it was given, and shutdown hides it and
 * releases its bitmap. The second test stages a shutdown on the main thread while the render
 * thread waits on the view. The third shows that a viewer view stays hidden and gets no bitmap.
 */
package com.belrozo.annotate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Looper;
import android.view.View;

import com.belrozo.annotate.render.AnnoRenderData;
import com.belrozo.videobox.conference.jni.annotation.AnnotationSession;
import com.belrozo.videobox.sharing.annotation.session.AnnotationSessionManager;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import us.zoom.proguard.AppContextHolder;

@RunWith(RobolectricTestRunner.class)
public class AnnoContentViewTest {
    /**
     * This is the session for the delegate's instance type; its presenter flag decides whether a
     * view shows.
     */
    private AnnotationSession session() {
        return AnnotationSessionManager.getInstance().getSession(AnnoUIDelegate.getInstance().getConfInstType());
    }

    @Test
    public void presenterViewDrawsTheEnginesOperationsAndReportsEachFrame() throws InterruptedException {
        AppContextHolder.INSTANCE.init(RuntimeEnvironment.getApplication());
        session().setPresenter(true);
        AnnoContentView view = new AnnoContentView(RuntimeEnvironment.getApplication());
        CountDownLatch frame = new CountDownLatch(1);
        // The latch lets the test wait up to five seconds for the first reported frame.
        view.onAnnotateStartedUp(frame::countDown);
        assertEquals(View.VISIBLE, view.getVisibility());

        AnnoRenderData rect = new AnnoRenderData();
        rect.rectF = new RectF(10, 10, 60, 40);
        rect.drawPaint = new Paint();
        AnnoContentRender.getInstance().render(6, rect);
        AnnoContentRender.getInstance().frameDone();
        assertTrue(frame.await(5, TimeUnit.SECONDS));
        assertTrue(view.getContentBitmap() != null);

        view.onAnnotateShutDown();
        assertEquals(View.GONE, view.getVisibility());
        // After shutdown the bitmap may be dropped or only recycled; either one passes.
        assertTrue(view.getContentBitmap() == null || view.getContentBitmap().isRecycled());
    }

    @Test
    public void shutDownWhileTheRenderThreadWaitsToClearLeavesItRunning() throws InterruptedException {
        AppContextHolder.INSTANCE.init(RuntimeEnvironment.getApplication());
        session().setPresenter(true);
        AnnoContentView view = new AnnoContentView(RuntimeEnvironment.getApplication());
        // One-element arrays let the callback hand the render thread and any crash back to the
        // test.
        Thread[] render = new Thread[1];
        Throwable[] crash = new Throwable[1];
        CountDownLatch frame = new CountDownLatch(1);
        view.onAnnotateStartedUp(() -> {
            // Off the main thread the callback only records the render thread and releases the
            // latch; the race below runs on the main thread.
            if (Looper.myLooper() != Looper.getMainLooper()) {
                render[0] = Thread.currentThread();
                frame.countDown();
                return;
            }
            // The UI thread lays the view out and holds its lock here, while the engine clears the page.
            AnnoContentRender.getInstance().render(3, new AnnoRenderData());
            long end = System.currentTimeMillis() + 5000;
            // The loop spins for up to five seconds until the render thread is BLOCKED, so the
            // shutdown lands while it waits.
            while (render[0].getState() != Thread.State.BLOCKED && System.currentTimeMillis() < end) {
                Thread.yield();
            }
            view.onAnnotateShutDown();
        });
        AnnoContentRender.getInstance().frameDone();
        assertTrue(frame.await(5, TimeUnit.SECONDS));
        // The handler is installed after the first frame, so anything the render thread throws
        // during shutdown is caught here.
        render[0].setUncaughtExceptionHandler((thread, error) -> crash[0] = error);

        view.layout(0, 0, 100, 100);
        render[0].join(5000);
        // The render thread must have ended within the five-second join and recorded no crash.
        assertFalse(render[0].isAlive());
        assertNull(crash[0]);
    }

    @Test
    public void viewerViewStaysHiddenAndUnfed() {
        session().setPresenter(false);
        AnnoContentView view = new AnnoContentView(RuntimeEnvironment.getApplication());
        view.onAnnotateStartedUp(() -> { });
        assertEquals(View.GONE, view.getVisibility());
        assertTrue(view.getContentBitmap() == null);
    }
}

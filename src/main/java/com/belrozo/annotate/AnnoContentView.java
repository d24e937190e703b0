/*
 * Paints annotation drawing commands into an offscreen bitmap on a background handler thread, then
 * copies that bitmap onto this TextureView, along with a small floating name-tag bitmap. For a
 * presenter, onAnnotateStartedUp allocates the bitmaps, hands the view to AnnoContentRender and
 * starts the render thread. Drawing messages then arrive through sendContentMessage or
 * sendMessage, and RenderHandler.handleMessage dispatches them by code. Drawing into the bitmaps
 * and swapping them happens under mLock, which the UI, render and name-tag timer threads share.
 * onAnnotateShutDown undoes startup in reverse: timer, thread, renderer, then bitmaps.
 */
package com.belrozo.annotate;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.TextureView;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.belrozo.annotate.render.AnnoPath;
import com.belrozo.annotate.render.AnnoRenderData;
import com.belrozo.videobox.conference.jni.annotation.AnnotationSession;
import com.belrozo.videobox.sharing.annotation.session.AnnotationSessionManager;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import us.zoom.androidlib.util.IListener;
import us.zoom.androidlib.utils.ZmUIUtils;

/*
 * Module shows a rendered content
 */
public class AnnoContentView extends TextureView
		implements TextureView.SurfaceTextureListener, AnnoContentRender.IAnnoContentListener {

    private final static String TAG = "Annotate_ContentView";

    /**
     * Created by createHandler on mRenderThread's looper. It is null whenever the thread is
     * stopped, which makes sendMessage and sendContentMessage silently drop work.
     */
    private Handler mRenderHandler;
    private HandlerThread mRenderThread;

    /**
     * Single monitor shared by the UI thread, the render thread and the name-tag Timer thread. It
     * is reentrant, so handler methods that call each other while holding it (endDraw into
     * refreshToView, drawAnnotatorName into drawText) do not deadlock.
     */
    private Object mLock = new Object();

    private IAnnoContentViewListener mListener;

    /**
     * Offscreen annotation layer, a square whose side is the longer display side. It is drawn into
     * through mCanvas and copied to the surface at the origin by refreshToView.
     */
    private Bitmap mBitmap;
    private Canvas mCanvas;

    /**
     * Fixed 120x30 pixel bitmap holding the annotator's name badge. It is composited over the
     * content only while mNameTagPoint is not (-1, -1).
     */
    private Bitmap mNameTagBitmap;
    private Canvas mNameTagCanvas;
    /**
     * Union of the rectangles the name tag has occupied since it was last hidden; reset to empty
     * when the visibility timer fires.
     */
    private Rect mNameTagDirty = new Rect();
    private Timer mNameTagTimer;

    /**
     * Milliseconds a name tag stays shown after the latest drawAnnotatorName call.
     */
    private final static int ANNO_NAME_TAG_VISIBLE_INTERVAL = 3000;

    /**
     * Top-left position of the name tag on the surface. (-1, -1) is the sentinel for hidden,
     * checked by isNeedBlendNameTag and refreshToView.
     */
    private Point mNameTagPoint = new Point(-1, -1);

	private AnnoHelper mAnnoHelper = AnnoHelper.getInstance();
    private AnnoContentRender mContentRender = AnnoContentRender.getInstance();

    public AnnoContentView(Context context) {
        super(context);
        init();
    }

    public AnnoContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setSurfaceTextureListener(this);
    }

    private void createHandler() {
        AnnoUtil.log(TAG, "createHandler");
        // Without a started thread there is no looper to bind to, so the handler stays null.
        if (mRenderThread != null) {
            mRenderHandler = new RenderHandler(mRenderThread.getLooper());
        }
    }

    private void createBitmap() {
        try {
            synchronized (mLock) {
            	AnnotationSession session = AnnotationSessionManager.getInstance().
						getSession(AnnoUIDelegate.getInstance().getConfInstType());
            	// With no session there is no presenter or whiteboard state to base the background
            	// on, so nothing is allocated.
            	if (session == null) {
            		AnnoUtil.log(TAG , "createBitmap annotationSession is null");
            		return;
            	}
                // Any previous bitmaps are recycled first, so restarting does not keep the old
                // pair alive.
                destroyBitmap();
                Context context = mAnnoHelper.getContext();
                if (context == null) {
                    return;
                }

                int width = ZmUIUtils.getDisplayWidth(context);
                int height = ZmUIUtils.getDisplayHeight(context);
                // Using the longer side for both dimensions covers the display in either
                // orientation; a 1080x2340 display gives a 2340x2340 bitmap.
                int size = Math.max(width, height);
                mBitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
                if (mBitmap != null) {
                    mCanvas = new Canvas(mBitmap);
                    // A whiteboard starts as an opaque white page, while annotation over shared
                    // content starts fully transparent so the content shows through.
                    if (session.isSharingWhiteboard()) {
                        mCanvas.drawColor(Color.WHITE);
                    } else {
                        mCanvas.drawColor(Color.WHITE, PorterDuff.Mode.CLEAR);
                    }
                }
                //create nameTag bitmap
                mNameTagBitmap = Bitmap.createBitmap(120, 30, Bitmap.Config.ARGB_8888);
                mNameTagBitmap.eraseColor(Color.TRANSPARENT);
                if (mNameTagBitmap != null) {
                    mNameTagCanvas = new Canvas(mNameTagBitmap);
                    mNameTagCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                }
            }
        }
        catch (OutOfMemoryError error) {
            // Releasing whatever was allocated leaves both canvases null, so handleMessage ignores
            // all drawing until a later successful createBitmap.
            destroyBitmap();
        }
    }

    private void destroyBitmap() {
        synchronized (mLock) {
            if (mBitmap != null && !mBitmap.isRecycled()) {
                AnnoUtil.log(TAG, "destroyBitmap");
                mCanvas = null;
                mBitmap.recycle();
                mBitmap = null;
            }
            //release NameTag bitmap resource
            if (mNameTagBitmap != null && !mNameTagBitmap.isRecycled()) {
                mNameTagCanvas = null;
                mNameTagBitmap.recycle();
                mNameTagBitmap = null;
            }
        }
    }

    private void startNameTagTimer() {
        // Each new name tag cancels the pending hide, so the 3000 ms countdown restarts from the
        // latest draw.
        if (mNameTagTimer != null) {
            mNameTagTimer.cancel();

        }
        mNameTagTimer = new Timer();
        mNameTagTimer.schedule(new TimerTask() {

            @Override
            public void run() {
                // Runs on the Timer thread. It hides the tag by restoring the (-1, -1) sentinel,
                // clears the dirty union and queues code 16 so the render thread repaints without
                // the badge.
                synchronized (mLock) {
                    if (mListener != null) {
                        mListener.onContentUpdated();
                    }
                    mNameTagDirty.set(0, 0, 0, 0);
                    mNameTagPoint.set(-1,-1);
                    sendMessage(16);
                }
            }

        }, ANNO_NAME_TAG_VISIBLE_INTERVAL);
    }

    private void stopTimer() {
        if (mNameTagTimer != null) {
            mNameTagTimer.cancel();
            mNameTagTimer = null;
        }
    }

    private void startThread() {
        AnnoUtil.log(TAG, "startThread");
        if (mRenderThread == null) {
            mRenderThread = new HandlerThread("AnnoRenderThread");
            mRenderThread.start();
            createHandler();
        }
    }

    private void stopThread() {
        AnnoUtil.log(TAG, "stopThread");
        // Pending messages are discarded before quitting, so none are left queued when shutdown
        // recycles the bitmaps right after.
        if (mRenderThread != null && mRenderHandler != null) {
            mRenderHandler.removeCallbacksAndMessages(null);
            mRenderThread.quit();
            mRenderThread = null;
            mRenderHandler = null;
        }
    }

    private void sendMessage(int msg) {
        if (mRenderThread != null && mRenderHandler != null) {

            // Drops any still-queued message with the same code, so a burst of repaint requests
            // collapses into one.
            mRenderHandler.removeMessages(msg);

            Message message = new Message();
            message.setData(AnnoUtil.packBundle());
            message.what = msg;
            // If the send is refused, a new handler is bound to the thread's looper and the send
            // is tried once more.
            if (!mRenderHandler.sendMessage(message)) {
                AnnoUtil.log(TAG, "sendMessage create handler !!");
                createHandler();
                mRenderHandler.sendMessage(message);
            }
        }
    }

    /*
     * get bitmap
     */
    public Bitmap getContentBitmap() {
        return mBitmap;
    }

    /*
     * get nameTag bitmap
     */
    public Bitmap getNameTagBitmap() {
        return mNameTagBitmap;
    }

    /*
     * update layout when view size changed
     */
    public void updateAnnotateWndSize() {
    	AnnotationSession session = AnnotationSessionManager.getInstance().getSession(AnnoUIDelegate.getInstance().getConfInstType());
    	if (session == null) {
    		AnnoUtil.log(TAG, "updateAnnotateWndSize annotationSession is null");
    		return;
    	}
        ConstraintLayout.LayoutParams lyParams =
            (ConstraintLayout.LayoutParams) getLayoutParams();
        // A presenter's view takes the session's screen rectangle size. A viewer's view instead
        // shrinks its current size by the margins on both sides; for example, a 1000-pixel-wide
        // view with left 50 becomes 900 wide.
        lyParams.width = session.getScreenRect().width();
        lyParams.height = session.getScreenRect().height();
        AnnoWindowInfo windowInfo = session.getAnnoWindowInfo();
        if (!session.isPresenter()) {
            lyParams.height = getHeight() - windowInfo.top * 2;
            lyParams.width = getWidth() - windowInfo.left * 2;
        }
        // Margins are symmetric: left and top are reused for right and bottom.
        lyParams.setMargins(windowInfo.left, windowInfo.top, windowInfo.left, windowInfo.top);
        setLayoutParams(lyParams);
    }

    /*
     * get nameTag position in background bitmap.
     */
    public Point getNameTagPoint() {
        return mNameTagPoint;
    }

    /*
     * whether need blend between nameTag and background.
     */
    public boolean isNeedBlendNameTag() {
        // True whenever the tag is showing, meaning the point is anything other than (-1, -1).
        return (mNameTagPoint.x == -1 && mNameTagPoint.y == -1) ? false : true;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        AnnoUtil.log(TAG, "onSurfaceTextureAvailable");
        // Once a surface exists, lockCanvas can succeed, so the view is enabled and shown.
        setEnabled(true);
        setVisibility(View.VISIBLE);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {

    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {

    }

    @Override
    public void endDraw() {
        // Code 2 runs RenderHandler.endDraw on the render thread, which notifies the listener and
        // repaints.
        sendMessage(2);
    }

    @Override
    public void sendContentMessage(Message msg) {
        // Unlike sendMessage, this neither coalesces nor repacks the message: it is queued as
        // given, and dropped while the thread is not running.
        if (mRenderThread != null && mRenderHandler != null) {
            mRenderHandler.sendMessage(msg);
        }
    }


    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        synchronized (mLock) {
            // Only a real layout change triggers a listener notification and a code 16 repaint.
            if (changed) {
                if (mListener != null) {
                    mListener.onContentUpdated();
                }
                sendMessage(16);
            }
        }
    }

    /*
     * force refresh
     */
    public void forceUpdate() {
        sendMessage(16);
    }

    /**
     * Runs every drawing step on the render thread. Draw methods paint into the offscreen
     * canvases, and only refreshToView touches the visible surface.
     */
    class RenderHandler extends Handler {

        RenderHandler(Looper looper) {
            super(looper);
        }

        private void refreshToView() {
            synchronized (mLock) {
            	AnnotationSession session = AnnotationSessionManager.getInstance().
						getSession(AnnoUIDelegate.getInstance().getConfInstType());
            	if (session == null) {
            		AnnoUtil.log(TAG, "refreshToView annotationSession is null");
            		return;
            	}
                // Viewers never paint onto the surface, since their view is GONE.
                if (!session.isPresenter()) {
                    return;
                }
                if (mBitmap == null || mNameTagBitmap == null) {
                    return;
                }

                Canvas surfaceCanvas = null;
                try {
                    // lockCanvas yields null while no surface is available, in which case nothing
                    // is drawn.
                    surfaceCanvas = lockCanvas();
                    if (surfaceCanvas == null) {
                        return;
                    }
                    // Over shared content the previous frame is wiped to transparent first;
                    // otherwise transparent areas of the bitmap would keep showing old strokes.
                    // The whiteboard bitmap starts opaque, so it is drawn over directly.
                    if (!session.isSharingWhiteboard()) {
                        surfaceCanvas.drawColor(Color.WHITE, PorterDuff.Mode.CLEAR);
                    }
                    surfaceCanvas.drawBitmap(mBitmap, 0, 0, null);
                    //is nameTag visible
                    if (!(mNameTagPoint.x == -1 && mNameTagPoint.y == -1)) {
                        surfaceCanvas.drawBitmap(mNameTagBitmap, mNameTagPoint.x, mNameTagPoint.y,  null);
                    }
                } finally {
                    // The canvas is posted only if it was obtained, so an early return leaves no
                    // locked surface.
                    if (surfaceCanvas != null) {
                        unlockCanvasAndPost(surfaceCanvas);
                    }
                }
            }

        }

        private void endDraw() {
            synchronized (mLock) {
                // mListener is null before a presenter start and after shutdown, so no repaint
                // happens then.
                if (mListener == null) {
                    return;
                }
                mListener.onContentUpdated();
                refreshToView();
            }
        }

        /**
         * mCanvas is checked inside the lock, so it cannot be nulled before the draw runs.
         */
        private void clear(AnnoRenderData msgData) {
            synchronized (mLock) {
                if (mCanvas != null) {
                	AnnotationSession session = AnnotationSessionManager.getInstance().
    						getSession(AnnoUIDelegate.getInstance().getConfInstType());
                	if (session == null) {
                		AnnoUtil.log(TAG, "clear annotationSession is null");
                		return;
                	}
                    // The whiteboard is filled with the given color. Over shared content, CLEAR
                    // mode ignores the color and wipes the layer to transparent.
                    if (session.isSharingWhiteboard()) {
                        mCanvas.drawColor(msgData.color);
                    } else {
                        mCanvas.drawColor(msgData.color, PorterDuff.Mode.CLEAR);
                    }
                }
            }
        }

        private void strokeLine(AnnoRenderData msgData) {
            synchronized (mLock) {
                if (mCanvas != null) {
                    // The four rectF fields carry the two line endpoints, (left, top) to (right,
                    // bottom), not a rectangle.
                    mCanvas.drawLine(msgData.rectF.left, msgData.rectF.top, msgData.rectF.right,
                    		msgData.rectF.bottom, msgData.drawPaint);
                }
            }
        }

        private void drawRectangle(AnnoRenderData msgData) {
            synchronized (mLock) {
                if (mCanvas != null) {
                	mCanvas.drawRect(msgData.rectF, msgData.drawPaint);
                }
            }
        }

        private void drawText(AnnoRenderData msgData, boolean nameTag) {
            synchronized (mLock) {

                // Name-tag text goes into the small badge bitmap; all other text goes onto the
                // main layer.
                Canvas canvas = nameTag ? mNameTagCanvas : mCanvas;
                if (msgData.text != null && canvas != null) {
                    RectF rect = msgData.rectF;
                    String txt = msgData.text;
                    // Unwrapped text longer than 10 characters is cut to its first 9 plus an
                    // ellipsis, so 'Annotation1' becomes 'Annotatio...'.
                    if (!msgData.wordWarp && msgData.text.length() > 10) {
                        txt = msgData.text.substring(0, 9) + "...";
                    }
                    // The layout width is the target rectangle's width. Unwrapped text is centered
                    // horizontally in it and wrapped text starts at its left edge, with line
                    // height scaled by 1.05.
                    StaticLayout layout = new StaticLayout(txt, (TextPaint) msgData.textPaint,
                    		(int) rect.width(), msgData.wordWarp ? Layout.Alignment.ALIGN_NORMAL :  Layout.Alignment.ALIGN_CENTER, 1.05f, 0.0f, false);
                    // save and restore confine the translation to this one draw.
                    canvas.save();
                    if (!msgData.wordWarp) {
                        // Unwrapped text is also centered vertically; a 30-pixel-tall rect and a
                        // 16-pixel-tall layout give an offset of 7 below the top.
                        canvas.translate(rect.left, rect.top + rect.height() / 2 - layout.getHeight() / 2.0f);
                    } else {
                        canvas.translate(msgData.rectF.left, msgData.rectF.top);
                    }

                    layout.draw(canvas);
                    canvas.restore();
                }
            }
        }

        private void updateNameTagPosition(int x, int y) {
            synchronized (mLock) {
            	AnnotationSession session = AnnotationSessionManager.getInstance().
						getSession(AnnoUIDelegate.getInstance().getConfInstType());
            	if (session == null) {
            		AnnoUtil.log(TAG, "updateNameTagPosition annotationSession is null");
            		return;
            	}
                Rect rect = session.getScreenRect();

                // The 120x30 tag is clamped inside the session screen rectangle. For a rect
                // spanning x 0 to 1000, x = 950 gives 950 + 120 > 1000, so the tag moves to x =
                // 880.
                mNameTagPoint.y = y;
                if (x < rect.left) {
                    mNameTagPoint.x = rect.left;
                }
                else if (x + 120 > rect.right) {
                    mNameTagPoint.x = rect.right - 120;
                }
                else {
                    mNameTagPoint.x = x;
                }
                if (y < rect.top) {
                    mNameTagPoint.y = rect.top;
                }
                else if (y + 30 > rect.bottom) {
                    mNameTagPoint.y = rect.bottom - 30;
                }
                Rect newRendRect = new Rect(mNameTagPoint.x,
                        mNameTagPoint.y,
                        mNameTagPoint.x + 120,
                        mNameTagPoint.y + 30);
                updateNameTagDirty(newRendRect);
            }
        }

        private void updateNameTagDirty(Rect dirty) {
            // An empty dirty rectangle adopts the new one; otherwise the union grows to include
            // it.
            if (mNameTagDirty.isEmpty()) {
                mNameTagDirty = dirty;
            } else {
                mNameTagDirty.left = Math.min(mNameTagDirty.left, dirty.left);
                mNameTagDirty.top = Math.min(mNameTagDirty.top, dirty.top);
                mNameTagDirty.right = Math.max(mNameTagDirty.right, dirty.right);
                mNameTagDirty.bottom = Math.max(mNameTagDirty.bottom, dirty.bottom);
            }
        }

        /*
         * draw annotator nameTag
         */
        public void drawAnnotatorName(AnnoRenderData data) {
            synchronized (mLock) {

                // Without the tag canvas there is nothing to draw into, and the timer is not
                // restarted.
                if (mNameTagCanvas == null) {
                    return;
                }
                // start timer for NameTag Visible
                startNameTagTimer();

                updateNameTagPosition((int) data.rectF.left, (int) data.rectF.top);

                //draw background
                RectF rectf = new RectF(0, 0, 120, 30);
                // Corner radius is 3 dp converted to pixels for this display.
                float val = ZmUIUtils.dip2px(mAnnoHelper.getContext(), 3);
                mNameTagCanvas.drawARGB(0, 0, 0, 0);
                // The badge background is painted with the message's drawPaint.
                mNameTagCanvas.drawRoundRect(rectf, val, val, data.drawPaint);

                //draw name
                data.rectF = rectf;
                // data.rectF was replaced above with the tag-local rectangle, so drawText centers
                // the name inside the 120x30 bitmap rather than at the surface position; the
                // caller's data object is changed by this.
                drawText(data, true);
            }
        }

        private void drawEllipse(AnnoRenderData msgData) {
            synchronized (mLock) {
                if (mCanvas != null) {
                	mCanvas.drawOval(msgData.rectF, msgData.drawPaint);
                }
            }
        }

        private void drawPath(AnnoRenderData msgData) {
            synchronized (mLock) {

                // A null list draws nothing.
                ArrayList<AnnoPath> list = msgData.pathList;
                if (list == null) {
                    return;
                }
                Path path = new Path();
                for (int index = 0; index < list.size(); index++) {
                    AnnoPath pathData = list.get(index);
                    // Types 0 to 5 map to reset, close, moveTo, lineTo, quadTo and cubicTo, and
                    // any other type is skipped. quadTo reads two points and cubicTo reads three.
                    switch (pathData._type) {

                    case 0:
                        path.reset();
                        break;
                    case 1:
                        path.close();
                        break;
                    case 2:
                        path.moveTo(pathData._point1_x, pathData._point1_y);
                        break;
                    case 3:
                        path.lineTo(pathData._point1_x, pathData._point1_y);
                        break;
                    case 4:
                        path.quadTo(pathData._point1_x, pathData._point1_y, pathData._point2_x,
                                pathData._point2_y);
                        break;
                    case 5:
                        path.cubicTo(pathData._point1_x, pathData._point1_y, pathData._point2_x,
                                pathData._point2_y, pathData._point3_x, pathData._point3_y);
                        break;
                    }
                }

                // The path is built even without a canvas but drawn only while mCanvas still
                // exists.
                if (mCanvas != null) {
                	mCanvas.drawPath(path, msgData.drawPaint);
                }
            }
        }

        @Override
        public void handleMessage(Message message) {

            Bundle bundle = message.getData();
            if (bundle == null) {
                return;
            }
            // Checked before the payload is read, so every message, repaints included, is dropped
            // until both bitmaps exist and after they are destroyed.
            if (mCanvas == null || mNameTagCanvas == null) {
                return;
            }
            AnnoRenderData msgData =
                (AnnoRenderData) bundle.getSerializable("BUNDLE_RENDER_DATA");
            // A render-data payload is required for every code, even 2 and 16, which ignore it.
            if (msgData == null) {
                return;
            }

            // Unknown codes are ignored.
            switch (message.what) {
            case 2:
                endDraw();
                break;
            case 3:
                clear(msgData);
                break;
            case 4:
                strokeLine(msgData);
                break;
            case 5:
                drawEllipse(msgData);
                break;
            case 6:
                drawRectangle(msgData);
                break;
            case 7:
                drawPath(msgData);
                break;
            case 8:
                drawText(msgData, false);
                break;
            case 9:
                drawAnnotatorName(msgData);
                break;
            case 16:
                refreshToView();
                break;
            }
        }
    }

    public void onAnnotateStartedUp(IAnnoContentViewListener listener) {
        AnnoUtil.log(TAG, "onAnnotateStartedUp");
        AnnotationSession session = AnnotationSessionManager.getInstance().
				getSession(AnnoUIDelegate.getInstance().getConfInstType());
    	if (session == null) {
    		AnnoUtil.log(TAG, "onAnnotateStartedUp annotationSession is null");
    		return;
    	}
        // Whiteboard content is opaque, so TextureView may skip blending; annotation over shared
        // content must stay translucent.
        setOpaque(session.isSharingWhiteboard());

        // Only the presenter renders locally; other participants hide this view.
        if (session.isPresenter()) {
            mListener = listener;
            setVisibility(View.VISIBLE);
            // Bitmaps are allocated before the renderer is attached and the thread starts last.
            // Anything sent before startThread is dropped by sendMessage and sendContentMessage.
            synchronized (mLock) {
                createBitmap();
                mContentRender.startAnnotation(this);
                startThread();
            }
        }
        else {
            setVisibility(View.GONE);
        }
    }

    public void onAnnotateShutDown() {
        AnnoUtil.log(TAG, "stopAnnotation");
        // Clearing the listener first makes a late endDraw or timer callback do nothing. Bitmaps
        // are recycled only after the thread is stopped and its queue emptied.
        synchronized (mLock) {
            mListener = null;
            stopTimer();
            stopThread();
            mContentRender.stopAnnotation();
            destroyBitmap();
        }
        setVisibility(View.GONE);
    }

    public interface IAnnoContentViewListener extends IListener {
        /**
         * Called from the render, timer or UI thread whenever the content or the name tag has
         * changed.
         */
        void onContentUpdated();
    }
}

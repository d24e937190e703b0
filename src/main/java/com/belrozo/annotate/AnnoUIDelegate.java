/*
 * Holds process-wide annotation UI state. It forwards color, tool, line-width and save requests to
 * whichever ColorPickedListener or DrawingViewListener is registered, and stores the conference
 * instance type that AnnoContentView uses to look up its AnnotationSession. Each forwarding call
 * does nothing when no listener is registered; saveAnnotation then returns false.
 */
package com.belrozo.annotate;

import com.belrozo.videobox.AppRuntime;
import com.belrozo.videobox.share.ColorPickedListener;
import com.belrozo.videobox.share.DrawingViewListener;

public class AnnoUIDelegate {
	private static AnnoUIDelegate sInstance = null;

	private AnnoUIDelegate() {}

	public static AnnoUIDelegate getInstance() {
		// Created lazily on first use. clearInstance drops it only when AppRuntime reports SDK
		// mode.
		if (sInstance == null) {
			sInstance = new AnnoUIDelegate();
		}
		return sInstance;
	}

	public static void clearInstance() {
		if (AppRuntime.isSDKMode()) {
			sInstance = null;
		}
	}

	private ColorPickedListener mColorChangedListener;
	private DrawingViewListener mDrawingViewListener;
	/**
	 * Stays 1 until setConfInstType is called.
	 */
	private int mConfInstType = 1;


	public void registColorChangedListener(ColorPickedListener listener) {
		mColorChangedListener = listener;
	}

	public void unregistColorChangedListener() {
		mColorChangedListener = null;
	}

	public void onColorPicked(int newColor) {
		if (mColorChangedListener != null) {
			mColorChangedListener.onColorPicked(newColor);
		}
	}

	public void registDrawingViewListener(DrawingViewListener listener) {
		// Registering replaces any earlier listener, since only one is held.
		mDrawingViewListener = listener;
	}

	public void unregistDrawingViewListener() {
		mDrawingViewListener = null;
	}

	public void onToolSelected(AnnoToolType tool) {
		if (mDrawingViewListener != null) {
			mDrawingViewListener.onToolSelected(tool);
		}
	}

	public boolean saveAnnotation() {
		if (mDrawingViewListener != null) {
			return mDrawingViewListener.saveAnnotation();
		}
		return false;
	}

	public void onAnnoLineWidthChanged(int newWidth) {
		if (mDrawingViewListener != null) {
			mDrawingViewListener.onAnnoWidthChanged(newWidth);
		}
	}

	public void setConfInstType(int confInstType) {
		this.mConfInstType = confInstType;
	}

	public int getConfInstType() {
		return this.mConfInstType;
	}
}

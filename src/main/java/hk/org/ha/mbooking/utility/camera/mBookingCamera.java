/*
 * Captures one photo with the first camera that `Camera.open()` returns, shows it for review, and
 * saves it to `imagePath`. `onResume` opens the camera and hands it to `CameraPreview`. The
 * shutter button calls `focusAndCapture`, which starts autofocus; when focusing ends,
 * `jpegPictureCallback` decodes the JPEG and turns it by the "rotate" extra. That callback then
 * shows the photo in `photoView`, stops the preview and writes the file. `confirm` reports success
 * through `imageSaved`. The `camera` field is shared by the lifecycle methods and the error
 * callback, and `releaseCamera` must run before the activity goes away.
 */
package hk.org.ha.mbooking.utility.camera;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.hardware.Camera.AutoFocusCallback;
import android.hardware.Camera.ErrorCallback;
import android.hardware.Camera.PictureCallback;
import android.hardware.Camera.ShutterCallback;
import android.media.ExifInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import app.mbooking.misc.ImageHelper;
import app.resources.ids.LayoutIds;
import app.resources.ids.ViewIds;

/**
 * Activity that captures one photo, shows it for review and writes it to the path given in the
 * "imagePath" extra; confirm returns RESULT_OK with an empty intent once the photo is saved,
 * otherwise RESULT_CANCELED.
 */
public class mBookingCamera extends Activity {
	// controls
	ImageButton shutterButton;
	LinearLayout controlPanel;
	
	/**
	 * Destination file, read from the "imagePath" extra; `jpegPictureCallback` opens it directly
	 * and passes it to `ImageHelper`.
	 */
	String imagePath;
	// preview
	FrameLayout previewContainer;
	CameraPreview cameraPreview;
	// review and confirm
	RelativeLayout reviewLayout;
	ImageView photoView;
	ImageButton confirmButton;
	ImageButton retakeButton;

	/**
	 * Clockwise degrees applied to each captured bitmap, from the "rotate" extra; `Bundle.getInt`
	 * gives 0 when the key is absent.
	 */
	int rotation = 0;

	/**
	 * Holds `this` so that anonymous callbacks can pass the activity to `ImageHelper` and
	 * `setCameraDisplayOrientation`.
	 */
	Activity hostActivity;

	/**
	 * Null whenever no camera is open; `onResume` and the error callback set it, and
	 * `releaseCamera` clears it.
	 */
	Camera camera = null;

	/**
	 * True only once the latest capture has been written without an `IOException`; `confirm` turns
	 * it into the result code.
	 */
	boolean imageSaved = false;

	/*
	 * Auto-focus Callback: takes the picture once focusing has finished.
	 */
	AutoFocusCallback autoFocusCallback = new AutoFocusCallback() {
		@Override
		public void onAutoFocus(boolean success, Camera camera) {
			// The `success` flag is not checked, so the picture is taken even when focusing fails;
			// any exception from `takePicture` is discarded.
			try {
				camera.takePicture(shutterCallback, null,
						jpegPictureCallback);
			} catch (Exception e) {
				// ignore
			}
		}
	};

	/*
	 * Shutter Callback: no action on shutter.
	 */
	ShutterCallback shutterCallback = new ShutterCallback() {
		@Override
		public void onShutter() {
		}
	};

	/*
	 * Raw picture callback: does nothing.
	 */
	PictureCallback rawPictureCallback = new PictureCallback() {
		@Override
		public void onPictureTaken(byte[] _data, Camera _camera) {
		}
	};

	/*
	 * PictureCallback: rotates the image, shows it for review and saves it
	 */
	PictureCallback jpegPictureCallback = new PictureCallback() {
		@Override
		public void onPictureTaken(byte[] data, Camera camera) {
			
			BitmapFactory.Options bfo = new BitmapFactory.Options();
			
			// These decode options let the system reclaim the bitmap's pixel memory and reuse the
			// input array instead of copying it.
			bfo.inPurgeable = true;
			bfo.inInputShareable = true;

			Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0,
					data.length, bfo);
			ExifInterface ei = null;
			try {
				ei = new ExifInterface(imagePath);
			} catch (IOException e) {
				e.printStackTrace();
			}
			// For example, with `rotation` 90 a 4000x3000 frame becomes a 3000x4000 bitmap, and
			// the same rotated bitmap is both shown and saved.
			Bitmap rotatedBitmap = rotateBitmap(bitmap, rotation);

			photoView.setImageBitmap(rotatedBitmap);

			// Swaps the capture controls for the review layout and freezes the camera output so
			// only the still photo is visible.
			controlPanel.setVisibility(View.GONE);
			reviewLayout.setVisibility(View.VISIBLE);

			camera.stopPreview();

			previewContainer.setVisibility(View.INVISIBLE);

			// Cleared before writing so that a failed save after a retake reports RESULT_CANCELED
			// rather than an earlier success.
			imageSaved = false;
			FileOutputStream fos;
			try {
				fos = new FileOutputStream(imagePath);
				ImageHelper ih = new ImageHelper(hostActivity);
				ih.saveCompressed(rotatedBitmap, imagePath);

				fos.close();
				// Reached only if opening the stream, `saveCompressed` and `close` all complete
				// without throwing.
				imageSaved = true;

			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();

			}
		}
	};

	/**
	 * Stops the preview and releases the camera.
	 */
	private void releaseCamera() {
		// The null check lets this run more than once, from `onPause`, `onBackPressed`, `confirm`
		// and the error callback, without touching a released camera.
		if (camera != null) {
			// Detaches the callbacks and the preview's camera before `release`, then nulls the
			// field so `onResume` opens a new camera.
			camera.setPreviewCallback(null);
			camera.setErrorCallback(null);
			camera.stopPreview();
			cameraPreview.setCamera(null);
			camera.release();
			camera = null;
		}
	}

	/**
	 * Rotates about the origin; `createBitmap` with a matrix returns a bitmap sized to the rotated
	 * bounds, so 90 or 270 swaps width and height, and `false` turns off filtering.
	 */
	public static Bitmap rotateBitmap(Bitmap source, float angle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, false);
    }

	/**
	 * Matches the preview to the screen by subtracting the display rotation in degrees from the
	 * sensor's mounting angle; callers always pass id 0.
	 */
	private void setCameraDisplayOrientation(Activity activity,
			int cameraId, android.hardware.Camera camera) {

		Camera.CameraInfo info = new Camera.CameraInfo();

		android.hardware.Camera.getCameraInfo(cameraId, info);
		int rotation = activity.getWindowManager().getDefaultDisplay()
				.getRotation();
		int degrees = 0;
		switch (rotation) {
		case Surface.ROTATION_0:
			degrees = 0;
			break;
		case Surface.ROTATION_90:
			degrees = 90;
			break;
		case Surface.ROTATION_180:
			degrees = 180;
			break;
		case Surface.ROTATION_270:
			degrees = 270;
			break;
		}

		// Adding 360 keeps the value non-negative before the modulo: sensor 90 at ROTATION_0 gives
		// 90, at ROTATION_90 gives 0, and sensor 0 at ROTATION_270 gives 90 instead of -270.
		int result = (info.orientation - degrees + 360) % 360;
		camera.setDisplayOrientation(result);
	}

	public void confirm() {

		Intent intent = new Intent();

		// The result intent carries no data; the caller finds the photo at the path it supplied.
		setResult(imageSaved ? RESULT_OK : RESULT_CANCELED, intent);
		releaseCamera();
		finish();

	}

	/**
	 * Requires an open camera; it re-enables the shutter that was disabled by the tap and restarts
	 * the preview stopped in `jpegPictureCallback`.
	 */
	public void retake() {
		shutterButton.setClickable(true);
		camera.startPreview();

		previewContainer.setVisibility(View.VISIBLE);
		reviewLayout.setVisibility(View.INVISIBLE);

	}

	public void focusAndCapture() {
		// Throws when `camera` is null; the shutter listener catches that.
		camera.autoFocus(autoFocusCallback);
	}

	@Override
	public void onBackPressed() {

		// No result is set here, so the caller receives RESULT_CANCELED.
		releaseCamera();
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(LayoutIds.activityCamera);
		hostActivity = this;

		Bundle extras = getIntent().getExtras();
		// Without extras, `imagePath` stays null and `rotation` stays 0.
		if (extras != null) {
			imagePath = extras.getString("imagePath");
			rotation = extras.getInt("rotate");
		}

		shutterButton = ((ImageButton) this
				.findViewById(ViewIds.cameraShutterButton));
		controlPanel = ((LinearLayout) this
				.findViewById(ViewIds.cameraControlPanel));
		cameraPreview = new CameraPreview(mBookingCamera.this,
				((SurfaceView) findViewById(ViewIds.cameraSurface)));
		
		previewContainer = (((FrameLayout) this.findViewById(ViewIds.cameraPreviewContainer)));
		previewContainer.addView(cameraPreview);

		cameraPreview.setKeepScreenOn(true);

		shutterButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					focusAndCapture();
				} catch (Exception e) {
					// ignore
				}
				// Disabled until `retake`, so a second tap cannot start another capture while one
				// is in progress or under review.
				shutterButton.setClickable(false);
				controlPanel.setVisibility(View.VISIBLE);
			}
		});

		reviewLayout = (RelativeLayout) findViewById(ViewIds.cameraReviewLayout);
		photoView = (ImageView) findViewById(ViewIds.cameraPhotoView);
		confirmButton = (ImageButton) findViewById(ViewIds.cameraConfirmButton);
		retakeButton = (ImageButton) findViewById(ViewIds.cameraRetakeButton);

		confirmButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				confirm();
			}
		});

		retakeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				retake();
			}
		});

		// Only the preview shows at start; `jpegPictureCallback` reveals the review layout.
		reviewLayout.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onPause() {
		super.onPause();
		// The camera is released on every pause; `onResume` finds `camera` null and reopens it.
		releaseCamera();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// The open is attempted only when no camera is held; if it fails, `camera` stays null and
		// the preview gets no camera.
		if (camera == null) {
			try {
				camera = Camera.open();
			} catch (Exception e) {
				// ignore; the camera stays null
			}
			if (camera != null) {
				camera.startPreview();
				// On a camera error, the callback releases the camera, opens a new one and
				// registers itself again, so later errors are handled the same way.
				camera.setErrorCallback(new ErrorCallback() {
					@Override
					public void onError(int error, Camera camera) {
						// Reopens the camera after an error and gives the new instance to the
						// preview.
						releaseCamera();
						try {
							mBookingCamera.this.camera = Camera.open();
						} catch (Exception e) {
							// ignore; the camera stays null
						}
						if (mBookingCamera.this.camera != null) {
							mBookingCamera.this.camera.startPreview();
							mBookingCamera.this.camera.setErrorCallback(this);
							setCameraDisplayOrientation(hostActivity, 0, mBookingCamera.this.camera);
							cameraPreview.setCamera(mBookingCamera.this.camera);
						}
						Log.d("Camera died", "error camera");
					}
				});
			}
		}

		// Sets the orientation and attaches the preview only for a camera that opened
		// successfully.
		if (camera != null) {

			setCameraDisplayOrientation(hostActivity, 0, camera);
			cameraPreview.setCamera(camera);
			
		}
	}
}

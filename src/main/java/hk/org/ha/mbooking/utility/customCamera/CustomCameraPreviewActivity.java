/*
 * Shows the image captured by `CustomCameraActivity` and lets the user confirm or retake it. Both
 * the JPEG bytes and the rotation come from the shared `session` state holder, not from the
 * intent. The screen orientation is chosen from `session.getCount()`. In `onResume`, work is
 * posted to `imageView` so that its size is known; an `AsyncTask` then decodes the image scaled to
 * that size, rotates it and displays it. Confirm finishes with RESULT_OK and retake with
 * RESULT_CANCELED, which the capture activity uses to decide whether to finish or clear the data.
 */
package hk.org.ha.mbooking.utility.customCamera;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import java.util.Locale;

import app.mbooking.misc.LanguageManager;
import app.resources.ids.HospitalDirectory;
import app.resources.ids.LayoutIds;
import app.resources.ids.ViewIds;

import media.CapturedImage;
import capture.ImageDecoder;

public class CustomCameraPreviewActivity extends Activity {

	private ImageView imageView;
	/**
	 * Written by `processImage` on the background thread and read by `showImage` on the UI thread
	 * once the task completes.
	 */
	private Bitmap bitmap;

	private LanguageManager deviceHelper;

	HospitalDirectory session = HospitalDirectory.getInstance();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		deviceHelper = new LanguageManager(getApplicationContext());
		deviceHelper.setLanguage(session.getMode());

		session.setMode(deviceHelper.getLanguageCode());

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// The count holds the capture's `Surface.ROTATION_*` value: 1 (ROTATION_90) gives
		// landscape, 3 (ROTATION_270) gives reverse landscape, and 0 or 2 give portrait.
		if (session.getCount() == 1) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		} else if (session.getCount() == 3) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
		} else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}

		setContentView(LayoutIds.activityCustomCameraPreview);

		imageView = (ImageView) findViewById(ViewIds.previewImage);

		View confirm = (Button) findViewById(ViewIds.previewConfirmButton);
		View retake = (Button) findViewById(ViewIds.previewRetakeButton);

		confirm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				setResult(RESULT_OK, new Intent());
				finish();
			}
		});

		retake.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				setResult(RESULT_CANCELED, new Intent());
				finish();
			}
		});

	}

	@Override
	public void onStart() {
		super.onStart();
		Configuration config = new Configuration(getResources()
				.getConfiguration());
		config.locale = new Locale.Builder().setLanguageTag(session.getMode())
				.build();
		getResources().updateConfiguration(config,
				getResources().getDisplayMetrics());
	}

	@Override
	protected void onResume() {
		// Posting to the view delays the work until after layout, so `getWidth` and `getHeight`
		// are no longer zero when decoding; a new task runs on each resume.
		imageView.post(new Runnable() {
			@Override
			public void run() {
				ImageProcessingTask task = new ImageProcessingTask();
				task.execute();
			}
		});
		super.onResume();
	}

	private void processImage(byte[] data, int rotation) {

		// The view's current size is passed as the decode target.
		bitmap = ImageDecoder.decodeScaled(data, imageView.getWidth(),
				imageView.getHeight());

		Matrix m = new Matrix();

		// Rotation 0 or 180 turns the bitmap 90 degrees for the portrait screen, 270 turns it 180
		// degrees, and 90 leaves it unchanged; this mirrors the display orientations set in
		// `CustomCameraActivity`.
		if (rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_180) {
			m.setRotate(90);
			bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
					bitmap.getHeight(), m, true);
		} else if (rotation == Surface.ROTATION_270) {
			m.setRotate(180);
			bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
					bitmap.getHeight(), m, true);
		}
	}

	private void showImage() {

		imageView.setImageBitmap(bitmap);
		imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

	}

	private class ImageProcessingTask extends AsyncTask<Void, Void, Integer> {

		@Override
		protected Integer doInBackground(Void... params) {
			final CapturedImage stateHolder = session
					.getStateHolder();

			// Relies on `pictureCallback` having filled `data` before this activity was started.
			processImage(stateHolder.data, stateHolder.rotation);

			return 0;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			showImage();
		}
	}
}

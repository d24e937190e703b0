/*
 * Shows a full-screen camera preview with a frame overlay and captures one image, whose JPEG
 * bytes, rotation and size go into the shared `session` state holder rather than an intent. The
 * `imageType` extra fixes the screen orientation and the value of `imageRotation`. The
 * `SurfaceHolder` callbacks drive the camera's lifetime: `surfaceCreated` checks the permission
 * and opens the camera, `surfaceChanged` configures sizes and starts the preview, and
 * `surfaceDestroyed` releases it. A capture opens `CustomCameraPreviewActivity`. If the user
 * confirms there, this activity finishes with RESULT_OK; otherwise it clears the stored bytes so
 * another capture can be taken.
 */
package hk.org.ha.mbooking.utility.customCamera;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.os.Bundle;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

import app.mbooking.misc.LanguageManager;
import app.resources.ids.HospitalDirectory;
import app.resources.ids.LayoutIds;
import app.resources.ids.ViewIds;

import media.CapturedImage;

public class CustomCameraActivity extends Activity implements
		SurfaceHolder.Callback {

	SurfaceHolder surfaceHolder;
	Camera camera;

	View focusArea;
	ImageView overlayImage;

	/**
	 * Target aspect ratios; `chooseSizes` looks for a picture size close to `defaultRatio`, which
	 * is 16:9.
	 */
	final float fourThreeRatio = 4f / 3f;
	final float sixteenNineRatio = 16f / 9f;
	final float defaultRatio = sixteenNineRatio;

	/**
	 * Records whether `startPreview` has been called, so that reconfiguring stops the preview
	 * first and a destroyed surface resets it.
	 */
	boolean previewing = false;
	/**
	 * A `Surface.ROTATION_*` constant from 0 to 3, not degrees; it is copied into the state holder
	 * and into `session.setCount`.
	 */
	int imageRotation = 0;

	View frameView;
	/**
	 * Blocks repeated taps from starting a second capture; `pictureCallback` clears it.
	 */
	boolean capturing = false;
	/**
	 * Drawable ids for the overlay in each orientation; 0 means no overlay is set for that
	 * orientation.
	 */
	int portraitFrameRes;
	int landscapeFrameRes;

	public static String FRAME_EXTRA = "frame";
	public static String FRAME_LAND_EXTRA = "frameLand";

	public String imageType = "";
	public final String TYPE_HKID = "hkid";
	public final String TYPE_BC = "bc";
	public final String TYPE_ADDR_PROOF = "addr_proof";
	public final String TYPE_REF_LETTER = "ref_letter";

	HospitalDirectory session = HospitalDirectory.getInstance();

	private LanguageManager languageManager;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Bundle bundle = getIntent().getExtras();
		// The launching intent must carry extras; a missing frame key yields 0 and a missing
		// "imageType" defaults to `TYPE_HKID`.
		portraitFrameRes = bundle.getInt(FRAME_EXTRA, 0);
		landscapeFrameRes = bundle.getInt(FRAME_LAND_EXTRA, 0);
		imageType = bundle.getString("imageType", TYPE_HKID);

		languageManager = new LanguageManager(getApplicationContext());
		// Applies the language stored in `session`, then writes the resolved code back so this
		// activity and the preview activity use the same locale tag.
		languageManager.setLanguage(session.getMode());

		session.setMode(languageManager.getLanguageCode());

		// full screen
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// layout
		setContentView(LayoutIds.activityCustomCamera);
		// "hkid" is locked to landscape and "bc" to portrait; any other type follows the sensor,
		// and `configureAndStartPreview` then reads the actual display rotation.
		if (imageType.equals(TYPE_HKID)) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		} else if ( imageType.equals(TYPE_BC)) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		} else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
		}

		// image format
		getWindow().setFormat(PixelFormat.UNKNOWN);

		// get preview surface
		surfaceHolder = ((SurfaceView) findViewById(ViewIds.customCameraSurface))
				.getHolder();
		// From here on, the surface callbacks decide when the camera is opened, configured and
		// released.
		surfaceHolder.addCallback(this);

		overlayImage = (ImageView) findViewById(ViewIds.customCameraOverlay);

		// capture button
		ImageButton btn = (ImageButton) findViewById(ViewIds.customCameraCaptureButton);
		btn.setOnClickListener(captureClickListener);

		frameView = findViewById(ViewIds.customCameraFrame);

		focusArea = findViewById(ViewIds.customCameraFocusArea);
		focusArea.setOnClickListener(focusClickListener);

		// Clears any earlier capture so that stale bytes cannot be taken as this session's image.
		session.getStateHolder().data = null;

	}

	@Override
	public void onStart() {
		super.onStart();
		Configuration config = new Configuration(getResources()
				.getConfiguration());
		// Re-applies the session's locale to the resources on every start, since the language may
		// have changed while another screen was showing.
		config.locale = new Locale.Builder().setLanguageTag(session.getMode())
				.build();
		getResources().updateConfiguration(config,
				getResources().getDisplayMetrics());
	}

	@Override
	public void surfaceChanged(SurfaceHolder sholder, int format, int width,
			int height) {
		// The camera may not be open yet while the permission request is pending; in that case
		// `onRequestPermissionsResult` configures the preview instead.
		if (camera != null) {
			configureAndStartPreview();
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
			if (ActivityCompat.shouldShowRequestPermissionRationale(this,
					Manifest.permission.CAMERA)) {
				Toast.makeText(
						this,
						"Camera permission needed. Please allow in App Settings for additional functionality.",
						Toast.LENGTH_LONG).show();
				// Result code 0 is RESULT_CANCELED, so the caller gets no image when the user has
				// already refused the permission.
				setResult(0, new Intent());
				finish();

			} else {
				// Request code 1 is the only code handled in `onRequestPermissionsResult`.
				ActivityCompat.requestPermissions(this,
						new String[] { Manifest.permission.CAMERA },
						1);
			}

		} else {
			initCamera();
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// release the camera
		if (camera != null) {
			// `previewing` is reset as well, so the next configuration does not call `stopPreview`
			// on a released camera.
			camera.stopPreview();
			camera.release();
			camera = null;
		}
		previewing = false;
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
											String permissions[], int[] grantResults) {
		switch (requestCode) {
			case 1: {
				// If request is cancelled, the result arrays are empty.
				if (grantResults.length > 0
						&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					// `initCamera` finishes the activity if the open fails, leaving `camera` null,
					// so configuration is skipped.
					initCamera();
					if (camera != null) {
						configureAndStartPreview();
					}

				} else {
					// permission denied, return no image
					setResult(0, new Intent());
					finish();
				}
				return;
			}

		}
	}

	private View.OnClickListener focusClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// A tap on the focus area switches to continuous-picture focus and clears the focus
			// areas when the device supports them; if that mode is already set, nothing happens.
			if (!(camera.getParameters().getFocusMode()
					.equals(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE))) {
				// switch to continuous focus
				Camera.Parameters parameters = camera.getParameters();
				parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
				if (parameters.getMaxNumFocusAreas() > 0) {
					parameters.setFocusAreas(null);
				}
				camera.setParameters(parameters);

				camera.startPreview();
			}
		}

	};

	private View.OnClickListener captureClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (capturing) {
				// do nothing
				return;
			}
			// Auto and macro modes need an explicit autofocus before the shot, while other modes
			// capture at once; in both cases `imageRotation` is passed through `session.setCount`
			// so the preview activity can pick its orientation.
			capturing = true;
			String focusMode = camera.getParameters().getFocusMode();

			if (focusMode.equals(Camera.Parameters.FOCUS_MODE_AUTO)
					|| focusMode.equals(Camera.Parameters.FOCUS_MODE_MACRO)) {
				// auto focus
				camera.autoFocus(autoFocusCallback);
				session.setCount(imageRotation);
			} else {
				// capture and transfer
				camera.takePicture(null, null, pictureCallback);
				session.setCount(imageRotation);
			}

		}

	};

	private Camera.AutoFocusCallback autoFocusCallback = new Camera.AutoFocusCallback() {
		@Override
		public void onAutoFocus(boolean success, Camera camera) {
			// The picture is taken whether or not focusing succeeded.
			camera.takePicture(null, null, pictureCallback);
		}
	};

	private Camera.PictureCallback pictureCallback = new Camera.PictureCallback() {
		@Override
		public void onPictureTaken(byte[] data, Camera camera) {
			// Hands the capture to the next screen through the shared holder: raw JPEG bytes, the
			// rotation constant and the configured picture size, which may differ from the decoded
			// orientation.
			final CapturedImage stateHolder = session
					.getStateHolder();

			stateHolder.data = data;
			stateHolder.rotation = imageRotation;
			Camera.Size size = camera.getParameters().getPictureSize();
			stateHolder.width = size.width;
			stateHolder.height = size.height;

			capturing = false;

			openPreviewActivity();

		}
	};

	/**
	 * Returns null instead of throwing when the camera cannot be opened, for example because
	 * another app holds it.
	 */
	private static Camera openCamera() {
		Camera camera;
		try {
			camera = Camera.open();
		} catch (Exception e) {
			Log.d("getCamera failed", e.toString());
			camera = null;
		}
		return camera;
	}

	private void initCamera() {
		camera = openCamera();
		// Without a camera, the activity ends with result 0, RESULT_CANCELED.
		if (camera == null) {
			setResult(0, new Intent());
			finish();
		}
	}

	private void configureAndStartPreview() {
		// preparing to start the camera preview for the camera capture
		if (previewing) {
			camera.stopPreview();
			previewing = false;
		}

		// Fixed types use fixed constants (HKID is ROTATION_90, landscape; BC is ROTATION_0,
		// portrait); other types read the current display rotation.
		if (imageType.equals(TYPE_HKID)) {
			imageRotation = Surface.ROTATION_90;
		} else if (imageType.equals(TYPE_BC)) {
			imageRotation = Surface.ROTATION_0;
		} else {
			WindowManager wm = (WindowManager) getSystemService(Activity.WINDOW_SERVICE);
			imageRotation = wm.getDefaultDisplay().getRotation();
		}

		// Only ROTATION_0 (90 degrees) and ROTATION_270 (180 degrees) change the display
		// orientation; each case loads the overlay for its orientation when a resource was
		// supplied.
		switch (imageRotation) {
			case Surface.ROTATION_0:
				// portrait
				camera.setDisplayOrientation(90);
				if (portraitFrameRes > 0)
					overlayImage.setImageDrawable(getResources().getDrawable(
							portraitFrameRes));
				break;
			case Surface.ROTATION_90:
				// landscape
				// no rotation
				if (landscapeFrameRes > 0)
					overlayImage.setImageDrawable(getResources().getDrawable(
							landscapeFrameRes));
				break;
			case Surface.ROTATION_180:
				// portrait 2
				// no rotation
				if (portraitFrameRes > 0)
					overlayImage.setImageDrawable(getResources().getDrawable(
							portraitFrameRes));
				break;
			case Surface.ROTATION_270:
				// landscape 2
				camera.setDisplayOrientation(180);
				if (landscapeFrameRes > 0)
					overlayImage.setImageDrawable(getResources().getDrawable(
							landscapeFrameRes));
				break;
		}

		if (camera != null) {
			try {
				Camera.Parameters parameters = camera.getParameters();

				List<Camera.Size> imSizes = parameters
						.getSupportedPictureSizes();

				// choose picture and preview sizes
				Camera.Size[] sizes = chooseSizes(
						parameters.getSupportedPictureSizes(),
						parameters.getSupportedPreviewSizes());

				Log.d("Camera", "Selected size img: (" + sizes[0].width + ", "
						+ sizes[0].height + "), preview: (" + sizes[1].width
						+ "." + sizes[1].height + ")");

				parameters.setPictureSize(sizes[0].width, sizes[0].height);
				parameters.setPreviewSize(sizes[1].width, sizes[1].height);

				// max scale for overlay
				int matchW = focusArea.getWidth();
				int matchH = focusArea.getHeight();

				// preview size inverse aspect ratio to landscape expected
				float aspectRatio = 0f;
				// In portrait the ratio is inverted so it describes the preview as seen on screen;
				// for example, a 1920x1080 preview gives 0.5625 in portrait and about 1.778 in
				// landscape.
				if (imageRotation == Surface.ROTATION_0
						|| imageRotation == Surface.ROTATION_180) {
					aspectRatio = (float) sizes[1].height
							/ (float) sizes[1].width;
				} else {
					aspectRatio = (float) sizes[1].width
							/ (float) sizes[1].height;
				}

				// transform the size to fit bounding box
				int scaleW = (int) (matchW / aspectRatio);
				int scaleH = (int) (matchH * aspectRatio);
				if (scaleW <= matchH) {
					matchH = scaleW;
				} else {
					matchW = scaleH;
				}

				// resize the frame overlay
				RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) frameView
						.getLayoutParams();
				layoutParams.width = matchW;
				layoutParams.height = matchH;

				frameView.setLayoutParams(layoutParams);

				// The parameters are applied before the display is bound and the preview starts;
				// if `setPreviewDisplay` throws, `previewing` stays false.
				camera.setParameters(parameters);
				camera.setPreviewDisplay(surfaceHolder);
				camera.startPreview();
				previewing = true;
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Picks the first picture size within 0.1 of 16:9 that is at least 1920 wide, then the first
	 * preview size within 0.1 of that picture's ratio, falling back to the first entry of each
	 * list. For example, 4000x3000 (1.333) is skipped and 1920x1080 (1.778) is taken. Both lists
	 * must be non-empty, and list order decides the result, not size.
	 */
	private Camera.Size[] chooseSizes(List<Camera.Size> imSizes,
											 List<Camera.Size> lSizes) {

		float aspect = defaultRatio;

		Camera.Size[] sizes = new Camera.Size[2];
		sizes[0] = sizes[1] = null;

		int l = imSizes.size();
		for (int i = 0; i < l; i++) {
			Camera.Size size = imSizes.get(i);
			float ratio = (float) size.width / (float) size.height;
			if (Math.abs(ratio - aspect) < 0.1 && size.width >= 1920) {
				sizes[0] = size;
				break;
			}
		}

		if (sizes[0] == null) {
			sizes[0] = imSizes.get(0); // default to first option.
		}

		aspect = (float) sizes[0].width / (float) sizes[0].height;
		l = lSizes.size();
		for (int i = 0; i < l; i++) {
			Camera.Size size = lSizes.get(i);
			float ratio = (float) size.width / (float) size.height;
			if (Math.abs(ratio - aspect) < 0.1) {
				sizes[1] = size;
				break;
			}
		}

		if (sizes[1] == null) {
			sizes[1] = lSizes.get(0); // default to first option.
		}

		return sizes;
	}

	/**
	 * No image data goes in the intent; the preview activity reads it from the `session` state
	 * holder.
	 */
	private void openPreviewActivity() {
		Intent intent = new Intent(this, CustomCameraPreviewActivity.class);
		this.startActivityForResult(intent, 1001);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1001) {
			if (resultCode == RESULT_OK) {
				// confirm
				setResult(RESULT_OK, new Intent());
				finish();

			} else {

				final CapturedImage stateHolder = session
						.getStateHolder();

				// On retake, the stored bytes are dropped and this activity stays open for another
				// capture.
				stateHolder.data = null;

			}
		}
	}
}

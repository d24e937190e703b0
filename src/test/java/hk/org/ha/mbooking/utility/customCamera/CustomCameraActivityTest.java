/*
 * Walks the custom camera through one capture in Robolectric. It drives the preview surface's
 * callbacks by hand, checks that the camera previews on that holder, and fires the autofocus
 * callback to move the capture on. It then builds the preview activity from the Intent the camera
 * started. The picture is shared through HospitalDirectory's state holder, which the test fills
 * with a real JPEG. Confirming in the preview and passing RESULT_OK back must finish the camera
 * with RESULT_OK.
 */
package hk.org.ha.mbooking.utility.customCamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.ByteArrayOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSurfaceView;

import app.resources.ids.HospitalDirectory;
import app.resources.ids.ImageResources;
import app.resources.ids.ViewIds;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CustomCameraActivityTest
{
    @Test
    public void thePreviewStartsOnItsSurfaceAndATakenPictureIsReturned() throws Exception
    {
        // Camera permission is granted before the activity is built, so the camera can be opened
        // during setup.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // the Intent the identity card step builds for a card held landscape
        Bundle data = new Bundle();
        data.putInt(CustomCameraActivity.FRAME_EXTRA, ImageResources.cameraFrameDefault);
        data.putInt(CustomCameraActivity.FRAME_LAND_EXTRA, ImageResources.cameraFrameLandscape);
        data.putString("imageType", "hkid");
        CustomCameraActivity camera = Robolectric.buildActivity(CustomCameraActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CustomCameraActivity.class).putExtras(data)).setup().get();

        // the window makes the preview's surface and sizes it
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) camera.findViewById(ViewIds.customCameraSurface)).getFakeSurfaceHolder();
        // The fake holder does not call its callbacks, so each registered one gets surfaceCreated
        // and then surfaceChanged with a 1920x1080 size, in the order a real surface reports them.
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
            callback.surfaceChanged(holder, PixelFormat.RGBA_8888, 1920, 1080);
        }
        // camera.camera is the activity's own camera field, which the test reads directly because
        // it is in the same package.
        ShadowCamera device = shadowOf(camera.camera);
        assertTrue(device.isPreviewing());
        assertSame(holder, device.getPreviewDisplay());

        // capture: the camera focuses, takes the picture and the camera screen opens its preview
        camera.findViewById(ViewIds.customCameraCaptureButton).performClick();
        // Reporting a successful focus through the shadow moves the capture on to starting the
        // preview activity.
        device.invokeAutoFocusCallback(true, camera.camera);
        Intent toPreview = shadowOf(camera).getNextStartedActivity();
        assertEquals(CustomCameraPreviewActivity.class.getName(), toPreview.getComponent().getClassName());

        // the picture as a real camera gives it (Robolectric's camera gives no bytes), confirmed in the preview
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // A 40x30 bitmap compressed as JPEG at quality 90 gives a small, valid image.
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        // The bytes are stored before the preview is built, so they are already there during its
        // setup.
        HospitalDirectory.getInstance().getStateHolder().data = jpeg.toByteArray();
        CustomCameraPreviewActivity preview = Robolectric.buildActivity(CustomCameraPreviewActivity.class, toPreview).setup().get();
        preview.findViewById(ViewIds.previewConfirmButton).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(preview).getResultCode());

        // receiveResult delivers the preview's result to the camera as the result for the Intent
        // that the camera started.
        shadowOf(camera).receiveResult(toPreview, Activity.RESULT_OK, new Intent());
        assertTrue(camera.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(camera).getResultCode());
        // The holder still has the picture after the camera has finished.
        assertTrue(HospitalDirectory.getInstance().getStateHolder().data.length > 0);
    }
}

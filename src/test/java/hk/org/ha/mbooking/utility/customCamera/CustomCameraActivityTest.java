package hk.org.ha.mbooking.utility.customCamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.resources.ids.HospitalDirectory;
import app.resources.ids.ImageResources;
import app.resources.ids.ViewIds;

@RunWith(RobolectricTestRunner.class)
public class CustomCameraActivityTest
{
    @Test
    public void aConfirmedPreviewReturnsThePicture() throws Exception
    {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CustomCameraActivity.class)
                .putExtra(CustomCameraActivity.FRAME_EXTRA, ImageResources.cameraFramePortrait)
                .putExtra(CustomCameraActivity.FRAME_LAND_EXTRA, ImageResources.cameraFrameDefault)
                .putExtra("imageType", "hkid");
        CustomCameraActivity camera = Robolectric.buildActivity(CustomCameraActivity.class, intent).setup().get();

        // the picture that the camera took, as it hands it to the preview
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        HospitalDirectory.getInstance().getStateHolder().data = jpeg.toByteArray();
        CustomCameraPreviewActivity preview = Robolectric.buildActivity(CustomCameraPreviewActivity.class,
                new Intent(camera, CustomCameraPreviewActivity.class)).setup().get();
        preview.findViewById(ViewIds.previewConfirmButton).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(preview).getResultCode());

        // the camera opens its preview once the picture is taken (openPreviewActivity), and takes the preview's answer
        java.lang.reflect.Method open = CustomCameraActivity.class.getDeclaredMethod("openPreviewActivity");
        open.setAccessible(true);
        open.invoke(camera);
        Intent toPreview = shadowOf(camera).getNextStartedActivity();
        assertEquals(CustomCameraPreviewActivity.class.getName(), toPreview.getComponent().getClassName());
        shadowOf(camera).receiveResult(toPreview, Activity.RESULT_OK, new Intent());
        assertTrue(camera.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(camera).getResultCode());
        assertTrue(HospitalDirectory.getInstance().getStateHolder().data.length > 0);
    }
}

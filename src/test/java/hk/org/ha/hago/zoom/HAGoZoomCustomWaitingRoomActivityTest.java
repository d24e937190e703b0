package hk.org.ha.hago.zoom;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import session.HAGoSessionState;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

@RunWith(RobolectricTestRunner.class)
public class HAGoZoomCustomWaitingRoomActivityTest {

    @Test
    public void showsTheWaitingRoomAndClosesOnTheBroadcast() {
        HAGoSessionState session = HAGoSessionState.getInstance();
        session.setWaitingRoomTitleEn("Waiting room");
        session.setWaitingRoomHostMessageEn("The doctor will admit you soon");
        session.setWaitingRoomLeaveButtonEn("Leave");
        session.setWaitingRoomDisableLeaveButton("N");
        // as HAGoBridgeModule.openWaitingRoomReactApp builds it
        Bundle extras = new Bundle();
        extras.putString("language", "en");
        extras.putString("textsize", "M");
        extras.putBundle("hago_auth_info", new Bundle());
        extras.putString("push_content", "");
        extras.putString("navigate_message", "");
        extras.putString("app_id", "hagotele");
        extras.putString("waiting_room", "Y");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HAGoZoomCustomWaitingRoomActivity.class).putExtras(extras);
        Activity activity = Robolectric.buildActivity(HAGoZoomCustomWaitingRoomActivity.class, intent).setup().get();

        ViewGroup root = (ViewGroup) activity.findViewById(android.R.id.content);
        ViewGroup screen = (ViewGroup) root.getChildAt(0);
        assertEquals("Waiting room", ((TextView) screen.getChildAt(0)).getText().toString());
        assertEquals("The doctor will admit you soon", ((TextView) screen.getChildAt(1)).getText().toString());
        assertEquals(View.VISIBLE, screen.getChildAt(2).getVisibility());
        assertFalse(activity.isFinishing());

        // as HAGoBridgeModule.leaveVideoConsultation sends it
        Intent close = new Intent();
        close.setAction("closeWaitingRoom");
        close.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        RuntimeEnvironment.getApplication().sendBroadcast(close);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}

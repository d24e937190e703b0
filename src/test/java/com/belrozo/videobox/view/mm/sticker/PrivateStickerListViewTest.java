/*
 * Gives PrivateStickerListView two stickers and a click listener, lays the view out, clicks the
 * second child and expects the listener to receive that sticker.
 */
package com.belrozo.videobox.view.mm.sticker;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PrivateStickerListViewTest {
    @Test
    public void clickOnStickerReportsIt() {
        PrivateStickerListView view = new PrivateStickerListView(RuntimeEnvironment.getApplication());
        List<PrivateSticker> clicked = new ArrayList<>();
        // The method reference collects each reported sticker in click order.
        view.setOnStickerClickListener(clicked::add);
        view.setStickers(Arrays.asList(new PrivateSticker("s1", null), new PrivateSticker("s2", null)));
        // Idles the main looper up to 100 times until the adapter holds both stickers, so any work
        // the view posts to hand over the list has run.
        for (int i = 0; i < 100 && view.getAdapter().getItemCount() < 2; i++) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        // An exact 1000 by 1000 size lets both rows be created as children before one is clicked.
        view.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1000, 1000);
        // Child index 1 is the second sticker, so the listener should receive s2.
        view.getChildAt(1).performClick();
        assertEquals("s2", clicked.get(0).getStickerId());
    }
}

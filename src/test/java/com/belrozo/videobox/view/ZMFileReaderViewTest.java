/*
 * Writes a three-line temporary file, points ZMFileReaderView at its path and waits for the
 * adapter to hold one item per line. It then lays the view out at a fixed size and checks the text
 * of the second row.
 */
package com.belrozo.videobox.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ZMFileReaderViewTest {
    @Test
    public void showsFileLines() throws Exception {
        File file = File.createTempFile("reader", ".txt");
        Files.write(file.toPath(), Arrays.asList("first", "second", "third"));
        ZMFileReaderView view = new ZMFileReaderView(RuntimeEnvironment.getApplication());
        view.setTxtFile(file.getPath());
        // Polls up to 200 times, 10 ms apart (about 2 s), idling the main looper each round so
        // posted results reach the adapter, and stops once 3 items are present.
        for (int i = 0; i < 200 && view.getAdapter().getItemCount() < 3; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(3, view.getAdapter().getItemCount());
        // An exact 400 by 800 size makes the list create its child rows; without measure and
        // layout there would be no child to read.
        view.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 400, 800);
        // Child index 1 is the second line of the file.
        assertEquals("second", ((TextView) view.getChildAt(1)).getText().toString());
    }
}

/*
 * Shows the pen, colour and line-width annotation tips under Robolectric and checks what each
 * reports. start registers a drawing-view listener and a colour listener on the AnnoUIDelegate
 * singleton that both append to one events list, then returns the FragmentManager of a set-up
 * ZMActivity. Each test shows a tip through its static show method, runs the pending transactions
 * so the fragment can be found by tag, clicks a button in its view and compares the last event.
 * The pen test also checks that the tool passed to show starts selected and that picking another
 * tool closes the tip.
 */
package com.belrozo.annotate.tip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentManager;

import com.belrozo.annotate.AnnoToolType;
import com.belrozo.annotate.AnnoUIDelegate;
import com.belrozo.videobox.conference.jni.annotation.AnnotationSession;
import com.belrozo.videobox.share.DrawingViewListener;
import com.belrozo.videobox.sharing.annotation.session.AnnotationSessionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.videomeetings.R;

@RunWith(RobolectricTestRunner.class)
public class AnnoTipTest {
    /**
     * Tools, widths and colours all land here; tests read only the last element, so what was
     * recorded earlier does not matter.
     */
    private final List<Object> events = new ArrayList<>();
    /**
     * The session for the delegate's current conference instance type; the listener writes chosen
     * tools into it and the colour test reads its palette.
     */
    private final AnnotationSession session =
            AnnotationSessionManager.getInstance().getSession(AnnoUIDelegate.getInstance().getConfInstType());

    private FragmentManager start() {
        // The tool is both set on the session and recorded, so the test sees the same value the
        // session gets.
        AnnoUIDelegate.getInstance().registDrawingViewListener(new DrawingViewListener() {
            @Override
            public void onToolSelected(AnnoToolType tool) {
                session.setTool(tool);
                events.add(tool);
            }

            @Override
            public boolean saveAnnotation() {
                return false;
            }

            @Override
            public void onAnnoWidthChanged(int width) {
                events.add(width);
            }
        });
        // Colours are appended as passed, which is what the colour assertion compares against.
        AnnoUIDelegate.getInstance().registColorChangedListener(events::add);
        return Robolectric.buildActivity(ZMActivity.class).setup().get().getSupportFragmentManager();
    }

    @Test
    public void penTipReportsChosenToolAndCloses() {
        FragmentManager fm = start();
        AnnoPenTip.show(fm, 0, AnnoToolType.ANNO_TOOL_TYPE_PEN);
        // show commits a transaction; executing pending ones makes the tip findable by tag on the
        // next line.
        fm.executePendingTransactions();
        AnnoPenTip tip = (AnnoPenTip) fm.findFragmentByTag(AnnoPenTip.class.getName());
        // The tool given to show is the one marked selected when the tip opens.
        assertTrue(tip.getView().findViewById(R.id.btnPen).isSelected());
        tip.getView().findViewById(R.id.btnHighlight).performClick();
        // Runs any transaction the click committed, so isShown reflects whether the tip closed.
        fm.executePendingTransactions();
        assertEquals(AnnoToolType.ANNO_TOOL_TYPE_HIGHLIGHTER, events.get(events.size() - 1));
        assertFalse(AnnoPenTip.isShown(fm));
    }

    @Test
    public void colourAndLineTipsReportChoice() {
        FragmentManager fm = start();
        AnnoWbColorTip.show(fm, 0);
        fm.executePendingTransactions();
        ((AnnoWbColorTip) fm.findFragmentByTag("AnnoWbColorTip"))
                .getView().findViewById(R.id.id_wb_green_color_tip).performClick();
        // The green button must report the session's colour at index 3, so tip and session palette
        // have to agree on that index.
        assertEquals(session.getColorByIndex(3), events.get(events.size() - 1));

        AnnoWbLineTip.show(fm, 0);
        fm.executePendingTransactions();
        ((AnnoWbLineTip) fm.findFragmentByTag("AnnoWbLineTip"))
                .getView().findViewById(R.id.line8Btn).performClick();
        // The last event must be the Integer 8 once line8Btn is clicked.
        assertEquals(8, events.get(events.size() - 1));
    }
}

/*
 * Tests the survey screen against the shared test booking server. The first case fetches questions
 * through BookingTestSupport.post, answers two of them by clicking views found by resource name,
 * and decodes the survey content the server logged. The second case makes the follow-up app-list
 * request fail and expects the error activity to start.
 */
package hk.org.ha.mbooking.submission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import bookingserver.BookingServer;
import hk.org.ha.mbooking.BookingTestSupport;
import hk.org.ha.mbooking.mBookingCustomExceptionActivity;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class mBookingSurveyActivityTest
{
    @Test
    public void theAnswersAreSentToTheServer() throws Exception
    {
        BookingServer server = BookingTestSupport.server();
        BookingTestSupport.home(true);
        // The questions and version come from the server's surveyquestions result, so the views
        // looked up below depend on what that result holds.
        JSONObject questions = BookingTestSupport.post("surveyquestions", new JSONObject()).getJSONObject("result");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), mBookingSurveyActivity.class)
                .putExtra("language", "EN").putExtra("questions", questions.getJSONArray("questions").toString())
                .putExtra("deviceid", "uuid-1").putExtra("key", "k").putExtra("eRefNoLong", "long-ref")
                .putExtra("surveryVersion", questions.getString("version")).putExtra("appInstalled", false);
        mBookingSurveyActivity survey = Robolectric.buildActivity(mBookingSurveyActivity.class, intent).setup().get();
        int before = server.log("survey").size();

        // The ids are resolved by name at run time; this click is expected to record answer 3 for
        // question 1, as the "1=3" checked below shows.
        survey.findViewById(survey.getResources().getIdentifier("ibtnRating3_q1", "id", survey.getPackageName())).performClick();
        // This click is expected to record answer 1 for question 2, the "2=1" in the decoded
        // content.
        survey.findViewById(survey.getResources().getIdentifier("rb_survey_q2_1", "id", survey.getPackageName())).performClick();
        survey.onFinishClicked(null);

        assertTrue(BookingTestSupport.waitFor(() -> server.log("survey").size() > before));
        JSONObject sent = server.log("survey").get(before);
        assertEquals("long-ref", sent.getString("longrefno"));
        // Content is Base64 of UTF-8 "question=answer" pairs joined by "|". Question 3 was not
        // answered, so it appears as "3=" with nothing after the sign.
        assertEquals("1=3|2=1|3=", new String(Base64.getDecoder().decode(sent.getString("content")), StandardCharsets.UTF_8));
    }

    @Test
    public void theAppListsFailureShowsTheErrorPage() throws Exception
    {
        BookingServer server = BookingTestSupport.server();
        BookingTestSupport.home(true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), mBookingSurveyActivity.class).putExtra("language", "EN")
                .putExtra("questions", "[]").putExtra("key", "k").putExtra("postAppAppId", "HAGO");
        mBookingSurveyActivity survey = Robolectric.buildActivity(mBookingSurveyActivity.class, intent).setup().get();

        // the follow-up app's list is asked for, but the request breaks off
        server.failNext("appdata");
        survey.showAppListDialog("HAGO");
        // Once the appdata request fails, the error activity must be the next activity started.
        assertEquals(mBookingCustomExceptionActivity.class.getName(), BookingTestSupport.next(survey).getComponent().getClassName());
        // A condition that is never true makes waitFor run out its bound, so the background task
        // ends before the test does.
        BookingTestSupport.waitFor(() -> false, 10); // the task ends, showing no list
    }
}

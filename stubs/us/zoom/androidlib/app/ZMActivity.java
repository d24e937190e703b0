/* Stand-in for the meeting library's activity base (androidlib package): a FragmentActivity. */
package us.zoom.androidlib.app;

import androidx.fragment.app.FragmentActivity;

public class ZMActivity extends FragmentActivity {
}

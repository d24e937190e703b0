/*
 * Stand-in for the meeting library's activity base under its uicommon package name: it is the
 * androidlib ZMActivity, and it also keeps the stack of its live activities in this process
 * (oldest first) and gives the activity in front when it is one of these.
 */
package us.zoom.uicommon.activity;

import android.os.Bundle;
import androidx.annotation.Nullable;
import java.util.ArrayList;
import java.util.List;
import us.zoom.proguard.AppContextHolder;

public class ZMActivity extends us.zoom.androidlib.app.ZMActivity {
    private static final List<ZMActivity> stack = new ArrayList<>();

    @Nullable
    public static ZMActivity getFrontActivity() {
        us.zoom.androidlib.app.ZMActivity front = us.zoom.androidlib.app.ZMActivity.getFrontActivity();
        return front instanceof ZMActivity ? (ZMActivity) front : null;
    }

    public static int getInProcessActivityCountInStack() {
        return stack.size();
    }

    @Nullable
    public static ZMActivity getInProcessActivityInStackAt(int index) {
        return index >= 0 && index < stack.size() ? stack.get(index) : null;
    }

    /** The oldest live activity of the named class, or null. */
    @Nullable
    public static ZMActivity getActivity(String className) {
        for (ZMActivity activity : stack) {
            if (activity.getClass().getName().equals(className)) return activity;
        }
        return null;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppContextHolder.INSTANCE.init(this);
        stack.add(this);
    }

    @Override
    protected void onDestroy() {
        stack.remove(this);
        super.onDestroy();
    }
}

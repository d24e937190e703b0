/*
 * Stand-in for the meeting library's activity base (uicommon package): a FragmentActivity that keeps
 * the stack of its live activities in this process (oldest first) and which one is in front.
 */
package us.zoom.uicommon.activity;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import java.util.ArrayList;
import java.util.List;
import us.zoom.proguard.AppContextHolder;

public class ZMActivity extends FragmentActivity {
    private static final List<ZMActivity> stack = new ArrayList<>();
    @Nullable private static ZMActivity front;

    public static int getInProcessActivityCountInStack() {
        return stack.size();
    }

    @Nullable
    public static ZMActivity getInProcessActivityInStackAt(int index) {
        return index >= 0 && index < stack.size() ? stack.get(index) : null;
    }

    @Nullable
    public static ZMActivity getFrontActivity() {
        return front;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppContextHolder.INSTANCE.init(this);
        stack.add(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        front = this;
    }

    @Override
    protected void onDestroy() {
        stack.remove(this);
        if (front == this) front = stack.isEmpty() ? null : stack.get(stack.size() - 1);
        super.onDestroy();
    }
}

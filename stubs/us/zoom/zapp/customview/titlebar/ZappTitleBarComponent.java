/*
 * Stand-in for the mini-app pages' title bar: a title row put on top of the page's container
 * ("Apps"; in a meeting or when opened from settings it also offers a way back that closes the
 * page).
 */
package us.zoom.zapp.customview.titlebar;

import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import us.zoom.proguard.TitleBarConfig;
import us.zoom.videomeetings.R;
import us.zoom.zapp.data.ZappAppInst;

public class ZappTitleBarComponent {
    private final Fragment fragment;
    private final ZappAppInst appInst;
    @Nullable
    private LinearLayout titleBar;

    public ZappTitleBarComponent(Fragment fragment, ZappAppInst appInst) {
        this.fragment = fragment;
        this.appInst = appInst;
    }

    public void setup(ViewGroup container, TitleBarConfig config) {
        titleBar = new LinearLayout(container.getContext());
        titleBar.setId(R.id.zm_zapp_title_bar_zoom);
        if (config.getInMeeting() || config.getLaunchFromSettings()) {
            Button back = new Button(container.getContext());
            back.setText(config.getInMeeting() ? R.string.zm_btn_close_zoom : R.string.zm_btn_back_zoom);
            back.setOnClickListener(v -> fragment.requireActivity().getOnBackPressedDispatcher().onBackPressed());
            titleBar.addView(back);
        }
        TextView title = new TextView(container.getContext());
        title.setText(R.string.zm_title_apps_zoom);
        titleBar.addView(title);
        container.addView(titleBar, 0);
    }

    public void attach(ViewGroup container, TitleBarConfig config) {
        setup(container, config);
    }

    public int getBottom() {
        return titleBar == null ? 0 : titleBar.getBottom();
    }
}

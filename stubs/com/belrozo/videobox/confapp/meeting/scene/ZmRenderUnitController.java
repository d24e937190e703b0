// Stand-in for the engine's render unit registry: the live units, later ones lying over earlier ones; finds the top unit of a surface group under a point.
package com.belrozo.videobox.confapp.meeting.scene;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public class ZmRenderUnitController {
    private static final ZmRenderUnitController sInstance = new ZmRenderUnitController();

    private final List<ZmBaseRenderUnit> mUnits = new ArrayList<>();

    @NonNull
    public static ZmRenderUnitController getInstance() {
        return sInstance;
    }

    void add(@NonNull ZmBaseRenderUnit unit) {
        mUnits.add(unit);
    }

    void remove(@NonNull ZmBaseRenderUnit unit) {
        mUnits.remove(unit);
    }

    @Nullable
    public ZmBaseRenderUnit getTopFocusableUnitContainsPoint(int x, int y, int groupIndex) {
        for (int i = mUnits.size() - 1; i >= 0; i--) {
            ZmBaseRenderUnit unit = mUnits.get(i);
            ZmRenderUnitArea area = unit.getRenderUnitArea();
            if (unit.getGroupIndex() == groupIndex && x >= area.getLeft() && x < area.getLeft() + area.getWidth()
                    && y >= area.getTop() && y < area.getTop() + area.getHeight()) {
                return unit;
            }
        }
        return null;
    }
}

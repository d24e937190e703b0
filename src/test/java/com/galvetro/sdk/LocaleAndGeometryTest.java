/*
 * Checks the locale settings kept by LocaleHelper and the distance helpers in GeometryUtil under
 * Robolectric. The first test writes a language code and a font scale into the application
 * context, reads them back, and checks that names and string resources follow the chosen language.
 * The second checks level-aware point distance and point-to-polygon distance. The third parses a
 * Translatable through TranslatableDeserializer registered with Gson.
 */
package com.galvetro.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import com.galvetro.sdk.data.db.realm.Translatable;
import com.galvetro.sdk.data.deserializers.TranslatableDeserializer;
import com.google.gson.GsonBuilder;
import com.mapbox.geojson.Point;
import com.mapbox.geojson.Polygon;
import java.util.Arrays;
import java.util.Collections;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LocaleAndGeometryTest {

    @Test
    public void storesLanguageAndTextSizeAndPicksTheText() {
        Context context = RuntimeEnvironment.getApplication();
        LocaleHelper.setLanguageCode(context, "zh-rTW");
        LocaleHelper.setFontSize(context, 1.3f);

        // The stored "zh-rTW" comes back as "zh_tw" when the second argument is true, and the
        // assertion fixes that lower-case, underscore form.
        assertEquals("zh_tw", LocaleHelper.getLanguageCode(context, true));
        assertEquals(1.3f, LocaleHelper.getFontSize(context), 0f);
        assertEquals("鐘樓", LocaleHelper.getName(context, new Translatable("Clock Tower", "鐘樓", "钟楼")));
        // no traditional text: the simplified one stands in
        assertEquals("钟楼", LocaleHelper.getName(context, new Translatable("Clock Tower", "", "钟楼")));
        // getResources returns resources in the stored language, so the turn-left string resolves
        // to its traditional Chinese text.
        assertEquals("左轉", LocaleHelper.getResources(context).getString(R.string.cpn_navigation_turn_left));
    }

    @Test
    public void levelsAddThirteenMetresEach() {
        Point p = Point.fromLngLat(114.17, 22.30);
        // The same point on levels 1 and 3 is 26 m apart, so each level of difference adds 13 m
        // when there is no horizontal part.
        assertEquals(26.0, GeometryUtil.distance(p, 1, p, 3), 1e-9);
        assertEquals(0.0, GeometryUtil.distance(114.17, 22.30, -999999, 114.17, 22.30, 0), 1e-9);

        Polygon square = Polygon.fromLngLats(Collections.singletonList(Arrays.asList(
                Point.fromLngLat(114.1699, 22.2999), Point.fromLngLat(114.1706, 22.2999),
                Point.fromLngLat(114.1706, 22.3002), Point.fromLngLat(114.1699, 22.3002),
                Point.fromLngLat(114.1699, 22.2999))));
        // p lies inside the square, so the result is zero rather than the distance to the nearest
        // edge.
        assertEquals(0.0, GeometryUtil.distanceToPolygon(p, square), 1e-9);
        // This point is inside the square's latitude band and 0.0004 degrees of longitude east of
        // its eastern edge at 114.1706. Near latitude 22.3 that is roughly 41 m, so the check
        // allows 35 to 50 m.
        double outside = GeometryUtil.distanceToPolygon(Point.fromLngLat(114.1710, 22.3000), square);
        assertTrue(outside > 35 && outside < 50);
    }

    @Test
    public void translatableFallsBackBetweenChineseVariants() {
        Translatable t = new GsonBuilder().registerTypeAdapter(Translatable.class, new TranslatableDeserializer())
                .create().fromJson("{\"en\":\"Lift\",\"zh_cn\":\"电梯\"}", Translatable.class);

        assertEquals("Lift", t.getEn());
        assertEquals("电梯", t.getZhCn());
        // The JSON has no zh_tw key, yet getZhTw returns the zh_cn text, so a Translatable read
        // without zh_tw yields the simplified text.
        assertEquals("电梯", t.getZhTw());
    }
}

/*
 * Holds one device's configuration as a Realm record, filled from JSON by Gson through the
 * @SerializedName keys, with the "slug" value as its primary key. The constructor sets defaults:
 * portrait orientation, -1 for each layout value and the screensaver flag off. Getters derive
 * extra values from the stored fields: latitude and longitude come from the anchor list, getLayout
 * builds JSON only when hasLayout passes, and getVenueLocation looks up the node through the SDK
 * data API. verifyDevice tells whether the required fields are present.
 */
package com.galvetro.sdk.data.db.realm;

import android.text.TextUtils;

import com.galvetro.sdk.SDK;
import com.galvetro.sdk.data.model.VenueLocation;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import org.json.JSONException;
import org.json.JSONObject;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Device extends RealmObject {

    public static final String ORIENTATION_LANDSCAPE = "landscape";
    public static final String ORIENTATION_PORTRAIT = "portrait";

    /**
     * Stored as code but read from the JSON key "slug"; as the Realm primary key it must be unique
     * among stored devices.
     */
    @PrimaryKey
    @Expose
    @SerializedName("slug")
    private String code;

    @Expose
    @SerializedName("name")
    private Translatable name;

    /**
     * Read from the JSON key "direction"; a boxed Double, so a missing value stays null, and
     * verifyDevice then rejects the device.
     */
    @Expose
    @SerializedName("direction")
    private Double bearing;
    @Expose
    @SerializedName("zoom")
    private Double zoom;
    /**
     * Index 0 is read as latitude and index 1 as longitude by the getters below.
     */
    @Expose
    @SerializedName("anchor")
    private RealmList<Double> anchor;
    @Expose
    @SerializedName("node")
    private String node;
    @Expose
    @SerializedName("zone_code")
    private String zone;
    @Expose
    @SerializedName("level")
    private String level;
    @Expose
    @SerializedName("booking_ref_id")
    private String bookingRefId;
    @Expose
    @SerializedName("orientation")
    private String orientation;
    /**
     * Read from the JSON key "timeout"; an Integer, so it is null when the key is absent, and
     * verifyDevice does not check it.
     */
    @Expose
    @SerializedName("timeout")
    private Integer idleTimeout;

    @Expose
    @SerializedName("screensaverInterval")
    private Integer screensaverInterval;
    @Expose
    @SerializedName("novaScreensaver")
    private boolean novaScreensaver;

    // layout position and size, -1 when not set
    @Expose
    @SerializedName("x")
    private int layoutX;
    @Expose
    @SerializedName("y")
    private int layoutY;
    @Expose
    @SerializedName("width")
    private int layoutWidth;
    @Expose
    @SerializedName("height")
    private int layoutHeight;

    /**
     * Gson calls this no-arg constructor, so any key missing from the JSON keeps these defaults;
     * -1 is the value hasLayout treats as unset.
     */
    public Device() {
        super();

        orientation = ORIENTATION_PORTRAIT;
        layoutX = -1;
        layoutY = -1;
        layoutWidth = -1;
        layoutHeight = -1;
        novaScreensaver = false;
    }

    public RealmList<Double> getAnchor() {
        return anchor;
    }

    public Double getBearing() {
        return bearing;
    }

    public String getBookingRefId() {
        return bookingRefId;
    }

    public String getCode() {
        return code;
    }

    public Integer getIdleTimeout() {
        return idleTimeout;
    }

    /**
     * Index 0 of anchor is read as latitude; an anchor with fewer than one element returns
     * 0.0.
     */
    public Double getLatitude() {
        return anchor != null && anchor.size() > 0 ? anchor.get(0) : Double.valueOf(0.0);
    }

    /**
     * Returns null unless all four layout values are set; for x=10, y=20, width=300, height=400 it
     * returns {"x":10,"y":20,"width":300,"height":400}. If put throws, the stack trace is printed
     * and the partly filled object is returned.
     */
    public JSONObject getLayout() {
        JSONObject layoutObj = null;

        if (hasLayout()) {
            layoutObj = new JSONObject();

            try {
                layoutObj.put("x", layoutX);
                layoutObj.put("y", layoutY);
                layoutObj.put("width", layoutWidth);
                layoutObj.put("height", layoutHeight);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return layoutObj;
    }

    public String getLevel() {
        return level;
    }

    public Double getLongitude() {
        // Needs at least two elements; an anchor of [22.3] gives latitude 22.3 but longitude 0.0.
        return anchor != null && anchor.size() > 1 ? anchor.get(1) : Double.valueOf(0.0);
    }

    public Translatable getName() {
        return name;
    }

    public String getNode() {
        return node;
    }

    public String getOrientation() {
        return orientation;
    }

    public Integer getScreensaverInterval() {
        return screensaverInterval;
    }

    public VenueLocation getVenueLocation() {
        // Goes through the SDK singleton and the data API's node lookup with this device's node
        // id, so the result depends on that node being known there.
        return SDK.getInstance().getDataApi().getNodeFromNodeId(node).getVenueLocation();
    }

    public String getZoneCode() {
        return zone;
    }

    public Double getZoom() {
        return zoom;
    }

    /**
     * Only -1 counts as unset, so zero or other negative values pass; x=0, y=0, width=-1,
     * height=100 returns false.
     */
    public boolean hasLayout() {
        return layoutX != -1 &&
                layoutY != -1 &&
                layoutWidth != -1 &&
                layoutHeight != -1;

    }

    public boolean isNovaScreensaver() { return novaScreensaver; }

    /**
     * Checks run in order and stop at the first gap. code, name, bearing and zoom are only
     * null-checked, so an empty code passes. level, node and zone go through TextUtils.isEmpty,
     * which fails both null and "". Orientation, anchor, timeouts and layout are not checked.
     */
    public boolean verifyDevice() {
        if (code == null) {
            return false;
        } else if (name == null) {
            return false;
        } else if (bearing == null) {
            return false;
        } else if (zoom == null) {
            return false;
        } else if (TextUtils.isEmpty(level)) {
            return false;
        } else if (TextUtils.isEmpty(node)) {
            return false;
        } else if (TextUtils.isEmpty(zone)) {
            return false;
        } else {
            return true;
        }
    }
}

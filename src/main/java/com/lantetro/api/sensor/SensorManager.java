/*
 * Wraps a beacon scanner and a location sensor behind one facade that an app creates, starts,
 * feeds and destroys. Given a context with showPanel set, construction also builds a permission
 * helper and two dialogs, checks Bluetooth readiness, location services and location permission,
 * and shows the main panel if any of them is missing. The host activity must then forward
 * onRequestPermissionsResult and onResume so the panel rows can be refreshed. startBle replaces
 * the shared BeaconScanThread instance and starts scanning or ranging by scan mode, while
 * transferBle and transferLoc push externally supplied data only when no context is held. destroy
 * tears down both sensors, the dialogs and the scan thread, then nulls the sensors, dialogs,
 * helper and context.
 */
package com.lantetro.api.sensor;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.lantetro.api.bean.LocationBean;
import com.lantetro.api.bean.SignalBean;
import com.lantetro.api.callback.CommandCallback;
import com.lantetro.api.enums.LogEnum;
import com.lantetro.api.enums.ScanEnum;
import com.lantetro.api.listener.OnBeaconListener;
import com.lantetro.api.listener.OnBleSensorListener;
import com.lantetro.api.listener.OnCommonDialogListener;
import com.lantetro.api.listener.OnConfirmDialogListener;
import com.lantetro.api.listener.OnLocSensorListener;
import com.lantetro.api.view.LanteTroDialog;
import com.lantetro.api.view.LocationDialog;

import java.util.ArrayList;
import java.util.Collection;

import constants.Permissions;

import ranging.Beacon;
import ranging.BeaconRanger;

import beacon.BeaconDataStore;
import app.beacon.BeaconScanThread;
import app.beacon.BeaconScanner;
import beacon.BleDebugMonitor;
import beacon.BleDebugTask;

import location.LocationSensor;

import permission.PermissionHelper;

import logger.SensorLogger;

import scanner.BleScanner;

import task.TaskRunner;

public class SensorManager {

    /**
     * Request codes passed to permission requests and startActivityForResult;
     * onRequestPermissionsResult switches on the same literal values 9111 to 9114, so changing a
     * constant here means changing the matching case there too.
     */
    private final static int REQUEST_CODE = 9111;
    private final static int BEACON_RESULT_CODE = 9112;
    private final static int GPS_RESULT_CODE = 9113;
    private final static int LOCATION_RESULT_CODE = 9114;

    private String TAG = "SensorManager";

    /**
     * Both sensors are built in initSensor and set to null by destroy; the public entry points
     * either null-check them or return early once mContext is null.
     */
    private LocationSensor locationSensor = null;
    private BeaconScanner bluetoothSensor = null;
    /**
     * Created only when showPanel is true; checkBleUseable and the dialog paths dereference it, so
     * they run only on a panel-enabled instance.
     */
    private PermissionHelper permissionHelper = null;
    /**
     * Kept only by the two-argument constructor and cleared by destroy; a non-null value makes
     * both transferBle methods and transferLoc return immediately, and startForResult casts it to
     * Activity.
     */
    private Context mContext;
    /**
     * Set by the first onResume call, which returns without refreshing, so refreshing starts from
     * the second call, such as after coming back from a settings screen.
     */
    private boolean isLoad = false;

    private LanteTroDialog lantetroDialog = null;
    private LocationDialog locationDialog = null;

    /**
     * 创建传感器数据采集器
     */
    public SensorManager() {
        // Without a context the location sensor gets null, the beacon scanner uses its no-argument
        // constructor and no helper or dialogs exist, so data can only arrive through the transfer
        // methods.
        this.initSensor(null, false);
    }

    /**
     * 创建传感器数据采集器
     *
     * @param context   上下文
     * @param showPanel 是否显示权限面板
     */
    public SensorManager(Context context, boolean showPanel) {
        this.mContext = context;
        // The sensors receive the application context, while the permission helper and dialogs get
        // the given context, which later code casts to Activity.
        this.initSensor(context.getApplicationContext(), showPanel);
        if (showPanel) {
            // Order matters: initDialog calls checkBleUseable and hasPermission on
            // permissionHelper, so the helper must exist before the dialogs are built.
            this.initPermission(context);
            this.initDialog(context);
        }
    }

    /**
     * From API S on, Bluetooth counts as usable only when refreshBluetoothState returns true and
     * the first two Bluetooth permissions are both granted; below S the state check alone decides.
     * For example, a passing state check with one of the two permissions denied leaves one entry
     * in denied, so the result is false.
     */
    private boolean checkBleUseable() {
        boolean available = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (bluetoothSensor.refreshBluetoothState()) {
                String[] blePermissions = Permissions.blePermissions;
                Context helperContext = permissionHelper.context;
                ArrayList<String> denied = new ArrayList<>();
                // Only indices 0 and 1 are checked, so Permissions.blePermissions must hold at
                // least two entries.
                for (int i = 0; i < 2; i++) {
                    String permission = blePermissions[i];
                    if (ContextCompat.checkSelfPermission(helperContext, permission) == PackageManager.PERMISSION_DENIED) {
                        denied.add(permission);
                    }
                }
                // True exactly when the denied list is empty.
                available = denied.toArray(new String[denied.size()]).length == 0;
            }
        } else {
            available = bluetoothSensor.refreshBluetoothState();
        }
        return available;
    }

    /**
     * Builds both dialogs, sets each of the three panel rows from the current readiness state,
     * wires the row and confirm listeners, and shows the panel only while something is still
     * missing.
     */
    private void initDialog(Context context) {
        this.lantetroDialog = new LanteTroDialog(context);
        this.locationDialog = new LocationDialog(context);

        boolean bleUseable = checkBleUseable();
        boolean locationServices = locationSensor.isLocationEnabled();
        boolean locationPermission = permissionHelper.hasPermission(Permissions.locationPermission);

        // A row that is already satisfied is marked open and made non-interactive, so the user can
        // only tap rows that still need action; the same pattern is repeated for each row here, in
        // onRequestPermissionsResult and in onResume.
        lantetroDialog.bleRow.setOpened(bleUseable);
        if (bleUseable) {
            lantetroDialog.bleRow.setTouchAndClickable(false);
            lantetroDialog.bleRow.setClickable(false);
        }

        lantetroDialog.locationRow.setOpened(locationServices);
        if (locationServices) {
            lantetroDialog.locationRow.setTouchAndClickable(false);
            lantetroDialog.locationRow.setClickable(false);
        }

        lantetroDialog.permissionRow.setOpened(locationPermission);
        if (locationPermission) {
            lantetroDialog.permissionRow.setTouchAndClickable(false);
            lantetroDialog.permissionRow.setClickable(false);
        }

        lantetroDialog.setOnCommonDialogListener(new OnCommonDialogListener() {

            @Override
            public void onLocOpen() {
                SensorLogger.debug(TAG);
                // The result returns through onRequestPermissionsResult with code 9111, which
                // updates the permission row or falls back to the explanation dialog.
                permissionHelper.requestPermission(REQUEST_CODE, Permissions.locationPermission);
            }

            @Override
            public void onBleOpen() {
                SensorLogger.debug(TAG);
                // From API S the Bluetooth permissions are checked first: if either of the first
                // two is missing they are requested under BEACON_RESULT_CODE and the enable prompt
                // is not launched on this tap. Only when both are already granted does the system
                // enable-Bluetooth activity start.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    PermissionHelper helper = permissionHelper;
                    String[] blePermissions = Permissions.blePermissions;
                    Context helperContext = helper.context;
                    ArrayList<String> denied = new ArrayList<>();
                    for (int i = 0; i < 2; i++) {
                        String permission = blePermissions[i];
                        if (ContextCompat.checkSelfPermission(helperContext, permission) == PackageManager.PERMISSION_DENIED) {
                            denied.add(permission);
                        }
                    }
                    String[] missing = denied.toArray(new String[denied.size()]);
                    boolean granted;
                    if (missing.length > 0) {
                        if (SensorLogger.isLoggable(LogEnum.WARN)) {
                            TextUtils.isEmpty(null);
                        }
                        // Casts the helper's context to Activity, so the panel must have been
                        // created with an Activity context.
                        ActivityCompat.requestPermissions((Activity) helper.context, missing, BEACON_RESULT_CODE);
                        granted = false;
                    } else {
                        granted = true;
                    }
                    if (granted) {
                        Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                        startForResult(intent, BEACON_RESULT_CODE);
                    }
                } else {
                    Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                    startForResult(intent, BEACON_RESULT_CODE);
                }
            }

            @Override
            public void onGpsOpen() {
                SensorLogger.debug(TAG);
                // Opens the system location settings; the location row is re-read on the next
                // onResume after the user returns.
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startForResult(intent, GPS_RESULT_CODE);
            }
        });

        // The explanation dialog appears after location permission is denied; both buttons bring
        // the main panel back, and confirm also opens this app's details settings page so the user
        // can grant the permission there.
        locationDialog.setOnConfirmDialogListener(new OnConfirmDialogListener() {

            @Override
            public void onRefuse() {
                lantetroDialog.show();
            }

            @Override
            public void onConfirm() {
                lantetroDialog.show();
                Intent intent = new Intent();
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                // The package URI built from the panel context's package name selects this app's
                // details page.
                Uri uri = Uri.parse("package:" + context.getPackageName());
                intent.setData(uri);
                startForResult(intent, LOCATION_RESULT_CODE);
            }

        });

        // The panel appears only when at least one of Bluetooth, location services or location
        // permission is not ready.
        if (!bleUseable || !locationServices || !locationPermission) {
            lantetroDialog.show();
        }
    }

    private void initPermission(Context context) {
        this.permissionHelper = new PermissionHelper(context);
    }

    /**
     * The location sensor is always built with whatever context is passed, including null; with a
     * context the beacon scanner runs in Mixed mode with the showPanel flag, otherwise it uses its
     * no-argument constructor.
     */
    private void initSensor(Context context, boolean showPanel) {
        this.locationSensor = new LocationSensor(context);
        if (context != null) {
            this.bluetoothSensor = new BeaconScanner(context, ScanEnum.Mixed, showPanel);
        } else {
            this.bluetoothSensor = new BeaconScanner();
        }
    }

    /**
     * Requires mContext to be an Activity; the request code identifies which settings or system
     * screen was opened.
     */
    private void startForResult(Intent intent, int type) {
        ((Activity) mContext).startActivityForResult(intent, type);
    }

    /**
     * Appending uuid
     */
    public void appendUuid(String uuid) {
        // Adds one UUID to the data store's list under BeaconDataStore.LOCK, the same lock
        // setUuidList uses, so an addition cannot interleave with a full replacement; nothing
        // happens when the scanner or store is missing.
        if (bluetoothSensor != null && bluetoothSensor.dataStore != null) {
            ArrayList<String> uuids = new ArrayList<>();
            uuids.add(uuid);
            BeaconDataStore dataStore = bluetoothSensor.dataStore;
            synchronized (BeaconDataStore.LOCK) {
                dataStore.uuids.addAll(uuids);
            }
        }
    }

    /**
     * 停止采集并释放资源
     */
    public void destroy() {
        // The listener is detached first, and scanning is then stopped with no callback to report
        // to.
        if (bluetoothSensor != null) {
            bluetoothSensor.setSensorListener(null);
            bluetoothSensor.stopScan(null);
            // Each component is released or deactivated and then nulled on the scanner so a later
            // call cannot reuse it.
            BleScanner bleScanner = bluetoothSensor.bleScanner;
            if (bleScanner != null) {
                bleScanner.release();
                bluetoothSensor.bleScanner = null;
            }
            BeaconRanger beaconRanger = bluetoothSensor.beaconRanger;
            if (beaconRanger != null) {
                beaconRanger.setActive(false);
                bluetoothSensor.beaconRanger = null;
            }
            // The broadcast receiver is unregistered only when one was registered and the mode is
            // not Unuse.
            if (bluetoothSensor.scanMode != ScanEnum.Unuse && bluetoothSensor.receiverRegistered) {
                bluetoothSensor.context.unregisterReceiver(bluetoothSensor.bluetoothReceiver);
            }
            // 通知正在运行的扫描线程
            synchronized (BeaconScanThread.class) {
                synchronized (BeaconScanThread.LOCK) {
                    BeaconScanThread thread = BeaconScanThread.instance;
                    if (thread != null) {
                        Handler handler = thread.handler;
                        if (handler != null) {
                            handler.sendEmptyMessage(4);
                        }
                    }
                }
            }
            BleDebugMonitor debugMonitor = bluetoothSensor.debugMonitor;
            if (debugMonitor != null) {
                debugMonitor.running = false;
            }
            bluetoothSensor = null;
        }

        // Location teardown repeats stopLoc without the callback, and also detaches the listener
        // and drops the LocationManager reference and the sensor itself.
        if (locationSensor != null) {
            locationSensor.setListener(null);
            LocationManager locationManager = locationSensor.locationManager;
            if (locationManager != null) {
                locationManager.removeUpdates(locationSensor.locationListener);
            }
            locationSensor.running = false;
            locationSensor.stopped = true;
            locationSensor.locationManager = null;
            locationSensor = null;
        }

        // Both dialogs are dismissed before being dropped, so no window stays attached to the
        // context.
        if (locationDialog != null) {
            locationDialog.dismiss();
            locationDialog = null;
        }

        if (lantetroDialog != null) {
            lantetroDialog.dismiss();
            lantetroDialog = null;
        }

        // With mContext null, onRequestPermissionsResult and onResume return early, and the
        // transfer methods pass their first check but find no sensors.
        permissionHelper = null;
        mContext = null;
    }

    /**
     * 更新权限面板权限设置情况
     *
     * @param requestCode  请求代码
     * @param permissions  请求权限列表
     * @param grantResults 权限请求结果列表
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Returns early after destroy or on a no-context instance, where lantetroDialog would be
        // null.
        if (this.mContext == null) {
            return;
        }

        // Only the first grant result counts, and an empty array counts as denied; for code 9112
        // the result of the second Bluetooth permission is not looked at.
        boolean granted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
        switch (requestCode) {
            // The literal values match LOCATION_RESULT_CODE, GPS_RESULT_CODE, REQUEST_CODE and
            // BEACON_RESULT_CODE in that order.
            case 9114: // 从应用权限设置界面回退到权限面板
                lantetroDialog.permissionRow.setOpened(granted);
                if (granted) {
                    lantetroDialog.permissionRow.setTouchAndClickable(false);
                    lantetroDialog.permissionRow.setClickable(false);
                }
                break;
            case 9113: // 从定位设置界面回退到权限面板
                lantetroDialog.locationRow.setOpened(granted);
                if (granted) {
                    lantetroDialog.locationRow.setTouchAndClickable(false);
                    lantetroDialog.locationRow.setClickable(false);
                }
                break;
            case 9111: // 位置权限请求结果
                lantetroDialog.permissionRow.setOpened(granted);
                if (granted) {
                    lantetroDialog.permissionRow.setTouchAndClickable(false);
                    lantetroDialog.permissionRow.setClickable(false);
                }

                // On denial the panel is hidden and the explanation dialog is shown; either of its
                // buttons brings the panel back.
                if (!granted) {
                    lantetroDialog.dismiss();
                    locationDialog.show();
                }

                break;
            case 9112: // 请求权限结果，从蓝牙界面回退到权限面板
                // From API S the row opens only if the permission was granted and the Bluetooth
                // state check also passes; below S the grant result alone decides.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    boolean statusUseable = granted && bluetoothSensor.refreshBluetoothState();
                    lantetroDialog.bleRow.setOpened(statusUseable);
                    if (statusUseable) {
                        lantetroDialog.bleRow.setTouchAndClickable(false);
                        lantetroDialog.bleRow.setClickable(false);
                    }
                } else {
                    lantetroDialog.bleRow.setOpened(granted);
                    if (granted) {
                        lantetroDialog.bleRow.setTouchAndClickable(false);
                        lantetroDialog.bleRow.setClickable(false);
                    }
                }
                break;
        }
    }

    /**
     * The first call only sets isLoad, since the constructor has just evaluated the panel state;
     * later calls re-read all three states while the panel is showing and either update the rows
     * or dismiss the panel once everything is ready. For example, coming back from location
     * settings with services now on and the other two already ready dismisses it.
     */
    public void onResume() {
        if (!this.isLoad) {
            this.isLoad = true;
            return;
        }

        if (this.mContext == null || this.lantetroDialog == null || !this.lantetroDialog.isShowing()) {
            return;
        }

        boolean bleUseable = checkBleUseable();
        boolean locationServices = locationSensor.isLocationEnabled();
        boolean locationPermission = permissionHelper.hasPermission(Permissions.locationPermission);
        if (!bleUseable || !locationServices || !locationPermission) {
            lantetroDialog.bleRow.setOpened(bleUseable);
            if (bleUseable) {
                lantetroDialog.bleRow.setTouchAndClickable(false);
                lantetroDialog.bleRow.setClickable(false);
            }

            lantetroDialog.locationRow.setOpened(locationServices);
            if (locationServices) {
                lantetroDialog.locationRow.setTouchAndClickable(false);
                lantetroDialog.locationRow.setClickable(false);
            }

            lantetroDialog.permissionRow.setOpened(locationPermission);
            if (locationPermission) {
                lantetroDialog.permissionRow.setTouchAndClickable(false);
                lantetroDialog.permissionRow.setClickable(false);
            }
        } else {
            lantetroDialog.dismiss();
        }
    }

    /**
     * 设置使用蓝牙信令调试开关
     *
     * @param value 是否为调试模式
     */
    public void setBleDebug(boolean value) {
        // Starts a BleDebugTask on TaskRunner at most once, guarded by debugStarted; disabling
        // calls stopDebug without resetting debugStarted here, and the debug flag is written last
        // in both cases.
        if (bluetoothSensor != null) {
            BleDebugMonitor debugMonitor = bluetoothSensor.debugMonitor;
            if (debugMonitor != null) {
                if (value) {
                    if (!debugMonitor.debugStarted) {
                        TaskRunner.execute(new BleDebugTask(debugMonitor));
                        debugMonitor.debugStarted = true;
                    }
                } else {
                    debugMonitor.stopDebug();
                }
                debugMonitor.debug = value;
            }
        }
    }

    /**
     * 设置定位方式的水平方向精度
     *
     * @param value 定位方式水平方向精度
     */
    public void setLocationAccuracy(int value) {
        // The value is stored on the sensor and, when a Criteria exists, applied to it as well;
        // Criteria.setAccuracy throws IllegalArgumentException for values outside its accuracy
        // constants, after the field has already been written.
        if (locationSensor != null) {
            locationSensor.accuracy = value;
            Criteria criteria = locationSensor.criteria;
            if (criteria != null) {
                criteria.setAccuracy(value);
            }
        }
    }

    /**
     * 设置定位方式的功耗要求
     *
     * @param value 定位方式功耗要求
     */
    public void setLocationPower(int value) {
        // Same pattern as setLocationAccuracy; Criteria.setPowerRequirement throws
        // IllegalArgumentException for values outside its power constants, after the field is
        // written.
        if (locationSensor != null) {
            locationSensor.power = value;
            Criteria criteria = locationSensor.criteria;
            if (criteria != null) {
                criteria.setPowerRequirement(value);
            }
        }
    }

    /**
     * 设置采集信令变化事件监听器
     *
     * @param listener 信令变化事件监听器
     */
    public void setOnBleSensorListener(OnBleSensorListener listener) {
        // Passing null detaches the listener, which also silences startBle's callback and status
        // reports.
        if (bluetoothSensor != null) {
            bluetoothSensor.setSensorListener(listener);
        }
    }

    /**
     * 设置采集位置变化事件监听器
     *
     * @param listener 位置变化事件监听器
     */
    public void setOnLocSensorListener(OnLocSensorListener listener) {
        if (locationSensor != null) {
            locationSensor.setListener(listener);
        }
    }

    /**
     * 设置扫描Beacon的UUID列表
     *
     * @param uuids UUID列表集合
     */
    public void setUuidList(ArrayList<String> uuids) {
        // Clear and addAll run together under BeaconDataStore.LOCK, so readers holding that lock
        // never see a half-replaced list.
        if (bluetoothSensor != null) {
            BeaconDataStore dataStore = bluetoothSensor.dataStore;
            if (dataStore != null) {
                synchronized (BeaconDataStore.LOCK) {
                    dataStore.uuids.clear();
                    dataStore.uuids.addAll(uuids);
                }
            }
        }
    }

    /**
     * 启动蓝牙扫描
     *
     * @param callback 操作结果回调
     */
    public void startBle(CommandCallback callback) {
        // Unless the mode is Unuse, bleEnabled is refreshed first: if Bluetooth is off and a
        // callback was given, the callback gets an error message through the listener, and any
        // change between the old and new state is reported through onStatusChange.
        if (bluetoothSensor != null) {
            if (bluetoothSensor.scanMode != ScanEnum.Unuse) {
                boolean oldState = bluetoothSensor.bleEnabled;
                bluetoothSensor.refreshBluetoothState();
                if (!bluetoothSensor.bleEnabled && callback != null) {
                    OnBleSensorListener sensorListener = bluetoothSensor.sensorListener;
                    if (sensorListener != null) {
                        sensorListener.onCallBack(callback, null, "\u84dd\u7259\u672a\u6253\u5f00");
                    }
                }
                boolean newState = bluetoothSensor.bleEnabled;
                if (oldState != newState) {
                    OnBleSensorListener sensorListener = bluetoothSensor.sensorListener;
                    if (sensorListener != null) {
                        sensorListener.onStatusChange(oldState, newState);
                    }
                }
            }
            // Scanning starts only when Bluetooth is enabled or the mode is Unuse, and not while
            // already scanning, so a second call neither restarts the thread nor repeats the
            // success callback.
            if ((bluetoothSensor.scanMode == ScanEnum.Unuse || bluetoothSensor.bleEnabled) && !bluetoothSensor.scanning) {
                // Any leftover scan is stopped before the restart.
                bluetoothSensor.stopScan(null);
                BeaconDataStore dataStore = bluetoothSensor.dataStore;
                OnBeaconListener beaconListener = bluetoothSensor.beaconListener;
                // Under the class lock an existing thread is quit and replaced and the store's
                // timestamps are zeroed, unless BeaconScanThread.suspended is set, in which case
                // the current thread is left as it is.
                synchronized (BeaconScanThread.class) {
                    if (!BeaconScanThread.suspended) {
                        BeaconScanThread oldThread = BeaconScanThread.instance;
                        if (oldThread != null) {
                            oldThread.quit();
                        }
                        BeaconScanThread thread = new BeaconScanThread();
                        BeaconScanThread.instance = thread;
                        thread.dataStore = dataStore;
                        thread.beaconListener = beaconListener;
                        dataStore.startTime = 0L;
                        dataStore.lastTime = 0L;
                        thread.start();
                    }
                }
                // Scanner starts only the BLE scanner, Range only the ranger, and Mixed both with
                // scanRound reset to 0; any other mode starts nothing here yet still reports
                // success.
                switch (bluetoothSensor.scanMode) {
                    case Scanner: {
                        BleScanner bleScanner = bluetoothSensor.bleScanner;
                        if (bleScanner != null) {
                            bleScanner.startScan();
                        }
                        break;
                    }
                    case Mixed: {
                        bluetoothSensor.scanRound = 0;
                        BleScanner bleScanner = bluetoothSensor.bleScanner;
                        if (bleScanner != null) {
                            bleScanner.startScan();
                        }
                        BeaconRanger beaconRanger = bluetoothSensor.beaconRanger;
                        if (beaconRanger != null) {
                            beaconRanger.addRangeNotifier(bluetoothSensor.rangeNotifier);
                            bluetoothSensor.beaconRanger.startRanging(BeaconScanner.DEFAULT_REGION);
                        }
                        break;
                    }
                    case Range: {
                        BeaconRanger beaconRanger = bluetoothSensor.beaconRanger;
                        if (beaconRanger != null) {
                            beaconRanger.addRangeNotifier(bluetoothSensor.rangeNotifier);
                            bluetoothSensor.beaconRanger.startRanging(BeaconScanner.DEFAULT_REGION);
                        }
                        break;
                    }
                    default:
                        break;
                }
                if (callback != null) {
                    OnBleSensorListener sensorListener = bluetoothSensor.sensorListener;
                    if (sensorListener != null) {
                        sensorListener.onCallBack(callback, "Start Beacon Success!", null);
                    }
                }
                // Set last; both transferBle methods check this flag before forwarding data.
                bluetoothSensor.scanning = true;
            }
        }
    }

    /**
     * 启动位置采集
     *
     * @param callback 操作结果回调
     */
    public void startLoc(CommandCallback callback) {
        if (locationSensor != null) {
            // Delegates entirely; the location sensor reports success or failure to the callback
            // itself.
            locationSensor.startLocation(callback);
        }
    }

    /**
     * 停止蓝牙扫描
     *
     * @param callback 操作结果回调
     */
    public void stopBle(CommandCallback callback) {
        if (bluetoothSensor != null) {
            // Callback handling is left to the scanner's stopScan.
            bluetoothSensor.stopScan(callback);
        }
    }

    /**
     * 关闭位置采集
     *
     * @param callback 操作结果回调
     */
    public void stopLoc(CommandCallback callback) {
        // Removes updates, reports success only if both a callback and a listener exist, then
        // clears running and sets stopped; transferLoc checks running, so it stops forwarding.
        // Unlike destroy, the LocationManager reference is kept.
        if (locationSensor != null) {
            LocationManager locationManager = locationSensor.locationManager;
            if (locationManager != null) {
                locationManager.removeUpdates(locationSensor.locationListener);
            }
            if (callback != null) {
                OnLocSensorListener listener = locationSensor.listener;
                if (listener != null) {
                    listener.onCallBack(callback, "Stop Location Success!", null);
                }
            }
            locationSensor.running = false;
            locationSensor.stopped = true;
        }
    }

    /**
     * Used only when no context is held: the raw bytes and RSSI are wrapped in a SignalBean and
     * posted with message code 0 to the current scan thread's handler under LOCK, or dropped if no
     * thread or handler exists yet. onDataReceived runs whether or not a message was posted.
     */
    public void transferBle(byte[] values, int rssi) {
        if (mContext != null) {
            return;
        }
        if (bluetoothSensor != null && bluetoothSensor.scanning) {
            SignalBean bean = new SignalBean(values, rssi);
            synchronized (BeaconScanThread.LOCK) {
                BeaconScanThread thread = BeaconScanThread.instance;
                if (thread != null && thread.handler != null) {
                    Message message = new Message();
                    message.what = 0;
                    message.obj = bean;
                    thread.handler.sendMessage(message);
                }
            }
            bluetoothSensor.onDataReceived();
        }
    }

    /**
     * Same path for already-ranged beacons, posted with message code 1; the handler thread
     * receives the same collection object the caller passed.
     */
    public void transferBle(Collection<Beacon> beacons) {
        if (mContext != null) {
            return;
        }
        if (bluetoothSensor != null && bluetoothSensor.scanning) {
            synchronized (BeaconScanThread.LOCK) {
                BeaconScanThread thread = BeaconScanThread.instance;
                if (thread != null && thread.handler != null) {
                    Message message = new Message();
                    message.what = 1;
                    message.obj = beacons;
                    thread.handler.sendMessage(message);
                }
            }
            bluetoothSensor.onDataReceived();
        }
    }

    /**
     * Forwards on the caller's thread with no scan thread involved, only while the sensor is
     * running and a listener is set; a null location is dropped, and the provider name from the
     * Location goes alongside the wrapped bean.
     */
    public void transferLoc(Location location) {
        if (mContext != null) {
            return;
        }
        if (locationSensor != null && locationSensor.running && location != null && locationSensor.listener != null) {
            LocationBean bean = new LocationBean(location);
            locationSensor.listener.onData(location.getProvider(), bean);
        }
    }

}

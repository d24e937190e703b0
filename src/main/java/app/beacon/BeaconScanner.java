/*
 * Runs Bluetooth LE beacon scanning in one of several modes and passes the results on to
 * listeners. The constructor picks the mode through applyScanMode, which sets up a ranger, a raw
 * scanner or both. Ranging batches and raw advertisements are sent as messages to
 * BeaconScanThread's handler under its shared LOCK. Listener-facing events instead go through this
 * class's own handler, so they run on that handler's thread. A broadcast receiver reports
 * Bluetooth on/off changes, each received result updates the debug monitor's timing, and stopScan
 * stops whatever the current scanMode created.
 */
package app.beacon;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.lantetro.api.bean.BeaconBean;
import com.lantetro.api.bean.SignalBean;
import com.lantetro.api.callback.CommandCallback;
import com.lantetro.api.enums.ScanEnum;
import com.lantetro.api.listener.OnBeaconListener;
import com.lantetro.api.listener.OnBleSensorListener;

import java.util.Collection;
import java.util.List;

import beacon.BeaconDataStore;
import beacon.BleDebugMonitor;
import bluetooth.BluetoothAdapterWrapper;
import ranging.BeaconRanger;
import ranging.BeaconRegion;
import ranging.BeaconScanCallback;
import ranging.Beacon;
import ranging.ScanPatternBuilder;
import util.BluetoothHelper;
import scanner.BleScanner;
import scanner.ScanListener;

public final class BeaconScanner {

	public final BeaconDataStore dataStore = new BeaconDataStore();

	/**
	 * Region passed to stopMonitoring in stopScan; its three identifier arguments are null as
	 * given.
	 */
	public final static BeaconRegion DEFAULT_REGION = new BeaconRegion("lantetroRegion", null, null, null);

	public Context context = null;

	public BleScanner bleScanner = null;
	public BeaconRanger beaconRanger = null;

	public BleDebugMonitor debugMonitor;

	/**
	 * Decides which objects applyScanMode creates and which ones stopScan stops; both constructors
	 * overwrite this default.
	 */
	public ScanEnum scanMode = ScanEnum.Range;
	public boolean bleEnabled = false;
	public boolean scanning = false;
	/**
	 * Set from the constructor flag; it only decides whether registerStateReceiver is called.
	 */
	public boolean receiverRegistered = false;

	@SuppressLint("HandlerLeak")
	public final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				// bluetooth status check trigger
				case 0:
					// Exceptions from the check are swallowed, so a failing check does not
					// propagate out of handleMessage.
					try {
						BluetoothHelper.checkBluetooth(context);
					} catch (Exception e) {
						// ignored
					}
					break;
				// beacon data received
				case 1:;
					if (sensorListener != null) {
						sensorListener.onData((List<BeaconBean>) msg.obj);
					}
					break;
				// signal state changed
				case 2:
					if (sensorListener != null) {
						// The array comes from beaconListener.onSignal: index 0 is firstEnabled
						// and index 1 is lostEnabled.
						boolean[] states = (boolean[])msg.obj;
						sensorListener.onSignalChange(states[0], states[1]);
					}
					break;
				// timeout, stop and release the scanner session
				case 3:
					if (bleScanner != null) {
						bleScanner.stop();
					}

					// Clearing the field after release means later ranging callbacks see a null
					// bleScanner and stop counting rounds.
					BleScanner session = bleScanner;
					if (session != null) {
						session.release();
						bleScanner = null;
					}
					break;
			}
		}
	};

	/**
	 * Counts non-empty ranging callbacks in Mixed mode while a raw scanner exists; because the
	 * test is for equality, only the second such callback schedules the stop.
	 */
	public int scanRound = 0;
	// setting callback
	public final BeaconScanCallback rangeNotifier = new BeaconScanCallback() {
		@Override
		public void onBeaconsFound(Collection<Beacon> iBeacons, BeaconRegion iRegion) {
			// Empty batches are ignored, so they neither push data nor update the debug timing.
			if (iBeacons.size() > 0) {
				if (scanMode == ScanEnum.Mixed && bleScanner != null) {
					// count the ranging results in mixed mode
					scanRound += 1;
					if (scanRound == 2) {
						// stop the scanner session after 5s
						handler.removeMessages(3);
						handler.sendEmptyMessageDelayed(3, 5000);
					}
				}

				pushData(iBeacons);
				onDataReceived();
			}
		}
	};

	private void pushData(Collection<Beacon> iBeacons) {
		// The null checks and the send happen under the same lock; if the thread or its handler is
		// absent, the batch is dropped.
		synchronized (BeaconScanThread.LOCK) {
			if (BeaconScanThread.instance != null && BeaconScanThread.instance.handler != null) {
				// On the scan thread's handler, code 1 marks a beacon batch; the collection
				// reference itself is attached.
				Message msg = new Message();
				msg.what = 1;
				msg.obj = iBeacons;
				BeaconScanThread.instance.handler.sendMessage(msg);
			}
		}
	}

	public final ScanListener scanCallback = new ScanListener() {
		@Override
		public void onScan(BluetoothDevice device, int rssi, byte[] rawData, long now) {
			// Each raw advertisement is wrapped with its RSSI and forwarded, then counted as
			// received data for the debug timing.
			pushSignal(rawData, rssi);
			onDataReceived();
		}

		@Override
		public void onStart() {}
	};

	private void pushSignal(byte[] data, int rssi) {
		SignalBean signal = new SignalBean(data, rssi);
		synchronized (BeaconScanThread.LOCK) {
			if (BeaconScanThread.instance != null && BeaconScanThread.instance.handler != null) {
				Message msg = new Message();
				// Code 0 marks a single raw signal on the scan thread's handler, as opposed to 1
				// for a batch.
				msg.what = 0;
				msg.obj = signal;
				BeaconScanThread.instance.handler.sendMessage(msg);
			}
		}
	}

	// <editor-fold desc="* Listener *">
	public OnBleSensorListener sensorListener = null;
	public void setSensorListener(OnBleSensorListener l) {
		sensorListener = l;
	}

	/**
	 * Posts to this class's handler instead of calling sensorListener directly, so the listener
	 * runs on the handler's thread; onData drops null and empty lists.
	 */
	public final OnBeaconListener beaconListener = new OnBeaconListener() {
		@Override
		public void onSignal(boolean firstEnabled, boolean lostEnabled) {
			Message msg = new Message();
			msg.what = 2;
			msg.obj = new boolean[] { firstEnabled, lostEnabled };
			handler.sendMessage(msg);
		}

		@Override
		public void onData(List<BeaconBean> beacons) {
			if (beacons != null && beacons.size() > 0) {
				Message msg = new Message();
				msg.what = 1;
				msg.obj = beacons;
				handler.sendMessage(msg);
			}
		}
	};

	/**
	 * Clears the previous monitor's running flag before creating and starting a new one with the
	 * given context.
	 */
	public final void startMonitor(Context context) {
		if (debugMonitor != null) {
			debugMonitor.running = false;
			debugMonitor = null;
		}
		debugMonitor = new BleDebugMonitor(context);
		debugMonitor.start();
	}

	/**
	 * Acts only when debug is on. Because lastTime is updated on every call, the gap is measured
	 * between consecutive results: last 10000 and now 45000 give a gap of 35000, which is logged,
	 * and the toast shows 35 after integer division.
	 */
	public final void onDataReceived() {
		if (debugMonitor != null && debugMonitor.debug) {
			long now = System.currentTimeMillis();

			long last = debugMonitor.lastTime;
			// A lastTime of zero marks that no signal has been seen since the debugMonitor was created,
			// so the first callback only announces the start.
			if (last == 0) {
				// start receive signal
				debugMonitor.log("start receive beacon signal");
				Toast.makeText(debugMonitor.context, "\u5f00\u59cb\u63a5\u6536\u5230\u84dd\u7259\u4fe1\u53f7", Toast.LENGTH_SHORT).show();
			}
			else {
				// last receive signal
				long gap = now - last;
				if (gap >= 30000) {
					// long time not receive signal
					debugMonitor.log(String.format("receive beacon signal more than %s ms", gap));
					Toast.makeText(debugMonitor.context, String.format("\u8d85\u8fc7%s\u79d2\u6ca1\u6709\u63a5\u6536\u5230\u84dd\u7259\u4fe1\u53f7", gap/1000), Toast.LENGTH_SHORT).show();
				}
			}
			debugMonitor.lastTime = now;
		}
	}

	// </editor-fold>

	// <editor-fold desc="* Bluetooth Condition Receiver *">

	public final BroadcastReceiver bluetoothReceiver = new BroadcastReceiver(){
		@Override
		public void onReceive(Context ctx, Intent intent) {
			final String action = intent.getAction();
			final int state;
			//bluetooth status changing msg
			if(BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)){
				// A missing extra defaults to 0, which matches neither case, so the broadcast is
				// ignored.
				state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE,
						0 );
				switch (state) {
					//bluetooth off
					case BluetoothAdapter.STATE_OFF:
						if (sensorListener != null) {
							sensorListener.onStatusChange(true, false);
						}
						// When Bluetooth turns off, a check is scheduled 2 s later; STATE_ON
						// removes it, so turning Bluetooth back on within 2 s cancels the check.
						handler.sendEmptyMessageDelayed(0, 2000);
						break;
					//bluetooth on
					case BluetoothAdapter.STATE_ON:
						if (sensorListener != null) {
							sensorListener.onStatusChange(false, true);
						}
						handler.removeMessages(0);
						break;
				}
			}
		}
	};

	public final void registerStateReceiver(Context context) {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
		context.registerReceiver(bluetoothReceiver, intentFilter);
	}

	public final boolean refreshBluetoothState() {
		// The result is cached in bleEnabled as well as returned.
		this.bleEnabled = BluetoothHelper.isEnabled(context);
		return bleEnabled;
	}

	// </editor-fold>

	public BeaconScanner() {
		// Unuse mode creates nothing, and this constructor registers no receiver and starts no
		// monitor.
		applyScanMode(null, ScanEnum.Unuse);
	}

	/**
	 * The constructor
	 */
	public BeaconScanner(Context mContext, ScanEnum mode, boolean registerReceiver) {
		// The context is stored first because registerStateReceiver below is given this field.
		context = mContext;
		receiverRegistered = registerReceiver;

		// init Scan obj
		applyScanMode(mContext, mode);

		// register receiver
		if (receiverRegistered) {
			registerStateReceiver(context);
		}

		startMonitor(mContext);
	}

	public final void applyScanMode(Context context, ScanEnum mode) {
		// The mode is set first so that the switch and later stopScan calls use it; objects
		// created for an earlier mode are left as they are.
		scanMode = mode;

		switch (this.scanMode) {
			case Unuse:
				break;
			case Range:
				beaconRanger = BeaconRanger.getInstance(context);
				// The list is cleared before adding, so it holds exactly this one layout.
				beaconRanger.getScanPatterns().clear();
				beaconRanger.getScanPatterns().add(new ScanPatternBuilder().parse("m:0-3=4c000215,i:4-19,i:20-21,i:22-23,p:24-24"));
				beaconRanger.setScanInBackground(false);
				if (beaconRanger != null) {
					// Scan period 1100 ms with zero wait, in both foreground and background, so
					// scan cycles follow each other with no pause.
					beaconRanger.setForegroundScanPeriod(1100L);
					beaconRanger.setForegroundWaitTime(0L);
					beaconRanger.setBackgroundScanPeriod(1100L);
					beaconRanger.setBackgroundWaitTime(0L);
				}
				break;
			case Scanner:
				bleScanner = BleScanner.create(context, 5500L, 0L, true, scanCallback, new BluetoothAdapterWrapper(context));
				break;
			case Mixed:
				//create scanner
				bleScanner = BleScanner.create(context, 5500L, 0L, true, scanCallback, new BluetoothAdapterWrapper(context));

				beaconRanger = BeaconRanger.getInstance(context);
				beaconRanger.getScanPatterns().clear();
				beaconRanger.getScanPatterns().add(new ScanPatternBuilder().parse("m:0-3=4c000215,i:4-19,i:20-21,i:22-23,p:24-24"));
				beaconRanger.setScanInBackground(false);
				if (beaconRanger != null) {
					beaconRanger.setForegroundScanPeriod(1100L);
					beaconRanger.setForegroundWaitTime(0L);
					beaconRanger.setBackgroundScanPeriod(1100L);
					beaconRanger.setBackgroundWaitTime(0L);
				}
				break;
		}
	}

	public final void stopScan(CommandCallback callback) {
		switch (scanMode) {
			case Scanner:
				if (bleScanner != null) {
					bleScanner.stop();
				}
				break;
			case Range:
				if (beaconRanger != null) {
					beaconRanger.stopMonitoring(DEFAULT_REGION);
					beaconRanger.stopRanging();
					beaconRanger.setScanInBackground(false);
				}
				break;
			case Mixed:
				// Cancels a pending timed release so it cannot run after this stop.
				handler.removeMessages(3);

				if (bleScanner != null) {
					bleScanner.stop();
				}
				if (beaconRanger != null) {
					beaconRanger.stopMonitoring(DEFAULT_REGION);
					beaconRanger.stopRanging();
					beaconRanger.setScanInBackground(false);
				}
				break;
		}
		// Success is reported only when both a callback and a listener exist; scanning is cleared
		// in every mode, Unuse included.
		if (callback != null && sensorListener != null) {
			sensorListener.onCallBack(callback, "Stop Beacon Success!", null);
		}
		scanning = false;
	}
}

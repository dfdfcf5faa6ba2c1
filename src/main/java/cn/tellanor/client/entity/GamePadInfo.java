package cn.tellanor.client.entity;

import android.app.Activity;
import android.os.Vibrator;

/**
 * State of one gamepad slot: the device holding it, its XInput buttons (wButtons), triggers
 * (L2/R2, 0..255) and sticks (LX..RY, -32767..32767), the axis layout of the device and its rumble.
 */
public class GamePadInfo {

	/** Rumble of a vendor pad driven through the vendor's own SDK. */
	public interface BetopBfmEntity {
		void TakeOver(Activity activity);
		void Release();
		void Vibration(byte left, byte right);
	}

	/** Rumble of a virtual pad. */
	public interface VirtualJoystickEntity {
		void Vibration(int left, int right);
	}

	/**
	 * Written directly by input code. clear sets all of them to 0, which means sticks centred,
	 * triggers released and no buttons.
	 */
	public int wButtons, L2, R2, LX, LY, RX, RY;
	/** 0: right stick on Z/RX and RZ; 1: XInput-like pad (m_hasLTRT, m_hasRXRYRZ); 2: triggers on brake and gas. */
	public int m_mode;
	public boolean m_hasLTRT, m_hasRXRYRZ, m_brakeOnLeft, m_dropGasBrake;
	public BetopBfmEntity m_BetopBfmEntity;
	public VirtualJoystickEntity m_VirtualJoystickEntity;
	private int mDeviceId = -1;
	private String mDeviceName = "";
	private Vibrator mVibrator;

	/** Gives the slot to a device. */
	public void attach(int deviceId, String name, Vibrator vibrator) {
		// Cleared first so values from the slot's previous device do not carry over.
		clear();
		mDeviceId = deviceId;
		mDeviceName = name;
		mVibrator = vibrator;
	}

	/** Frees the slot and resets its state. */
	public void clear() {
		wButtons = L2 = R2 = LX = LY = RX = RY = m_mode = 0;
		m_hasLTRT = m_hasRXRYRZ = m_brakeOnLeft = m_dropGasBrake = false;
		m_BetopBfmEntity = null;
		m_VirtualJoystickEntity = null;
		mDeviceId = -1;
		mDeviceName = "";
		mVibrator = null;
	}

	/** True for a free slot: no device name and no virtual pad. */
	public boolean isNull() {
		// Only the name counts for a real device, so attaching with an empty name leaves the slot
		// free. A virtual pad takes the slot without a name.
		return mDeviceName.isEmpty() && m_VirtualJoystickEntity == null;
	}

	public boolean isTheDeviceID(int deviceId) {
		// A free slot never matches, not even id -1, which clear stores.
		return !isNull() && mDeviceId == deviceId;
	}

	public String getDeviceName() {
		return mDeviceName;
	}

	/** Rumbles the device's own vibrator for ms milliseconds; it has one motor, so left/right only matter to vendor pads. */
	public void Vibrate(int ms, int left, int right) {
		// Devices without a motor are skipped; left and right are ignored on this path.
		if (mVibrator != null && mVibrator.hasVibrator()) {
			mVibrator.vibrate(ms);
		}
	}
}

package com.melsafen.d2mobile.libs;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import java.io.OutputStream;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

/**
 * Bluetooth classic connection (RFCOMM, serial port profile) to the printer, through the default
 * adapter. One socket at a time; Ostream stays open until Close.
 */
public class Bluetooth {

    // SERIAL PORT PROFILE (SPP)
    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    // Enable waits at most this long for the adapter to come on.
    private static final int ESPERA_HABILITAR_MS = 5000;

    private BluetoothAdapter mAdapter = BluetoothAdapter.getDefaultAdapter();
    private BluetoothSocket mSocket = null;

    /**
     * Stream of the open socket; bytes written here go to the printer. Null until Open succeeds
     * and again after Close.
     */
    public OutputStream Ostream = null;

    public boolean isConnected() {
        return mSocket != null && mSocket.isConnected();
    }

    /**
     * True when the adapter is on, turning it on first when needed. False when the device has no
     * adapter or it cannot be turned on: from Android 13 on, apps can no longer turn it on, so the
     * user has to.
     */
    public boolean Enable() {
        try {
            if (mAdapter == null) {
                return false;
            }
            if (mAdapter.isEnabled()) {
                return true;
            }
            if (!mAdapter.enable()) {
                return false;
            }
            // enable only starts turning the adapter on, so wait for it.
            int espera = 0;
            while (!mAdapter.isEnabled() && espera < ESPERA_HABILITAR_MS) {
                Thread.sleep(100);
                espera += 100;
            }
            return mAdapter.isEnabled();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Devices paired with this phone; never null, so it can feed a for-each directly.
     */
    public Set<BluetoothDevice> GetBondedDevices() {
        Set<BluetoothDevice> devices = mAdapter.getBondedDevices();
        if (devices == null) {
            return new HashSet<>();
        }
        return devices;
    }

    /**
     * Connects to the device with that MAC address (for example "00:11:22:33:44:55") and sets
     * Ostream. Any failure closes what was opened and returns false.
     */
    public boolean Open(String address) {
        try {
            BluetoothDevice device = mAdapter.getRemoteDevice(address);
            mSocket = device.createRfcommSocketToServiceRecord(SPP_UUID);
            mSocket.connect();
            Ostream = mSocket.getOutputStream();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            Close();
            return false;
        }
    }

    /**
     * Closes the socket, which also closes Ostream. False when closing fails.
     */
    public boolean Close() {
        try {
            if (mSocket != null) {
                mSocket.close();
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            Ostream = null;
            mSocket = null;
        }
    }
}

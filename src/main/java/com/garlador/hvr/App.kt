/*
 * Initializes the CH9140 Bluetooth manager when the application starts, ignoring any exception it
 * throws, then initializes AppManager.
 */
package com.garlador.hvr

import android.app.Application
import cn.wch.ch9140lib.CH9140BluetoothManager
import com.garlador.hvr.manager.AppManager

class App : Application() {
    override fun onCreate() {
        super.onCreate()
        try {
            CH9140BluetoothManager.getInstance().init(this)
        } catch (e : Exception) {}
        AppManager.init(this)
    }
}

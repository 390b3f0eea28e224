// Stand-in for the CH9140 library's BLE check (not the vendor's code).
package cn.wch.ch9140lib.utils

import android.content.Context
import android.content.pm.PackageManager

object BLEUtil {
    fun isSupportBLE(context: Context) = context.packageManager.hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)
}

// Stand-in for the CH9140 library's location helper (not the vendor's code): opens the location settings.
package cn.wch.ch9140lib.utils

import android.app.Activity
import android.content.Intent
import android.provider.Settings

object Location {
    fun requestLocationService(activity: Activity) {
        activity.startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
    }
}

package com.garlador.hvr

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.bluetooth.BluetoothAdapter
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import standin.Controller
import standin.Nearby
import java.time.Duration

/**
 * The phone as the start and the tests get it ready: permissions granted, Bluetooth and location on,
 * one stand-in controller in range; and the ways a person reaches the screen (tap a text, let time
 * pass).
 */
object Phone {
    const val ADDRESS = "C0:FF:EE:00:00:01"

    fun ready(name: String = "HVR-1000"): Controller {
        Controller.nearby.forEach { it.controller?.dropLink() }
        Controller.nearby.clear()
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true)
        shadowOf(app.getSystemService(LocationManager::class.java)).setLocationEnabled(true)
        val adapter = BluetoothAdapter.getDefaultAdapter()
        shadowOf(adapter).setEnabled(true)
        val device = adapter.getRemoteDevice(ADDRESS)
        shadowOf(device).setName(name)
        val controller = Controller()
        // The name registers hold two characters each, the first in the low byte.
        name.toByteArray().toList().chunked(2).forEachIndexed { i, c ->
            controller.registers[1811 + i] = (c.getOrElse(1) { 0 }.toInt() shl 8) or c[0].toInt()
        }
        Controller.nearby.add(Nearby(device, -60, controller))
        return controller
    }

    /** Lets the app's worker threads run and the main looper's clock advance together. */
    fun pass(ms: Long) {
        repeat((ms / 50).toInt()) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        }
    }

    /** Toolbar Connect, then Connect on the controller's row of the scan list. */
    fun connect(activity: Activity) {
        tap(activity, activity.getString(R.string.toolbar_connect))
        pass(1100)
        tap(activity, activity.getString(R.string.toolbar_connect))
        pass(2500)
    }

    /** The topmost window: the last dialog shown, else the activity. */
    fun screen(activity: Activity): View =
        ShadowDialog.getShownDialogs().lastOrNull(Dialog::isShowing)?.window?.decorView ?: activity.window.decorView

    fun tap(activity: Activity, text: String, long: Boolean = false): Boolean {
        // A text that a tap reaches wins over a plain label with the same text.
        val found = find(screen(activity)) { it is TextView && it.text.toString() == text && clickable(it) != null }
            ?: find(screen(activity), text)
        // A row of a list (a dialog's choices) is picked through its list.
        val list = found?.parent as? AdapterView<*>
        if (list != null) {
            list.performItemClick(found, list.getPositionForView(found), 0)
        } else {
            val view = clickable(found) ?: return false
            if (long) view.performLongClick() else view.performClick()
        }
        shadowOf(Looper.getMainLooper()).idle()
        return true
    }

    fun find(view: View, text: String): View? = find(view) { it is TextView && it.text.toString() == text }
        ?: find(view) { it is TextView && it.text.contains(text) }

    fun find(view: View, match: (View) -> Boolean): View? {
        if (!view.isShown) return null
        if (match(view)) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), match)?.let { return it }
        return null
    }

    private fun clickable(view: View?): View? =
        if (view == null || view.isClickable || view.isLongClickable) view else clickable(view.parent as? View)

    /** The texts a person sees, in screen order. */
    fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}

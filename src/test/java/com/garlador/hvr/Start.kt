package com.garlador.hvr

import android.Manifest
import android.app.Dialog
import android.bluetooth.BluetoothAdapter
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.location.LocationManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import standin.Controller
import standin.Nearby
import java.io.File
import java.io.FileOutputStream
import java.time.Duration
import kotlin.system.exitProcess

/**
 * The start: runs the real app in its host, Robolectric, on a phone with permissions granted,
 * Bluetooth and location on and one stand-in controller in range, then prints the visible texts.
 * `registers` ("offset=value,...") sets the controller's registers; `steps` ("text,...") taps the
 * view showing each text in turn ("long:text" long-presses, "type:text" fills the input,
 * "wait:ms" lets time pass).
 */
@RunWith(RobolectricTestRunner::class)
class Start {
    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true)
        shadowOf(app.getSystemService(LocationManager::class.java)).setLocationEnabled(true)
        val adapter = BluetoothAdapter.getDefaultAdapter()
        shadowOf(adapter).setEnabled(true)
        val device = adapter.getRemoteDevice("C0:FF:EE:00:00:01")
        shadowOf(device).setName("HVR-1000")
        val controller = Controller()
        "HVR-1000".toByteArray().toList().chunked(2).forEachIndexed { i, c ->
            controller.registers[1811 + i] = (c.getOrElse(1) { 0 }.toInt() shl 8) or c[0].toInt()
        }
        System.getProperty("registers").orEmpty().split(',').filter { it.contains('=') }.forEach {
            val (offset, value) = it.split('=')
            controller.registers[offset.trim().toInt()] = value.trim().toInt()
        }
        Controller.nearby.add(Nearby(device, -60, controller))

        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        pass(1000)
        System.getProperty("steps").orEmpty().split(',').filter { it.isNotBlank() }.forEach { step ->
            println("> $step")
            val root = top(activity.window.decorView)
            when {
                step.startsWith("wait:") -> pass(step.substring(5).toLong())
                step.startsWith("type:") -> find(root) { it is EditText }?.let { (it as EditText).setText(step.substring(5)) }
                step.startsWith("long:") -> clickable(find(root, step.substring(5)))?.performLongClick()
                else -> clickable(find(root, step))?.performClick() ?: println("  (no view shows \"$step\")")
            }
            pass(1500)
        }
        val root = top(activity.window.decorView)
        print(root, "")
        ShadowToast.getTextOfLatestToast()?.let { println("toast: $it") }
        if (System.getProperty("os.arch") in setOf("amd64", "x86_64")) {
            val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            val file = File("target/start.png").absoluteFile
            FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("screenshot: $file")
        }
        activity.finish()
        controller.dropLink()
    }

    // Lets the app's worker threads run and the main looper's clock advance together.
    private fun pass(ms: Long) {
        repeat((ms / 50).toInt()) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        }
    }

    private fun top(activityRoot: View): View =
        ShadowDialog.getShownDialogs().lastOrNull(Dialog::isShowing)?.window?.decorView ?: activityRoot

    private fun find(view: View, text: String): View? = find(view) { it is TextView && it.text.toString() == text }
        ?: find(view) { it is TextView && it.text.contains(text) }

    private fun find(view: View, match: (View) -> Boolean): View? {
        if (!view.isShown) return null
        if (match(view)) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), match)?.let { return it }
        return null
    }

    private fun clickable(view: View?): View? =
        if (view == null || view.isClickable || view.isLongClickable) view else clickable(view.parent as? View)

    private fun print(view: View, indent: String) {
        if (!view.isShown) return
        if (view is TextView && view.text.isNotBlank()) println("$indent${view.text.toString().replace('\n', ' ')}")
        if (view is ViewGroup) for (i in 0 until view.childCount) print(view.getChildAt(i), indent)
    }

    companion object {
        @JvmStatic
        fun main(args: Array<String>) {
            if (System.getProperty("os.arch") in setOf("amd64", "x86_64")) {
                System.setProperty("robolectric.graphicsMode", "NATIVE")
            }
            val result = JUnitCore.runClasses(Start::class.java)
            result.failures.forEach { println(it.trace) }
            exitProcess(if (result.wasSuccessful()) 0 else 1)
        }
    }
}

/*
 * Runs the app once under Robolectric, as the system properties say, and prints what it shows.
 * Registers and qualifiers are applied before the activity is built, and each step is followed by
 * 1.5 s of time and its toast. main runs the class through JUnit and exits 0 or 1.
 */
package com.garlador.hvr

import android.graphics.Bitmap
import android.graphics.Canvas
import android.widget.EditText
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.io.FileOutputStream
import kotlin.system.exitProcess

/**
 * The start: runs the real app in its host, Robolectric, on a phone made ready by [Phone] with one
 * stand-in controller in range, then prints the visible texts. `registers` ("offset=value,...")
 * sets the controller's registers; `steps` ("text,...") taps the view showing each text in turn
 * ("long:text" long-presses, "type:text" fills the input, "wait:ms" lets time pass); `qualifiers`
 * sets the screen, e.g. "w400dp-h1400dp".
 */
@RunWith(RobolectricTestRunner::class)
class Start {
    @Test
    fun start() {
        val controller = Phone.ready()
        // Entries without '=' are skipped, and text after a second '=' is ignored; a non-numeric
        // offset or value throws and fails the test.
        System.getProperty("registers").orEmpty().split(',').filter { it.contains('=') }.forEach {
            val (offset, value) = it.split('=')
            controller.registers[offset.trim().toInt()] = value.trim().toInt()
        }
        // Qualifiers must be set before buildActivity so the activity is created with them.
        System.getProperty("qualifiers").orEmpty().takeIf { it.isNotBlank() }?.let(RuntimeEnvironment::setQualifiers)
        val run = Robolectric.buildActivity(MainActivity::class.java).setup()
        var activity = run.get()
        Phone.pass(1000)
        System.getProperty("steps").orEmpty().split(',').filter { it.isNotBlank() }.forEach { step ->
            println("> $step")
            val done = when {
                // wait:ms passes the given time and counts as done; the 1.5 s after every step
                // still follows.
                step.startsWith("wait:") -> true.also { Phone.pass(step.substring(5).toLong()) }
                // Only the first shown EditText of the top window can be typed into.
                step.startsWith("type:") -> Phone.find(Phone.screen(activity)) { it is EditText }
                    ?.let { (it as EditText).setText(step.substring(5)) } != null
                step.startsWith("long:") -> Phone.tap(activity, step.substring(5), long = true)
                // recreate builds a new activity instance, so later steps must look up that one.
                step == "recreate" -> true.also { run.recreate(); activity = run.get() }
                else -> Phone.tap(activity, step)
            }
            if (!done) println("  (nothing shows \"$step\")")
            Phone.pass(1500)
            ShadowToast.getTextOfLatestToast()?.let { println("  toast: $it") }
        }
        val root = Phone.screen(activity)
        Phone.texts(root).forEach(::println)
        // This matches main, which turns on native graphics only on these architectures.
        if (System.getProperty("os.arch") in setOf("amd64", "x86_64")) {
            val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            // The path is relative to the working directory; if the target folder is missing, the
            // stream throws.
            val file = File("target/start.png").absoluteFile
            FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("screenshot: $file")
        }
        activity.finish()
        controller.dropLink()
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

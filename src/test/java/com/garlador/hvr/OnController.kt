package com.garlador.hvr

import android.widget.EditText
import com.garlador.hvr.manager.AppManager
import org.junit.After
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import standin.Controller

/** A test's start: the app connected to a stand-in controller holding the given registers (password 1234). */
abstract class OnController {
    lateinit var controller: Controller
    lateinit var run: ActivityController<MainActivity>
    val activity: MainActivity get() = run.get()

    fun start(vararg registers: Pair<Int, Int>) {
        AppManager.password = null
        AppManager.slaveId = 17
        controller = Phone.ready()
        controller.registers[1801] = 1234
        // These pairs are applied after 1801, so a pair for 1801 replaces the 1234.
        registers.forEach { (offset, value) -> controller.registers[offset] = value }
        run = Robolectric.buildActivity(MainActivity::class.java).setup()
        Phone.connect(activity)
    }

    @After
    fun close() {
        // A test that never called start has no run, and reading it would throw.
        if (!::run.isInitialized) return
        run.close()
        controller.dropLink()
    }

    fun tap(text: String, ms: Long = 800) {
        assertTrue("nothing shows \"$text\" in ${shown()}", Phone.tap(activity, text))
        Phone.pass(ms)
    }

    fun type(text: String) = (Phone.find(Phone.screen(activity)) { it is EditText } as EditText).setText(text)

    fun shown() = Phone.texts(Phone.screen(activity))

    fun toast(): String? = ShadowToast.getTextOfLatestToast()
}

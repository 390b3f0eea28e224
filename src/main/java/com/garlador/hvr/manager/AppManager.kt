/*
 * Holds app-wide state. init must run first: it picks a language from the device locale, loads the
 * matching protocol asset as JSON into pref, and builds rt, which splits the items into keyed
 * maps. Reading the lateinit fields before init throws.
 */
package com.garlador.hvr.manager

import android.content.Context
import android.content.SharedPreferences
import com.garlador.hvr.model.Item
import com.garlador.hvr.model.Pref
import com.garlador.hvr.model.Rt
import java.util.Locale
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.decodeFromStream

object AppManager {
    private const val APP_PREFERENCES = "appPreferences"
    private lateinit var sp: SharedPreferences
    var language: Int = 0
    lateinit var pref: Pref
    lateinit var rt: Rt
    var slaveId: Int = 17
    var name: String = ""
    var password: Long? = null
    fun init(context: Context) {
        sp = context.getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE)
        // 0 for Chinese locales, 1 otherwise; this value picks the asset below.
        language = if (Locale.getDefault().language == "zh") 0 else 1
        pref = context.assets.open(if (language == 0) "protocol" else "protocolEn").use {
            Json.decodeFromStream(it)
        }
        rt = makeRt()
    }

    private fun makeRt(): Rt {
        // One counter runs through events, live data and every config group, so keys never
        // collide: three events take 0 to 2 and live data starts at 3.
        var id = 0
        val events: MutableMap<Int, Item> = mutableMapOf()
        pref.events.forEach { item ->
            events[id] = item.copy(itemKey = events.size)
            id++
        }

        val liveData: MutableMap<Int, Item> = mutableMapOf()
        pref.liveData.forEach { item ->
            liveData[id] = item.copy(itemKey = id)
            id++
        }

        val config: MutableMap<String, Map<Int, Item>> = mutableMapOf()
        pref.config.forEach {
            val items: MutableMap<Int, Item> = mutableMapOf()
            it.value.forEach { item ->
                items[id] = item.copy(itemKey = id)
                id++
            }
            config[it.key] = items
        }
        return Rt(liveData, events, config)
    }
}

/*
 * Builds one settings card on Android by filling the holder's container with views for a titled
 * group of items each time Epoxy binds the model. bind first clears the container, then compares
 * the title against three fixed names in the language that AppManager.language selects. The module
 * information, date and time, and accumulation groups each get their own builder, which finds
 * items by register offset. Any other title gets a generic layout: a toggle or text header, then
 * one value row per item. Taps on value rows pass the tapped item to listener; this class holds no
 * other state.
 */
package com.garlador.hvr.ui.item

import android.annotation.SuppressLint
import android.text.SpannableStringBuilder
import android.util.Log
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.core.content.ContextCompat
import androidx.core.text.bold
import androidx.core.text.color
import androidx.core.view.setPadding

import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.garlador.hvr.R
import com.garlador.hvr.helper.dip
import com.garlador.hvr.helper.orElse
import com.garlador.hvr.manager.AppManager
import com.garlador.hvr.model.Item
import com.garlador.hvr.model.UiBlockType
import com.garlador.hvr.widget.HeaderTextView
import com.garlador.hvr.widget.HeaderToggleView
import com.garlador.hvr.widget.LiveDataValueView
import com.garlador.hvr.widget.ValueTextView
import com.garlador.hvr.worker.offsetOfAccumulatedRegister
import com.garlador.hvr.worker.offsetOfDateRegister
import com.garlador.hvr.worker.offsetOfHwVersionRegister
import com.garlador.hvr.worker.offsetOfReleaseRegister
import com.garlador.hvr.worker.offsetOfSwVersionRegister
import com.garlador.hvr.worker.offsetOfTimeRegister

import java.text.DecimalFormat

/**
 * Epoxy model whose title, item list, listener and connection flag drive a vertical list of views
 * built by hand inside ConfigGroupHolder's container.
 */
@SuppressLint("SetTextI18n")
@EpoxyModelClass
abstract class ConfigGroupModel : EpoxyModelWithHolder<ConfigGroupHolder>() {

    @EpoxyAttribute
    lateinit var title: String

    @EpoxyAttribute
    lateinit var listOfCopy: List<Item>

    @EpoxyAttribute
    lateinit var listener: (Item) -> Unit

    /**
     * DoNotHash keeps it out of the model's equality. Changing it alone will not make Epoxy
     * rebind the row.
     */
    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    var connectedState: Boolean = false

    /**
     * Layout inflated for the holder; bind adds every row to its container at run time.
     */
    override fun getDefaultLayout(): Int = R.layout.item_config_group

    override fun bind(holder: ConfigGroupHolder) {
        // Holders are recycled, so the views from an earlier bind must be removed first or rows
        // would pile up on rebind.
        holder.container.removeAllViews()
        // An empty list leaves the card blank and keeps first() below from throwing.
        if (listOfCopy.isEmpty()) return

        when (title) {
            // Each branch value is computed on every bind, so a language switch changes which
            // title matches.
            if (AppManager.language == 0) "模块信息" else "Module Information" -> {
                makeModuleInformationGroup(holder.container)
            }

            if (AppManager.language == 0) "模块日期与时间" else "Date and time" -> {
                makeDateTimeGroup(holder.container)
            }

            if (AppManager.language == 0) "累计数据" else "Accumulation" -> {
                makeAccumulationGroup(holder.container)
            }

            else -> {
                val first = listOfCopy.first()
                // Only the first item's block type decides between a toggle header and a plain
                // text header.
                val isToggle = first.uiBlockType == UiBlockType.Toggle
                if (isToggle) {
                    val toggleView = HeaderToggleView(holder.container.context).apply {
                        val isChecked = first.bool()
                        // The label turns the selected colour when the toggle is on and the
                        // disabled colour when off, e.g. "Title: value".
                        val text = SpannableStringBuilder()
                            .color(
                                ContextCompat.getColor(
                                    context,
                                    if (first.bool()) R.color.text_selected else R.color.text_disabled
                                )
                            ) {
                                append("${first.title}: ${first.string()}")
                            }
                            .color(ContextCompat.getColor(context, R.color.red_warning)) {
                                // A red " => new" suffix is added only when x and tempX are both
                                // set and differ, showing string(true) beside the current value.
                                append(
                                    if (first.x != null && first.tempX != null && first.x != first.tempX) {
                                        " => ${first.string(true)}"
                                    } else ""
                                )
                            }
                        // Tapping the toggle sends the first item to listener instead of flipping
                        // the switch here.
                        setValue(isChecked, text) { listener(first) }
                    }
                    holder.container.addView(toggleView)

                } else {
                    val headerView = HeaderTextView(holder.container.context).apply {
                        // With one item the header shows that item's own title; with several it
                        // shows the group title.
                        setValue(if (listOfCopy.size == 1) listOfCopy.first().title else title)
                    }
                    holder.container.addView(headerView)
                }

                // Any item at offset 1705 or 1712 adds a full-width logic symbol image, 56dp high
                // with 6dp padding, just under the header.
                val shouldInsertLogicSymbol = listOfCopy.any { it.offset == 1705 || it.offset == 1712 }
                if (shouldInsertLogicSymbol) {
                    val logicSymbolView = ImageView(holder.container.context).apply {
                        setImageResource(R.drawable.logic_or_and)
                        setPadding(context.dip(6))
                        scaleType = ImageView.ScaleType.FIT_CENTER
                        layoutParams = ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            context.dip(56)
                        )
                    }
                    holder.container.addView(logicSymbolView)
                }

                // A single non-toggle item gets a "Value:" row; a single toggle item has no row
                // beyond its header.
                if (listOfCopy.size == 1 && !isToggle) {
                    val valueView = ValueTextView(holder.container.context).apply {
                        setValue(
                            SpannableStringBuilder()
                                .color(ContextCompat.getColor(context, R.color.text_normal)) {
                                    append(if (AppManager.language == 0) "当前值: " else "Value: ")
                                    // The value and its unit are joined with no separator, e.g.
                                    // "12" and "V" give "12V".
                                    bold { append(first.string() + first.unit) }
                                }
                                .color(ContextCompat.getColor(context, R.color.red_warning)) {
                                    if (first.x != null && first.tempX != null && first.x != first.tempX) {
                                        append(" => ")
                                        bold { append(first.string(true) + first.unit) }
                                    }
                                }
                        )
                    }
                    valueView.setOnClickListener { listener(first) }
                    holder.container.addView(valueView)
                }

                // For a toggle the first item is the header itself, so drop(1) skips it; a
                // non-toggle group lists every item, first included.
                if (listOfCopy.size > 1) {
                    // A toggle header hides its sub-items while it is off
                    listOfCopy.run {
                        if (isToggle) {
                            // Either bool() or bool(true) being true keeps the sub-items visible.
                            if (first().bool() || first().bool(true)) {
                                drop(1)
                            } else {
                                emptyList()
                            }
                        } else {
                            this
                        }
                    }.forEach { item ->
                        val valueView = ValueTextView(holder.container.context).apply {
                            setValue(
                                SpannableStringBuilder()
                                    .color(ContextCompat.getColor(context, R.color.text_normal)) {
                                        // Each row reads "title: value+unit", with the red " => "
                                        // part only when x and tempX differ.
                                        append("${item.title}: ")
                                        bold { append(item.string() + item.unit) }
                                    }
                                    .color(ContextCompat.getColor(context, R.color.red_warning)) {
                                        if (item.x != null && item.tempX != null && item.x != item.tempX) {
                                            append(" => ")
                                            bold { append(item.string(true) + item.unit) }
                                        }
                                    }
                            )
                        }
                        // Each row's click passes its own item, not the first one.
                        valueView.setOnClickListener { listener(item) }
                        holder.container.addView(valueView)
                    }
                }
            }
        }
    }

    private fun makeModuleInformationGroup(container: LinearLayout) {
        val headerView = HeaderTextView(container.context).apply {
            // Fixed header first, then four read-only rows for model, software version, hardware
            // version and release date.
            setValue(resources.getString(R.string.set_module_information))
        }
        container.addView(headerView)

        val moduleModelView = LiveDataValueView(container.context).apply {
            // Model number read from register 122; a value of 1000 is shown as 2000
            val offset122Item = listOfCopy.firstOrNull { it.offset == 122 }
            val offset122Value = offset122Item?.x?.let { originalX ->
                try {
                    // Reading x through toString before toInt means a failed parse is caught,
                    // logged and turned into null rather than crashing bind.
                    originalX.toString().toInt().let { if (it == 1000) 2000 else it }
                } catch (e: Exception) {
                    Log.e("Offset122Process", "x 值转换失败，原始 x：$originalX，异常：${e.message}")
                    null
                }
            }
            // When connected, a non-blank AppManager.name is used; otherwise the register value
            // builds "ETC-<n>", e.g. 1000 gives "ETC-2000", and a null result is passed to orElse
            // with the unknown-device string. When disconnected, the app name is shown.
            val model = if (connectedState) {
                AppManager.name.takeIf { it.isNotBlank() } ?: offset122Value?.let { "ETC-$it" }
                    .orElse(resources.getString(R.string.unknown_device))
            } else {
                resources.getString(R.string.app_name)
            }
            val x = String.format(resources.getString(R.string.set_module_model), model)
            setValue(x)
        }
        container.addView(moduleModelView)

        val softwareVersionView = LiveDataValueView(container.context).apply {
            // The version is y() formatted with "#.0", so 1.5 shows "1.5", 2 shows "2.0" and 0.5
            // shows ".5"; a missing item goes through orElse().
            val sv = String.format(
                resources.getString(R.string.set_module_sw_version),
                listOfCopy.firstOrNull { it.offset == offsetOfSwVersionRegister }?.y()
                    ?.let { DecimalFormat("#.0").format(it) }
                    .orElse()
            )
            setValue(sv)
        }
        container.addView(softwareVersionView)

        val hardwareVersionView = LiveDataValueView(container.context).apply {
            val hv = String.format(
                resources.getString(R.string.set_module_hw_version),
                listOfCopy.firstOrNull { it.offset == offsetOfHwVersionRegister }?.y()
                    ?.let { DecimalFormat("#.0").format(it) }
                    .orElse()
            )
            setValue(hv)
        }
        container.addView(hardwareVersionView)

        val releaseDateView = LiveDataValueView(container.context).apply {
            // The release date is built only when the year item has an x; a missing month or day
            // becomes 0.
            val rd = String.format(
                resources.getString(R.string.set_module_release_date),
                listOfCopy.firstOrNull { it.offset == offsetOfReleaseRegister[0] }?.x?.let { year ->
                    val month =
                        listOfCopy.firstOrNull { it.offset == offsetOfReleaseRegister[1] }?.x?.toInt()
                            ?: 0
                    val day =
                        listOfCopy.firstOrNull { it.offset == offsetOfReleaseRegister[2] }?.x?.toInt()
                            ?: 0
                    // The year register holds only the last two digits, so year 24, month 5, day 9
                    // becomes "2024/05/09".
                    String.format("20%02d/%02d/%02d", year.toInt(), month, day)
                }.orElse()
            )
            setValue(rd)
        }
        container.addView(releaseDateView)
    }

    private fun makeDateTimeGroup(container: LinearLayout) {
        val headerView = HeaderTextView(container.context).apply {
            // This group has a header, a date row and a time row, and both rows can be tapped.
            setValue(resources.getString(R.string.set_calibrate_date_time))
        }
        container.addView(headerView)

        val calibrateDateView = ValueTextView(container.context).apply {
            val dt = String.format(
                resources.getString(R.string.set_calibrate_date),
                listOfCopy.firstOrNull { it.offset == offsetOfDateRegister[0] }?.x?.let { year ->
                    val month =
                        listOfCopy.firstOrNull { it.offset == offsetOfDateRegister[1] }?.x?.toInt()
                            ?: 0
                    val day =
                        listOfCopy.firstOrNull { it.offset == offsetOfDateRegister[2] }?.x?.toInt()
                            ?: 0
                    val week =
                        listOfCopy.firstOrNull { it.offset == offsetOfDateRegister[3] }?.x?.toInt()
                            ?: 0
                    // Adds the weekday register in brackets, e.g. year 24, month 5, day 9, week 4
                    // gives "2024/05/09 (04)".
                    String.format("20%02d/%02d/%02d (%02d)", year.toInt(), month, day, week)
                }.orElse()
            )
            setValue(dt)
            // Tapping the date passes only the year item, offsetOfDateRegister[0], to listener;
            // nothing happens if it is absent.
            setOnClickListener { listOfCopy.firstOrNull { it.offset == offsetOfDateRegister[0] }?.let(listener) }
        }
        container.addView(calibrateDateView)

        val calibrateTimeView = ValueTextView(container.context).apply {
            val dt = String.format(
                resources.getString(R.string.set_calibrate_time),
                listOfCopy.firstOrNull { it.offset == offsetOfTimeRegister[0] }?.x?.let { hour ->
                    val minute =
                        listOfCopy.firstOrNull { it.offset == offsetOfTimeRegister[1] }?.x?.toInt()
                            ?: 0
                    val second =
                        listOfCopy.firstOrNull { it.offset == offsetOfTimeRegister[2] }?.x?.toInt()
                            ?: 0
                    // Hour 7, minute 5, second 0 gives "07:05:00"; a missing hour item leaves the
                    // whole value to orElse().
                    String.format("%02d:%02d:%02d", hour.toInt(), minute, second)
                }.orElse()
            )
            setValue(dt)
            // Like the date row, a tap passes the hour item, offsetOfTimeRegister[0], to listener.
            setOnClickListener {
                listOfCopy.firstOrNull {
                    it.offset == offsetOfTimeRegister[0]
                }?.let(listener)
            }
        }
        container.addView(calibrateTimeView)
    }

    private fun makeAccumulationGroup(container: LinearLayout) {
        val headerView = HeaderTextView(container.context).apply {
            setValue(resources.getString(R.string.set_calibrate_accumulated))
        }
        container.addView(headerView)

        // Only items whose offset is in offsetOfAccumulatedRegister get a row, in the order they
        // appear in listOfCopy.
        listOfCopy.filter {
            offsetOfAccumulatedRegister.contains(it.offset)
        }.forEach { item ->
            val valueView = ValueTextView(container.context).apply {
                setValue(
                    SpannableStringBuilder()
                        .color(ContextCompat.getColor(context, R.color.text_normal)) {
                            append("${item.title}: ")
                            bold { append(item.string() + item.unit) }
                        }
                        .color(ContextCompat.getColor(context, R.color.red_warning)) {
                            // Same pending-change rule as the generic rows: the red " => " value
                            // appears only when x and tempX are both set and differ.
                            if (item.x != null && item.tempX != null && item.x != item.tempX) {
                                append(" => ")
                                bold { append(item.string(true) + item.unit) }
                            }
                        }
                )

                // The click goes to listener first, then the tapped item is logged at error level
                // under "ConfigGroupDebug".
                setOnClickListener {
                    listener(item)
                    Log.e("ConfigGroupDebug", "item: $item")
                }
            }
            container.addView(valueView)
        }
    }
}

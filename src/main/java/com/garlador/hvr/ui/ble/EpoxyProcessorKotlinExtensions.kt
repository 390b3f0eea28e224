/*
 * Kotlin DSL helpers that build a row model, apply the initializer block to it and add it to the
 * collector.
 */
package com.garlador.hvr.ui.ble

import com.airbnb.epoxy.ModelCollector

fun ModelCollector.bleDevice(modelInitializer: BleDeviceModelBuilder.() -> Unit) {
  add(BleDeviceModel_().apply(modelInitializer))
}

fun ModelCollector.writeItem(modelInitializer: WriteItemModelBuilder.() -> Unit) {
  add(WriteItemModel_().apply(modelInitializer))
}

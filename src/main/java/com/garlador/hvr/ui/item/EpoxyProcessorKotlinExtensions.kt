/*
 * Kotlin builder functions let Epoxy model-building code add each generated model by a short name.
 * Each function creates a fresh generated model, runs the caller's initializer lambda on it, and
 * then adds it to the ModelCollector. Attributes are therefore set before collection, and models
 * are collected in the order the functions are called.
 */
package com.garlador.hvr.ui.item

import com.airbnb.epoxy.ModelCollector

// This is generated code, do not modify!
@Suppress(
        "KotlinRedundantDiagnosticSuppress",
        "DEPRECATION", "UNCHECKED_CAST", "UNUSED_VARIABLE"
)

fun ModelCollector.historyEventAnalysisItemSelect(
        modelInitializer: HistoryEventAnalysisItemSelectModelBuilder.() -> Unit
  ) {
    // apply returns the model after the initializer has run, so add receives the configured
    // instance; the same pattern repeats for every function below.
    add(HistoryEventAnalysisItemSelectModel_().apply(modelInitializer))
  }
  
fun ModelCollector.liveDataState(
        modelInitializer: LiveDataStateModelBuilder.() -> Unit
  ) {
    add(LiveDataStateModel_().apply(modelInitializer))
  }
  
fun ModelCollector.liveOscItemSelect(
        modelInitializer: LiveOscItemSelectModelBuilder.() -> Unit
  ) {
    add(LiveOscItemSelectModel_().apply(modelInitializer))
  }
  
fun ModelCollector.liveDataHarmonic(
        modelInitializer: LiveDataHarmonicModelBuilder.() -> Unit
  ) {
    add(LiveDataHarmonicModel_().apply(modelInitializer))
  }
  
fun ModelCollector.liveEvent(
        modelInitializer: LiveEventModelBuilder.() -> Unit
  ) {
    add(LiveEventModel_().apply(modelInitializer))
  }
  
fun ModelCollector.sectionHeader(
        modelInitializer: SectionHeaderModelBuilder.() -> Unit
  ) {
    add(SectionHeaderModel_().apply(modelInitializer))
  }
  
fun ModelCollector.configGroup(
        modelInitializer: ConfigGroupModelBuilder.() -> Unit
  ) {
    add(ConfigGroupModel_().apply(modelInitializer))
  }
  
fun ModelCollector.liveDataGroup(
        modelInitializer: LiveDataGroupModelBuilder.() -> Unit
  ) {
    add(LiveDataGroupModel_().apply(modelInitializer))
  }

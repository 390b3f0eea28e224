/*
 * Lets a ModelCollector add a PagerIndicatorModel_ in one call, with the given builder block
 * applied before it is added.
 */
package com.garlador.hvr.widget

import com.airbnb.epoxy.ModelCollector

// This is generated code, do not modify!
@Suppress(
        "KotlinRedundantDiagnosticSuppress",
        "DEPRECATION", "UNCHECKED_CAST", "UNUSED_VARIABLE"
)

fun ModelCollector.pagerIndicator(
        modelInitializer: PagerIndicatorModelBuilder.() -> Unit
  ) {
    add(PagerIndicatorModel_().apply(modelInitializer))
  }

package com.zalveren.kpssdk.ui.fragments

/**
 * Shared top-level mutable flag, visible to every fragment in the process.
 */
var defaultFitReading: Boolean = false

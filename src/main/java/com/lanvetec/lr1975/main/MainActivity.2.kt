package com.lanvetec.lr1975.main

import android.os.Bundle

/**
 * Top-level mutable holder; null means no pending deep-link extras.
 */
var deepLinkBundle: Bundle? = null

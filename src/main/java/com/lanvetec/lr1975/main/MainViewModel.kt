package com.lanvetec.lr1975.main

/**
 * Shared-preference key names; the stored value is the key string itself.
 */
const val SP_NOTIFICATION_HINT_PHASE_KEY = "SP_NOTIFICATION_HINT_PHASE_KEY"
const val SP_NOTIFICATION_HINT_TIME_KEY = "SP_NOTIFICATION_HINT_TIME_KEY"

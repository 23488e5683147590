package com.lanvetec.lr1975.contentlist

/**
 * Bundle key under which the fragment's home content id is passed in its arguments.
 */
private const val ARG_HOME_CONTENT_ID = "ARG_HOME_CONTENT_ID"

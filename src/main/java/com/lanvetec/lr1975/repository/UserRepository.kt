package com.lanvetec.lr1975.repository

/**
 * These values go into signInType and existSignInMethod; changing them changes what is stored or
 * compared.
 */
const val SIGN_IN_METHOD_EMAIL              = "email"
const val SIGN_IN_METHOD_FACEBOOK           = "facebook"
const val SIGN_IN_METHOD_GOOGLE             = "google"
const val SIGN_IN_METHOD_APPLE              = "apple"

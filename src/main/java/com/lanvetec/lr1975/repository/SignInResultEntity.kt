/*
 * Open base for sign-in results, keyed by a sign-in type string that subclasses override.
 */
package com.lanvetec.lr1975.repository

open class SignInResultEntity(open val signInType: String)

/*
 * Sign-in failure result holding the sign-in type and an error text.
 */
package com.lanvetec.lr1975.repository

class SignInErrorEntity(override val signInType: String, val error: String) : SignInResultEntity(signInType)

/*
 * Sign-in result holding the sign-in type and an already existing sign-in method.
 */
package com.lanvetec.lr1975.repository

class SignInErrorEmailRepeatEntity(override val signInType: String, val existSignInMethod: String) : SignInResultEntity(signInType)

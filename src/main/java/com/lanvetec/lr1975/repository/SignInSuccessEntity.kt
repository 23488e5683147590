/*
 * Sign-in success result; for email sign-in the token field holds the password.
 */
package com.lanvetec.lr1975.repository

class SignInSuccessEntity(override val signInType: String, val email: String, val token: String) : SignInResultEntity(signInType)

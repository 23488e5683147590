/*
 * Callbacks for the buttons on locked-article rows: log in, email already verified, resend
 * verification, and subscribe.
 */
package com.zalveren.kpssdk.ui.fragments

interface FitReadingAuthInterface {
    fun onLoginClicked()
    fun onAlreadyVerifyEmailClicked()
    fun onResendVerifyEmailClicked()
    fun onSubscribeClicked()
}

// Stand-in for com.google.firebase.ktx.Firebase, the receiver of `Firebase.remoteConfig` that
// SplashActivity imports: firebase-common 22.x (the one build/libs resolves) dropped it. Delete this
// file if build/libs comes to carry firebase-common 21.x or older, which has the real one.
package com.google.firebase.ktx

object Firebase

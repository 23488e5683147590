// Stand-in for the one type of Huawei's install-referrer library that the JVM's verifier needs when
// it links Branch's StoreReferrerHuaweiAppGallery (Android's runtime never loads it). Without its
// InstallReferrerClient, Branch finds no Huawei store and never calls it.
package com.huawei.hms.ads.installreferrer.api

/**
 * This is empty, unlike Huawei's listener, which declares the setup callbacks.
 */
interface InstallReferrerStateListener

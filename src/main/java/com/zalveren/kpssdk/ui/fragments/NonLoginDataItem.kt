/*
 * A list item that carries no data, only the NON_LOGIN type; as a plain class, it compares by
 * identity.
 */
package com.zalveren.kpssdk.ui.fragments

class NonLoginDataItem : FitReadingDataItem {
    override val sType: SType = SType.NON_LOGIN
}

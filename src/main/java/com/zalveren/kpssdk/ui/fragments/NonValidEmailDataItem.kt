/*
 * A list item that carries no data, only the NON_VALID_EMAIL type; as a plain class, it compares
 * by identity.
 */
package com.zalveren.kpssdk.ui.fragments

class NonValidEmailDataItem : FitReadingDataItem {
    override val sType: SType = SType.NON_VALID_EMAIL
}

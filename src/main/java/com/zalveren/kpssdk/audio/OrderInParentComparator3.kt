/*
 * Ascending orderInParent comparator: for example 1 sorts before 3, and equal values return 0.
 */
package com.zalveren.kpssdk.audio

import com.zalveren.kpssdk.core.models.KPSAudioContentEntity

class OrderInParentComparator3 : Comparator<KPSAudioContentEntity> {
    override fun compare(left: KPSAudioContentEntity, right: KPSAudioContentEntity): Int {
        return compareValues(left.orderInParent, right.orderInParent)
    }
}

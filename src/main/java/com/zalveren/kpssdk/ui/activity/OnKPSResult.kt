/*
 * Host callbacks for a tapped content entity and for the fragment built for an entity.
 */
package com.zalveren.kpssdk.ui.activity

import androidx.fragment.app.Fragment
import com.zalveren.kpssdk.core.models.KPSContentEntity

interface OnKPSResult {
    fun onClickContent(contentEntity: KPSContentEntity)

    fun onContentFragmentReceived(contentEntity: KPSContentEntity, fragment: Fragment)
}

/*
 * A MutableLiveData whose mPending flag is raised by each setValue and lowered by the first
 * wrapped observer that runs. With several observers, only the first to run gets the value. An
 * observer registered after delivery is not handed the old value, because the flag is already
 * down.
 */
package com.zalveren.kpssdk.utils

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Delivers each set value to observers once; the SDK's copy of the app's SingleLiveEvent.
 */
class SingleLiveEvent<T> : MutableLiveData<T>() {
    private val mPending = AtomicBoolean(false)

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        super.observe(owner, { t ->
            if (mPending.compareAndSet(true, false)) {
                observer.onChanged(t)
            }
        })
    }

    override fun setValue(value: T?) {
        mPending.set(true)
        super.setValue(value)
    }
}

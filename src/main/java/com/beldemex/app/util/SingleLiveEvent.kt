package com.beldemex.app.util

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

/**
 * A MutableLiveData that delivers each value once: every observer registered when the value is
 * set gets it one time, and an observer that registers later does not get an old value.
 */
class SingleLiveEvent<T> : MutableLiveData<T>() {

    private val pendingFlags = mutableListOf<AtomicBoolean>()

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        val pending = AtomicBoolean(false)
        pendingFlags.add(pending)
        super.observe(owner) { value ->
            if (pending.compareAndSet(true, false)) {
                observer.onChanged(value)
            }
        }
    }

    override fun setValue(value: T?) {
        pendingFlags.forEach { it.set(true) }
        super.setValue(value)
    }
}

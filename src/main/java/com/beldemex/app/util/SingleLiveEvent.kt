package com.beldemex.app.util

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

/**
 * A MutableLiveData that delivers each value once: every observer registered when the value is
 * set gets it one time. A value that no observer has taken yet goes to the first observer that
 * registers; once taken, an observer that registers later does not get it.
 */
class SingleLiveEvent<T> : MutableLiveData<T>() {

    private val pendingFlags = mutableListOf<AtomicBoolean>()
    private var untaken = false

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        val pending = AtomicBoolean(untaken)
        pendingFlags.add(pending)
        super.observe(owner) { value ->
            if (pending.compareAndSet(true, false)) {
                untaken = false
                observer.onChanged(value)
            }
        }
    }

    override fun setValue(value: T?) {
        untaken = true
        pendingFlags.forEach { it.set(true) }
        super.setValue(value)
    }
}

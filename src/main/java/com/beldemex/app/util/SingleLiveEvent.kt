package com.beldemex.app.util

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

/**
 * A MutableLiveData that delivers each value once: to every observer whose screen is resumed
 * when the value is set, or, when none is, to the first observer that gets it. An observer that
 * registers or comes back later does not get a value that was already taken.
 */
class SingleLiveEvent<T> : MutableLiveData<T>() {

    /**
     * One flag per observe call. A flag set to true means that observer still owes delivery of the
     * current value.
     */
    private val pending = mutableListOf<Pair<LifecycleOwner, AtomicBoolean>>()
    private val untaken = AtomicBoolean(false)

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        val flag = AtomicBoolean(false)
        pending.add(owner to flag)
        super.observe(owner) { value ->
            if (flag.compareAndSet(true, false) || untaken.compareAndSet(true, false)) {
                observer.onChanged(value)
            }
        }
    }

    override fun setValue(value: T?) {
        // Destroyed owners are dropped so their flags are neither kept nor counted as resumed.
        pending.removeAll { it.first.lifecycle.currentState == Lifecycle.State.DESTROYED }
        val resumed = pending.filter { it.first.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED) }
        resumed.forEach { it.second.set(true) }
        // With no resumed screen, the first observer to receive the value takes it. compareAndSet
        // lets only one win.
        untaken.set(resumed.isEmpty())
        super.setValue(value)
    }
}

/*
 * Base fragment that gives subclasses a main-dispatcher coroutine scope whose child coroutines are
 * cancelled whenever the fragment's view is destroyed.
 */
package com.beldemex.app

import androidx.fragment.app.Fragment

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch

abstract class CoroutineFragment : Fragment() {

    private val job = Job()
    /**
     * mainDispatcher is a getter without a backing field, so reading it here during construction
     * already yields Dispatchers.Main.
     */
    protected val scope = CoroutineScope(job + mainDispatcher)

    protected val mainDispatcher: CoroutineDispatcher
        get() = Dispatchers.Main

    override fun onDestroyView() {
        // Only the running coroutines are cancelled; the Job stays usable for the next view.
        job.cancelChildren()
        super.onDestroyView()
    }

    /**
     * Coroutines started here are children of job, so onDestroyView cancels them; a passed context
     * replaces the main dispatcher.
     */
    protected fun launch(
        context: CoroutineContext = mainDispatcher,
        start: CoroutineStart = CoroutineStart.DEFAULT,
        block: suspend CoroutineScope.() -> Unit
    ) = scope.launch(context, start, block)
}

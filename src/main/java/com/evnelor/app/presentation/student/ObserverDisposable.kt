/*
 * Unregisters a lifecycle observer from its owner when the Compose effect that returned this
 * object is disposed, so the observer doesn't outlive the effect.
 */
package com.evnelor.app.presentation.student

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class ObserverDisposable(
    private val lifecycleOwner: LifecycleOwner,
    private val observer: LifecycleEventObserver,
) : DisposableEffectResult {
    override fun dispose() {
        lifecycleOwner.lifecycle.removeObserver(observer)
    }
}

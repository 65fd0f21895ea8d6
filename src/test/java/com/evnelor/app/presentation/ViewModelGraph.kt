/*
 * Adds a StudentSessionManager to RepositoryGraph, built on the same auth and student repository.
 * It also adds a helper that drives the main looper, so ViewModel state can be awaited from the
 * plain test thread.
 */
package com.evnelor.app.presentation

import android.os.Looper
import com.evnelor.app.core.datastore.StudentProfileCache_Factory
import com.evnelor.app.core.di.AppModule_ProvideDataStoreFactory
import com.evnelor.app.core.di.FirebaseModule_ProvideFirebaseMessagingFactory
import com.evnelor.app.core.notifications.FcmTokenManager_Factory
import com.evnelor.app.core.session.StudentSessionManager_Factory
import com.evnelor.app.data.repository.RepositoryGraph
import kotlinx.coroutines.flow.StateFlow
import org.robolectric.Shadows.shadowOf

/** RepositoryGraph plus the singletons the ViewModels of this area take, as the Dagger component builds them. */
abstract class ViewModelGraph : RepositoryGraph() {
    /**
     * Gets its own FcmTokenManager, separate from RepositoryGraph's private one, and a profile
     * cache over the app module's DataStore.
     */
    protected val studentSessionManager by lazy {
        StudentSessionManager_Factory.newInstance(
            auth,
            studentRepository,
            StudentProfileCache_Factory.newInstance(AppModule_ProvideDataStoreFactory.provideDataStore(context)),
            FcmTokenManager_Factory.newInstance(context, auth, firestore, FirebaseModule_ProvideFirebaseMessagingFactory.provideFirebaseMessaging())
        )
    }

    /** Runs the main looper (viewModelScope) until the state matches. */
    protected fun <T> StateFlow<T>.awaitValue(predicate: (T) -> Boolean): T {
        // Polls every 5 ms for up to 5 seconds. Idling the looper runs queued viewModelScope work,
        // and the sleep lets work running off the main thread post its results.
        val deadline = System.currentTimeMillis() + 5_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            val current = value
            if (predicate(current)) return current
            // check throws IllegalStateException carrying the last state seen once the deadline
            // passes, which fails the test.
            check(System.currentTimeMillis() < deadline) { "Timed out; last state: $current" }
            Thread.sleep(5)
        }
    }
}

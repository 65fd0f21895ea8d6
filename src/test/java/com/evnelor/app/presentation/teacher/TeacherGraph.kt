package com.evnelor.app.presentation.teacher

import android.os.Looper
import com.evnelor.app.data.repository.FeeRepositoryImpl
import com.evnelor.app.data.repository.RepositoryGraph
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.test.UnconfinedTestDispatcher
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.setMain
import org.junit.After
import org.junit.Before
import org.robolectric.Shadows.shadowOf

/** The repositories as the Hilt graph builds them, with viewModelScope running at once on the test thread. */
abstract class TeacherGraph : RepositoryGraph() {
    protected val feeRepository by lazy { FeeRepositoryImpl(firestore, auth) }

    @Before
    fun immediateMain() = Dispatchers.setMain(UnconfinedTestDispatcher())

    @After
    fun resetMain() = Dispatchers.resetMain()

    /** The state once the main-thread Task listeners (student and user lookups) have run. */
    protected val <T> StateFlow<T>.now: T
        get() {
            shadowOf(Looper.getMainLooper()).idle()
            return value
        }
}

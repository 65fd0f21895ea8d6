package com.evnelor.app.presentation.teacher

import android.os.Looper
import com.evnelor.app.data.repository.FeeRepositoryImpl_Factory
import com.evnelor.app.data.repository.RepositoryGraph
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.test.UnconfinedTestDispatcher
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.setMain
import org.junit.After
import org.junit.Before
import org.robolectric.Shadows.shadowOf

/**
 * View models built as the Hilt graph builds them, over the stand-in server. viewModelScope runs at once;
 * Task callbacks wait on the main looper until [settled].
 */
abstract class TeacherViewModelTest : RepositoryGraph() {
    protected val feeRepository by lazy { FeeRepositoryImpl_Factory.newInstance(firestore, auth) }

    @Before
    fun runViewModelScopeAtOnce() = Dispatchers.setMain(UnconfinedTestDispatcher())

    @After
    fun restoreMain() = Dispatchers.resetMain()

    /** Runs the Task callbacks the repositories queued on the main looper, then returns [value]. */
    protected fun <T> settled(value: T): T = value.also { shadowOf(Looper.getMainLooper()).idle() }

    protected fun day(offset: Int): String =
        SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date(System.currentTimeMillis() + offset * 86_400_000L))
}

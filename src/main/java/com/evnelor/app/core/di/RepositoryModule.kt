/*
 * Tells Hilt which concrete class to inject wherever one of the eleven domain repository
 * interfaces is requested, binding each interface to its data-layer implementation in the app-wide
 * component. Since each binding is scoped @Singleton, all consumers share one implementation
 * instance, and any state that instance keeps lives for the whole process.
 */
package com.evnelor.app.core.di

import com.evnelor.app.data.repository.AdmissionInquiryRepositoryImpl
import com.evnelor.app.data.repository.AppVersionRepositoryImpl
import com.evnelor.app.data.repository.AttendanceRepositoryImpl
import com.evnelor.app.data.repository.AuthRepositoryImpl
import com.evnelor.app.data.repository.BatchRepositoryImpl
import com.evnelor.app.data.repository.ClassScheduleRepositoryImpl
import com.evnelor.app.data.repository.FeeRepositoryImpl
import com.evnelor.app.data.repository.MaterialRepositoryImpl
import com.evnelor.app.data.repository.NotificationRepositoryImpl
import com.evnelor.app.data.repository.StudentRepositoryImpl
import com.evnelor.app.data.repository.TestRepositoryImpl
import com.evnelor.app.domain.repository.AdmissionInquiryRepository
import com.evnelor.app.domain.repository.AppVersionRepository
import com.evnelor.app.domain.repository.AttendanceRepository
import com.evnelor.app.domain.repository.AuthRepository
import com.evnelor.app.domain.repository.BatchRepository
import com.evnelor.app.domain.repository.ClassScheduleRepository
import com.evnelor.app.domain.repository.FeeRepository
import com.evnelor.app.domain.repository.MaterialRepository
import com.evnelor.app.domain.repository.NotificationRepository
import com.evnelor.app.domain.repository.StudentRepository
import com.evnelor.app.domain.repository.TestRepository
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
abstract class RepositoryModule {

    @Binds
    @Singleton
    abstract fun bindAuthRepository(impl: AuthRepositoryImpl): AuthRepository

    @Binds
    @Singleton
    abstract fun bindAppVersionRepository(impl: AppVersionRepositoryImpl): AppVersionRepository

    @Binds
    @Singleton
    abstract fun bindStudentRepository(impl: StudentRepositoryImpl): StudentRepository

    @Binds
    @Singleton
    abstract fun bindFeeRepository(impl: FeeRepositoryImpl): FeeRepository

    @Binds
    @Singleton
    abstract fun bindTestRepository(impl: TestRepositoryImpl): TestRepository

    @Binds
    @Singleton
    abstract fun bindAttendanceRepository(impl: AttendanceRepositoryImpl): AttendanceRepository

    @Binds
    @Singleton
    abstract fun bindBatchRepository(impl: BatchRepositoryImpl): BatchRepository

    @Binds
    @Singleton
    abstract fun bindNotificationRepository(impl: NotificationRepositoryImpl): NotificationRepository

    @Binds
    @Singleton
    abstract fun bindMaterialRepository(impl: MaterialRepositoryImpl): MaterialRepository

    @Binds
    @Singleton
    abstract fun bindClassScheduleRepository(impl: ClassScheduleRepositoryImpl): ClassScheduleRepository

    /**
     * A new repository interface needs its own binding here; injecting an interface without one
     * fails Dagger's compile-time graph check.
     */
    @Binds
    @Singleton
    abstract fun bindAdmissionInquiryRepository(
        impl: AdmissionInquiryRepositoryImpl
    ): AdmissionInquiryRepository
}

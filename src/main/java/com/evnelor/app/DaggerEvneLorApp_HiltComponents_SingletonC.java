/*
 * Wires the app's object graph with Dagger Hilt. A singleton component owns one lazily created
 * instance of each Firebase client, repository and session helper. Child components for retained
 * activities, activities, fragments, views, services and ViewModels reach those instances through
 * references to their parents. The application builds the singleton from an
 * ApplicationContextModule, and each lower component comes from a builder its parent hands out.
 * Inside each component, integer-tagged SwitchingProvider objects choose what to construct with a
 * switch in get(). ViewModels are constructed anew on each request, while the singleton objects
 * they receive are shared app-wide.
 */
package com.evnelor.app;

import android.app.Activity;
import android.app.Service;
import android.view.View;

import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.core.Preferences;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.evnelor.app.core.datastore.NotificationPreferences;
import com.evnelor.app.core.datastore.StudentProfileCache;
import com.evnelor.app.core.di.AppModule_ProvideDataStoreFactory;
import com.evnelor.app.core.di.FirebaseModule_ProvideFirebaseAuthFactory;
import com.evnelor.app.core.di.FirebaseModule_ProvideFirebaseFirestoreFactory;
import com.evnelor.app.core.di.FirebaseModule_ProvideFirebaseMessagingFactory;
import com.evnelor.app.core.di.FirebaseModule_ProvideFirebaseStorageFactory;
import com.evnelor.app.core.notifications.FcmTokenManager;
import com.evnelor.app.core.notifications.EvneLorMessagingService;
import com.evnelor.app.core.notifications.EvneLorMessagingService_MembersInjector;
import com.evnelor.app.core.session.StudentSessionManager;
import com.evnelor.app.data.repository.AdmissionInquiryRepositoryImpl;
import com.evnelor.app.data.repository.AppVersionRepositoryImpl;
import com.evnelor.app.data.repository.AttendanceRepositoryImpl;
import com.evnelor.app.data.repository.AuthRepositoryImpl;
import com.evnelor.app.data.repository.BatchRepositoryImpl;
import com.evnelor.app.data.repository.ClassScheduleRepositoryImpl;
import com.evnelor.app.data.repository.FeeRepositoryImpl;
import com.evnelor.app.data.repository.MaterialRepositoryImpl;
import com.evnelor.app.data.repository.NotificationRepositoryImpl;
import com.evnelor.app.data.repository.StudentRepositoryImpl;
import com.evnelor.app.data.repository.TestRepositoryImpl;
import com.evnelor.app.presentation.auth.AuthViewModel;
import com.evnelor.app.presentation.auth.AuthViewModel_HiltModules;
import com.evnelor.app.presentation.auth.AuthViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.evnelor.app.presentation.auth.AuthViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.evnelor.app.presentation.auth.ChangePasswordViewModel;
import com.evnelor.app.presentation.auth.ChangePasswordViewModel_HiltModules;
import com.evnelor.app.presentation.auth.ChangePasswordViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.evnelor.app.presentation.auth.ChangePasswordViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.evnelor.app.presentation.auth.ForgotPasswordViewModel;
import com.evnelor.app.presentation.auth.ForgotPasswordViewModel_HiltModules;
import com.evnelor.app.presentation.auth.ForgotPasswordViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.evnelor.app.presentation.auth.ForgotPasswordViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.evnelor.app.presentation.forceupdate.ForceUpdateViewModel;
import com.evnelor.app.presentation.forceupdate.ForceUpdateViewModel_HiltModules;
import com.evnelor.app.presentation.forceupdate.ForceUpdateViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.evnelor.app.presentation.forceupdate.ForceUpdateViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.evnelor.app.presentation.publicinfo.AdmissionInquiryViewModel;
import com.evnelor.app.presentation.publicinfo.AdmissionInquiryViewModel_HiltModules;
import com.evnelor.app.presentation.publicinfo.AdmissionInquiryViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.evnelor.app.presentation.publicinfo.AdmissionInquiryViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.evnelor.app.presentation.publicinfo.PublicHomeViewModel;
import com.evnelor.app.presentation.publicinfo.PublicHomeViewModel_HiltModules;
import com.evnelor.app.presentation.publicinfo.PublicHomeViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.evnelor.app.presentation.publicinfo.PublicHomeViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.evnelor.app.presentation.splash.SplashViewModel;
import com.evnelor.app.presentation.splash.SplashViewModel_HiltModules;
import com.evnelor.app.presentation.splash.SplashViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.evnelor.app.presentation.splash.SplashViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.evnelor.app.presentation.student.LiveTestViewModel;
import com.evnelor.app.presentation.student.LiveTestViewModel_HiltModules;
import com.evnelor.app.presentation.student.LiveTestViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.evnelor.app.presentation.student.LiveTestViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.evnelor.app.presentation.student.MyAttendanceViewModel;
import com.evnelor.app.presentation.student.MyAttendanceViewModel_HiltModules;
import com.evnelor.app.presentation.student.MyAttendanceViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.evnelor.app.presentation.student.MyAttendanceViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.evnelor.app.presentation.student.MyClassesViewModel;
import com.evnelor.app.presentation.student.MyClassesViewModel_HiltModules;
import com.evnelor.app.presentation.student.MyClassesViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.evnelor.app.presentation.student.MyClassesViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.evnelor.app.presentation.student.MyFeesViewModel;
import com.evnelor.app.presentation.student.MyFeesViewModel_HiltModules;
import com.evnelor.app.presentation.student.MyFeesViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.evnelor.app.presentation.student.MyFeesViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.evnelor.app.presentation.student.MyMaterialsViewModel;
import com.evnelor.app.presentation.student.MyMaterialsViewModel_HiltModules;
import com.evnelor.app.presentation.student.MyMaterialsViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.evnelor.app.presentation.student.MyMaterialsViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.evnelor.app.presentation.student.MyNotificationsViewModel;
import com.evnelor.app.presentation.student.MyNotificationsViewModel_HiltModules;
import com.evnelor.app.presentation.student.MyNotificationsViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.evnelor.app.presentation.student.MyNotificationsViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.evnelor.app.presentation.student.MyProfileViewModel;
import com.evnelor.app.presentation.student.MyProfileViewModel_HiltModules;
import com.evnelor.app.presentation.student.MyProfileViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.evnelor.app.presentation.student.MyProfileViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.evnelor.app.presentation.student.MyTestsViewModel;
import com.evnelor.app.presentation.student.MyTestsViewModel_HiltModules;
import com.evnelor.app.presentation.student.MyTestsViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.evnelor.app.presentation.student.MyTestsViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.evnelor.app.presentation.student.StudentDashboardViewModel;
import com.evnelor.app.presentation.student.StudentDashboardViewModel_HiltModules;
import com.evnelor.app.presentation.student.StudentDashboardViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.evnelor.app.presentation.student.StudentDashboardViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.evnelor.app.presentation.student.StudentFeePaymentViewModel;
import com.evnelor.app.presentation.student.StudentFeePaymentViewModel_HiltModules;
import com.evnelor.app.presentation.student.StudentFeePaymentViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.evnelor.app.presentation.student.StudentFeePaymentViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.evnelor.app.presentation.student.TestResultViewModel;
import com.evnelor.app.presentation.student.TestResultViewModel_HiltModules;
import com.evnelor.app.presentation.student.TestResultViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.evnelor.app.presentation.student.TestResultViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.evnelor.app.presentation.teacher.AddEditBatchViewModel;
import com.evnelor.app.presentation.teacher.AddEditBatchViewModel_HiltModules;
import com.evnelor.app.presentation.teacher.AddEditBatchViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.evnelor.app.presentation.teacher.AddEditBatchViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.evnelor.app.presentation.teacher.AddStudentViewModel;
import com.evnelor.app.presentation.teacher.AddStudentViewModel_HiltModules;
import com.evnelor.app.presentation.teacher.AddStudentViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.evnelor.app.presentation.teacher.AddStudentViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.evnelor.app.presentation.teacher.AdmissionInquiriesViewModel;
import com.evnelor.app.presentation.teacher.AdmissionInquiriesViewModel_HiltModules;
import com.evnelor.app.presentation.teacher.AdmissionInquiriesViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.evnelor.app.presentation.teacher.AdmissionInquiriesViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.evnelor.app.presentation.teacher.AdmissionInquiryDetailViewModel;
import com.evnelor.app.presentation.teacher.AdmissionInquiryDetailViewModel_HiltModules;
import com.evnelor.app.presentation.teacher.AdmissionInquiryDetailViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.evnelor.app.presentation.teacher.AdmissionInquiryDetailViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.evnelor.app.presentation.teacher.BatchAttendanceHistoryViewModel;
import com.evnelor.app.presentation.teacher.BatchAttendanceHistoryViewModel_HiltModules;
import com.evnelor.app.presentation.teacher.BatchAttendanceHistoryViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.evnelor.app.presentation.teacher.BatchAttendanceHistoryViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.evnelor.app.presentation.teacher.BatchAttendanceReportViewModel;
import com.evnelor.app.presentation.teacher.BatchAttendanceReportViewModel_HiltModules;
import com.evnelor.app.presentation.teacher.BatchAttendanceReportViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.evnelor.app.presentation.teacher.BatchAttendanceReportViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.evnelor.app.presentation.teacher.BatchListViewModel;
import com.evnelor.app.presentation.teacher.BatchListViewModel_HiltModules;
import com.evnelor.app.presentation.teacher.BatchListViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.evnelor.app.presentation.teacher.BatchListViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.evnelor.app.presentation.teacher.ClassDetailViewModel;
import com.evnelor.app.presentation.teacher.ClassDetailViewModel_HiltModules;
import com.evnelor.app.presentation.teacher.ClassDetailViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.evnelor.app.presentation.teacher.ClassDetailViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.evnelor.app.presentation.teacher.ClassesHubViewModel;
import com.evnelor.app.presentation.teacher.ClassesHubViewModel_HiltModules;
import com.evnelor.app.presentation.teacher.ClassesHubViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.evnelor.app.presentation.teacher.ClassesHubViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.evnelor.app.presentation.teacher.CreateEditClassViewModel;
import com.evnelor.app.presentation.teacher.CreateEditClassViewModel_HiltModules;
import com.evnelor.app.presentation.teacher.CreateEditClassViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.evnelor.app.presentation.teacher.CreateEditClassViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.evnelor.app.presentation.teacher.CreateEditFeeRecordViewModel;
import com.evnelor.app.presentation.teacher.CreateEditFeeRecordViewModel_HiltModules;
import com.evnelor.app.presentation.teacher.CreateEditFeeRecordViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.evnelor.app.presentation.teacher.CreateEditFeeRecordViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.evnelor.app.presentation.teacher.CreateEditTestViewModel;
import com.evnelor.app.presentation.teacher.CreateEditTestViewModel_HiltModules;
import com.evnelor.app.presentation.teacher.CreateEditTestViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.evnelor.app.presentation.teacher.CreateEditTestViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.evnelor.app.presentation.teacher.CreateNotificationViewModel;
import com.evnelor.app.presentation.teacher.CreateNotificationViewModel_HiltModules;
import com.evnelor.app.presentation.teacher.CreateNotificationViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.evnelor.app.presentation.teacher.CreateNotificationViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.evnelor.app.presentation.teacher.EditStudentViewModel;
import com.evnelor.app.presentation.teacher.EditStudentViewModel_HiltModules;
import com.evnelor.app.presentation.teacher.EditStudentViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.evnelor.app.presentation.teacher.EditStudentViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.evnelor.app.presentation.teacher.FeeManagementHubViewModel;
import com.evnelor.app.presentation.teacher.FeeManagementHubViewModel_HiltModules;
import com.evnelor.app.presentation.teacher.FeeManagementHubViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.evnelor.app.presentation.teacher.FeeManagementHubViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.evnelor.app.presentation.teacher.HolidayAndLeaveViewModel;
import com.evnelor.app.presentation.teacher.HolidayAndLeaveViewModel_HiltModules;
import com.evnelor.app.presentation.teacher.HolidayAndLeaveViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.evnelor.app.presentation.teacher.HolidayAndLeaveViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.evnelor.app.presentation.teacher.MarkAttendanceViewModel;
import com.evnelor.app.presentation.teacher.MarkAttendanceViewModel_HiltModules;
import com.evnelor.app.presentation.teacher.MarkAttendanceViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.evnelor.app.presentation.teacher.MarkAttendanceViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.evnelor.app.presentation.teacher.MaterialsHubViewModel;
import com.evnelor.app.presentation.teacher.MaterialsHubViewModel_HiltModules;
import com.evnelor.app.presentation.teacher.MaterialsHubViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.evnelor.app.presentation.teacher.MaterialsHubViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.evnelor.app.presentation.teacher.NotificationsHubViewModel;
import com.evnelor.app.presentation.teacher.NotificationsHubViewModel_HiltModules;
import com.evnelor.app.presentation.teacher.NotificationsHubViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.evnelor.app.presentation.teacher.NotificationsHubViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.evnelor.app.presentation.teacher.RecordPaymentViewModel;
import com.evnelor.app.presentation.teacher.RecordPaymentViewModel_HiltModules;
import com.evnelor.app.presentation.teacher.RecordPaymentViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.evnelor.app.presentation.teacher.RecordPaymentViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.evnelor.app.presentation.teacher.StudentDetailViewModel;
import com.evnelor.app.presentation.teacher.StudentDetailViewModel_HiltModules;
import com.evnelor.app.presentation.teacher.StudentDetailViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.evnelor.app.presentation.teacher.StudentDetailViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.evnelor.app.presentation.teacher.StudentFeeDetailViewModel;
import com.evnelor.app.presentation.teacher.StudentFeeDetailViewModel_HiltModules;
import com.evnelor.app.presentation.teacher.StudentFeeDetailViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.evnelor.app.presentation.teacher.StudentFeeDetailViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.evnelor.app.presentation.teacher.StudentListViewModel;
import com.evnelor.app.presentation.teacher.StudentListViewModel_HiltModules;
import com.evnelor.app.presentation.teacher.StudentListViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.evnelor.app.presentation.teacher.StudentListViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.evnelor.app.presentation.teacher.TeacherDashboardViewModel;
import com.evnelor.app.presentation.teacher.TeacherDashboardViewModel_HiltModules;
import com.evnelor.app.presentation.teacher.TeacherDashboardViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.evnelor.app.presentation.teacher.TeacherDashboardViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.evnelor.app.presentation.teacher.TestDashboardViewModel;
import com.evnelor.app.presentation.teacher.TestDashboardViewModel_HiltModules;
import com.evnelor.app.presentation.teacher.TestDashboardViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.evnelor.app.presentation.teacher.TestDashboardViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.evnelor.app.presentation.teacher.TestsHubViewModel;
import com.evnelor.app.presentation.teacher.TestsHubViewModel_HiltModules;
import com.evnelor.app.presentation.teacher.TestsHubViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.evnelor.app.presentation.teacher.TestsHubViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.evnelor.app.presentation.teacher.TrashViewModel;
import com.evnelor.app.presentation.teacher.TrashViewModel_HiltModules;
import com.evnelor.app.presentation.teacher.TrashViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.evnelor.app.presentation.teacher.TrashViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.evnelor.app.presentation.teacher.UploadMaterialViewModel;
import com.evnelor.app.presentation.teacher.UploadMaterialViewModel_HiltModules;
import com.evnelor.app.presentation.teacher.UploadMaterialViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.evnelor.app.presentation.teacher.UploadMaterialViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.storage.FirebaseStorage;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.LazyClassKeyMap;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import java.util.Map;
import java.util.Set;

/**
 * Holds the root builder and all component implementations. The private constructor means no
 * instance of this outer class is ever made. Callers use builder() and receive the component
 * through its interface type, so every Impl class below stays private and is reachable only
 * through the parent that creates it.
 */
public final class DaggerEvneLorApp_HiltComponents_SingletonC {
  private DaggerEvneLorApp_HiltComponents_SingletonC() {
  }

  /**
   * Returns a new Builder on each call. Every graph built from a separate Builder holds its own
   * set of singletons, so Firebase clients and repositories are not shared between two such
   * graphs.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Collects the one module the singleton component needs before it can exist. That module
   * supplies the application Context that FcmTokenManager, the DataStore factory and
   * AppVersionRepositoryImpl receive when they are first built.
   */
  public static final class Builder {
    private ApplicationContextModule applicationContextModule;

    private Builder() {
    }

    public Builder applicationContextModule(ApplicationContextModule applicationContextModule) {
      // A null module fails here at once with NullPointerException instead of later inside
      // build(). Calling the setter twice keeps only the last module passed.
      this.applicationContextModule = Preconditions.checkNotNull(applicationContextModule);
      return this;
    }

    public EvneLorApp_HiltComponents.SingletonC build() {
      // Throws IllegalStateException if applicationContextModule(...) was never called. A
      // half-configured builder therefore cannot produce a component whose Context lookups in
      // cases 5, 11 and 17 would fail on first use.
      Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
      // The SingletonCImpl constructor only wires providers; no Firebase client, repository or
      // cache exists yet. Each is created on the first get() of its provider and reused from then
      // on.
      return new SingletonCImpl(applicationContextModule);
    }
  }

  /**
   * Builder for the component attached to a View that lives inside a Fragment. Only
   * FragmentCImpl.viewWithFragmentComponentBuilder() creates it, passing the whole parent chain.
   * The new component can then reach singleton, retained, activity and fragment state without
   * looking anything up again.
   */
  private static final class ViewWithFragmentCBuilder implements EvneLorApp_HiltComponents.ViewWithFragmentC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl;

    /**
     * Stays null until view(...) is called. build() refuses to proceed while it is still null.
     */
    private View view;

    private ViewWithFragmentCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        FragmentCImpl fragmentCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      this.fragmentCImpl = fragmentCImpl;
    }

    @Override
    public ViewWithFragmentCBuilder view(View view) {
      // A null View fails here with NullPointerException. A repeated call replaces the View set
      // earlier, and only the last one reaches the component.
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public EvneLorApp_HiltComponents.ViewWithFragmentC build() {
      // Guards against build() being called before view(...), throwing IllegalStateException with
      // the missing type named.
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewWithFragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl, view);
    }
  }

  /**
   * Builder for a View component with no Fragment parent. ActivityCImpl.viewComponentBuilder()
   * creates it with the activity chain, and its one required input is a non-null View supplied
   * before build().
   */
  private static final class ViewCBuilder implements EvneLorApp_HiltComponents.ViewC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private View view;

    private ViewCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public ViewCBuilder view(View view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public EvneLorApp_HiltComponents.ViewC build() {
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, view);
    }
  }

  /**
   * Builder for one ViewModel's component. Its parent is the retained-activity component, not
   * ActivityCImpl. ViewModels built from it can therefore reach singleton and retained bindings
   * but never an Activity instance. ActivityCImpl creates a fresh builder for the ViewModel
   * factory and for getViewModelComponentBuilder() on every call.
   */
  private static final class ViewModelCBuilder implements EvneLorApp_HiltComponents.ViewModelC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    /**
     * Saved state for the single ViewModel this component will serve. It is copied into
     * ViewModelCImpl.savedStateHandle and passed only to the two ViewModel constructors that take
     * one.
     */
    private SavedStateHandle savedStateHandle;

    /**
     * Lifecycle of the single ViewModel this component serves. build() refuses to run without it
     * even though the providers built here do not read it.
     */
    private ViewModelLifecycle viewModelLifecycle;

    private ViewModelCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ViewModelCBuilder savedStateHandle(SavedStateHandle handle) {
      this.savedStateHandle = Preconditions.checkNotNull(handle);
      return this;
    }

    @Override
    public ViewModelCBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
      this.viewModelLifecycle = Preconditions.checkNotNull(viewModelLifecycle);
      return this;
    }

    @Override
    public EvneLorApp_HiltComponents.ViewModelC build() {
      // Both requirements are checked before construction. A missing handle or lifecycle throws
      // IllegalStateException, and no ViewModelCImpl or provider is created.
      Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
      Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
      return new ViewModelCImpl(singletonCImpl, activityRetainedCImpl, savedStateHandle, viewModelLifecycle);
    }
  }

  /**
   * Builder obtained from ActivityRetainedCImpl.activityComponentBuilder(). Each Activity gets its
   * own ActivityCImpl, while all activities built from the same retained component share that
   * parent and its lifecycle object.
   */
  private static final class ActivityCBuilder implements EvneLorApp_HiltComponents.ActivityC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private Activity activity;

    private ActivityCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ActivityCBuilder activity(Activity activity) {
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    @Override
    public EvneLorApp_HiltComponents.ActivityC build() {
      Preconditions.checkBuilderRequirement(activity, Activity.class);
      return new ActivityCImpl(singletonCImpl, activityRetainedCImpl, activity);
    }
  }

  /**
   * Builder made by ActivityCImpl.fragmentComponentBuilder(). It carries the activity's parent
   * chain, so the fragment component can delegate ViewModel factory creation to that activity.
   */
  private static final class FragmentCBuilder implements EvneLorApp_HiltComponents.FragmentC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private Fragment fragment;

    private FragmentCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public FragmentCBuilder fragment(Fragment fragment) {
      this.fragment = Preconditions.checkNotNull(fragment);
      return this;
    }

    @Override
    public EvneLorApp_HiltComponents.FragmentC build() {
      Preconditions.checkBuilderRequirement(fragment, Fragment.class);
      return new FragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragment);
    }
  }

  /**
   * Services hang directly off the singleton component. A Service component therefore sees
   * singletons only, with no retained, activity or ViewModel state in its chain.
   */
  private static final class ServiceCBuilder implements EvneLorApp_HiltComponents.ServiceC.Builder {
    private final SingletonCImpl singletonCImpl;

    private Service service;

    private ServiceCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public ServiceCBuilder service(Service service) {
      this.service = Preconditions.checkNotNull(service);
      return this;
    }

    @Override
    public EvneLorApp_HiltComponents.ServiceC build() {
      // A service() call is required first; a missing Service throws IllegalStateException here
      // rather than producing a component for nothing.
      Preconditions.checkBuilderRequirement(service, Service.class);
      return new ServiceCImpl(singletonCImpl, service);
    }
  }

  /**
   * Holds only references to its ancestors. No binding is scoped to this level, so it creates
   * nothing itself and does not keep the View it was built with.
   */
  private static final class ViewWithFragmentCImpl extends EvneLorApp_HiltComponents.ViewWithFragmentC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl;

    private final ViewWithFragmentCImpl viewWithFragmentCImpl = this;

    private ViewWithFragmentCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        FragmentCImpl fragmentCImpl, View viewParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      this.fragmentCImpl = fragmentCImpl;


    }
  }

  /**
   * Like the fragment-hosted view component, this one only records its parent chain. No binding is
   * scoped to plain views in this graph.
   */
  private static final class ViewCImpl extends EvneLorApp_HiltComponents.ViewC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final ViewCImpl viewCImpl = this;

    private ViewCImpl(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
        ActivityCImpl activityCImpl, View viewParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;


    }
  }

  /**
   * One instance exists per built ViewModel component. It keeps a provider for each of the 46
   * ViewModel classes in the graph. None of those providers caches, so each get() constructs a new
   * ViewModel. The repositories, Firebase clients and helpers passed in still come from the shared
   * singleton graph.
   */
  private static final class ViewModelCImpl extends EvneLorApp_HiltComponents.ViewModelC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    /**
     * Kept so the nested SwitchingProvider can hand it to AdmissionInquiryDetailViewModel (id 3)
     * and CreateNotificationViewModel (id 15). These are the only constructors in the switch that
     * take a SavedStateHandle.
     */
    private final SavedStateHandle savedStateHandle;

    /**
     * Self reference passed into every ViewModel SwitchingProvider so cases 3 and 15 can read
     * savedStateHandle. Field initializers run before the constructor body, so it is already set
     * when initialize uses it.
     */
    private final ViewModelCImpl viewModelCImpl = this;

    /**
     * Each of the 46 provider fields below is filled by initialize or initialize2 with a
     * SwitchingProvider whose id picks a case in get(). This one gets id 0, which builds
     * AddEditBatchViewModel from the singleton BatchRepositoryImpl.
     */
    private Provider<AddEditBatchViewModel> addEditBatchViewModelProvider;

    private Provider<AddStudentViewModel> addStudentViewModelProvider;

    private Provider<AdmissionInquiriesViewModel> admissionInquiriesViewModelProvider;

    private Provider<AdmissionInquiryDetailViewModel> admissionInquiryDetailViewModelProvider;

    private Provider<AdmissionInquiryViewModel> admissionInquiryViewModelProvider;

    private Provider<AuthViewModel> authViewModelProvider;

    private Provider<BatchAttendanceHistoryViewModel> batchAttendanceHistoryViewModelProvider;

    private Provider<BatchAttendanceReportViewModel> batchAttendanceReportViewModelProvider;

    private Provider<BatchListViewModel> batchListViewModelProvider;

    private Provider<ChangePasswordViewModel> changePasswordViewModelProvider;

    private Provider<ClassDetailViewModel> classDetailViewModelProvider;

    private Provider<ClassesHubViewModel> classesHubViewModelProvider;

    private Provider<CreateEditClassViewModel> createEditClassViewModelProvider;

    private Provider<CreateEditFeeRecordViewModel> createEditFeeRecordViewModelProvider;

    private Provider<CreateEditTestViewModel> createEditTestViewModelProvider;

    private Provider<CreateNotificationViewModel> createNotificationViewModelProvider;

    private Provider<EditStudentViewModel> editStudentViewModelProvider;

    private Provider<FeeManagementHubViewModel> feeManagementHubViewModelProvider;

    private Provider<ForceUpdateViewModel> forceUpdateViewModelProvider;

    private Provider<ForgotPasswordViewModel> forgotPasswordViewModelProvider;

    private Provider<HolidayAndLeaveViewModel> holidayAndLeaveViewModelProvider;

    private Provider<LiveTestViewModel> liveTestViewModelProvider;

    private Provider<MarkAttendanceViewModel> markAttendanceViewModelProvider;

    private Provider<MaterialsHubViewModel> materialsHubViewModelProvider;

    private Provider<MyAttendanceViewModel> myAttendanceViewModelProvider;

    private Provider<MyClassesViewModel> myClassesViewModelProvider;

    private Provider<MyFeesViewModel> myFeesViewModelProvider;

    private Provider<MyMaterialsViewModel> myMaterialsViewModelProvider;

    private Provider<MyNotificationsViewModel> myNotificationsViewModelProvider;

    private Provider<MyProfileViewModel> myProfileViewModelProvider;

    private Provider<MyTestsViewModel> myTestsViewModelProvider;

    private Provider<NotificationsHubViewModel> notificationsHubViewModelProvider;

    private Provider<PublicHomeViewModel> publicHomeViewModelProvider;

    private Provider<RecordPaymentViewModel> recordPaymentViewModelProvider;

    private Provider<SplashViewModel> splashViewModelProvider;

    private Provider<StudentDashboardViewModel> studentDashboardViewModelProvider;

    private Provider<StudentDetailViewModel> studentDetailViewModelProvider;

    private Provider<StudentFeeDetailViewModel> studentFeeDetailViewModelProvider;

    private Provider<StudentFeePaymentViewModel> studentFeePaymentViewModelProvider;

    private Provider<StudentListViewModel> studentListViewModelProvider;

    private Provider<TeacherDashboardViewModel> teacherDashboardViewModelProvider;

    private Provider<TestDashboardViewModel> testDashboardViewModelProvider;

    private Provider<TestResultViewModel> testResultViewModelProvider;

    private Provider<TestsHubViewModel> testsHubViewModelProvider;

    private Provider<TrashViewModel> trashViewModelProvider;

    private Provider<UploadMaterialViewModel> uploadMaterialViewModelProvider;

    private ViewModelCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, SavedStateHandle savedStateHandleParam,
        ViewModelLifecycle viewModelLifecycleParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.savedStateHandle = savedStateHandleParam;
      // initialize assigns ids 0 to 24 and initialize2 ids 25 to 45. Both must run. Otherwise
      // getHiltViewModelMap would hand ImmutableMap a null provider, which the map builder rejects
      // with a NullPointerException.
      initialize(savedStateHandleParam, viewModelLifecycleParam);
      initialize2(savedStateHandleParam, viewModelLifecycleParam);

    }

    @SuppressWarnings("unchecked")
    private void initialize(final SavedStateHandle savedStateHandleParam,
        final ViewModelLifecycle viewModelLifecycleParam) {
      // The id passed is the only link between a field and a ViewModel class, and it must equal
      // the case in SwitchingProvider.get() that constructs that class. If one side is renumbered
      // without the other, the wrong type is built. The unchecked cast to T does not catch this,
      // so a ClassCastException surfaces only where the caller uses the result.
      this.addEditBatchViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 0);
      this.addStudentViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 1);
      this.admissionInquiriesViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 2);
      this.admissionInquiryDetailViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 3);
      this.admissionInquiryViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 4);
      this.authViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 5);
      this.batchAttendanceHistoryViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 6);
      this.batchAttendanceReportViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 7);
      this.batchListViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 8);
      this.changePasswordViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 9);
      this.classDetailViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 10);
      this.classesHubViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 11);
      this.createEditClassViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 12);
      this.createEditFeeRecordViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 13);
      this.createEditTestViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 14);
      this.createNotificationViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 15);
      this.editStudentViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 16);
      this.feeManagementHubViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 17);
      this.forceUpdateViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 18);
      this.forgotPasswordViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 19);
      this.holidayAndLeaveViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 20);
      this.liveTestViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 21);
      this.markAttendanceViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 22);
      this.materialsHubViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 23);
      this.myAttendanceViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 24);
    }

    @SuppressWarnings("unchecked")
    private void initialize2(final SavedStateHandle savedStateHandleParam,
        final ViewModelLifecycle viewModelLifecycleParam) {
      // Numbering resumes at 25 where initialize stopped at 24, so ids run without gaps from 0 to
      // 45. The default branch of get() throws AssertionError for any id outside that range.
      this.myClassesViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 25);
      this.myFeesViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 26);
      this.myMaterialsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 27);
      this.myNotificationsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 28);
      this.myProfileViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 29);
      this.myTestsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 30);
      this.notificationsHubViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 31);
      this.publicHomeViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 32);
      this.recordPaymentViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 33);
      this.splashViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 34);
      this.studentDashboardViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 35);
      this.studentDetailViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 36);
      this.studentFeeDetailViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 37);
      this.studentFeePaymentViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 38);
      this.studentListViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 39);
      this.teacherDashboardViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 40);
      this.testDashboardViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 41);
      this.testResultViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 42);
      this.testsHubViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 43);
      this.trashViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 44);
      this.uploadMaterialViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 45);
    }

    /**
     * Builds a new map on each call, keyed by the string name of each ViewModel class.
     * LazyClassKeyMap matches those names to Class keys only when a lookup happens. The expected
     * size 46 equals the number of entries put. ImmutableMap.Builder.build() throws
     * IllegalArgumentException if two entries share a key.
     */
    @Override
    public Map<Class<?>, javax.inject.Provider<ViewModel>> getHiltViewModelMap() {
      // The raw (Provider) casts widen each typed provider to javax.inject.Provider<ViewModel>.
      // This compiles only as an unchecked conversion and works because each provider's get()
      // returns a ViewModel subclass.
      return LazyClassKeyMap.<javax.inject.Provider<ViewModel>>of(ImmutableMap.<String, javax.inject.Provider<ViewModel>>builderWithExpectedSize(46)
          .put(AddEditBatchViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) addEditBatchViewModelProvider))
          .put(AddStudentViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) addStudentViewModelProvider))
          .put(AdmissionInquiriesViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) admissionInquiriesViewModelProvider))
          .put(AdmissionInquiryDetailViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) admissionInquiryDetailViewModelProvider))
          .put(AdmissionInquiryViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) admissionInquiryViewModelProvider))
          .put(AuthViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) authViewModelProvider))
          .put(BatchAttendanceHistoryViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) batchAttendanceHistoryViewModelProvider))
          .put(BatchAttendanceReportViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) batchAttendanceReportViewModelProvider))
          .put(BatchListViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) batchListViewModelProvider))
          .put(ChangePasswordViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) changePasswordViewModelProvider))
          .put(ClassDetailViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) classDetailViewModelProvider))
          .put(ClassesHubViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) classesHubViewModelProvider))
          .put(CreateEditClassViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) createEditClassViewModelProvider))
          .put(CreateEditFeeRecordViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) createEditFeeRecordViewModelProvider))
          .put(CreateEditTestViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) createEditTestViewModelProvider))
          .put(CreateNotificationViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) createNotificationViewModelProvider))
          .put(EditStudentViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) editStudentViewModelProvider))
          .put(FeeManagementHubViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) feeManagementHubViewModelProvider))
          .put(ForceUpdateViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) forceUpdateViewModelProvider))
          .put(ForgotPasswordViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) forgotPasswordViewModelProvider))
          .put(HolidayAndLeaveViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) holidayAndLeaveViewModelProvider))
          .put(LiveTestViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) liveTestViewModelProvider))
          .put(MarkAttendanceViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) markAttendanceViewModelProvider))
          .put(MaterialsHubViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) materialsHubViewModelProvider))
          .put(MyAttendanceViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) myAttendanceViewModelProvider))
          .put(MyClassesViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) myClassesViewModelProvider))
          .put(MyFeesViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) myFeesViewModelProvider))
          .put(MyMaterialsViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) myMaterialsViewModelProvider))
          .put(MyNotificationsViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) myNotificationsViewModelProvider))
          .put(MyProfileViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) myProfileViewModelProvider))
          .put(MyTestsViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) myTestsViewModelProvider))
          .put(NotificationsHubViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) notificationsHubViewModelProvider))
          .put(PublicHomeViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) publicHomeViewModelProvider))
          .put(RecordPaymentViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) recordPaymentViewModelProvider))
          .put(SplashViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) splashViewModelProvider))
          .put(StudentDashboardViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) studentDashboardViewModelProvider))
          .put(StudentDetailViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) studentDetailViewModelProvider))
          .put(StudentFeeDetailViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) studentFeeDetailViewModelProvider))
          .put(StudentFeePaymentViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) studentFeePaymentViewModelProvider))
          .put(StudentListViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) studentListViewModelProvider))
          .put(TeacherDashboardViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) teacherDashboardViewModelProvider))
          .put(TestDashboardViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) testDashboardViewModelProvider))
          .put(TestResultViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) testResultViewModelProvider))
          .put(TestsHubViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) testsHubViewModelProvider))
          .put(TrashViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) trashViewModelProvider))
          .put(UploadMaterialViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) uploadMaterialViewModelProvider))
          .build());
    }

    /**
     * Returns an empty map because no ViewModel in this graph is declared for assisted injection.
     * Every entry of getHiltViewModelMap is built purely from graph-supplied arguments.
     */
    @Override
    public Map<Class<?>, Object> getHiltViewModelAssistedMap() {
      return ImmutableMap.<Class<?>, Object>of();
    }

    /**
     * One class serves all 46 ViewModel bindings, choosing what to construct from id. It keeps the
     * three component references so each case can fetch singleton dependencies, or this
     * component's saved state, at the moment get() runs rather than when the provider is made.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final ViewModelCImpl viewModelCImpl;

      /**
       * Fixed at construction; the values assigned in this component are 0 to 45.
       */
      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
          ViewModelCImpl viewModelCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.viewModelCImpl = viewModelCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        // Each call runs the switch and constructs a new object; nothing is stored here. For
        // example, id 5 calls authRepositoryImplProvider.get() and
        // studentSessionManagerProvider.get(). Both return singleton instances, which are then
        // wrapped in a new AuthViewModel.
        switch (id) {
          case 0: // com.evnelor.app.presentation.teacher.AddEditBatchViewModel 
          // Dependencies are fetched in constructor-argument order. If BatchRepositoryImpl does
          // not exist yet, this get() creates it. That in turn creates the Firestore and Storage
          // clients it is built with, all through their DoubleCheck wrappers.
          return (T) new AddEditBatchViewModel(singletonCImpl.batchRepositoryImplProvider.get());

          case 1: // com.evnelor.app.presentation.teacher.AddStudentViewModel 
          return (T) new AddStudentViewModel(singletonCImpl.authRepositoryImplProvider.get(), singletonCImpl.batchRepositoryImplProvider.get());

          case 2: // com.evnelor.app.presentation.teacher.AdmissionInquiriesViewModel 
          return (T) new AdmissionInquiriesViewModel(singletonCImpl.admissionInquiryRepositoryImplProvider.get());

          case 3: // com.evnelor.app.presentation.teacher.AdmissionInquiryDetailViewModel 
          // This case and case 15 are the only ones that pass savedStateHandle. The handle belongs
          // to this ViewModel component alone and is not shared with the other ViewModels built in
          // the graph.
          return (T) new AdmissionInquiryDetailViewModel(singletonCImpl.admissionInquiryRepositoryImplProvider.get(), viewModelCImpl.savedStateHandle);

          case 4: // com.evnelor.app.presentation.publicinfo.AdmissionInquiryViewModel 
          return (T) new AdmissionInquiryViewModel(singletonCImpl.admissionInquiryRepositoryImplProvider.get(), singletonCImpl.batchRepositoryImplProvider.get());

          case 5: // com.evnelor.app.presentation.auth.AuthViewModel 
          // A first request for studentSessionManagerProvider builds a chain in the singleton
          // graph. StudentSessionManager needs FirebaseAuth, StudentRepositoryImpl,
          // StudentProfileCache (which needs the DataStore) and FcmTokenManager. Each of these is
          // created once and reused.
          return (T) new AuthViewModel(singletonCImpl.authRepositoryImplProvider.get(), singletonCImpl.studentSessionManagerProvider.get());

          case 6: // com.evnelor.app.presentation.teacher.BatchAttendanceHistoryViewModel 
          return (T) new BatchAttendanceHistoryViewModel(singletonCImpl.attendanceRepositoryImplProvider.get(), singletonCImpl.batchRepositoryImplProvider.get());

          case 7: // com.evnelor.app.presentation.teacher.BatchAttendanceReportViewModel 
          // Takes three repositories. Because each comes from a DoubleCheck provider, this
          // ViewModel reads the same attendance, batch and student repository objects as the
          // teacher and student screens built from the same graph.
          return (T) new BatchAttendanceReportViewModel(singletonCImpl.attendanceRepositoryImplProvider.get(), singletonCImpl.batchRepositoryImplProvider.get(), singletonCImpl.studentRepositoryImplProvider.get());

          case 8: // com.evnelor.app.presentation.teacher.BatchListViewModel 
          return (T) new BatchListViewModel(singletonCImpl.batchRepositoryImplProvider.get());

          case 9: // com.evnelor.app.presentation.auth.ChangePasswordViewModel 
          return (T) new ChangePasswordViewModel(singletonCImpl.authRepositoryImplProvider.get());

          case 10: // com.evnelor.app.presentation.teacher.ClassDetailViewModel 
          return (T) new ClassDetailViewModel(singletonCImpl.classScheduleRepositoryImplProvider.get(), singletonCImpl.batchRepositoryImplProvider.get());

          case 11: // com.evnelor.app.presentation.teacher.ClassesHubViewModel 
          return (T) new ClassesHubViewModel(singletonCImpl.classScheduleRepositoryImplProvider.get(), singletonCImpl.batchRepositoryImplProvider.get());

          case 12: // com.evnelor.app.presentation.teacher.CreateEditClassViewModel 
          return (T) new CreateEditClassViewModel(singletonCImpl.classScheduleRepositoryImplProvider.get(), singletonCImpl.batchRepositoryImplProvider.get());

          case 13: // com.evnelor.app.presentation.teacher.CreateEditFeeRecordViewModel 
          return (T) new CreateEditFeeRecordViewModel(singletonCImpl.feeRepositoryImplProvider.get(), singletonCImpl.studentRepositoryImplProvider.get());

          case 14: // com.evnelor.app.presentation.teacher.CreateEditTestViewModel 
          return (T) new CreateEditTestViewModel(singletonCImpl.testRepositoryImplProvider.get(), singletonCImpl.batchRepositoryImplProvider.get());

          case 15: // com.evnelor.app.presentation.teacher.CreateNotificationViewModel 
          // Besides two repositories, receives this component's SavedStateHandle. Values stored in
          // it stay with this one ViewModel instance's component.
          return (T) new CreateNotificationViewModel(singletonCImpl.notificationRepositoryImplProvider.get(), singletonCImpl.batchRepositoryImplProvider.get(), viewModelCImpl.savedStateHandle);

          case 16: // com.evnelor.app.presentation.teacher.EditStudentViewModel 
          // EditStudentViewModel receives the fee repository along with student and batch
          // repositories. All three are the singleton instances, so changes made through them go
          // through the same objects other ViewModels use.
          return (T) new EditStudentViewModel(singletonCImpl.studentRepositoryImplProvider.get(), singletonCImpl.batchRepositoryImplProvider.get(), singletonCImpl.feeRepositoryImplProvider.get());

          case 17: // com.evnelor.app.presentation.teacher.FeeManagementHubViewModel 
          return (T) new FeeManagementHubViewModel(singletonCImpl.feeRepositoryImplProvider.get(), singletonCImpl.studentRepositoryImplProvider.get(), singletonCImpl.batchRepositoryImplProvider.get());

          case 18: // com.evnelor.app.presentation.forceupdate.ForceUpdateViewModel 
          return (T) new ForceUpdateViewModel(singletonCImpl.appVersionRepositoryImplProvider.get());

          case 19: // com.evnelor.app.presentation.auth.ForgotPasswordViewModel 
          return (T) new ForgotPasswordViewModel(singletonCImpl.authRepositoryImplProvider.get());

          case 20: // com.evnelor.app.presentation.teacher.HolidayAndLeaveViewModel 
          // Receives the raw FirebaseAuth as well as three repositories. It is the same
          // DoubleCheck-held object AttendanceRepositoryImpl was built with, so both see the same
          // signed-in user.
          return (T) new HolidayAndLeaveViewModel(singletonCImpl.attendanceRepositoryImplProvider.get(), singletonCImpl.batchRepositoryImplProvider.get(), singletonCImpl.studentRepositoryImplProvider.get(), singletonCImpl.provideFirebaseAuthProvider.get());

          case 21: // com.evnelor.app.presentation.student.LiveTestViewModel 
          // LiveTestViewModel gets FirebaseAuth first and TestRepositoryImpl second, matching its
          // constructor order. A first call may create the Auth client if nothing has asked for it
          // yet.
          return (T) new LiveTestViewModel(singletonCImpl.provideFirebaseAuthProvider.get(), singletonCImpl.testRepositoryImplProvider.get());

          case 22: // com.evnelor.app.presentation.teacher.MarkAttendanceViewModel 
          return (T) new MarkAttendanceViewModel(singletonCImpl.attendanceRepositoryImplProvider.get(), singletonCImpl.batchRepositoryImplProvider.get());

          case 23: // com.evnelor.app.presentation.teacher.MaterialsHubViewModel 
          return (T) new MaterialsHubViewModel(singletonCImpl.materialRepositoryImplProvider.get(), singletonCImpl.batchRepositoryImplProvider.get());

          case 24: // com.evnelor.app.presentation.student.MyAttendanceViewModel 
          return (T) new MyAttendanceViewModel(singletonCImpl.attendanceRepositoryImplProvider.get(), singletonCImpl.studentRepositoryImplProvider.get(), singletonCImpl.batchRepositoryImplProvider.get(), singletonCImpl.provideFirebaseAuthProvider.get());

          case 25: // com.evnelor.app.presentation.student.MyClassesViewModel 
          return (T) new MyClassesViewModel(singletonCImpl.provideFirebaseAuthProvider.get(), singletonCImpl.studentRepositoryImplProvider.get(), singletonCImpl.batchRepositoryImplProvider.get(), singletonCImpl.classScheduleRepositoryImplProvider.get());

          case 26: // com.evnelor.app.presentation.student.MyFeesViewModel 
          return (T) new MyFeesViewModel(singletonCImpl.feeRepositoryImplProvider.get(), singletonCImpl.provideFirebaseAuthProvider.get());

          case 27: // com.evnelor.app.presentation.student.MyMaterialsViewModel 
          // Five dependencies, including StudentSessionManager. If this is the first consumer of
          // the session manager, this get() also builds StudentProfileCache, the DataStore and
          // FcmTokenManager behind it.
          return (T) new MyMaterialsViewModel(singletonCImpl.provideFirebaseAuthProvider.get(), singletonCImpl.studentSessionManagerProvider.get(), singletonCImpl.studentRepositoryImplProvider.get(), singletonCImpl.batchRepositoryImplProvider.get(), singletonCImpl.materialRepositoryImplProvider.get());

          case 28: // com.evnelor.app.presentation.student.MyNotificationsViewModel 
          // Six dependencies, including NotificationPreferences and FcmTokenManager.
          // NotificationPreferences and StudentProfileCache both wrap the one DataStore singleton
          // (id 11), so both operate on the same store object.
          return (T) new MyNotificationsViewModel(singletonCImpl.provideFirebaseAuthProvider.get(), singletonCImpl.notificationRepositoryImplProvider.get(), singletonCImpl.studentRepositoryImplProvider.get(), singletonCImpl.batchRepositoryImplProvider.get(), singletonCImpl.notificationPreferencesProvider.get(), singletonCImpl.fcmTokenManagerProvider.get());

          case 29: // com.evnelor.app.presentation.student.MyProfileViewModel 
          // The only ViewModel here that receives FirebaseStorage directly. It is the same Storage
          // client that the batch, student, material and auth repositories were built with.
          return (T) new MyProfileViewModel(singletonCImpl.provideFirebaseAuthProvider.get(), singletonCImpl.authRepositoryImplProvider.get(), singletonCImpl.studentRepositoryImplProvider.get(), singletonCImpl.provideFirebaseStorageProvider.get(), singletonCImpl.studentSessionManagerProvider.get());

          case 30: // com.evnelor.app.presentation.student.MyTestsViewModel 
          return (T) new MyTestsViewModel(singletonCImpl.provideFirebaseAuthProvider.get(), singletonCImpl.studentRepositoryImplProvider.get(), singletonCImpl.testRepositoryImplProvider.get());

          case 31: // com.evnelor.app.presentation.teacher.NotificationsHubViewModel 
          return (T) new NotificationsHubViewModel(singletonCImpl.notificationRepositoryImplProvider.get(), singletonCImpl.batchRepositoryImplProvider.get());

          case 32: // com.evnelor.app.presentation.publicinfo.PublicHomeViewModel 
          return (T) new PublicHomeViewModel(singletonCImpl.batchRepositoryImplProvider.get());

          case 33: // com.evnelor.app.presentation.teacher.RecordPaymentViewModel 
          return (T) new RecordPaymentViewModel(singletonCImpl.feeRepositoryImplProvider.get());

          case 34: // com.evnelor.app.presentation.splash.SplashViewModel 
          // SplashViewModel pairs the auth repository with AppVersionRepositoryImpl. A first call
          // can create the version repository, which also takes the application Context from the
          // module.
          return (T) new SplashViewModel(singletonCImpl.authRepositoryImplProvider.get(), singletonCImpl.appVersionRepositoryImplProvider.get());

          case 35: // com.evnelor.app.presentation.student.StudentDashboardViewModel 
          // The widest constructor in this switch, with twelve dependencies. On a cold graph this
          // single get() creates 18 of the 20 singleton bindings. Only
          // AdmissionInquiryRepositoryImpl (id 7) and AppVersionRepositoryImpl (id 17) are left
          // unbuilt.
          return (T) new StudentDashboardViewModel(singletonCImpl.authRepositoryImplProvider.get(), singletonCImpl.studentRepositoryImplProvider.get(), singletonCImpl.batchRepositoryImplProvider.get(), singletonCImpl.classScheduleRepositoryImplProvider.get(), singletonCImpl.attendanceRepositoryImplProvider.get(), singletonCImpl.notificationRepositoryImplProvider.get(), singletonCImpl.materialRepositoryImplProvider.get(), singletonCImpl.testRepositoryImplProvider.get(), singletonCImpl.feeRepositoryImplProvider.get(), singletonCImpl.notificationPreferencesProvider.get(), singletonCImpl.studentSessionManagerProvider.get(), singletonCImpl.fcmTokenManagerProvider.get());

          case 36: // com.evnelor.app.presentation.teacher.StudentDetailViewModel 
          return (T) new StudentDetailViewModel(singletonCImpl.studentRepositoryImplProvider.get(), singletonCImpl.feeRepositoryImplProvider.get(), singletonCImpl.batchRepositoryImplProvider.get());

          case 37: // com.evnelor.app.presentation.teacher.StudentFeeDetailViewModel 
          return (T) new StudentFeeDetailViewModel(singletonCImpl.feeRepositoryImplProvider.get(), singletonCImpl.studentRepositoryImplProvider.get());

          case 38: // com.evnelor.app.presentation.student.StudentFeePaymentViewModel 
          return (T) new StudentFeePaymentViewModel(singletonCImpl.authRepositoryImplProvider.get(), singletonCImpl.studentRepositoryImplProvider.get(), singletonCImpl.feeRepositoryImplProvider.get());

          case 39: // com.evnelor.app.presentation.teacher.StudentListViewModel 
          return (T) new StudentListViewModel(singletonCImpl.studentRepositoryImplProvider.get(), singletonCImpl.batchRepositoryImplProvider.get());

          case 40: // com.evnelor.app.presentation.teacher.TeacherDashboardViewModel 
          // Receives FirebaseFirestore directly alongside three repositories. It is the single
          // Firestore client every repository in this graph was built with.
          return (T) new TeacherDashboardViewModel(singletonCImpl.authRepositoryImplProvider.get(), singletonCImpl.admissionInquiryRepositoryImplProvider.get(), singletonCImpl.testRepositoryImplProvider.get(), singletonCImpl.provideFirebaseFirestoreProvider.get());

          case 41: // com.evnelor.app.presentation.teacher.TestDashboardViewModel 
          return (T) new TestDashboardViewModel(singletonCImpl.testRepositoryImplProvider.get(), singletonCImpl.batchRepositoryImplProvider.get(), singletonCImpl.studentRepositoryImplProvider.get());

          case 42: // com.evnelor.app.presentation.student.TestResultViewModel 
          return (T) new TestResultViewModel(singletonCImpl.provideFirebaseAuthProvider.get(), singletonCImpl.testRepositoryImplProvider.get(), singletonCImpl.studentRepositoryImplProvider.get(), singletonCImpl.studentSessionManagerProvider.get());

          case 43: // com.evnelor.app.presentation.teacher.TestsHubViewModel 
          return (T) new TestsHubViewModel(singletonCImpl.testRepositoryImplProvider.get(), singletonCImpl.batchRepositoryImplProvider.get());

          case 44: // com.evnelor.app.presentation.teacher.TrashViewModel 
          // TrashViewModel needs only the student repository, so creating it never touches the
          // DataStore, messaging or session singletons.
          return (T) new TrashViewModel(singletonCImpl.studentRepositoryImplProvider.get());

          case 45: // com.evnelor.app.presentation.teacher.UploadMaterialViewModel 
          return (T) new UploadMaterialViewModel(singletonCImpl.materialRepositoryImplProvider.get(), singletonCImpl.batchRepositoryImplProvider.get());

          // Reached only if a provider is constructed with an id outside 0 to 45. The
          // AssertionError carries the bad id.
          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Fragment-level component with no bindings of its own. It delegates the ViewModel factory to
   * its activity and builds view components that keep this fragment in their parent chain.
   */
  private static final class FragmentCImpl extends EvneLorApp_HiltComponents.FragmentC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl = this;

    private FragmentCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        Fragment fragmentParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;


    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // Delegating means a fragment's ViewModels use the same key set and the same retained parent
      // as its activity's ViewModels. ActivityCImpl still creates a new ViewModelCBuilder on each
      // call.
      return activityCImpl.getHiltInternalFactoryFactory();
    }

    @Override
    public ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
      // Passes this fragment component itself so the child view component records it as a parent.
      return new ViewWithFragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl);
    }
  }

  /**
   * Per-Activity component. Besides handing out fragment and view builders, it supplies the pieces
   * of the ViewModel factory. It never constructs ViewModels itself; it hands out builders rooted
   * at the retained parent.
   */
  private static final class ActivityCImpl extends EvneLorApp_HiltComponents.ActivityC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl = this;

    private ActivityCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, Activity activityParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;


    }

    @Override
    public void injectMainActivity(MainActivity mainActivity) {
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // Combines the 46-entry key map with a new ViewModelCBuilder rooted at the retained
      // component, so ViewModel components made through the factory have the retained component as
      // parent.
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl));
    }

    /**
     * Lists the same 46 ViewModel class names as getHiltViewModelMap, each paired with the Boolean
     * from its KeyModule.provide(). The two maps must stay in step. Adding a ViewModel needs an
     * entry in both, a provider field and a new SwitchingProvider case with a matching id.
     */
    @Override
    public Map<Class<?>, Boolean> getViewModelKeys() {
      // Like the provider map, it is rebuilt on every call and keyed by class-name strings. Class
      // objects are matched by name only when a lookup happens.
      return LazyClassKeyMap.<Boolean>of(ImmutableMap.<String, Boolean>builderWithExpectedSize(46)
          .put(AddEditBatchViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, AddEditBatchViewModel_HiltModules.KeyModule.provide())
          .put(AddStudentViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, AddStudentViewModel_HiltModules.KeyModule.provide())
          .put(AdmissionInquiriesViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, AdmissionInquiriesViewModel_HiltModules.KeyModule.provide())
          .put(AdmissionInquiryDetailViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, AdmissionInquiryDetailViewModel_HiltModules.KeyModule.provide())
          .put(AdmissionInquiryViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, AdmissionInquiryViewModel_HiltModules.KeyModule.provide())
          .put(AuthViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, AuthViewModel_HiltModules.KeyModule.provide())
          .put(BatchAttendanceHistoryViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, BatchAttendanceHistoryViewModel_HiltModules.KeyModule.provide())
          .put(BatchAttendanceReportViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, BatchAttendanceReportViewModel_HiltModules.KeyModule.provide())
          .put(BatchListViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, BatchListViewModel_HiltModules.KeyModule.provide())
          .put(ChangePasswordViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, ChangePasswordViewModel_HiltModules.KeyModule.provide())
          .put(ClassDetailViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, ClassDetailViewModel_HiltModules.KeyModule.provide())
          .put(ClassesHubViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, ClassesHubViewModel_HiltModules.KeyModule.provide())
          .put(CreateEditClassViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, CreateEditClassViewModel_HiltModules.KeyModule.provide())
          .put(CreateEditFeeRecordViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, CreateEditFeeRecordViewModel_HiltModules.KeyModule.provide())
          .put(CreateEditTestViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, CreateEditTestViewModel_HiltModules.KeyModule.provide())
          .put(CreateNotificationViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, CreateNotificationViewModel_HiltModules.KeyModule.provide())
          .put(EditStudentViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, EditStudentViewModel_HiltModules.KeyModule.provide())
          .put(FeeManagementHubViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, FeeManagementHubViewModel_HiltModules.KeyModule.provide())
          .put(ForceUpdateViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, ForceUpdateViewModel_HiltModules.KeyModule.provide())
          .put(ForgotPasswordViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, ForgotPasswordViewModel_HiltModules.KeyModule.provide())
          .put(HolidayAndLeaveViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, HolidayAndLeaveViewModel_HiltModules.KeyModule.provide())
          .put(LiveTestViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, LiveTestViewModel_HiltModules.KeyModule.provide())
          .put(MarkAttendanceViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, MarkAttendanceViewModel_HiltModules.KeyModule.provide())
          .put(MaterialsHubViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, MaterialsHubViewModel_HiltModules.KeyModule.provide())
          .put(MyAttendanceViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, MyAttendanceViewModel_HiltModules.KeyModule.provide())
          .put(MyClassesViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, MyClassesViewModel_HiltModules.KeyModule.provide())
          .put(MyFeesViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, MyFeesViewModel_HiltModules.KeyModule.provide())
          .put(MyMaterialsViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, MyMaterialsViewModel_HiltModules.KeyModule.provide())
          .put(MyNotificationsViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, MyNotificationsViewModel_HiltModules.KeyModule.provide())
          .put(MyProfileViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, MyProfileViewModel_HiltModules.KeyModule.provide())
          .put(MyTestsViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, MyTestsViewModel_HiltModules.KeyModule.provide())
          .put(NotificationsHubViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, NotificationsHubViewModel_HiltModules.KeyModule.provide())
          .put(PublicHomeViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, PublicHomeViewModel_HiltModules.KeyModule.provide())
          .put(RecordPaymentViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, RecordPaymentViewModel_HiltModules.KeyModule.provide())
          .put(SplashViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, SplashViewModel_HiltModules.KeyModule.provide())
          .put(StudentDashboardViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, StudentDashboardViewModel_HiltModules.KeyModule.provide())
          .put(StudentDetailViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, StudentDetailViewModel_HiltModules.KeyModule.provide())
          .put(StudentFeeDetailViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, StudentFeeDetailViewModel_HiltModules.KeyModule.provide())
          .put(StudentFeePaymentViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, StudentFeePaymentViewModel_HiltModules.KeyModule.provide())
          .put(StudentListViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, StudentListViewModel_HiltModules.KeyModule.provide())
          .put(TeacherDashboardViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, TeacherDashboardViewModel_HiltModules.KeyModule.provide())
          .put(TestDashboardViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, TestDashboardViewModel_HiltModules.KeyModule.provide())
          .put(TestResultViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, TestResultViewModel_HiltModules.KeyModule.provide())
          .put(TestsHubViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, TestsHubViewModel_HiltModules.KeyModule.provide())
          .put(TrashViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, TrashViewModel_HiltModules.KeyModule.provide())
          .put(UploadMaterialViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, UploadMaterialViewModel_HiltModules.KeyModule.provide())
          .build());
    }

    @Override
    public ViewModelComponentBuilder getViewModelComponentBuilder() {
      // Returns a new builder each call, parented on the retained component, so no ViewModel built
      // from it can receive this Activity.
      return new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
      // Passes this activity component as parent so fragments delegate their ViewModel factory
      // back to it.
      return new FragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
    }

    @Override
    public ViewComponentBuilder viewComponentBuilder() {
      // View components made here share this activity's parent chain but get no fragment in it.
      return new ViewCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
    }
  }

  /**
   * Service-level component whose only work is member injection into EvneLorMessagingService using
   * singleton bindings.
   */
  private static final class ServiceCImpl extends EvneLorApp_HiltComponents.ServiceC {
    private final SingletonCImpl singletonCImpl;

    private final ServiceCImpl serviceCImpl = this;

    private ServiceCImpl(SingletonCImpl singletonCImpl, Service serviceParam) {
      this.singletonCImpl = singletonCImpl;


    }

    @Override
    public void injectEvneLorMessagingService(EvneLorMessagingService arg0) {
      // Delegates to the private helper, which returns the instance; the interface method returns
      // nothing, so the result is dropped.
      injectEvneLorMessagingService2(arg0);
    }

    private EvneLorMessagingService injectEvneLorMessagingService2(
        EvneLorMessagingService instance) {
      // Sets FcmTokenManager before FirebaseAuth, both from the singleton graph. The service
      // therefore shares the token manager AuthRepositoryImpl and StudentSessionManager were built
      // with. If the service is the first consumer, this get() also creates FirebaseAuth,
      // Firestore and FirebaseMessaging.
      EvneLorMessagingService_MembersInjector.injectFcmTokenManager(instance, singletonCImpl.fcmTokenManagerProvider.get());
      // By this point the Auth client is already cached if FcmTokenManager was just built, so this
      // returns the same instance rather than a second one.
      EvneLorMessagingService_MembersInjector.injectAuth(instance, singletonCImpl.provideFirebaseAuthProvider.get());
      return instance;
    }
  }

  /**
   * Root component holding twenty DoubleCheck-wrapped providers, one per app-wide binding. Each is
   * created on its first get() and returned unchanged afterwards, including when several threads
   * ask at once. Child components reach these fields directly through their singletonCImpl
   * reference.
   */
  private static final class SingletonCImpl extends EvneLorApp_HiltComponents.SingletonC {
    /**
     * Source of the application Context. Cases 5, 11 and 17 read it through
     * ApplicationContextModule_ProvideContextFactory at the moment they build.
     */
    private final ApplicationContextModule applicationContextModule;

    /**
     * Lets the nested SwitchingProvider read sibling provider fields. It is set by field
     * initialization before initialize runs.
     */
    private final SingletonCImpl singletonCImpl = this;

    private Provider<FirebaseFirestore> provideFirebaseFirestoreProvider;

    private Provider<FirebaseStorage> provideFirebaseStorageProvider;

    private Provider<BatchRepositoryImpl> batchRepositoryImplProvider;

    private Provider<FirebaseAuth> provideFirebaseAuthProvider;

    private Provider<FirebaseMessaging> provideFirebaseMessagingProvider;

    private Provider<FcmTokenManager> fcmTokenManagerProvider;

    private Provider<AuthRepositoryImpl> authRepositoryImplProvider;

    private Provider<AdmissionInquiryRepositoryImpl> admissionInquiryRepositoryImplProvider;

    private Provider<StudentRepositoryImpl> studentRepositoryImplProvider;

    /**
     * The single DataStore of Preferences in this graph. StudentProfileCache (id 10) and
     * NotificationPreferences (id 19) are both built around this one instance.
     */
    private Provider<DataStore<Preferences>> provideDataStoreProvider;

    private Provider<StudentProfileCache> studentProfileCacheProvider;

    private Provider<StudentSessionManager> studentSessionManagerProvider;

    private Provider<AttendanceRepositoryImpl> attendanceRepositoryImplProvider;

    private Provider<ClassScheduleRepositoryImpl> classScheduleRepositoryImplProvider;

    private Provider<FeeRepositoryImpl> feeRepositoryImplProvider;

    private Provider<TestRepositoryImpl> testRepositoryImplProvider;

    private Provider<NotificationRepositoryImpl> notificationRepositoryImplProvider;

    private Provider<AppVersionRepositoryImpl> appVersionRepositoryImplProvider;

    private Provider<MaterialRepositoryImpl> materialRepositoryImplProvider;

    private Provider<NotificationPreferences> notificationPreferencesProvider;

    private SingletonCImpl(ApplicationContextModule applicationContextModuleParam) {
      this.applicationContextModule = applicationContextModuleParam;
      initialize(applicationContextModuleParam);

    }

    @SuppressWarnings("unchecked")
    private void initialize(final ApplicationContextModule applicationContextModuleParam) {
      // Assignment order differs from id order, which is harmless. Each SwitchingProvider looks up
      // other providers only inside get(), and no get() can run before the constructor returns
      // with all twenty fields set. Reordering these lines changes nothing; changing an id must be
      // matched in its case.
      this.provideFirebaseFirestoreProvider = DoubleCheck.provider(new SwitchingProvider<FirebaseFirestore>(singletonCImpl, 1));
      this.provideFirebaseStorageProvider = DoubleCheck.provider(new SwitchingProvider<FirebaseStorage>(singletonCImpl, 2));
      // Id 0 builds BatchRepositoryImpl. Its first get() pulls in Firestore (id 1) and Storage (id
      // 2) through their own DoubleCheck wrappers, so those clients are made once no matter which
      // repository asks first.
      this.batchRepositoryImplProvider = DoubleCheck.provider(new SwitchingProvider<BatchRepositoryImpl>(singletonCImpl, 0));
      this.provideFirebaseAuthProvider = DoubleCheck.provider(new SwitchingProvider<FirebaseAuth>(singletonCImpl, 4));
      this.provideFirebaseMessagingProvider = DoubleCheck.provider(new SwitchingProvider<FirebaseMessaging>(singletonCImpl, 6));
      this.fcmTokenManagerProvider = DoubleCheck.provider(new SwitchingProvider<FcmTokenManager>(singletonCImpl, 5));
      this.authRepositoryImplProvider = DoubleCheck.provider(new SwitchingProvider<AuthRepositoryImpl>(singletonCImpl, 3));
      this.admissionInquiryRepositoryImplProvider = DoubleCheck.provider(new SwitchingProvider<AdmissionInquiryRepositoryImpl>(singletonCImpl, 7));
      this.studentRepositoryImplProvider = DoubleCheck.provider(new SwitchingProvider<StudentRepositoryImpl>(singletonCImpl, 9));
      // DataStore (id 11) is assigned before its consumer StudentProfileCache (id 10). As with
      // every field here, only the lookup inside get() matters, not the order of these
      // assignments.
      this.provideDataStoreProvider = DoubleCheck.provider(new SwitchingProvider<DataStore<Preferences>>(singletonCImpl, 11));
      this.studentProfileCacheProvider = DoubleCheck.provider(new SwitchingProvider<StudentProfileCache>(singletonCImpl, 10));
      this.studentSessionManagerProvider = DoubleCheck.provider(new SwitchingProvider<StudentSessionManager>(singletonCImpl, 8));
      this.attendanceRepositoryImplProvider = DoubleCheck.provider(new SwitchingProvider<AttendanceRepositoryImpl>(singletonCImpl, 12));
      this.classScheduleRepositoryImplProvider = DoubleCheck.provider(new SwitchingProvider<ClassScheduleRepositoryImpl>(singletonCImpl, 13));
      this.feeRepositoryImplProvider = DoubleCheck.provider(new SwitchingProvider<FeeRepositoryImpl>(singletonCImpl, 14));
      this.testRepositoryImplProvider = DoubleCheck.provider(new SwitchingProvider<TestRepositoryImpl>(singletonCImpl, 15));
      this.notificationRepositoryImplProvider = DoubleCheck.provider(new SwitchingProvider<NotificationRepositoryImpl>(singletonCImpl, 16));
      this.appVersionRepositoryImplProvider = DoubleCheck.provider(new SwitchingProvider<AppVersionRepositoryImpl>(singletonCImpl, 17));
      this.materialRepositoryImplProvider = DoubleCheck.provider(new SwitchingProvider<MaterialRepositoryImpl>(singletonCImpl, 18));
      // NotificationPreferences is the last field set; after this line every provider field is
      // non-null and the component can be used.
      this.notificationPreferencesProvider = DoubleCheck.provider(new SwitchingProvider<NotificationPreferences>(singletonCImpl, 19));
    }

    /**
     * The body is empty because EvneLorApp has no members injected from this graph. The
     * method exists to meet the component interface.
     */
    @Override
    public void injectEvneLorApp(EvneLorApp evneLorApp) {
    }

    /**
     * Nothing in this graph adds to this multibound set, so an empty immutable set is returned.
     */
    @Override
    public Set<Boolean> getDisableFragmentGetContextFix() {
      return ImmutableSet.<Boolean>of();
    }

    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
      // Each call starts a separate retained component builder. Every retained component built
      // from it gets its own ActivityRetainedLifecycle while sharing this singleton graph.
      return new ActivityRetainedCBuilder(singletonCImpl);
    }

    @Override
    public ServiceComponentBuilder serviceComponentBuilder() {
      // Service builders are created per call and all share this singleton component as their only
      // parent.
      return new ServiceCBuilder(singletonCImpl);
    }

    /**
     * Builds the singleton bindings for ids 0 to 19. It is always wrapped in DoubleCheck in
     * initialize, so each case runs at most once per component; the case bodies do no caching
     * themselves.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        // Worked trace for a first authRepositoryImplProvider.get(): DoubleCheck finds no instance
        // and runs case 3. That case gets FirebaseAuth (case 4), Firestore (case 1), Storage (case
        // 2) and FcmTokenManager (case 5). Case 5 reuses the now-cached Auth and Firestore and
        // adds Messaging (case 6). Six objects exist afterwards, and later calls return the same
        // AuthRepositoryImpl.
        switch (id) {
          case 0: // com.evnelor.app.data.repository.BatchRepositoryImpl 
          return (T) new BatchRepositoryImpl(singletonCImpl.provideFirebaseFirestoreProvider.get(), singletonCImpl.provideFirebaseStorageProvider.get());

          case 1: // com.google.firebase.firestore.FirebaseFirestore 
          // Cases 1, 2, 4 and 6 call argument-free FirebaseModule factories. The DoubleCheck
          // wrapper means this graph calls each factory at most once.
          return (T) FirebaseModule_ProvideFirebaseFirestoreFactory.provideFirebaseFirestore();

          case 2: // com.google.firebase.storage.FirebaseStorage 
          return (T) FirebaseModule_ProvideFirebaseStorageFactory.provideFirebaseStorage();

          case 3: // com.evnelor.app.data.repository.AuthRepositoryImpl 
          return (T) new AuthRepositoryImpl(singletonCImpl.provideFirebaseAuthProvider.get(), singletonCImpl.provideFirebaseFirestoreProvider.get(), singletonCImpl.provideFirebaseStorageProvider.get(), singletonCImpl.fcmTokenManagerProvider.get());

          case 4: // com.google.firebase.auth.FirebaseAuth 
          return (T) FirebaseModule_ProvideFirebaseAuthFactory.provideFirebaseAuth();

          case 5: // com.evnelor.app.core.notifications.FcmTokenManager 
          // The only binding here that uses FirebaseMessaging. It is shared by AuthRepositoryImpl,
          // StudentSessionManager, two ViewModels and the messaging service, all receiving this
          // one instance.
          return (T) new FcmTokenManager(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.provideFirebaseAuthProvider.get(), singletonCImpl.provideFirebaseFirestoreProvider.get(), singletonCImpl.provideFirebaseMessagingProvider.get());

          case 6: // com.google.firebase.messaging.FirebaseMessaging 
          return (T) FirebaseModule_ProvideFirebaseMessagingFactory.provideFirebaseMessaging();

          case 7: // com.evnelor.app.data.repository.AdmissionInquiryRepositoryImpl 
          return (T) new AdmissionInquiryRepositoryImpl(singletonCImpl.provideFirebaseFirestoreProvider.get());

          case 8: // com.evnelor.app.core.session.StudentSessionManager 
          // Depends on StudentRepositoryImpl (id 9) and StudentProfileCache (id 10), so the first
          // request also builds the DataStore through case 11. There is no cycle: none of these
          // dependencies asks for the session manager back.
          return (T) new StudentSessionManager(singletonCImpl.provideFirebaseAuthProvider.get(), singletonCImpl.studentRepositoryImplProvider.get(), singletonCImpl.studentProfileCacheProvider.get(), singletonCImpl.fcmTokenManagerProvider.get());

          case 9: // com.evnelor.app.data.repository.StudentRepositoryImpl 
          return (T) new StudentRepositoryImpl(singletonCImpl.provideFirebaseFirestoreProvider.get(), singletonCImpl.provideFirebaseStorageProvider.get());

          case 10: // com.evnelor.app.core.datastore.StudentProfileCache 
          return (T) new StudentProfileCache(singletonCImpl.provideDataStoreProvider.get());

          case 11: // androidx.datastore.core.DataStore<androidx.datastore.preferences.core.Preferences> 
          // Built from the application Context supplied by the module. NotificationPreferences and
          // StudentProfileCache both receive this same instance through the DoubleCheck wrapper.
          return (T) AppModule_ProvideDataStoreFactory.provideDataStore(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 12: // com.evnelor.app.data.repository.AttendanceRepositoryImpl 
          return (T) new AttendanceRepositoryImpl(singletonCImpl.provideFirebaseFirestoreProvider.get(), singletonCImpl.provideFirebaseAuthProvider.get());

          case 13: // com.evnelor.app.data.repository.ClassScheduleRepositoryImpl 
          return (T) new ClassScheduleRepositoryImpl(singletonCImpl.provideFirebaseFirestoreProvider.get());

          case 14: // com.evnelor.app.data.repository.FeeRepositoryImpl 
          return (T) new FeeRepositoryImpl(singletonCImpl.provideFirebaseFirestoreProvider.get(), singletonCImpl.provideFirebaseAuthProvider.get());

          case 15: // com.evnelor.app.data.repository.TestRepositoryImpl 
          return (T) new TestRepositoryImpl(singletonCImpl.provideFirebaseFirestoreProvider.get());

          case 16: // com.evnelor.app.data.repository.NotificationRepositoryImpl 
          return (T) new NotificationRepositoryImpl(singletonCImpl.provideFirebaseFirestoreProvider.get(), singletonCImpl.provideFirebaseAuthProvider.get());

          case 17: // com.evnelor.app.data.repository.AppVersionRepositoryImpl 
          // Takes the application Context as well as Firestore, making it one of three bindings
          // here that read the module's Context.
          return (T) new AppVersionRepositoryImpl(singletonCImpl.provideFirebaseFirestoreProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 18: // com.evnelor.app.data.repository.MaterialRepositoryImpl 
          return (T) new MaterialRepositoryImpl(singletonCImpl.provideFirebaseFirestoreProvider.get(), singletonCImpl.provideFirebaseStorageProvider.get());

          case 19: // com.evnelor.app.core.datastore.NotificationPreferences 
          return (T) new NotificationPreferences(singletonCImpl.provideDataStoreProvider.get());

          // Reached only for an id outside 0 to 19; the AssertionError carries that id.
          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * A SavedStateHandleHolder is required before build(). A null holder fails at the setter with
   * NullPointerException, and a missing one fails at build() with IllegalStateException.
   */
  private static final class ActivityRetainedCBuilder implements EvneLorApp_HiltComponents.ActivityRetainedC.Builder {
    private final SingletonCImpl singletonCImpl;

    private SavedStateHandleHolder savedStateHandleHolder;

    private ActivityRetainedCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public ActivityRetainedCBuilder savedStateHandleHolder(
        SavedStateHandleHolder savedStateHandleHolder) {
      this.savedStateHandleHolder = Preconditions.checkNotNull(savedStateHandleHolder);
      return this;
    }

    @Override
    public EvneLorApp_HiltComponents.ActivityRetainedC build() {
      Preconditions.checkBuilderRequirement(savedStateHandleHolder, SavedStateHandleHolder.class);
      return new ActivityRetainedCImpl(singletonCImpl, savedStateHandleHolder);
    }
  }

  /**
   * Middle layer between the singleton and activities. It owns one ActivityRetainedLifecycle and
   * hands out activity builders. Through those activities it is also the parent of every ViewModel
   * component.
   */
  private static final class ActivityRetainedCImpl extends EvneLorApp_HiltComponents.ActivityRetainedC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl = this;

    private Provider<ActivityRetainedLifecycle> provideActivityRetainedLifecycleProvider;

    private ActivityRetainedCImpl(SingletonCImpl singletonCImpl,
        SavedStateHandleHolder savedStateHandleHolderParam) {
      this.singletonCImpl = singletonCImpl;

      initialize(savedStateHandleHolderParam);

    }

    @SuppressWarnings("unchecked")
    private void initialize(final SavedStateHandleHolder savedStateHandleHolderParam) {
      // Wrapped in DoubleCheck, so getActivityRetainedLifecycle() returns the same lifecycle
      // object for this retained component on every call.
      this.provideActivityRetainedLifecycleProvider = DoubleCheck.provider(new SwitchingProvider<ActivityRetainedLifecycle>(singletonCImpl, activityRetainedCImpl, 0));
    }

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
      // Each activity builder shares this retained component, so activities created under it see
      // the same lifecycle object and the same ViewModel parent.
      return new ActivityCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      return provideActivityRetainedLifecycleProvider.get();
    }

    /**
     * Only id 0 is defined at this level; any other id throws AssertionError in get().
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
          int id) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        switch (id) {
          case 0: // dagger.hilt.android.ActivityRetainedLifecycle 
          // The factory takes no arguments. The DoubleCheck around this provider makes it run once
          // per retained component.
          return (T) ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();

          default: throw new AssertionError(id);
        }
      }
    }
  }
}

/*
 * Builds TeacherDashboardViewModel for Dagger from four providers: authentication, admission
 * inquiry and test repositories, plus a FirebaseFirestore instance. The constructor or a create
 * overload stores them, and each get() pulls one value from every provider and passes all four to
 * newInstance. Each call therefore constructs a new ViewModel, while the identity of the
 * dependencies depends on how their providers are scoped.
 */
package com.evnelor.app.presentation.teacher;

import com.evnelor.app.domain.repository.AdmissionInquiryRepository;
import com.evnelor.app.domain.repository.AuthRepository;
import com.evnelor.app.domain.repository.TestRepository;
import com.google.firebase.firestore.FirebaseFirestore;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class TeacherDashboardViewModel_Factory implements Factory<TeacherDashboardViewModel> {
  /**
   * Each provider field is final and set once in the constructor; nothing here caches a provided
   * value.
   */
  private final Provider<AuthRepository> authRepositoryProvider;

  private final Provider<AdmissionInquiryRepository> inquiryRepositoryProvider;

  private final Provider<TestRepository> testRepositoryProvider;

  /**
   * Supplies the Firestore client directly to the ViewModel, alongside the repository
   * dependencies.
   */
  private final Provider<FirebaseFirestore> firestoreProvider;

  public TeacherDashboardViewModel_Factory(Provider<AuthRepository> authRepositoryProvider,
      Provider<AdmissionInquiryRepository> inquiryRepositoryProvider,
      Provider<TestRepository> testRepositoryProvider, Provider<FirebaseFirestore> firestoreProvider) {
    this.authRepositoryProvider = authRepositoryProvider;
    this.inquiryRepositoryProvider = inquiryRepositoryProvider;
    this.testRepositoryProvider = testRepositoryProvider;
    this.firestoreProvider = firestoreProvider;
  }

  @Override
  public TeacherDashboardViewModel get() {
    // The providers are read in the same order as the TeacherDashboardViewModel constructor
    // parameters: auth, inquiry, test, then Firestore.
    return newInstance(authRepositoryProvider.get(), inquiryRepositoryProvider.get(), testRepositoryProvider.get(), firestoreProvider.get());
  }

  /**
   * The javax.inject overload converts all four providers with Providers.asDaggerProvider so the
   * fields always hold Dagger providers.
   */
  public static TeacherDashboardViewModel_Factory create(
      javax.inject.Provider<AuthRepository> authRepositoryProvider,
      javax.inject.Provider<AdmissionInquiryRepository> inquiryRepositoryProvider,
      javax.inject.Provider<TestRepository> testRepositoryProvider,
      javax.inject.Provider<FirebaseFirestore> firestoreProvider) {
    return new TeacherDashboardViewModel_Factory(Providers.asDaggerProvider(authRepositoryProvider), Providers.asDaggerProvider(inquiryRepositoryProvider), Providers.asDaggerProvider(testRepositoryProvider), Providers.asDaggerProvider(firestoreProvider));
  }

  /**
   * Dagger-provider overload; it passes the providers through without wrapping.
   */
  public static TeacherDashboardViewModel_Factory create(
      Provider<AuthRepository> authRepositoryProvider,
      Provider<AdmissionInquiryRepository> inquiryRepositoryProvider,
      Provider<TestRepository> testRepositoryProvider, Provider<FirebaseFirestore> firestoreProvider) {
    return new TeacherDashboardViewModel_Factory(authRepositoryProvider, inquiryRepositoryProvider, testRepositoryProvider, firestoreProvider);
  }

  /**
   * Static entry point that builds the ViewModel from ready instances with no provider lookups.
   */
  public static TeacherDashboardViewModel newInstance(AuthRepository authRepository,
      AdmissionInquiryRepository inquiryRepository, TestRepository testRepository,
      FirebaseFirestore firestore) {
    return new TeacherDashboardViewModel(authRepository, inquiryRepository, testRepository, firestore);
  }
}

/*
 * Builds MyMaterialsViewModel instances for Dagger from five dependency providers held in fields.
 * Each get() call pulls one value from every provider and passes them to the view model's
 * constructor through newInstance. The two create overloads are how the factory gets constructed:
 * one accepts javax.inject providers and adapts them, the other takes Dagger providers unchanged.
 * newInstance bypasses providers and takes ready values.
 */
package com.evnelor.app.presentation.student;

import com.evnelor.app.core.session.StudentSessionManager;
import com.evnelor.app.domain.repository.BatchRepository;
import com.evnelor.app.domain.repository.MaterialRepository;
import com.evnelor.app.domain.repository.StudentRepository;
import com.google.firebase.auth.FirebaseAuth;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

/**
 * The only state is the five providers, so one factory can serve any number of get() calls, and
 * each call returns a newly constructed view model.
 */
public final class MyMaterialsViewModel_Factory implements Factory<MyMaterialsViewModel> {
  private final Provider<FirebaseAuth> authProvider;

  private final Provider<StudentSessionManager> studentSessionManagerProvider;

  private final Provider<StudentRepository> studentRepositoryProvider;

  private final Provider<BatchRepository> batchRepositoryProvider;

  private final Provider<MaterialRepository> materialRepositoryProvider;

  public MyMaterialsViewModel_Factory(Provider<FirebaseAuth> authProvider,
      Provider<StudentSessionManager> studentSessionManagerProvider,
      Provider<StudentRepository> studentRepositoryProvider,
      Provider<BatchRepository> batchRepositoryProvider,
      Provider<MaterialRepository> materialRepositoryProvider) {
    // The providers are only stored here, not called, so no dependency is resolved until get()
    // runs.
    this.authProvider = authProvider;
    this.studentSessionManagerProvider = studentSessionManagerProvider;
    this.studentRepositoryProvider = studentRepositoryProvider;
    this.batchRepositoryProvider = batchRepositoryProvider;
    this.materialRepositoryProvider = materialRepositoryProvider;
  }

  @Override
  public MyMaterialsViewModel get() {
    // Providers are queried in constructor-parameter order (auth, session manager, student, batch,
    // material) on every call. Whether two view models share a dependency instance therefore
    // depends on how that dependency's provider is scoped.
    return newInstance(authProvider.get(), studentSessionManagerProvider.get(), studentRepositoryProvider.get(), batchRepositoryProvider.get(), materialRepositoryProvider.get());
  }

  public static MyMaterialsViewModel_Factory create(
      javax.inject.Provider<FirebaseAuth> authProvider,
      javax.inject.Provider<StudentSessionManager> studentSessionManagerProvider,
      javax.inject.Provider<StudentRepository> studentRepositoryProvider,
      javax.inject.Provider<BatchRepository> batchRepositoryProvider,
      javax.inject.Provider<MaterialRepository> materialRepositoryProvider) {
    // Each javax.inject provider is adapted with Providers.asDaggerProvider, so the constructor
    // only ever sees the Dagger Provider type.
    return new MyMaterialsViewModel_Factory(Providers.asDaggerProvider(authProvider), Providers.asDaggerProvider(studentSessionManagerProvider), Providers.asDaggerProvider(studentRepositoryProvider), Providers.asDaggerProvider(batchRepositoryProvider), Providers.asDaggerProvider(materialRepositoryProvider));
  }

  public static MyMaterialsViewModel_Factory create(Provider<FirebaseAuth> authProvider,
      Provider<StudentSessionManager> studentSessionManagerProvider,
      Provider<StudentRepository> studentRepositoryProvider,
      Provider<BatchRepository> batchRepositoryProvider,
      Provider<MaterialRepository> materialRepositoryProvider) {
    // Overload for callers that already hold Dagger providers; they are passed through without
    // wrapping.
    return new MyMaterialsViewModel_Factory(authProvider, studentSessionManagerProvider, studentRepositoryProvider, batchRepositoryProvider, materialRepositoryProvider);
  }

  public static MyMaterialsViewModel newInstance(FirebaseAuth auth,
      StudentSessionManager studentSessionManager, StudentRepository studentRepository,
      BatchRepository batchRepository, MaterialRepository materialRepository) {
    // Plain constructor call with already resolved values, the single place where the view model
    // is instantiated by this factory.
    return new MyMaterialsViewModel(auth, studentSessionManager, studentRepository, batchRepository, materialRepository);
  }
}

/*
 * Supplies ClassDetailViewModel to Dagger by combining a schedule repository provider and a batch
 * repository provider. Both are stored at construction; get() takes one value from each and
 * forwards them through newInstance, so each call constructs a distinct view model. The create
 * overloads differ only in provider type: the javax.inject form is adapted, and the Dagger form is
 * stored unchanged.
 */
package com.evnelor.app.presentation.teacher;

import com.evnelor.app.domain.repository.BatchRepository;
import com.evnelor.app.domain.repository.ClassScheduleRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class ClassDetailViewModel_Factory implements Factory<ClassDetailViewModel> {
  /**
   * Queried on every get() rather than once, so the provider decides whether the schedule
   * repository is shared.
   */
  private final Provider<ClassScheduleRepository> classScheduleRepositoryProvider;

  private final Provider<BatchRepository> batchRepositoryProvider;

  public ClassDetailViewModel_Factory(
      Provider<ClassScheduleRepository> classScheduleRepositoryProvider,
      Provider<BatchRepository> batchRepositoryProvider) {
    this.classScheduleRepositoryProvider = classScheduleRepositoryProvider;
    this.batchRepositoryProvider = batchRepositoryProvider;
  }

  @Override
  public ClassDetailViewModel get() {
    // The schedule repository comes first and the batch repository second, matching the view model
    // constructor's parameter order.
    return newInstance(classScheduleRepositoryProvider.get(), batchRepositoryProvider.get());
  }

  public static ClassDetailViewModel_Factory create(
      javax.inject.Provider<ClassScheduleRepository> classScheduleRepositoryProvider,
      javax.inject.Provider<BatchRepository> batchRepositoryProvider) {
    // asDaggerProvider adapts both javax.inject providers before they reach the single
    // constructor.
    return new ClassDetailViewModel_Factory(Providers.asDaggerProvider(classScheduleRepositoryProvider), Providers.asDaggerProvider(batchRepositoryProvider));
  }

  public static ClassDetailViewModel_Factory create(
      Provider<ClassScheduleRepository> classScheduleRepositoryProvider,
      Provider<BatchRepository> batchRepositoryProvider) {
    return new ClassDetailViewModel_Factory(classScheduleRepositoryProvider, batchRepositoryProvider);
  }

  /**
   * A static entry point, so the view model can be built directly from repositories, outside the
   * provider path.
   */
  public static ClassDetailViewModel newInstance(ClassScheduleRepository classScheduleRepository,
      BatchRepository batchRepository) {
    return new ClassDetailViewModel(classScheduleRepository, batchRepository);
  }
}

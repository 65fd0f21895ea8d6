/*
 * Builds TrashViewModel instances for Dagger. The factory stores a StudentRepository provider, and
 * each get pulls a repository from it and passes it to newInstance. The create overloads accept
 * either a javax.inject or a Dagger provider, adapting the former.
 */
package com.evnelor.app.presentation.teacher;

import com.evnelor.app.domain.repository.StudentRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class TrashViewModel_Factory implements Factory<TrashViewModel> {
  private final Provider<StudentRepository> studentRepositoryProvider;

  public TrashViewModel_Factory(Provider<StudentRepository> studentRepositoryProvider) {
    this.studentRepositoryProvider = studentRepositoryProvider;
  }

  @Override
  public TrashViewModel get() {
    // The provider is consulted on every call, so each view model gets whatever the provider
    // yields at that moment.
    return newInstance(studentRepositoryProvider.get());
  }

  public static TrashViewModel_Factory create(
      javax.inject.Provider<StudentRepository> studentRepositoryProvider) {
    return new TrashViewModel_Factory(Providers.asDaggerProvider(studentRepositoryProvider));
  }

  public static TrashViewModel_Factory create(
      Provider<StudentRepository> studentRepositoryProvider) {
    return new TrashViewModel_Factory(studentRepositoryProvider);
  }

  // Static, so code that already has a repository can build the view model without going through a
  // factory.
  public static TrashViewModel newInstance(StudentRepository studentRepository) {
    return new TrashViewModel(studentRepository);
  }
}

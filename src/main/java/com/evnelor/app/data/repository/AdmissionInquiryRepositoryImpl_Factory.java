/*
 * Creates AdmissionInquiryRepositoryImpl objects backed by FirebaseFirestore. get() resolves the
 * single stored provider and passes the Firestore instance to newInstance, which calls the
 * constructor.
 */
package com.evnelor.app.data.repository;

import com.google.firebase.firestore.FirebaseFirestore;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class AdmissionInquiryRepositoryImpl_Factory implements Factory<AdmissionInquiryRepositoryImpl> {
  private final Provider<FirebaseFirestore> firestoreProvider;

  public AdmissionInquiryRepositoryImpl_Factory(Provider<FirebaseFirestore> firestoreProvider) {
    this.firestoreProvider = firestoreProvider;
  }

  @Override
  public AdmissionInquiryRepositoryImpl get() {
    // No instance is cached, so each call builds a new repository over whatever Firestore instance
    // the provider returns.
    return newInstance(firestoreProvider.get());
  }

  public static AdmissionInquiryRepositoryImpl_Factory create(
      javax.inject.Provider<FirebaseFirestore> firestoreProvider) {
    // The javax.inject provider is wrapped so that the factory always stores a Dagger provider.
    return new AdmissionInquiryRepositoryImpl_Factory(Providers.asDaggerProvider(firestoreProvider));
  }

  public static AdmissionInquiryRepositoryImpl_Factory create(
      Provider<FirebaseFirestore> firestoreProvider) {
    return new AdmissionInquiryRepositoryImpl_Factory(firestoreProvider);
  }

  public static AdmissionInquiryRepositoryImpl newInstance(FirebaseFirestore firestore) {
    return new AdmissionInquiryRepositoryImpl(firestore);
  }
}

// Stand-in for Firebase Storage: the bucket is a local server whose base URL is in system property
// "firebase.storage.url"; the bucket name passed in is not used.
package com.google.firebase.storage;

public class FirebaseStorage {

    private FirebaseStorage() {
    }

    public static FirebaseStorage getInstance(String bucketUrl) {
        return new FirebaseStorage();
    }

    // The bucket root.
    public StorageReference getReference() {
        return new StorageReference("");
    }
}

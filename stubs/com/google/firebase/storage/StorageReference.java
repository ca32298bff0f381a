// Stand-in for a Firebase Storage reference: a path whose download URL is the base URL in system
// property "firebase.storage.url" plus "/" plus the path; without it the lookup fails as offline.
package com.google.firebase.storage;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.IOException;

public class StorageReference {
    private static final String URL_PROPERTY = "firebase.storage.url";

    private final String path;

    StorageReference(String path) {
        this.path = path;
    }

    public StorageReference child(String name) {
        return new StorageReference(path.isEmpty() ? name : path + "/" + name);
    }

    // Completes at once.
    public Task<Uri> getDownloadUrl() {
        String base = System.getProperty(URL_PROPERTY);
        if (base == null || base.isEmpty()) {
            return Tasks.forException(new IOException("Offline: system property " + URL_PROPERTY + " is not set"));
        }
        while (base.endsWith("/")) {
            base = base.substring(0, base.length() - 1);
        }
        return Tasks.forResult(Uri.parse(base + "/" + path));
    }
}

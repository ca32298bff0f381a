package com.lannetec.vpn.util;

/**
 * Told when remote config has been fetched and copied into StrongSwanApplication.
 */
public interface FirebaseSuccessListener {
    void onSuccessResponse();
}

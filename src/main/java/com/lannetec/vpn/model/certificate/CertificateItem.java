package com.lannetec.vpn.model.certificate;

/**
 * One CA certificate as PEM text.
 */
public class CertificateItem {
    private String value;

    public String getValue() {
        return value;
    }
}

package com.lannetec.vpn.model.certificate;

import java.util.List;

/**
 * The CA certificate list (assets/ca-cert.json or the downloaded one).
 */
public class Certificate {
    private List<CertificateItem> certificate;

    public List<CertificateItem> getCertificate() {
        return certificate;
    }
}

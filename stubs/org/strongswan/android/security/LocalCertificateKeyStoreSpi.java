// Stand-in for the VPN engine's local certificate KeyStore: certificates only, kept
// as DER files named by their SHA-1 in "certificates" under the app's files dir.
package org.strongswan.android.security;

import org.strongswan.android.logic.StrongSwanApplication;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.security.Key;
import java.security.KeyStoreException;
import java.security.KeyStoreSpi;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;

public class LocalCertificateKeyStoreSpi extends KeyStoreSpi {
    private static final String ALIAS_PREFIX = "local:";
    // Guards the folder across all instances
    private static final Object LOCK = new Object();

    private static File directory() {
        return new File(StrongSwanApplication.getContext().getFilesDir(), "certificates");
    }

    // The file of an alias, or null if the alias is not ours
    private static File fileOf(String alias) {
        if (alias == null || !alias.startsWith(ALIAS_PREFIX)) {
            return null;
        }
        String hex = alias.substring(ALIAS_PREFIX.length());
        if (hex.isEmpty() || !hex.matches("[0-9a-f]+")) {
            return null;
        }
        return new File(directory(), hex);
    }

    private static String hexSha1(byte[] data) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(data);
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static List<String> listAliases() {
        List<String> aliases = new ArrayList<>();
        synchronized (LOCK) {
            String[] names = directory().list();
            if (names != null) {
                for (String name : names) {
                    if (fileOf(ALIAS_PREFIX + name) != null) {
                        aliases.add(ALIAS_PREFIX + name);
                    }
                }
            }
        }
        return aliases;
    }

    @Override
    public Key engineGetKey(String alias, char[] password) {
        return null;
    }

    @Override
    public Certificate[] engineGetCertificateChain(String alias) {
        return null;
    }

    @Override
    public Certificate engineGetCertificate(String alias) {
        File file = fileOf(alias);
        if (file == null) {
            return null;
        }
        try {
            byte[] data;
            synchronized (LOCK) {
                if (!file.isFile()) {
                    return null;
                }
                data = Files.readAllBytes(file.toPath());
            }
            CertificateFactory factory = CertificateFactory.getInstance("X.509");
            return factory.generateCertificate(new ByteArrayInputStream(data));
        } catch (IOException | CertificateException e) {
            return null;
        }
    }

    @Override
    public Date engineGetCreationDate(String alias) {
        File file = fileOf(alias);
        synchronized (LOCK) {
            if (file == null || !file.isFile()) {
                return null;
            }
            return new Date(file.lastModified());
        }
    }

    @Override
    public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) {
        throw new UnsupportedOperationException("key entries are not supported");
    }

    @Override
    public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) {
        throw new UnsupportedOperationException("key entries are not supported");
    }

    // The given alias is ignored: it is "local:" + hex SHA-1 of the encoding
    @Override
    public void engineSetCertificateEntry(String alias, Certificate cert) throws KeyStoreException {
        if (cert == null) {
            throw new KeyStoreException("no certificate");
        }
        byte[] data;
        try {
            data = cert.getEncoded();
        } catch (CertificateEncodingException e) {
            throw new KeyStoreException(e);
        }
        String hex = hexSha1(data);
        synchronized (LOCK) {
            File dir = directory();
            if (!dir.isDirectory() && !dir.mkdirs()) {
                throw new KeyStoreException("could not create " + dir);
            }
            File file = new File(dir, hex);
            File tmp = new File(dir, hex + ".tmp");
            try (OutputStream out = new FileOutputStream(tmp)) {
                out.write(data);
            } catch (IOException e) {
                tmp.delete();
                throw new KeyStoreException(e);
            }
            if (!tmp.renameTo(file)) {
                tmp.delete();
                throw new KeyStoreException("could not store " + file);
            }
        }
    }

    @Override
    public void engineDeleteEntry(String alias) throws KeyStoreException {
        File file = fileOf(alias);
        synchronized (LOCK) {
            if (file != null && file.isFile() && !file.delete()) {
                throw new KeyStoreException("could not delete " + alias);
            }
        }
    }

    @Override
    public Enumeration<String> engineAliases() {
        return Collections.enumeration(listAliases());
    }

    @Override
    public boolean engineContainsAlias(String alias) {
        File file = fileOf(alias);
        synchronized (LOCK) {
            return file != null && file.isFile();
        }
    }

    @Override
    public int engineSize() {
        return listAliases().size();
    }

    @Override
    public boolean engineIsKeyEntry(String alias) {
        return false;
    }

    @Override
    public boolean engineIsCertificateEntry(String alias) {
        return engineContainsAlias(alias);
    }

    @Override
    public String engineGetCertificateAlias(Certificate cert) {
        if (cert == null) {
            return null;
        }
        try {
            String alias = ALIAS_PREFIX + hexSha1(cert.getEncoded());
            return engineContainsAlias(alias) ? alias : null;
        } catch (CertificateEncodingException e) {
            return null;
        }
    }

    @Override
    public void engineStore(OutputStream stream, char[] password) {
        throw new UnsupportedOperationException("storing is not supported");
    }

    // Nothing to read up front: the folder is used directly
    @Override
    public void engineLoad(InputStream stream, char[] password) {
    }
}

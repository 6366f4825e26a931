/*
 * Reads a patch packaged as a signed JAR and turns its metadata into an immutable PatchInfo. parse
 * walks every entry once. It rejects names containing "..", loads assets/package_meta.txt as
 * properties while recording the certificates that verified that entry, and reads certificates
 * from the single top-level META-INF signature block. After the walk it requires non-empty
 * metadata, certificates from both sources and five named properties. ZIP and
 * signature-verification errors are rethrown as IllegalPatchException, so callers handle one
 * checked type for a bad patch.
 */
package com.renvozo.remote.hotfix.patch.parser;


import java.io.IOException;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.jar.JarEntry;
import java.util.jar.JarInputStream;
import java.util.zip.ZipException;

import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.ArraysKt;
import kotlin.io.ByteStreamsKt;
import kotlin.text.StringsKt;

/**
 * Parse patch from input stream.
 */
public final class PatchParser {

    /**
     * Meta data info of a patch.
     */
    public static final class PatchInfo {

        public final String patchId;

        public final String tinkerId;

        /**
         * Always holds the same value as tinkerId, because the constructor copies it. equals,
         * hashCode and toString leave it out.
         */
        public final String tinkerIdAlias;

        public final String newTinkerId;

        public final String newVersionName;

        public final int newVersionCode;

        /**
         * The certificates taken from the signature block, in the order the X.509 certificate
         * factory returned them.
         */
        public final List<X509Certificate> certificates;

        public PatchInfo(
                String patchId,
                String tinkerId,
                String newTinkerId,
                String newVersionName,
                int newVersionCode,
                List<? extends X509Certificate> certificates
        ) {
            this.patchId = patchId;
            this.tinkerId = tinkerId;
            this.newTinkerId = newTinkerId;
            this.newVersionName = newVersionName;
            this.newVersionCode = newVersionCode;
            // The unchecked cast only narrows the generic type, and the given list is stored by
            // reference.
            this.certificates = (List<X509Certificate>) certificates;
            this.tinkerIdAlias = tinkerId;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) return true;
            if (!(other instanceof PatchInfo)) return false;
            PatchInfo patchInfo = (PatchInfo) other;
            // areEqual treats two nulls as equal, and the certificate lists are compared element
            // by element through List.equals. Every field except tinkerIdAlias takes part.
            return Intrinsics.areEqual(patchId, patchInfo.patchId)
                    && Intrinsics.areEqual(tinkerId, patchInfo.tinkerId)
                    && Intrinsics.areEqual(newTinkerId, patchInfo.newTinkerId)
                    && Intrinsics.areEqual(newVersionName, patchInfo.newVersionName)
                    && newVersionCode == patchInfo.newVersionCode
                    && Intrinsics.areEqual(certificates, patchInfo.certificates);
        }

        @Override
        public int hashCode() {
            // Folds the same fields as equals with the usual 31 multiplier, counting null as 0, so
            // equal objects always hash alike.
            int result = patchId != null ? patchId.hashCode() : 0;
            result = 31 * result + (tinkerId != null ? tinkerId.hashCode() : 0);
            result = 31 * result + (newTinkerId != null ? newTinkerId.hashCode() : 0);
            result = 31 * result + (newVersionName != null ? newVersionName.hashCode() : 0);
            result = 31 * result + newVersionCode;
            result = 31 * result + (certificates != null ? certificates.hashCode() : 0);
            return result;
        }

        @Override
        public String toString() {
            return "Patch(patchId=" + patchId
                    + ", tinkerId=" + tinkerId
                    + ", newTinkerId=" + newTinkerId
                    + ", newVersionName=" + newVersionName
                    + ", newVersionCode=" + newVersionCode
                    + ", certificates=" + certificates
                    + ")";
        }
    }

    /**
     * Checked exception that parse and its helpers throw for every rejected patch. The no-argument
     * form leaves both message and cause null.
     */
    public static final class IllegalPatchException extends Exception {
        public IllegalPatchException(String message, Throwable throwable) {
            super(message, throwable);
        }

        public IllegalPatchException() {
            this(null, null);
        }
    }

    /**
     * Parse a patch from input stream.
     *
     * @param inputStream The patch stream.
     * @return The patch.
     * @throws IllegalPatchException When file is not a standard JAR or does not contain valid meta data.
     * @throws IOException Failed to read patch input stream.
     */
    public static PatchInfo parse(InputStream inputStream) throws IllegalPatchException, IOException {
        try {
            // Passing true turns on signature verification. Each entry's certificates become
            // available once the entry has been read to its end, and an entry whose digest does
            // not match raises SecurityException.
            JarInputStream jarStream = new JarInputStream(inputStream, true);
            JarEntry entry;
            // Holds only the signature-block entries, and is used just to detect a second one.
            ArrayList signatureFiles = new ArrayList();
            Properties properties = null;
            X509Certificate[] certificates = null;
            Certificate[] metadataSigners = null;
            do {
                entry = jarStream.getNextJarEntry();

                if (entry != null) {
                    String entryName = entry.getName();
                    // Any occurrence of "..", for example "assets/../x", rejects the whole patch
                    // before its data is read.
                    if (StringsKt.contains(entryName, "..", false)) {
                        throw new IllegalPatchException("The entry name of jar MUST NOT contains `..` characters.",
                                null);
                    }
                    // Case-sensitive exact match. If the entry appears twice, the later one
                    // replaces the properties and signers of the earlier one.
                    if (Intrinsics.areEqual(entryName, "assets/package_meta.txt")) {
                        properties = new Properties();
                        properties.load(jarStream);
                        // properties.load has just read the entry to its end, which is what makes
                        // getCertificates meaningful here. A null result means the metadata entry
                        // was not signed.
                        metadataSigners = entry.getCertificates();
                        jarStream.closeEntry();
                    } else if (StringsKt.startsWith(entryName, "META-INF/", true)
                            && (StringsKt.endsWith(entryName, ".RSA", true) || StringsKt.endsWith(entryName, ".DSA", true))
                            && (entryName.lastIndexOf('/') == 8)) {
                        // Reached only for a .RSA or .DSA file directly inside META-INF, matched
                        // case-insensitively. The last slash must sit at index 8, so
                        // "META-INF/CERT.RSA" is accepted while "META-INF/sub/CERT.RSA" (last
                        // slash at 12) is skipped. A second such block is rejected instead of one
                        // being chosen.
                        if (signatureFiles.size() == 1) {
                            throw new IllegalPatchException("More than 1 *.[RSA|DSA] file.", null);
                        }
                        signatureFiles.add(entry);
                        // Reads the rest of the entry as the raw PKCS #7 block and extracts its
                        // certificates.
                        certificates = readCertificates(ByteStreamsKt.readBytes(jarStream));
                        jarStream.closeEntry();
                    }
                }
            } while (entry != null);

            // An empty metadata file is rejected just like a missing one.
            if (properties == null || properties.isEmpty()) {
                throw new IllegalPatchException("Missing metadata entry: assets/package_meta.txt.", null);
            }

            // Certificates are only checked after every entry has been read, so a patch is
            // unsigned if no block yielded any or the metadata entry was not verified as signed.
            if (certificates == null || certificates.length == 0
                    || metadataSigners == null || metadataSigners.length == 0) {
                throw new IllegalPatchException("Patch is unsigned. (signatures missing or not parsable)", null);
            }

            // Each field must be present, though an empty value is accepted.
            String patchId = getRequiredProperty(properties, "PATCH_ID");
            String tinkerId = getRequiredProperty(properties, "TINKER_ID");
            String newTinkerId = getRequiredProperty(properties, "NEW_TINKER_ID");
            String newVersionName = getRequiredProperty(properties, "NEW_VERSION_NAME");
            // The value is parsed as a decimal int and unboxed into the int field. A non-numeric
            // value throws NumberFormatException out of parse, since that exception is not among
            // the caught types.
            Integer newVersionCode = Integer.valueOf(getRequiredProperty(properties, "NEW_VERSION_CODE"));
            // Wraps the certificate array as a list for PatchInfo.
            List list = ArraysKt.toList(certificates);
            return new PatchInfo(patchId, tinkerId, newTinkerId, newVersionName, newVersionCode, list);
        } catch (ZipException e) {
            // A malformed archive keeps its original message and is attached as the cause.
            String message = e.getMessage();
            throw new IllegalPatchException(message, e);
        } catch (SecurityException e) {
            // Raised by the verifying stream when an entry does not match its signature.
            String message = e.getMessage();
            throw new IllegalPatchException(message, e);
        }
    }

    /** The certificates of a PKCS #7 signature block (the *.RSA / *.DSA entry). */
    private static X509Certificate[] readCertificates(byte[] signatureBlock) throws IllegalPatchException {
        try {
            // The X.509 factory parses the PKCS #7 block and returns every certificate it
            // contains.
            Certificate[] all = CertificateFactory.getInstance("X.509")
                    .generateCertificates(new ByteArrayInputStream(signatureBlock)).toArray(new Certificate[0]);
            X509Certificate[] certificates = new X509Certificate[all.length];
            for (int i = 0; i < all.length; i++) {
                // Each element can be cast because an X.509 factory yields X509Certificate
                // instances.
                certificates[i] = (X509Certificate) all[i];
            }
            return certificates;
        } catch (CertificateException e) {
            throw new IllegalPatchException(e.getMessage(), e);
        }
    }

    /**
     * Returns the raw string value, and fails only when the key is absent.
     */
    public static String getRequiredProperty(Properties properties, String propName) throws IllegalPatchException {
        String property = properties.getProperty(propName);
        if (property == null) {
            throw new IllegalPatchException("Missing field: " + propName + ".", null);
        } else {
            return property;
        }
    }
}

/*
 * Decides whether a signed template archive may be used by comparing the certificates on one of
 * its entries. In debug mode every file is accepted. Otherwise the entry's certificates are first
 * compared as a set with the reference certificates from CertificateHolder. If there is no
 * reference, or the two sets differ, they are compared with the host app's own signing signatures.
 * Failures along the way are logged and reported to the configured monitor with a reason.
 */
package com.lorrezo.android.mist.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import com.lorrezo.android.mist.api.MistCore;

import java.io.IOException;
import java.io.InputStream;
import java.security.cert.Certificate;
import java.security.cert.CertificateEncodingException;
import java.util.Arrays;
import java.util.HashSet;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

public class SignatureVerifier {


    private static boolean signaturesMatch(Signature[] first, Signature[] second) {


        // A null on either side means no match.
        if (first == null || second == null) {


            return false;
        }


        // Comparing sets ignores order and duplicates, so [A, B] matches [B, A, A].
        HashSet<Signature> signatureHashSet1 = new HashSet<>(Arrays.asList(first));


        HashSet<Signature> signatureHashSet2 = new HashSet<>(Arrays.asList(second));


        return signatureHashSet1.equals(signatureHashSet2);

    }

    private static Signature[] getPackageSignatures(Context context) {


        Signature[] signatures = null;

        try {


            Context appContext = context.getApplicationContext();


            // Any exception here, such as an unknown package, is logged and yields null.
            PackageInfo installedPackageInfo = appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), PackageManager.GET_SIGNATURES);

            signatures = installedPackageInfo.signatures;
        } catch (Exception e) {


            LogUtil.error("", e);
        }

        return signatures;
    }

    /**
     * @param filepath 模板文件路径
     */
    public static Certificate[] getJarCertificates(String filepath, String entryName) {


        Certificate[] certs = null;




        JarFile jarFile = null;


        try {

            // JarFile opens with verification enabled, so reading a tampered entry later throws
            // SecurityException inside readCertificates.
            jarFile = new JarFile(filepath);

            byte[] readBuffer = new byte[8192];


            JarEntry fileEntry = jarFile.getJarEntry(entryName);


            certs = readCertificates(jarFile, fileEntry, readBuffer);


            // Null covers both a missing entry and an entry that is not signed.
            if (certs == null) {


                MistCore.getInstance().getConfig().getMonitor().monitor("click", "UC-KB-20160812", "apk_verify_fail_reason", null,
                        "no_certificates_in_Jar");


                LogUtil.error(" Has no certificates at entry " + entryName + "; ignoring!");
            }

        } catch (IOException e) {


            MistCore.getInstance().getConfig().getMonitor().monitor("click", "UC-KB-20160812", "apk_verify_fail_reason", null,
                    e.getClass().getSimpleName());


            LogUtil.error("验证文件,读取数据异常.", e);
        } finally {


            if (jarFile != null) {


                try {


                    jarFile.close();
                } catch (IOException e) {


                    LogUtil.error("验证文件,数据流关闭异常.", e);
                }
            }
        }

        return certs;
    }


    private static Certificate[] readCertificates(JarFile jarFile, JarEntry fileEntry, byte[] readBuffer) {


        try {


            if (fileEntry == null) {
                return null;
            }

            InputStream is = jarFile.getInputStream(fileEntry);


            // 读完整个条目后才能拿到证书
            while (is.read(readBuffer, 0, readBuffer.length) != -1) {


                ;
            }

            is.close();


            return fileEntry != null ? fileEntry.getCertificates() : null;
        } catch (IOException e) {


            LogUtil.error("Exception reading " + fileEntry.getName() + " in " + jarFile.getName(), e);
        } catch (RuntimeException e) {


            // A SecurityException from a digest mismatch ends up here, so a tampered entry also
            // yields null.
            LogUtil.error("Exception reading " + fileEntry.getName() + " in " + jarFile.getName(), e);
        }


        return null;
    }

    public static boolean verifySignature(Context context, String filepath, String entryName) {


        // Debug mode returns true before any file is opened.
        if (MistCore.getInstance().isDebugMode()) {


            LogUtil.debug("debug模式，忽略签名校验");


            return true;
        }


        Certificate[] certsJar = null;


        Certificate[] localTemplateCheck = CertificateHolder.getInstance(context).getCertificates();


        if (localTemplateCheck != null) {


            certsJar = getJarCertificates(filepath, entryName);


            // When a reference exists, a file without readable certificates fails at once, without
            // trying the app-signature comparison.
            if (certsJar == null || certsJar.length <= 0) {


                return false;
            }


            HashSet<Certificate> certTemplateCheck = new HashSet<>(Arrays.asList(localTemplateCheck));

            HashSet<Certificate> certJar = new HashSet<>(Arrays.asList(certsJar));


            if (certTemplateCheck.equals(certJar)) {


                return true;
            }
        }


        // Reached when there is no reference certificate or the sets differ; after a mismatch, the
        // certsJar read above is reused.
        Signature[] signatures = getPackageSignatures(context);


        if (signatures == null) {


            MistCore.getInstance().getConfig().getMonitor().monitor("click", "UC-KB-20160812", "apk_verify_fail_reason", null,
                    "getPackageSignatures_fail");


            return false;
        }


        if (certsJar == null)


            certsJar = getJarCertificates(filepath, entryName);


        if (certsJar != null && certsJar.length > 0) {


            int numSignatures = certsJar.length;


            Signature[] chartsSign = new Signature[numSignatures];


            for (int i = 0; i < numSignatures; i++) {


                Certificate cert = certsJar[i];


                try {


                    // Each certificate's encoded bytes become a Signature so they can be compared
                    // with PackageInfo signatures; a failed encoding leaves a null slot in the
                    // array.
                    chartsSign[i] = new Signature(cert.getEncoded());
                } catch (CertificateEncodingException e) {


                    LogUtil.error("", e);
                }
            }


            return signaturesMatch(signatures, chartsSign);
        } else {


            return false;
        }
    }
}

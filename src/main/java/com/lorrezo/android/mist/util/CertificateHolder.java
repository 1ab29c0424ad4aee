/*
 * Loads, once per process, the reference certificates used for template signature checks. On first
 * use the bundled asset "template_check" is copied into the app's private "mist" directory if no
 * copy exists there yet. The certificates signing its "classes.dex" entry are then read through
 * SignatureVerifier. The result is cached in a double-checked singleton and stays null if copying
 * or reading fails.
 */
package com.lorrezo.android.mist.util;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.security.cert.Certificate;

class CertificateHolder {

    private final Certificate[] certificates;


    /**
     * volatile lets the unlocked first null check see a fully constructed holder published by
     * another thread.
     */
    private static volatile CertificateHolder instance;

    private static final Object lock = new Object();

    private CertificateHolder(Context context) {


        certificates = loadCertificates(context, "template_check");
    }

    public static CertificateHolder getInstance(Context context) {


        if (null == instance) {


            synchronized (lock) {


                if (null == instance) {


                    // Only the context passed on the first call is used; contexts passed on later
                    // calls are ignored.
                    instance = new CertificateHolder(context);
                }
            }
        }

        return instance;
    }

    private static File getLocalSignFile(Context context, String templateCheck) {


        File result = null;


        InputStream inputStream = null;


        try {




            File dir = context.getDir("mist", Context.MODE_PRIVATE);


            result = new File(dir, templateCheck);


            // An existing copy is reused as it is, without being compared to the asset.
            if (!result.exists()) {


                try {


                    inputStream = context.getAssets().open(templateCheck);


                    byte[] data = FileUtils2.readInputStreamBytes(inputStream);


                    boolean copyResult = FileUtils2.writeFile(result.getPath(), data);


                    if (!copyResult) {


                        // A null result tells loadCertificates to skip reading, which leaves the
                        // certificates null.
                        result = null;
                    }

                } catch (IOException e) {


                    LogUtil.error("error occur while get local sign file.", e);


                    result = null;
                }
            }

        } finally {


            if (inputStream != null) {


                try {


                    inputStream.close();

                } catch (IOException e) {


                    LogUtil.error("error occur while get local sign file when close InputStream.", e);
                }
            }
        }

        return result;
    }

    private static Certificate[] loadCertificates(Context context, String templateCheck) {


        Certificate[] certificates = null;


        File localSignFile = getLocalSignFile(context, templateCheck);


        if (localSignFile != null) {


            certificates = SignatureVerifier.getJarCertificates(localSignFile.getPath(), "classes.dex");
        }

        return certificates;
    }


    Certificate[] getCertificates() {


        return certificates;
    }
}

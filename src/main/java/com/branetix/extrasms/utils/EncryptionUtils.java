/*
 * Wraps a byte transform from the native library so that a string can be written to a file in
 * encoded form and read back as UTF-8 text. Both directions call NativeLibManager.decryptOREncry:
 * once on the file bytes when reading and once on the string's UTF-8 bytes when saving.
 */
package com.branetix.extrasms.utils;

import com.branetix.exnative.NativeLibManager;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.Charset;

public class EncryptionUtils {

    private static String charsetName = "UTF-8";

    private static Charset charset = Charset.forName(charsetName);

    private static String desPassword = NativeLibManager.INSTANCE.getDesPW();


    /**
     * Reads the stream fully in 1 KB chunks and closes it after reading; any exception, including
     * one from the native call, is printed and becomes an empty string instead of propagating.
     */
    public static String decryptStream(InputStream inputStream) {
        try {
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            byte[] temp = new byte[1024];
            int size = 0;
            while ((size = inputStream.read(temp)) != -1) {
                output.write(temp, 0, size);
            }
            byte[] content = output.toByteArray();
            output.close();
            inputStream.close();
            return new String(NativeLibManager.INSTANCE.decryptOREncry(content),charset);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Returns false and reports a caught exception to the crash reporter when the input or the
     * transformed bytes are null; otherwise it returns the result of FileUtil.writeBytesToFile.
     */
    public static boolean encryptAndSave(String path, String str) {
        if (str == null) {
            CrashReport.postCatchedException(new Throwable("encryptAndSaveTo str == null"));
            return false;
        }
            byte[] strBytes = str.getBytes(charset);
        if (strBytes == null) {
            CrashReport.postCatchedException(new Throwable("encryptAndSaveTo str to byte[] == null"));
            return false;
        }

            byte[] desBytes = NativeLibManager.INSTANCE.decryptOREncry(strBytes);
        if (desBytes == null) {
                CrashReport.postCatchedException(new Throwable("encryptAndSaveTo deBytes == null"));
            return false;
        }
        return FileUtil.writeBytesToFile(path, desBytes);
    }

}

/*
 * Writes byte arrays to files, deletes files by renaming them first, and stores strings after
 * passing their UTF-8 bytes through the NativeLibManager routine. Write failures are reported to
 * Bugly and turned into a false result rather than thrown.
 */
package com.branetix.extrasms.utils;

import com.branetix.exnative.NativeLibManager;
import com.tencent.bugly.crashreport.BuglyLog;
import com.tencent.bugly.crashreport.CrashReport;

import io.galvafen.utils.util.log.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.Charset;

public class FileUtil {
    //消息转码类型
    private static Charset charset = Charset.forName("UTF-8");

    private static String tag = "FileUtil";

    private static final String[][] MIME_TYPES = {
            {".doc", "application/msword"},
            {".docx", "application/vnd.openxmlformats-officedocument.wordprocessingml.document"},
            {".xls", "application/vnd.ms-excel"},
            {".xlsx", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"},
            {".pdf", "application/pdf"},
            {".ppt", "application/vnd.ms-powerpoint"},
            {".pptx", "application/vnd.openxmlformats-officedocument.presentationml.presentation"},
            {".txt", "text/plain"},
            {".wps", "application/vnd.ms-works"},
            {"", "*/*"}
    };

    public static boolean writeBytesToFile(String path, byte[] bs) {
        try {
            File localFile = new File(path);
            if (localFile.isDirectory() && !localFile.exists()) {
                if (!localFile.mkdirs()) {
                    BuglyLog.e("saveChat writeToFile", "");
                    CrashReport.postCatchedException(new Throwable());
                }
            }
            // Opening the stream creates the file or truncates an existing one; the parent
            // directory must already exist, or the open throws and the method returns false.
            FileOutputStream localFileOutputStream = new FileOutputStream(localFile);
            localFileOutputStream.write(bs, 0, bs.length);
            localFileOutputStream.flush();
            localFileOutputStream.close();
        } catch (Exception localException) {
            BuglyLog.e("saveChat writeToFile", "");
            CrashReport.postCatchedException(localException);
            return false;
        }
        return true;
    }

    public static void deleteFileSafely(File f) {
        if (f != null && f.exists()) {
            try {
                File to = new File(f.getAbsolutePath() + System.currentTimeMillis());
                f.renameTo(to);
                to.delete();
            } catch (Exception e) {
                Logger.e(e);
            }
        }
    }

    /**
     * 把string转成bytes，然后进行加密，并保存至文件
     */
    public static void encryptAndSave(String path, String s) {
        byte[] content = s.getBytes(charset);
        Logger.d(tag + "encryptAndSaveTo before " + new String(content));
        byte[] afterEncrypt = NativeLibManager.INSTANCE.decryptOREncry(content);
        Logger.d(tag + "encryptAndSaveTo after " + new String(afterEncrypt));
        // The write result is ignored here, so a failed save shows only in the Bugly report.
        writeBytesToFile(path, afterEncrypt);
    }

}

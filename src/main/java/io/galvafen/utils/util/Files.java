/*
 * Small file helpers built on plain java.io streams: recursive delete, directory creation, and
 * whole-file reads and writes. Text is encoded and decoded as UTF-8 unless a charset is given.
 * Every read or write runs through copy, which moves bytes in 8192-byte chunks until the end of
 * the stream.
 */
package io.galvafen.utils.util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;

/**
 * 文件工具
 */
public class Files {

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    /**
     * Deletes a file, or a directory with everything under it. A missing file is ignored.
     */
    public static void deleteFiles(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        // listFiles returns null for a plain file, so only directories recurse. Children go first
        // because a directory must be empty before delete can remove it.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFiles(child);
            }
        }
        file.delete();
    }

    public static void makeDirs(String path) {
        // mkdirs also creates missing parents. Its result is ignored, so a directory that already
        // exists is not treated as an error.
        new File(path).mkdirs();
    }

    public static String readString(File file) throws IOException {
        return readString(file, UTF_8);
    }

    public static String readString(File file, Charset charset) throws IOException {
        InputStream in = new FileInputStream(file);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            copy(in, out);
            // Bytes are decoded only once all of them have been read, so a multi-byte character
            // split across two chunks still decodes correctly.
            return new String(out.toByteArray(), charset);
        } finally {
            in.close();
        }
    }

    public static void write(File file, String text, boolean append) throws IOException {
        OutputStream out = new FileOutputStream(file, append);
        try {
            out.write(text.getBytes(UTF_8));
        } finally {
            out.close();
        }
    }

    /**
     * Writes the whole stream into the file, replacing it, and closes the stream.
     */
    public static void write(File file, InputStream in) throws IOException {
        OutputStream out = new FileOutputStream(file);
        try {
            copy(in, out);
        } finally {
            out.close();
            in.close();
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int count;
        while ((count = in.read(buffer)) != -1) {
            out.write(buffer, 0, count);
        }
    }
}

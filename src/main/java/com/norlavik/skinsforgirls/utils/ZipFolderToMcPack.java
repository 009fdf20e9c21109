package com.norlavik.skinsforgirls.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ZipFolderToMcPack {

    /**
     * Zips the folder's files, at their paths relative to the folder, into "<folder name>.mcpack"
     * beside the folder, replacing an older one. A write error is printed and the file is
     * returned as far as it got.
     */
    public static File zipFolder(File folder) {
        File zipFile = new File(folder.getParentFile(), folder.getName() + ".mcpack");
        try {
            ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zipFile));
            addFolder(out, folder, "");
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return zipFile;
    }

    private static void addFolder(ZipOutputStream out, File folder, String path) throws IOException {
        byte[] buffer = new byte[8192];
        for (File file : folder.listFiles()) {
            if (file.isDirectory()) {
                addFolder(out, file, path + file.getName() + "/");
                continue;
            }
            out.putNextEntry(new ZipEntry(path + file.getName()));
            InputStream in = new FileInputStream(file);
            int len;
            while ((len = in.read(buffer)) > 0) {
                out.write(buffer, 0, len);
            }
            in.close();
            out.closeEntry();
        }
    }
}

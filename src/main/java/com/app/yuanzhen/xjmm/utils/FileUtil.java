/*
 * Makes sure a folder exists, creating missing parents, and returns true when it exists
 * afterwards.
 */
package com.app.yuanzhen.xjmm.utils;

import java.io.File;

public class FileUtil {

    public static boolean createFolder(String path) {
        File folder = new File(path);
        return folder.exists() || folder.mkdirs();
    }
}

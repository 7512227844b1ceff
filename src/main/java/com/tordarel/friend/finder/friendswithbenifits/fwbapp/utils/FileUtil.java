package com.tordarel.friend.finder.friendswithbenifits.fwbapp.utils;

import java.io.File;

public class FileUtil {

    /** True when path names an existing file. */
    public static boolean fileExistence(String path) {
        return new File(path).exists();
    }
}

package com.brivarel.mall.utils;

import java.util.ArrayList;

/** The images of one directory. */
public class ImageDirList<T> extends ArrayList<T> {
    public String firstImagePath;
    /** Null for the entry of images that have no directory. */
    public String imageDirFullName;
}

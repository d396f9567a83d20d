/*
 * One image: path, name, size as text, and a select flag the picker toggles.
 */
package com.brivarel.mall.bean.util;

public class ImageModel {
    public String imagePath;
    public String imageName;
    public String imagesize;
    public boolean select;
}

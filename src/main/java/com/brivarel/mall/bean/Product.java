/*
 * A product's tags, each with image, title and description; both classes are Serializable.
 */
package com.brivarel.mall.bean;

import java.io.Serializable;
import java.util.List;

public class Product implements Serializable {
    public List<Tag> tags;

    public static class Tag implements Serializable {
        public String image;
        public String title;
        public String description;
    }
}

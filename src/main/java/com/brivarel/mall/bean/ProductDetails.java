/*
 * Serializable wrapper placing a Product under data, read as data.product.
 */
package com.brivarel.mall.bean;

import java.io.Serializable;

public class ProductDetails implements Serializable {
    public Data data;

    public static class Data implements Serializable {
        public Product product;
    }
}

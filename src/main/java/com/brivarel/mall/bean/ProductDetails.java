package com.brivarel.mall.bean;

public class ProductDetails {
    public Data data;

    public static class Data {
        public Product product;
    }
}

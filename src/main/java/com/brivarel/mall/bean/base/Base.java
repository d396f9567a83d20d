/*
 * Error code and message shared by the response beans that extend it.
 */
package com.brivarel.mall.bean.base;

public class Base {
    public int error;
    public String message;
}

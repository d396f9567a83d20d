/*
 * An empty class: it declares no fields or methods.
 */
package com.brivarel.mall.bean.newcoupons;

public class NewCoupon {
}

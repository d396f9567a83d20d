package com.brivarel.mall.activity;

/** The order details screen, opened with the extra "id" (the trade id). */
public class UserOrderDetailsActivity extends BaseActivity {
}

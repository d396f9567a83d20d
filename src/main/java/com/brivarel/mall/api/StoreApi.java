/*
 * Retrofit turns each method into a form-encoded POST to a path relative to base_url, with the
 * map's entries as fields, and Gson turns the reply into the bean type. getInstance builds the
 * client once and caches it in Holder.
 */
package com.brivarel.mall.api;

import android.content.Context;

import com.brivarel.mall.R;
import com.brivarel.mall.bean.SizeGuideBean;
import com.brivarel.mall.bean.base.Base;
import com.brivarel.mall.view.address.model.AddressData;

import java.util.Map;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

/** The shop server's API; its base URL is the setting base_url. */
public interface StoreApi {

    /**
     * Each returned Observable sends its request when subscribed.
     */
    @FormUrlEncoded
    @POST("product/size_guide")
    Observable<SizeGuideBean> getSizeData(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("user/verify_code")
    Observable<Base> userVerifyCode(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("user/update_mobile")
    Observable<Base> updateUserMobile(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("location/sublist")
    Observable<AddressData.AddressLocation> locationSublist(@FieldMap Map<String, String> map);

    /**
     * The first caller's context supplies the base URL; later calls return the cached instance
     * whatever context they pass. Retrofit rejects a base URL that does not end in '/'.
     */
    static StoreApi getInstance(Context context) {
        if (Holder.instance == null) {
            Holder.instance = new Retrofit.Builder()
                    .baseUrl(context.getString(R.string.base_url))
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(StoreApi.class);
        }
        return Holder.instance;
    }

    class Holder {
        private static StoreApi instance;
    }
}

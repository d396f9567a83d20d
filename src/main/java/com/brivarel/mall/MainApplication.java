/*
 * On creation the application stores itself in a static field, makes the one FireBaseUtil
 * instance, and builds the Country from string resources. The static getters return null until
 * onCreate has run. getCountryInfo and getCountryVo return the same shared object, so a change
 * made through one shows through the other.
 */
package com.brivarel.mall;

import android.app.Application;

import com.brivarel.mall.utils.FireBaseUtil;

public class MainApplication extends Application {

    private static MainApplication application;
    private static Country country;
    private FireBaseUtil fireBaseUtil;

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
        fireBaseUtil = new FireBaseUtil(this);
        // The app's country comes from its settings (values/settings.xml).
        country = new Country();
        country.id = getString(R.string.country_id);
        country.callingCode = getString(R.string.country_calling_code);
        country.icon = getString(R.string.country_icon);
    }

    public static MainApplication getApplication() {
        return application;
    }

    public FireBaseUtil getFireBaseUtil() {
        return fireBaseUtil;
    }

    public static Country getCountryInfo() {
        return country;
    }

    public static Country getCountryVo() {
        return country;
    }

    public static class Country {
        public String id;
        public String callingCode;
        public String icon;
    }
}

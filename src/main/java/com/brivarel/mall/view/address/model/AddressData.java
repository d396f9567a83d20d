/*
 * Location is an id and a name; AddressLocation is the location/sublist reply, a Base with the
 * locations in data.list.
 */
package com.brivarel.mall.view.address.model;

import com.brivarel.mall.bean.base.Base;

import java.util.List;

public class AddressData {

    public static class Location {
        public String id;
        public String name;
    }

    public static class AddressLocation extends Base {
        public Data data;

        public static class Data {
            public List<Location> list;
        }
    }
}

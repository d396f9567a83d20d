package com.brivarel.mall.bean;

import com.brivarel.mall.bean.base.Base;

import java.util.List;

public class SizeGuideBean extends Base {
    public Data data;

    public static class Data {
        public List<SizeData> sizeData;
        /** HTML shown below the table. */
        public String contentData;
    }

    public static class SizeData {
        public String country;
        public String unit;
        /** One column per list, its first cell the heading. */
        public List<List<String>> size;
    }

    public static class Tabs {
        public String name;
        public boolean check;
    }
}

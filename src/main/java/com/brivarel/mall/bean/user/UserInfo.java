package com.brivarel.mall.bean.user;

import java.util.List;

public class UserInfo {

    /** One order as the pending dialog shows it. */
    public static class Datas {
        public String statusText;
        public String producName;
        public String NumberName;
        public String producImages;
        public int producQuantity;
        public String tradeId;
        public List<String> logisticsData;
    }
}

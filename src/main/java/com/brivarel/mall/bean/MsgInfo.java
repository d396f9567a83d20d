/*
 * Message data: tip lines, a title and two button labels, nested under data.
 */
package com.brivarel.mall.bean;

import java.util.List;

public class MsgInfo {
    public Data data;

    public static class Data {
        public List<String> tips;
        public String title;
        public String butName;
        public String butName1;
    }
}

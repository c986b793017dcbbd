/*
 * Server answer with one int switch per ad placement, returned through
 * AdRequestManager.getAdSwitchList. Each field pairs by name with a boolean in
 * AdConstant.UnionAdConfig, so a new placement needs a field here and a flag there.
 */
package com.commonlib.entity;

/**
 * The server's placement switches: 1 turns a placement on.
 */
public class TencentAdSwitchEntity extends BaseEntity {

    /**
     * Null when the answer has no list key, so callers must check it before reading any switch.
     */
    private AdSwitchListBean list;

    public AdSwitchListBean getList() {
        return list;
    }

    /**
     * The fields are ints because the server sends numbers; an absent key reads as 0, which counts
     * as off.
     */
    public static class AdSwitchListBean {
        private int good_ad;
        private int open_ad;
        private int point_ad;
        private int point_double_ad;
        private int search_ad;
        private int search_good_ad;
        private int tixian_insert_ad;
        private int my_center_insert_ad;
        private int index_insert_ad;

        public int getGood_ad() {
            return good_ad;
        }

        public int getOpen_ad() {
            return open_ad;
        }

        public int getPoint_ad() {
            return point_ad;
        }

        public int getPoint_double_ad() {
            return point_double_ad;
        }

        public int getSearch_ad() {
            return search_ad;
        }

        public int getSearch_good_ad() {
            return search_good_ad;
        }

        public int getTixian_insert_ad() {
            return tixian_insert_ad;
        }

        public int getMy_center_insert_ad() {
            return my_center_insert_ad;
        }

        public int getIndex_insert_ad() {
            return index_insert_ad;
        }
    }
}

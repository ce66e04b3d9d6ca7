/*
 * Holds a list of Address records. Neither class declares a setter or a constructor beyond the
 * default, so callers can only read the fields. Each Address pairs a contact name and phone with
 * the region names, the street part and a default flag.
 */
package io.drew.record.service.bean.response;

import java.util.List;

/**
 * A page of the user's postal addresses.
 */
public class AddressList {
    /**
     * Defaults to null. getList hands back this same reference, so callers must handle both null
     * and an empty list.
     */
    private List<Address> list;

    public List<Address> getList() {
        return list;
    }

    public static class Address {
        private int id;
        private String name;
        private String phone;
        /**
         * The region as read: province, city and district names (e.g. "上海市浦东新区"); address
         * holds the street part.
         */
        private String district;
        private String address;
        private int isDefault;
        /**
         * Each level of the region is kept twice, as an id and a name: provinceId with
         * provinceName, cityId with cityName, districtId with districtName. An unset id reads as
         * 0.
         */
        private int provinceId;
        private String provinceName;
        private int cityId;
        private String cityName;
        private int districtId;
        private String districtName;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }

        public String getDistrict() {
            return district;
        }

        public String getAddress() {
            return address;
        }

        public int getIsDefault() {
            return isDefault;
        }

        public int getProvinceId() {
            return provinceId;
        }

        public String getProvinceName() {
            return provinceName;
        }

        public int getCityId() {
            return cityId;
        }

        public String getCityName() {
            return cityName;
        }

        public int getDistrictId() {
            return districtId;
        }

        public String getDistrictName() {
            return districtName;
        }
    }
}

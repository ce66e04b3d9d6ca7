package io.drew.record.model;

/**
 * The province, city and district picked for an address.
 */
public class CurrentAddress {
    public int provinceId;
    public int cityId;
    public int districtId;
    public String provinceName;
    public String cityName;
    public String districtName;
}

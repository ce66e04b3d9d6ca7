package io.drew.record.service.bean.response;

/**
 * A dialling code with its country name; header is the index letter the list groups by.
 */
public class Country {
    public String code;
    public String name;
    public String shortName;
    public String header;

    public Country(String code, String name) {
        this.code = code;
        this.name = name;
    }
}

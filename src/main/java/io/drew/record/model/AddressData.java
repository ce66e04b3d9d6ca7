package io.drew.record.model;

import java.util.List;

/**
 * One region of the region data file (assets/region.json): a province holds its cities, a city
 * its districts.
 */
public class AddressData {
    private int id;
    private String code;
    private String name;
    private List<AddressData> subRegion;

    public int getId() {
        return id;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public List<AddressData> getSubRegion() {
        return subRegion;
    }
}

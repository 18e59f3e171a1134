/*
 * Plain row holder for the region table with id, name, parentId and gcity, built through the full
 * constructor and changed through setters.
 */
package com.sydato.goodselect.bean.region;

/********************************************************************************
 * 表 ： region (the table ships in assets/region.db; RegionDao maps its columns)
 ********************************************************************************/

public class Region {

    /**
     * A Long, not a long, so the id can be null.
     */
    private Long regionID;
    private String name;
    private int parentId;
    private int gcity;

    /**
     * Takes every column, in the same order as the fields.
     */
    public Region(Long regionID, String name, int parentId, int gcity) {
        this.regionID = regionID;
        this.name = name;
        this.parentId = parentId;
        this.gcity = gcity;
    }

    public Long getRegionID() {
        return regionID;
    }

    public void setRegionID(Long regionID) {
        this.regionID = regionID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getParentId() {
        return parentId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public int getGcity() {
        return gcity;
    }

    public void setGcity(int gcity) {
        this.gcity = gcity;
    }
}

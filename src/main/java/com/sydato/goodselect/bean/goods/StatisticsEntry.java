/*
 * Records an entry type, a relation type, an optional inner value and a cover flag, and persists
 * one such record through SharedPreferencesHelper. Every saveStatistics overload ends in the
 * five-argument one. That overload builds a StatisticsEntry and stores it under a fixed key in a
 * fixed preferences file, and getLastEntry reads the same file and key back as a StatisticsEntry.
 * The shorter overloads default inner to null and isCover to false.
 */
package com.sydato.goodselect.bean.goods;

import android.content.Context;

import com.sydato.goodselect.utils.LogUtil;
import com.sydato.goodselect.utils.SharedPreferencesHelper;

public class StatisticsEntry {
    private String entryType;
    private String relationType;
    private String inner;
    /**
     * Stays false unless the four-argument constructor sets it; there is no setter.
     */
    private boolean isCover;

    private static final String Tag = "StatisticsEntry";
    /**
     * saveStatistics and getLastEntry must use this same file name and key for a saved entry to be
     * read back.
     */
    private static final String STATISTICS_FILE_NAME = "statistice_entry";
    private static final String STATISTICS_TAG = "statistice_tag";

    public StatisticsEntry() {

    }

    /**
     * Delegates with a null inner and, like the three-argument constructor, leaves isCover false.
     */
    public StatisticsEntry(String entryType, String relationType) {
        this(entryType, relationType, null);
    }

    public StatisticsEntry(String entryType, String relationType, String inner) {
        this.entryType = entryType;
        this.relationType = relationType;
        this.inner = inner;
    }

    public StatisticsEntry(String entryType, String relationType, String inner, boolean isCover) {
        this.entryType = entryType;
        this.relationType = relationType;
        this.inner = inner;
        this.isCover = isCover;
    }

    public void setEntryType(String entryType) {
        this.entryType = entryType;
    }

    public String getEntryType() {
        return entryType;
    }

    public void setRelationType(String relationType) {
        this.relationType = relationType;
    }

    public String getRelationType() {
        return relationType;
    }

    public boolean isCover() {
        return isCover;
    }

    public String getInner() {
        return inner;
    }

    public static void saveStatistics(Context context, String entryType, String relationType) {
        saveStatistics(context, entryType, relationType, null);
    }

    /**
     * Creates a new helper on each call and writes the entry under STATISTICS_TAG. For example,
     * saveStatistics(ctx, "home", "banner") reaches here with inner null and isCover false.
     */
    public static void saveStatistics(Context context, String entryType, String relationType, String inner, boolean isCover) {
        StatisticsEntry entry = new StatisticsEntry(entryType, relationType, inner, isCover);
        SharedPreferencesHelper helper = new SharedPreferencesHelper(context, STATISTICS_FILE_NAME);
        helper.saveObject(STATISTICS_TAG, entry);
    }

    /**
     * The three-argument overload also passes through here, so it logs too.
     */
    public static void saveStatistics(Context context, String entryType, String relationType, String inner) {
        LogUtil.i(Tag, "saveStatistics A");
        saveStatistics(context, entryType, relationType, inner, false);
    }

    public static StatisticsEntry getLastEntry(Context context) {
        LogUtil.i(Tag, "getLastEntry");
        SharedPreferencesHelper helper = new SharedPreferencesHelper(context, STATISTICS_FILE_NAME);
        return helper.getObject(STATISTICS_TAG, StatisticsEntry.class);
    }

}

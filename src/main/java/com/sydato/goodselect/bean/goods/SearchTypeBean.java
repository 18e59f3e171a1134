/*
 * Holds one keyword string, fixed at construction since no setter exists.
 */
package com.sydato.goodselect.bean.goods;

public class SearchTypeBean {
    private String keyword;

    public SearchTypeBean(String keyword) {
        this.keyword = keyword;
    }

    public String getKeyword() {
        return keyword;
    }
}

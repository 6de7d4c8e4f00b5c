package com.selvivo.finder.models;

/**
 * One company_info item: type (social, bio, tariff, contact), sub_type (network, language or
 * contact kind), rank (1-based order) and text.
 */
public class CompanyInfoItem {
    private String type;
    private String subType;
    /**
     * Items can arrive out of rank order, so readers must sort by rank rather than trust list
     * order.
     */
    private int rank;
    private String text;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSubType() {
        return subType;
    }

    public void setSubType(String subType) {
        this.subType = subType;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}

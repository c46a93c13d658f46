/*
 * Gson reads the story detail answer into these fields; a field stays null, and the month card id
 * stays 0, when the server leaves its key out. The month card's id, name, price and type arrive as
 * flat top-level keys and are grouped here under the monthlySubscriptionProduct names.
 */
package com.branetix.extrasms.entity.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The story detail screen's content (story/story_info): text, the top payers, the products and
 * the month card offer (month_card_id 0 = none).
 */
public class StoryDetailEntity {
    private String title;
    private String desc;
    private String url;
    private String introduction;
    /**
     * The ranked payers, kept in the order the server lists them; nothing here sorts them.
     */
    @SerializedName("pay_rank")
    private List<StoryDetailRankInfoEntity> payRank;
    private List<StoryDetailPackageInfoEntity> packages;
    @SerializedName("month_card_id")
    private int monthlySubscriptionProductId;
    @SerializedName("month_card_name")
    private String monthlySubscriptionProductTitle;
    /**
     * The price stays the server's string; nothing here parses it.
     */
    @SerializedName("month_card_price")
    private String monthlySubscriptionProductPrice;
    /**
     * The top-level type key is read as the month card's type.
     */
    @SerializedName("type")
    private String monthlySubscriptionProductType;

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getUrl() {
        return url;
    }

    public String getIntroduction() {
        return introduction;
    }

    public List<StoryDetailRankInfoEntity> getPayRank() {
        return payRank;
    }

    public List<StoryDetailPackageInfoEntity> getPackages() {
        return packages;
    }

    public int getMonthlySubscriptionProductId() {
        return monthlySubscriptionProductId;
    }

    public String getMonthlySubscriptionProductTitle() {
        return monthlySubscriptionProductTitle;
    }

    public String getMonthlySubscriptionProductPrice() {
        return monthlySubscriptionProductPrice;
    }

    public String getMonthlySubscriptionProductType() {
        return monthlySubscriptionProductType;
    }
}

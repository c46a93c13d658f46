/*
 * Carries an order's JSON fields and moves them between screens as a Parcelable. writeToParcel and
 * the Parcel constructor must handle the same fields in the same order: five strings, the int
 * story id, the type string, the nested product, then the code list. Changing one side without the
 * other misreads every later field.
 */
package com.branetix.extrasms.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.branetix.extrasms.entity.response.CodeEntity;
import com.branetix.extrasms.entity.response.StoryDetailPackageInfoEntity;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * An order: created before paying, listed in the purchase history, and handed to the pay status
 * and evaluate screens. order_type "month_card" marks a subscription.
 */
public class OrderEntity implements Parcelable {
    @SerializedName("order_number")
    private String orderNumber;
    @SerializedName("total_fee")
    private String totalFee;
    @SerializedName("pay_time")
    private String payTime;
    @SerializedName("story_no")
    private String storyNo;
    @SerializedName("product_id")
    private String productId;
    /**
     * An int, so it is 0 when the JSON omits it.
     */
    @SerializedName("story_id")
    private int storyId;
    @SerializedName("order_type")
    private String orderType;
    /**
     * The product bought; read directly by the purchase list.
     */
    public StoryDetailPackageInfoEntity detail;
    /**
     * Gift codes that came with the order; read directly by the purchase list.
     */
    public List<CodeEntity> codes;

    public String getOrderNumber() {
        return orderNumber;
    }

    public String getTotalFee() {
        return totalFee;
    }

    public String getPayTime() {
        return payTime;
    }

    public String getStoryNo() {
        return storyNo;
    }

    public String getProductId() {
        return productId;
    }

    public int getStoryId() {
        return storyId;
    }

    public String getOrderType() {
        return orderType;
    }

    public StoryDetailPackageInfoEntity getDetail() {
        return detail;
    }

    public List<CodeEntity> getCodes() {
        return codes;
    }

    /**
     * Left empty so the JSON parser and CREATOR can build instances; fields keep their defaults,
     * null or 0, until filled.
     */
    public OrderEntity() {
    }

    protected OrderEntity(Parcel in) {
        this.orderNumber = in.readString();
        this.totalFee = in.readString();
        this.payTime = in.readString();
        this.storyNo = in.readString();
        this.productId = in.readString();
        this.storyId = in.readInt();
        this.orderType = in.readString();
        // The class loader of StoryDetailPackageInfoEntity is needed to rebuild the nested
        // Parcelable; a null detail written by writeParcelable reads back as null.
        this.detail = in.readParcelable(StoryDetailPackageInfoEntity.class.getClassLoader());
        // A null list written by writeTypedList reads back as null here, not as an empty list.
        this.codes = in.createTypedArrayList(CodeEntity.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.orderNumber);
        dest.writeString(this.totalFee);
        dest.writeString(this.payTime);
        dest.writeString(this.storyNo);
        dest.writeString(this.productId);
        dest.writeInt(this.storyId);
        dest.writeString(this.orderType);
        // flags are passed through unchanged to the nested product.
        dest.writeParcelable(this.detail, flags);
        dest.writeTypedList(this.codes);
    }

    @Override
    public int describeContents() {
        // Returns 0 because nothing here holds a file descriptor.
        return 0;
    }

    /**
     * Android uses this to rebuild orders from a Parcel, with newArray serving typed arrays.
     */
    public static final Creator<OrderEntity> CREATOR = new Creator<OrderEntity>() {
        @Override
        public OrderEntity createFromParcel(Parcel source) {
            return new OrderEntity(source);
        }

        @Override
        public OrderEntity[] newArray(int size) {
            return new OrderEntity[size];
        }
    };
}

/*
 * Holds one story record parsed from a server JSON response, together with its comments, packages,
 * lock status and membership-card offer, and carries it between Android components as a
 * Parcelable. Gson fills each annotated field from the JSON key named in its @SerializedName. The
 * comments and version fields have no annotation, so under Gson's default naming they are read
 * from keys matching the field names. writeToParcel and the protected Parcel constructor must
 * process every field in the same order, and CREATOR uses that constructor to rebuild instances.
 * equals and hashCode both use the full field set.
 */
package com.branetix.extrasms.entity.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import io.galvafen.utils.util.Strings;

import java.util.List;
import java.util.Objects;

/**
 * The Introduction Item
 */
public class StoryIntroductionItemEntity implements Parcelable {

    /**
     * id : 1
     * string_id : @101
     * title : 高数课件
     * desc : 一些描述
     * excel_path : 0/1562483844a529671947bcea2dc11243337ebff62358.xls
     * zip_path : 0/156248384482fd991cfd7cfa0609feb6a0a2dc6f2644.zip
     * created_at : 1562483322
     * updated_at : 1562483831
     * introduction : 故事介绍
     * url : /lesson/track?id=type=story&id=1
     * packages : packages
     */

    /**
     * 故事ID
     */
    @SerializedName("id")
    private int id;

    /**
     * 故事的id串
     */
    @SerializedName("string_id")
    private String stringId;
    /**
     * 故事的标题
     */
    @SerializedName("title")
    private String title;
    /**
     * 故事相关的描述
     */
    @SerializedName("desc")
    private String desc;
    /**
     * 故事的封面URL
     */
    @SerializedName("photo_url")
    private String photoUrl;
    /**
     * 缩略图的URL
     */
    @SerializedName("photo_thumb_url")
    private String photoThumbUrl;
    /**
     * 故事的EXCEL映射表
     */
    @SerializedName("excel_path")
    private String excelPath;
    /**
     * 故事的资源列表
     */
    @SerializedName("zip_path")
    private String zipPath;
    /**
     * 故事创建的时间
     */
    @SerializedName("created_at")
    private String createdAt;

    /**
     * 故事更新的时间戳
     */
    @SerializedName("updated_at")
    private String updatedAt;
    /**
     * 故事描述相关的介绍
     */
    @SerializedName("introduction")
    private String introduction;

    /**
     * 接口返回的URL
     */
    @SerializedName("url")
    private String url;

    /**
     * 故事迷你包的列表
     */
    @SerializedName("packages")
    private List<StoryDetailPackageInfoEntity> storyDetailPackageInfoEntityList;

    /**
     * 故事评论列表
     */
    private List<CommentEntity> comments;

    /**
     * 当前资源的版本
     */
    private String version;

    /**
     * 接口返回的等级
     */
    @SerializedName("senior_pack")
    private SeniorPackEntity seniorPack;

    /**
     * 当前资源的类型
     * value:open lock
     */
    @SerializedName("status")
    private String status;

    /**
     * 当前的资源标签
     * 最新
     * 热门
     */
    @SerializedName("tag")
    private String tag;

    /**
     * 当前故事加入的会员卡的ID
     */
    @SerializedName("month_card_id")
    private int monthlySubscriptionProductId;

    /**
     * 当前故事加入会员卡的名称
     */
    @SerializedName("month_card_name")
    private String monthlySubscriptionProductTitle;

    /**
     * 当前故事加入会员卡的价格
     */
    @SerializedName("month_card_price")
    private String monthlySubscriptionProductPrice;

    /**
     * 当前故事加入的会员卡的类型
     */
    @SerializedName("type")
    private String monthlySubscriptionProductType;

    /**
     * 当前者加入会员卡后的分配的下一篇故事
     */
    @SerializedName("next_id")
    private Integer nextId;

    /**
     * 当前故事如果有并列的评论列表  那么会有一个第一篇故事的ID
     */
    @SerializedName("host_id")
    private Integer hostId;

    /**
     * 当前故事切换到新的界面需要展示的标题
     */
    @SerializedName("shopping_sentence")
    private String shoppingSentence;

    /**
     * id is a primitive int, so a response without "id" leaves it at 0 rather than null.
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getStringId() {
        return stringId;
    }

    public void setStringId(String stringId) {
        this.stringId = stringId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public String getExcelPath() {
        return excelPath;
    }

    public void setExcelPath(String excelPath) {
        this.excelPath = excelPath;
    }

    public String getZipPath() {
        return zipPath;
    }

    public void setZipPath(String zipPath) {
        this.zipPath = zipPath;
    }

    /**
     * The timestamps are kept as Strings, so callers have to parse them before doing any date
     * arithmetic.
     */
    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it also change this entity and
     * its equals/hashCode; it is null when the response had no such key.
     */
    public List<CommentEntity> getComments() {
        return comments;
    }

    /**
     * Setters that return this can be chained after the no-argument constructor; the older void
     * setters above cannot.
     */
    public StoryIntroductionItemEntity setComments(List<CommentEntity> comments) {
        this.comments = comments;
        return this;
    }

    public List<StoryDetailPackageInfoEntity> getStoryDetailPackageInfoEntityList() {
        return storyDetailPackageInfoEntityList;
    }

    public void setStoryDetailPackageInfoEntityList(List<StoryDetailPackageInfoEntity> storyDetailPackageInfoEntityList) {
        this.storyDetailPackageInfoEntityList = storyDetailPackageInfoEntityList;
    }

    public SeniorPackEntity getSeniorPack() {
        return seniorPack;
    }

    public StoryIntroductionItemEntity setSeniorPack(SeniorPackEntity seniorPack) {
        this.seniorPack = seniorPack;
        return this;
    }

    public String getStatus() {
        return status;
    }

    public StoryIntroductionItemEntity setStatus(String status) {
        this.status = status;
        return this;
    }

    /**
     * Derives the lock state from status by comparing it with the literal "lock" through
     * Strings.isEquals, so "open" or any other text gives false.
     */
    public boolean isLock() {
        return Strings.isEquals("lock", status);
    }

    public String getTag() {
        return this.tag;
    }

    public StoryIntroductionItemEntity setTag(String tag) {
        this.tag = tag;
        return this;
    }

    public String getVersion() {
        return version;
    }

    public StoryIntroductionItemEntity setVersion(String version) {
        this.version = version;
        return this;
    }

    /**
     * Falls back to the full cover URL when Strings.isEmpty reports the thumbnail as empty; for
     * example, with photoThumbUrl "" and photoUrl "a.jpg" it returns "a.jpg". The raw field itself
     * is left unchanged, so toString, equals and parceling still see the empty value.
     */
    public String getPhotoThumbUrl() {
        if (Strings.isEmpty(photoThumbUrl)) {
            return photoUrl;
        } else {
            return photoThumbUrl;
        }
    }

    public StoryIntroductionItemEntity setPhotoThumbUrl(String photoThumbUrl) {
        this.photoThumbUrl = photoThumbUrl;
        return this;
    }

    /**
     * Gives Gson and callers an empty instance: object fields start as null and the int fields
     * start at 0.
     */
    public StoryIntroductionItemEntity() {
    }

    /**
     * Like id, this is a primitive, so a missing month_card_id reads as 0 and cannot be told apart
     * from a real 0.
     */
    public int getMonthlySubscriptionProductId() {
        return monthlySubscriptionProductId;
    }

    public StoryIntroductionItemEntity setMonthlySubscriptionProductId(int monthlySubscriptionProductId) {
        this.monthlySubscriptionProductId = monthlySubscriptionProductId;
        return this;
    }

    public String getMonthlySubscriptionProductTitle() {
        return monthlySubscriptionProductTitle;
    }

    public StoryIntroductionItemEntity setMonthlySubscriptionProductTitle(String monthlySubscriptionProductTitle) {
        this.monthlySubscriptionProductTitle = monthlySubscriptionProductTitle;
        return this;
    }

    public String getMonthlySubscriptionProductPrice() {
        return monthlySubscriptionProductPrice;
    }

    public StoryIntroductionItemEntity setMonthlySubscriptionProductPrice(String monthlySubscriptionProductPrice) {
        this.monthlySubscriptionProductPrice = monthlySubscriptionProductPrice;
        return this;
    }

    public String getMonthlySubscriptionProductType() {
        return monthlySubscriptionProductType;
    }

    public StoryIntroductionItemEntity setMonthlySubscriptionProductType(String monthlySubscriptionProductType) {
        this.monthlySubscriptionProductType = monthlySubscriptionProductType;
        return this;
    }

    /**
     * nextId and hostId are boxed Integers, so they stay null when the response omits them;
     * unboxing them into an int without a null check would throw.
     */
    public Integer getNextId() {
        return nextId;
    }

    public StoryIntroductionItemEntity setNextId(Integer nextId) {
        this.nextId = nextId;
        return this;
    }

    public Integer getHostId() {
        return hostId;
    }

    public StoryIntroductionItemEntity setHostId(Integer hostId) {
        this.hostId = hostId;
        return this;
    }

    public String getShoppingSentence() {
        return shoppingSentence;
    }

    public StoryIntroductionItemEntity setShoppingSentence(String shoppingSentence) {
        this.shoppingSentence = shoppingSentence;
        return this;
    }

    @Override
    public String toString() {
        // Prints the raw photoThumbUrl, not the photoUrl fallback that getPhotoThumbUrl returns.
        return "StoryIntroductionItemEntity{" +
                "id=" + id +
                ", stringId='" + stringId + '\'' +
                ", title='" + title + '\'' +
                ", desc='" + desc + '\'' +
                ", photoUrl='" + photoUrl + '\'' +
                ", photoThumbUrl='" + photoThumbUrl + '\'' +
                ", excelPath='" + excelPath + '\'' +
                ", zipPath='" + zipPath + '\'' +
                ", createdAt='" + createdAt + '\'' +
                ", updatedAt='" + updatedAt + '\'' +
                ", introduction='" + introduction + '\'' +
                ", url='" + url + '\'' +
                ", storyDetailPackageInfoEntityList=" + storyDetailPackageInfoEntityList +
                ", comments=" + comments +
                ", version='" + version + '\'' +
                ", seniorPack=" + seniorPack +
                ", status='" + status + '\'' +
                ", tag='" + tag + '\'' +
                ", monthlySubscriptionProductId=" + monthlySubscriptionProductId +
                ", monthlySubscriptionProductTitle='" + monthlySubscriptionProductTitle + '\'' +
                ", monthlySubscriptionProductPrice='" + monthlySubscriptionProductPrice + '\'' +
                ", monthlySubscriptionProductType='" + monthlySubscriptionProductType + '\'' +
                ", nextId=" + nextId +
                ", hostId=" + hostId +
                ", shoppingSentence='" + shoppingSentence + '\'' +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        StoryIntroductionItemEntity that = (StoryIntroductionItemEntity) o;
        // Compares primitives with == and everything else with Objects.equals, so two nulls count
        // as equal. The list and seniorPack comparisons depend on the equals of those element
        // classes, and a single differing comment makes the whole entity unequal.
        return id == that.id &&
                monthlySubscriptionProductId == that.monthlySubscriptionProductId &&
                Objects.equals(stringId, that.stringId) &&
                Objects.equals(title, that.title) &&
                Objects.equals(desc, that.desc) &&
                Objects.equals(photoUrl, that.photoUrl) &&
                Objects.equals(photoThumbUrl, that.photoThumbUrl) &&
                Objects.equals(excelPath, that.excelPath) &&
                Objects.equals(zipPath, that.zipPath) &&
                Objects.equals(createdAt, that.createdAt) &&
                Objects.equals(updatedAt, that.updatedAt) &&
                Objects.equals(introduction, that.introduction) &&
                Objects.equals(url, that.url) &&
                Objects.equals(storyDetailPackageInfoEntityList, that.storyDetailPackageInfoEntityList) &&
                Objects.equals(comments, that.comments) &&
                Objects.equals(version, that.version) &&
                Objects.equals(seniorPack, that.seniorPack) &&
                Objects.equals(status, that.status) &&
                Objects.equals(tag, that.tag) &&
                Objects.equals(monthlySubscriptionProductTitle, that.monthlySubscriptionProductTitle) &&
                Objects.equals(monthlySubscriptionProductPrice, that.monthlySubscriptionProductPrice) &&
                Objects.equals(monthlySubscriptionProductType, that.monthlySubscriptionProductType) &&
                Objects.equals(nextId, that.nextId) &&
                Objects.equals(hostId, that.hostId) &&
                Objects.equals(shoppingSentence, that.shoppingSentence);
    }

    @Override
    public int hashCode() {

        // Hashes the same fields equals compares, which keeps the equals/hashCode contract.
        // Changing any field after an instance is put into a HashSet or HashMap key changes its
        // hash, so it can no longer be found there.
        return Objects.hash(id, stringId, title, desc, photoUrl, photoThumbUrl, excelPath, zipPath, createdAt, updatedAt, introduction, url, storyDetailPackageInfoEntityList, comments, version, seniorPack, status, tag, monthlySubscriptionProductId, monthlySubscriptionProductTitle, monthlySubscriptionProductPrice, monthlySubscriptionProductType, nextId, hostId, shoppingSentence);
    }

    @Override
    public int describeContents() {
        // Returns 0 because none of the written fields is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the parcel layout. The Parcel constructor reads fields back
        // positionally, so adding, removing or reordering a field here without making the same
        // change there shifts every later read.
        dest.writeInt(this.id);
        dest.writeString(this.stringId);
        dest.writeString(this.title);
        dest.writeString(this.desc);
        dest.writeString(this.photoUrl);
        dest.writeString(this.photoThumbUrl);
        dest.writeString(this.excelPath);
        dest.writeString(this.zipPath);
        dest.writeString(this.createdAt);
        dest.writeString(this.updatedAt);
        dest.writeString(this.introduction);
        dest.writeString(this.url);
        // writeTypedList writes -1 as the length for a null list, and createTypedArrayList turns
        // that back into null, so absent lists survive the round trip as null.
        dest.writeTypedList(this.storyDetailPackageInfoEntityList);
        dest.writeTypedList(this.comments);
        dest.writeString(this.version);
        // writeParcelable records the class name before the object's data, which is why the read
        // side needs a class loader to find SeniorPackEntity.
        dest.writeParcelable(this.seniorPack, flags);
        dest.writeString(this.status);
        dest.writeString(this.tag);
        dest.writeInt(this.monthlySubscriptionProductId);
        dest.writeString(this.monthlySubscriptionProductTitle);
        dest.writeString(this.monthlySubscriptionProductPrice);
        dest.writeString(this.monthlySubscriptionProductType);
        // writeValue is used for the boxed Integers because it also writes a type tag, so null is
        // preserved; writeInt would unbox and throw on null.
        dest.writeValue(this.nextId);
        dest.writeValue(this.hostId);
        dest.writeString(this.shoppingSentence);
    }

    /**
     * Rebuilds an instance by reading fields in exactly the order writeToParcel wrote them.
     */
    protected StoryIntroductionItemEntity(Parcel in) {
        this.id = in.readInt();
        this.stringId = in.readString();
        this.title = in.readString();
        this.desc = in.readString();
        this.photoUrl = in.readString();
        this.photoThumbUrl = in.readString();
        this.excelPath = in.readString();
        this.zipPath = in.readString();
        this.createdAt = in.readString();
        this.updatedAt = in.readString();
        this.introduction = in.readString();
        this.url = in.readString();
        // Each list element is rebuilt through its own class's CREATOR, so those classes must also
        // be Parcelable.
        this.storyDetailPackageInfoEntityList = in.createTypedArrayList(StoryDetailPackageInfoEntity.CREATOR);
        this.comments = in.createTypedArrayList(CommentEntity.CREATOR);
        this.version = in.readString();
        // Supplies SeniorPackEntity's class loader so the class name that writeParcelable stored
        // can be resolved.
        this.seniorPack = in.readParcelable(SeniorPackEntity.class.getClassLoader());
        this.status = in.readString();
        this.tag = in.readString();
        this.monthlySubscriptionProductId = in.readInt();
        this.monthlySubscriptionProductTitle = in.readString();
        this.monthlySubscriptionProductPrice = in.readString();
        this.monthlySubscriptionProductType = in.readString();
        // readValue returns Object, so the cast is required; a null that was written comes back as
        // null.
        this.nextId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.hostId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.shoppingSentence = in.readString();
    }

    /**
     * Android finds this factory through reflection on a public static field named CREATOR, so
     * renaming it or making it non-static breaks unparceling.
     */
    public static final Creator<StoryIntroductionItemEntity> CREATOR = new Creator<StoryIntroductionItemEntity>() {
        @Override
        public StoryIntroductionItemEntity createFromParcel(Parcel source) {
            return new StoryIntroductionItemEntity(source);
        }

        @Override
        public StoryIntroductionItemEntity[] newArray(int size) {
            // Allocates the typed array used when arrays of this entity are unparceled.
            return new StoryIntroductionItemEntity[size];
        }
    };
}

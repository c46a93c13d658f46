/*
 * Gson fills the latest story and the full list. A Parcel carries both, and equals and hashCode
 * cover both, relying on the item type's own equality for each element.
 */
package com.branetix.extrasms.entity.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Objects;

/**
 * The home story list (sms_stories): the latest story, which must be present, and all stories.
 */
public class StoryIntroductionEntity implements Parcelable {
    @SerializedName("last_story")
    private StoryIntroductionItemEntity lastStory;
    private List<StoryIntroductionItemEntity> story;

    public StoryIntroductionItemEntity getLastStory() {
        return lastStory;
    }

    public List<StoryIntroductionItemEntity> getStory() {
        return story;
    }

    public StoryIntroductionEntity() {
    }

    protected StoryIntroductionEntity(Parcel in) {
        this.lastStory = in.readParcelable(StoryIntroductionItemEntity.class.getClassLoader());
        // Pairs with writeTypedList, which stores no class names, so the CREATOR given here
        // rebuilds every element as a StoryIntroductionItemEntity. A list written as null stays
        // null.
        this.story = in.createTypedArrayList(StoryIntroductionItemEntity.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // lastStory goes through writeParcelable, which records its class, while the list is
        // written typed; the reading constructor reads them back in this same order.
        dest.writeParcelable(this.lastStory, flags);
        dest.writeTypedList(this.story);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<StoryIntroductionEntity> CREATOR = new Creator<StoryIntroductionEntity>() {
        @Override
        public StoryIntroductionEntity createFromParcel(Parcel source) {
            return new StoryIntroductionEntity(source);
        }

        @Override
        public StoryIntroductionEntity[] newArray(int size) {
            return new StoryIntroductionEntity[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        StoryIntroductionEntity that = (StoryIntroductionEntity) o;
        // List equality is ordered and element-wise, so the same stories in a different order make
        // two lists unequal.
        return Objects.equals(lastStory, that.lastStory) &&
                Objects.equals(story, that.story);
    }

    @Override
    public int hashCode() {
        return Objects.hash(lastStory, story);
    }
}

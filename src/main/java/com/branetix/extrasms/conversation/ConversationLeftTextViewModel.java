/*
 * Backs an incoming text message whose text can be held back behind a typing animation. The
 * constructor records the delay and the creation time. On attach, the time elapsed since
 * construction is subtracted from the delay. If some delay is left, an animated drawable runs
 * beside the text view and a one-shot Rx timer, bound to the view model's lifecycle, calls
 * showText when it fires. Otherwise showText runs at once. showText swaps the animation for the
 * message and, when a dictionary entity has been set, turns the entity's title inside the message
 * into a tappable link that opens a dictionary dialog.
 */
package com.branetix.extrasms.conversation;

import android.annotation.SuppressLint;
import android.databinding.ObservableField;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;

import com.branetix.extrasms.R;
import com.branetix.extrasms.databinding.AccountItemBaseBinding;
import com.branetix.extrasms.entity.response.DictionaryItemEntity;
import com.branetix.extrasms.error.RxConsumers;
import com.branetix.extrasms.view.activity.story.FriendStatusActivity;
import com.branetix.extrasms.view.dialog.DictionaryDialog;

import io.galvafen.library.rx.RxProperty;
import io.galvafen.library.rx.RxVMLifecycle;
import io.galvafen.library.viewmodel.BaseViewModel;
import io.galvafen.library.viewmodel.view.AdapterInterface;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;
import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

public class ConversationLeftTextViewModel extends BaseViewModel<AdapterInterface<AccountItemBaseBinding>> {
    public ObservableField<String> text = new ObservableField<>("");

    private String content;
    public RxProperty<Drawable> leftDrawable;
    public RxProperty<Drawable> rightDrawable;
    private int userId;

    private AnimationDrawable animation;
    private boolean counting = true;
    private DictionaryItemEntity entity;
    /**
     * Delay before the text appears; it is reduced on attach and set to 0 once the text is shown
     * or cancelTimer runs.
     */
    private long remainingMillis;
    private long startTime;

    public ConversationLeftTextViewModel(String content, RxProperty<Drawable> leftDrawable, RxProperty<Drawable> rightDrawable, int userId, long remainingMillis) {
        counting = true;
        this.content = content;
        this.leftDrawable = leftDrawable;
        this.userId = userId;
        this.rightDrawable = rightDrawable;
        this.remainingMillis = remainingMillis;
        startTime = System.currentTimeMillis();
    }

    @Override
    @SuppressLint("CheckResult")
    public void onViewAttached(View view) {
        // Show the typing animation until the remaining delay has passed
        remainingMillis -= System.currentTimeMillis() - startTime;
        // Example: built with 3000 ms and attached 1200 ms later leaves 1800, so the animation
        // plays and the timer fires 1800 ms later. If it was attached 3500 ms later, the value is
        // -500 and the text shows at once.
        if (remainingMillis > 0) {
            // The cast requires anim_choosing to be an AnimationDrawable.
            animation = (AnimationDrawable) getResources().getDrawable(R.drawable.anim_choosing);
            getView().getBinding().titleText.setCompoundDrawablesWithIntrinsicBounds(animation, null, null, null);
            animation.start();
            // The timer emits off the main thread, so observeOn moves showText onto the main
            // thread before it touches views.
            Observable.timer(remainingMillis, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            showText();
                            // Zeroed after the text is shown so that hasRemainingTime reports
                            // false.
                            remainingMillis = 0;
                        }
                    })
                    .compose(RxVMLifecycle.bindViewModel(this))
                    .subscribe(Functions.emptyConsumer(), RxConsumers.logErrors("ConversationLeftTextViewModel", "onViewAttached"));
        } else {
            showText();
        }
    }

    /**
     * Only the first occurrence is marked, because indexOf finds the first match. Example: content
     * "a cat sat" with link "cat" gives startIndex 2 and spans over 2..5. When the link text is
     * absent, the plain string comes back with no spans.
     */
    private SpannableString highlightLink(String content, String link) {
        SpannableString string = new SpannableString(content);
        int startIndex = content.indexOf(link);
        if (startIndex == -1) return string;
        string.setSpan(new UnderlineSpan(), startIndex, startIndex + link.length(),
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        string.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Reads the entity field at tap time, so the dialog shows whichever entity is
                // current then.
                new DictionaryDialog(getContext(), entity).show();
            }
        }, startIndex, startIndex + link.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        string.setSpan(new ForegroundColorSpan(getColors(R.color.color_FF0F87)), startIndex, startIndex + link.length(),
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        return string;
    }

    /**
     * Must be called before showText runs, or the link is never applied.
     */
    public ConversationLeftTextViewModel setEntity(DictionaryItemEntity entity) {
        this.entity = entity;
        return this;
    }

    public void onAvatarClick(View view) {
        FriendStatusActivity.start(getContext(), userId);
    }

    private void showText() {
        counting = false;
        if (animation != null) {
            animation.stop();
        }
        // Removes the typing animation drawable from the left side.
        getView().getBinding().titleText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        text.set(content);
        if (entity != null) {
            // Overwrites the text that data binding just set with the spannable version. The
            // entity title is passed to indexOf, so it must not be null.
            getView().getBinding().titleText.setText(highlightLink(text.get().toString()
                    , entity.getTitle()));
            // Without LinkMovementMethod the ClickableSpan would not receive taps.
            getView().getBinding().titleText.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    /**
     * Checks only for a nonzero value; the timer callback and cancelTimer are the places that set
     * it to 0.
     */
    public boolean hasRemainingTime() {
        return remainingMillis != 0;
    }

    public void cancelTimer() {
        // Zeroes only the stored delay; it does not touch a timer that has already been scheduled.
        remainingMillis = 0;
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_conversation_left_text;
    }
}

package com.branetix.extrasms.detail;

import android.view.View;
import android.view.ViewGroup;

import com.branetix.extrasms.R;
import com.branetix.extrasms.archive.ArchiveManager;
import com.branetix.extrasms.archive.StoryDataManager;
import com.branetix.extrasms.entity.response.script.BaseScriptMessage;
import com.branetix.extrasms.entity.response.script.Language;
import com.branetix.extrasms.entity.response.script.MessageType;
import com.branetix.extrasms.entity.response.script.NPCItemEntity;
import com.branetix.extrasms.entity.response.script.choice.ChoiceMessageEntity;
import com.branetix.extrasms.model.manager.UserManager;
import com.branetix.extrasms.viewmodel2.HeaderViewModel;

import io.galvafen.library.AppManager;
import io.galvafen.library.rx.RxActions;
import io.galvafen.library.rx.RxVMLifecycle;
import io.galvafen.library.rx.bus.RxBus;
import io.galvafen.library.viewmodel.ViewModelHelper;
import io.galvafen.library.viewmodel.view.ActivityInterface;
import io.galvafen.utils.common.ResHelper;
import io.galvafen.utils.util.Collections;
import io.galvafen.utils.util.Strings;
import io.galvafen.viewmodel.databinding.RecyclerBindingBase;
import io.galvafen.viewmodel.widget.SwipeRefreshRecyclerViewModel;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * One row per NPC showing its latest shown message. While resumed, it polls every 500 ms to reveal
 * offline messages whose display time has passed.
 */
public class MessageListViewModel extends SwipeRefreshRecyclerViewModel<ActivityInterface<RecyclerBindingBase>> {

    public List<BaseScriptMessage> lastMessages = new ArrayList<>();
    private List<NPCItemEntity> npcItems = new ArrayList<>();
    private String storyId;
    private Map<Integer, List<BaseScriptMessage>> messagesByNpc = new HashMap<>();
    /**
     * Set per NPC when its shown message was replaced by the embedded-role choice that follows it.
     * A true value adds one to the unread count.
     */
    private Map<Integer, Boolean> choiceRedirected = new HashMap<>();
    private Disposable refreshDisposable;

    public MessageListViewModel(String storyid) {
        storyId = storyid;
    }

    @Override
    public void onViewAttached(View v) {
        getSwipeRefreshLayout().setBackgroundResource(R.color.a16102e);
        getAdapter().disableLoadMore();
    }

    @Override
    public void onResume() {
        super.onResume();

        refreshEmptyState();
        // Rebuilt from the archive on every resume, before polling restarts.
        reloadLastMessages();
        startPolling();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Polling stops while paused; onResume starts it again.
        RxBus.dispose(refreshDisposable);
    }


    @Override
    public void setupHeader(ViewGroup viewGroup) {
        ViewModelHelper.bind(viewGroup, this,
                new HeaderViewModel.HeaderBuilder()
                        .setTitle(storyId)
                        .build());
    }

    /**
     * lastMessages gets one entry per NPC, null for NPCs without chat history, so its indexes
     * match npcItems.
     */
    private void reloadLastMessages() {
        npcItems.clear();
        lastMessages.clear();
        messagesByNpc.clear();
        npcItems.addAll(StoryDataManager.getInstance().getNpcList());
        int count = npcItems.size();
        for (int i = 0; i < count; i++) {
            int npcId = npcItems.get(i).getNpcId();
            int lastIndex = ArchiveManager.getInstance().getChatHistory(npcId).size() - 1;
            if (lastIndex >= 0) {
                lastMessages.add(ArchiveManager.getInstance().getChatHistory(npcId).get(lastIndex));
            } else {
                lastMessages.add(null);
            }

            List<BaseScriptMessage> offlineChatData = ArchiveManager.getInstance().getOfflineHistory(npcId);
            messagesByNpc.put(npcId, offlineChatData);
        }
        updateAdapter();
    }

    private void refreshMessages() {
        int count = npcItems.size();
        boolean modified = false;
        for (int i = 0; i < count; ++i) {
            List<BaseScriptMessage> messages = messagesByNpc.get(npcItems.get(i).getNpcId());

            BaseScriptMessage messageShowed = null;
            if (Collections.isNotEmpty(messages)) {
                // 如果有离线消息，考虑离线消息
                messageShowed = findLatestDisplayed(messages);
            } else if (i < lastMessages.size()) {
                messageShowed = lastMessages.get(i);
            }

            if (isDirectRedirect(messageShowed)) {
                // 下一节点是内嵌角色消息的选项时, 显示该选项
                messageShowed = StoryDataManager.getInstance().getScriptData().getStoryData().get(messageShowed.getNextMessageNodeId());
                // Records whether the redirect came from offline messages.
                choiceRedirected.put(npcItems.get(i).getNpcId(), Collections.isNotEmpty(messages));
            }

            if (messageShowed != null) {
                if (lastMessages.size() > i) {
                    // Compared by node, so the adapter is rebuilt only when some row's message
                    // actually changes, not on every poll.
                    if (lastMessages.get(i) == null || !Strings.isEquals(lastMessages.get(i).getNode(), messageShowed.getNode())) {
                        lastMessages.set(i, messageShowed);
                        modified = true;
                    }
                } else {
                    // Appended when this index has no entry yet.
                    lastMessages.add(messageShowed);
                    modified = true;
                }
            }
        }
        if (modified) {
            updateAdapter();
        }
    }

    /**
     * 是否是直接重定向的角色文本消息节点
     */
    private boolean isDirectRedirect(BaseScriptMessage baseScriptMessage) {
        // The ChoiceMessageEntity casts run only after the && chain has matched CHOICE_TEXT. This
        // needs script data to be loaded and the next node to exist in the story data.
        return baseScriptMessage != null && !(baseScriptMessage instanceof ChoiceMessageEntity)
                && baseScriptMessage.getNextMessageNodeId() != null
                && StoryDataManager.getInstance().getScriptData().getStoryData().get(baseScriptMessage.getNextMessageNodeId()).getType() == MessageType.CHOICE_TEXT
                && (((ChoiceMessageEntity)StoryDataManager.getInstance().getScriptData().getStoryData().get(baseScriptMessage.getNextMessageNodeId())).getContentType() == MessageType.EMBEDDED_ROLE_PHOTO
                || ((ChoiceMessageEntity)StoryDataManager.getInstance().getScriptData().getStoryData().get(baseScriptMessage.getNextMessageNodeId())).getContentType() == MessageType.EMBEDDED_ROLE_TEXT);
    }

    private void updateAdapter() {
        List<MessageItemViewModel> viewModels = new ArrayList<>();
        for (BaseScriptMessage message : lastMessages) {
            if (message == null) {
                continue;
            }
            int npcId = message.getNpcId();

            String messageText;
            // Text types show the ZH_CN content. Photos and non-text embedded choices show the
            // photo placeholder, and endings show the ending string.
            switch (message.getType()) {
                case ROLE_TEXT:
                case USER_TEXT:
                case SYSTEM_STATUS_TIPS:
                    messageText = message.getContent(Language.ZH_CN);
                    break;
                case ROLE_PHOTO:
                    messageText = ResHelper.getString(R.string.str_message_photo);
                    break;
                case CHOICE_TEXT:
                    if (((ChoiceMessageEntity)message).getContentType() == MessageType.EMBEDDED_ROLE_TEXT) {
                        messageText = (String) message.getContent().get(Language.ZH_CN);
                    } else {
                        messageText = ResHelper.getString(R.string.str_message_photo);
                    }
                    break;
                case GAME_BE:
                case GAME_HE:
                    messageText = ResHelper.getString(R.string.str_ending);
                    break;
                default:
                    messageText = ResHelper.getString(R.string.str_message_type_error);
            }

            MessageItemViewModel viewModel = new MessageItemViewModel()
                    .setNpcId(npcId)
                    .setContent(messageText);

            String name = StoryDataManager.getInstance().getRoleName(npcId);
            viewModel.setAvatarUrl(StoryDataManager.getInstance().getAvatarUrl(npcId));

            viewModel.setName(name);

            // Unread means offline messages already due, plus one if redirected. Example: 3
            // offline, 2 due, redirected gives 3.
            int unreadCount = countDisplayed(messagesByNpc.get(npcId));
            Boolean redirected = choiceRedirected.get(npcId);
            if (redirected == null) {
                redirected = false;
            }
            if (redirected) ++unreadCount;
            // A count of 0 leaves the badge unset.
            if (unreadCount > 0) {
                viewModel.setUnreadCount(String.valueOf(unreadCount));
            }
            viewModels.add(viewModel);
        }
        getAdapter().clear();
        getAdapter().addAll(viewModels);
        getAdapter().notifyDataSetChanged();
    }

    private int countDisplayed(List<BaseScriptMessage> messages) {
        if (Collections.isEmpty(messages)) {
            return 0;
        }

        int unreadCount = 0;
        long now = System.currentTimeMillis();
        for (BaseScriptMessage message : messages) {
            // Uses <=, so a message due exactly now counts, matching findLatestDisplayed.
            if (message.getDisplayTime() <= now) {
                ++unreadCount;
            }
        }
        return unreadCount;
    }

    /**
     * Picks the last message in list order whose display time has passed, or null if none is due.
     */
    private BaseScriptMessage findLatestDisplayed(List<BaseScriptMessage> messages) {
        if (Collections.isEmpty(messages)) {
            return null;
        }

        BaseScriptMessage result = null;
        long now = System.currentTimeMillis();
        for (BaseScriptMessage message :
                messages) {
            if (message.getDisplayTime() <= now) {
                result = message;
            }
        }
        return result;
    }


    private void startPolling() {

        // Polling runs only for users with a bound phone. Others see what reloadLastMessages built
        // until the next resume.
        if (!UserManager.getInstance().getUser().get().isHasBindPhone()) {
            return;
        }
        // Repeated onResume calls must not stack timers.
        RxBus.dispose(refreshDisposable);
        // First tick after 100 ms, then every 500 ms. Ticks are handled on the main thread because
        // refreshMessages rebuilds the adapter.
        refreshDisposable = io.reactivex.Observable.interval(100, 500, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxVMLifecycle.bindViewModel(this))
                .doOnNext(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        refreshMessages();
                    }
                })
                .subscribe(Functions.emptyConsumer(), RxActions.printThrowable());
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh only hides the spinner; data comes from resume and polling.
        getSwipeRefreshLayout().setRefreshing(false);
    }


    /**
     * 回到首页
     */
    public void goHome() {
        AppManager.toHome(getView().getActivity());
    }

}

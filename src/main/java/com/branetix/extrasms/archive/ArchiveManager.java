package com.branetix.extrasms.archive;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.branetix.extrasms.repository.ContentRepository;
import com.branetix.extrasms.entity.request.UploadArchiveParam;
import com.branetix.extrasms.entity.response.save.BaseSaveData;
import com.branetix.extrasms.entity.response.save.ChatSave;
import com.branetix.extrasms.entity.response.save.ISaveData;
import com.branetix.extrasms.entity.response.save.SaveData;
import com.branetix.extrasms.entity.response.save.UserChoiceSaveData;
import com.branetix.extrasms.entity.response.script.BaseScriptMessage;
import com.branetix.extrasms.entity.response.script.Deserializer;
import com.branetix.extrasms.entity.response.script.Language;
import com.branetix.extrasms.entity.response.script.MessageType;
import com.branetix.extrasms.entity.response.script.NPCItemEntity;
import com.branetix.extrasms.entity.response.script.choice.ChoiceMessageEntity;
import com.branetix.extrasms.entity.response.script.user.UserTextMessageEntity;
import com.branetix.extrasms.utils.NotificationHelper;
import com.tencent.bugly.crashreport.BuglyLog;
import com.tencent.bugly.crashreport.CrashReport;

import io.galvafen.utils.util.Collections;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 管理存档 读取档案、保存存档
 */

public class ArchiveManager {
    // singleton
    private static volatile ArchiveManager instance = null;

    /**
     * Shared Gson built by Deserializer, so script messages serialize the same way everywhere.
     */
    public static final Gson gson = Deserializer.getBaseScriptMessageGSON();
    /**
     * Per-NPC message lists keyed by NPC id. reloadArchive refills them from disk, and
     * setChatMessages replaces the lists for one id.
     */
    private HashMap<Integer, List<BaseScriptMessage>> chatMessages = new HashMap<>();
    private HashMap<Integer, List<BaseScriptMessage>> offlineChatMessages = new HashMap<>();
    /**
     * Holds the save time of each NPC whose save loaded in the last reload. NPCs without a save
     * have no entry.
     */
    private HashMap<Integer, Long> saveTimeMap = new HashMap<>();


    private PhotoCache chatMessageStore;
    private DictionaryCache storyDataCache;
    private SaveFileManager saveFileManager;

    private ArchiveManager() {
        initManagers(false);
    }

    /**
     * Double-checked locking: the field is volatile, so a second thread never sees a half-built
     * instance. After release() clears the field, the next call builds a fresh manager with new
     * caches.
     */
    public static ArchiveManager getInstance() {
        if (instance == null) {
            synchronized (ArchiveManager.class) {
                if (instance == null) {
                    instance = new ArchiveManager();
                }
            }
        }
        return instance;
    }

    private void initManagers(boolean pureSave) {
        chatMessageStore = new PhotoCache();
        saveFileManager = new SaveFileManager();
        storyDataCache = new DictionaryCache();
        //实例化这三个对象
    }


    //重新加载
    public void reloadArchive(boolean startOver) {
        // All three maps are emptied first, so NPCs dropped from the story leave no old lists or
        // save times behind.
        saveTimeMap.clear();
        chatMessages.clear();
        offlineChatMessages.clear();
        // An empty NPC list is reported but not fatal. The maps then stay empty and isChatListSane
        // returns false.
        if(StoryDataManager.getInstance().npcList.size() == 0) {
            CrashReport.postCatchedException(new Throwable("initArchive StoryDataManager.get().npcItemEntityList.size() == 0"));
        }
        for(int i = 0;i < StoryDataManager.getInstance().npcList.size();++i){
            NPCItemEntity item = StoryDataManager.getInstance().npcList.get(i);
            // Both lists must exist before parseArchive runs. loadNormalChats calls clear() on the
            // stored list and would throw without it.
            chatMessages.put(StoryDataManager.getInstance().npcList.get(i).getNpcId(),new ArrayList<>());
            offlineChatMessages.put(StoryDataManager.getInstance().npcList.get(i).getNpcId(),new ArrayList<>());
            SaveData saveData = saveFileManager.loadSaveData(StoryDataManager.getInstance().npcList.get(i).getNpcId());
            if(saveData!=null) {
                saveTimeMap.put(StoryDataManager.getInstance().npcList.get(i).getNpcId(),saveData.getSaveTime());
            }
            parseArchive(StoryDataManager.getInstance().npcList.get(i).getNpcId(),saveData);
        }
    }


    //从存档中取出内容对chatMessage和OfflinechatMessage进行赋值
    private void parseArchive(int id,SaveData saveData) {
        List<BaseSaveData> chatSaveList;
        List<BaseSaveData> offChatSaveList;

        // With no save, both lists are empty and nothing is loaded, so the NPC keeps the empty
        // lists put in by reloadArchive.
        if (saveData == null) {
            chatSaveList = new ArrayList<>();
            offChatSaveList = new ArrayList<>();
        } else {
            chatSaveList = saveData.getChatData();
            offChatSaveList = saveData.getOfflineChatData();
            BuglyLog.d("parseArchive npcID", id+ " ");
            BuglyLog.d("parseArchive saveDataID", saveData.getStoryId() + " ");
            // A story id mismatch is only reported. The save is still loaded.
            if (StoryDataManager.getInstance().getChapterId() != saveData.getStoryId()) {
                CrashReport.postCatchedException(new Throwable(StoryDataManager.getInstance().getChapterId() + " != " + saveData.getStoryId()));
            }
        }

        // 添加缓存数据 不可缺少内容
        if (!Collections.isEmpty(chatSaveList)) {
            loadNormalChats(id,chatSaveList);
        }
        if (!Collections.isEmpty(offChatSaveList)) {
            loadOfflineChats(id,offChatSaveList);
        }
    }


    private void loadNormalChats(int id,List<BaseSaveData> chatSaveList) {
        BuglyLog.d("convertNormalChatArchiveDataToBaseChatMessage", id + " ");
        // Replaces what is held for this NPC rather than appending to it.
        chatMessages.get(id).clear();
        List<BaseScriptMessage> messages = convertToScriptMessages(chatSaveList,false);
        if(messages != null)
            chatMessages.get(id).addAll(messages);
    }

    private void loadOfflineChats(int id,List<BaseSaveData> offChatSaveList) {
        List<BaseScriptMessage> chats = chatMessages.get(id);
        List<BaseScriptMessage> offChats = offlineChatMessages.get(id);
        if (offChats == null) {
            offChats = new ArrayList<>();
        } else {
            offChats.clear();
        }
        // Offline entries take their display times from the save. Normal chats keep the script's
        // own times.
        List<BaseScriptMessage> messages = convertToScriptMessages(offChatSaveList,true);
        if(messages != null)
            offChats.addAll(messages);
    }

    /**
     * Rebuilds script messages from saved entries by looking up each node id in the current
     * script. Returns null for a null or empty list. The first bad entry ends the walk: a null
     * entry, a node missing from the script, a type mismatch, or option index -1. The messages
     * converted before it are still returned.
     */
    private List<BaseScriptMessage> convertToScriptMessages(List<BaseSaveData> baseChatSaves, boolean includeEffectTime) {
        BuglyLog.d("convertChatArchiveDataToBaseChatMessage", "");
        if (Collections.isEmpty(baseChatSaves)) {
            return null;
        }
        List<BaseScriptMessage> messages = new ArrayList<>();
        for (ISaveData baseChatSaveData : baseChatSaves) {
            if (baseChatSaveData == null) {
                CrashReport.postCatchedException(new Throwable("baseChatSaveData is null " + StoryDataManager.getInstance().getChapterId() + " "));
                break;
            }

            BaseScriptMessage messageFromScript;
            String messageNodeId = baseChatSaveData.getMessageNodeId();
            Language language = baseChatSaveData.getLanguage();
            messageFromScript = StoryDataManager.getInstance().getScriptData().getStoryData().get(messageNodeId);

            if (messageFromScript == null) { //当要是为空
                BuglyLog.d("messageNodeId", messageNodeId);
                BuglyLog.d("baseChatSaveData", baseChatSaveData.toString());
                CrashReport.postCatchedException(new Throwable("messageFromScript is null SDMCID " + StoryDataManager.getInstance().getChapterId() + " messageNodeId " + messageNodeId + " "));
                break;
            }

            //如果内容类型定义相等 先对用户输入进行处理 保存的是用户输入，messageFromScript是剧本中的内容，读档读取的是用户输入
            if (baseChatSaveData.getType() == MessageType.USER_TEXT) {
                if (messageFromScript.getType() != MessageType.CHOICE_TEXT) {
                    BuglyLog.e("script version",StoryDataManager.getInstance().getScriptData().getVersion());
                    BuglyLog.e("messageFromScript", messageFromScript.toString());
                    BuglyLog.e("baseChatSaveData", baseChatSaveData.toString());
                    CrashReport.postCatchedException(new Throwable(messageFromScript.getType() + " != " + baseChatSaveData.getType()));
                    break;
                }
                ChoiceMessageEntity choiceMessageEntity = (ChoiceMessageEntity) messageFromScript;


                UserChoiceSaveData archiveData = (UserChoiceSaveData) baseChatSaveData;

                BaseScriptMessage messageUser = new UserTextMessageEntity();
                messageUser.setMessageNodeId(messageFromScript.getMessageNodeId());
                // -1 marks a choice with no option recorded, so it cannot be rebuilt.
                if (archiveData.getOptionIndex() == -1) {
                    BuglyLog.e("convertChatArchiveDataToBaseChatMessage option index == -1", archiveData.toString());
                    break;
                }
                if (choiceMessageEntity.getContentType() == MessageType.EMBEDDED_ROLE_PHOTO) {
                    //直排表情
                    ((UserTextMessageEntity) messageUser).setPhotoId(messageFromScript.getContent(Language.ZH_CN));
                }
                // The user line is rebuilt from the chosen option. It carries that option's text
                // and next node, not the choice node's own.
                messageUser.setContent(Language.ZH_CN, choiceMessageEntity.getContent(archiveData.getOptionIndex(), Language.ZH_CN));
                ((UserTextMessageEntity) messageUser).setOptionId(archiveData.getOptionIndex());
                // The option index must be within the script's choice list, or get() throws
                // IndexOutOfBoundsException.
                String nextMessageId = choiceMessageEntity.getChoiceList().get(archiveData.getOptionIndex()).getNextMessageID();
                messageUser.setNextMessageNodeId(nextMessageId);
                messageUser.setNpcId(choiceMessageEntity.getNpcId());
                messageUser.setDictionaryId(messageFromScript.getDictionaryId());
                messageFromScript = messageUser;
            } else if (messageFromScript.getType() == MessageType.CHOICE_TEXT) {
                BuglyLog.e("initMessageList messageFromScript", messageFromScript.toString());
                BuglyLog.e("initMessageList baseChatSaveData", baseChatSaveData.toString());
                CrashReport.postCatchedException(new Throwable("存档与剧本 消息类型不一致"));
                break;
            }

            // Only offline entries keep a display time from the save.
            if (includeEffectTime) {
                messageFromScript.setDisplayTime(baseChatSaveData.getDisplayTime());
            }

            messages.add(messageFromScript);
        }

        return messages;
    }

    //保存进度
    public boolean saveProgress(int id,List<BaseScriptMessage> msgAfter, List<BaseScriptMessage> nextDayMsgs) {
        // A trailing CHOICE_TEXT is dropped before saving. The removal also changes the caller's
        // list.
        if (!Collections.isEmpty(msgAfter) && msgAfter.get(msgAfter.size() - 1).getType() == MessageType.CHOICE_TEXT) {
            msgAfter.remove(msgAfter.size() - 1);
        }
        SaveData newSaveData = buildSaveData(msgAfter, nextDayMsgs);

        // 保存数据
        boolean success = saveArchive(id,newSaveData);
        if (success) {
            // After a successful write every NPC is reread from disk. This replaces any lists set
            // through setChatMessages.
            reloadArchive(false);
        }

        return success;
    }

    //保存消息，返回是否保存成功
    public boolean saveChats(int id, List<BaseScriptMessage> msgAfter) {
        // An empty list writes nothing and reports failure.
        if (Collections.isEmpty(msgAfter)) {//没有内容
            return false;
        }

        // As in saveProgress, the trailing CHOICE_TEXT is removed from the caller's list.
        if (!Collections.isEmpty(msgAfter) && msgAfter.get(msgAfter.size() - 1).getType() == MessageType.CHOICE_TEXT) {
            msgAfter.remove(msgAfter.size() - 1);
        }
        // This SaveData has no offline list; only the chat entries and the story id are set.
        SaveData newSaveData = new SaveData();
        fillChatData(newSaveData, msgAfter);
        newSaveData.setStoryId(msgAfter.get(0).getStoryId());

        // 保存数据
        return saveArchive(id,newSaveData);
    }

    // 保存提供的内容
    private boolean saveArchive(int id,SaveData saveData) {

        return saveFileManager.saveSaveData(id,saveData);

    }

    /**
     * Returns null when both lists are empty. The story id comes from the first chat message, or
     * from the first offline message when there are no chats.
     */
    private SaveData buildSaveData(List<BaseScriptMessage> msgAfter,
                                   List<BaseScriptMessage> nextDayMsgs) {
        if (Collections.isEmpty(msgAfter) && Collections.isEmpty(nextDayMsgs)) {
            return null;
        }

        SaveData saveData = new SaveData();

        // last item in [msgAfter]
        BaseScriptMessage currentMessage = fillChatData(saveData, msgAfter);

        // offline messages
        fillOfflineData(saveData, nextDayMsgs, currentMessage);

        // save the current story ID
        if (msgAfter != null && msgAfter.size() > 0) {
            saveData.setStoryId(msgAfter.get(0).getStoryId());
        } else {
            saveData.setStoryId(nextDayMsgs.get(0).getStoryId());
        }

        return saveData;
    }

    //在存档中填充chat数据。
    private BaseScriptMessage fillChatData(SaveData saveData, List<BaseScriptMessage> msgAfter) {
        BaseScriptMessage currentMessage = null;

        if (msgAfter == null || msgAfter.size() == 0) {
            return currentMessage;
        }

        List<BaseSaveData> baseChatSaveDataList = new ArrayList<>();
        BaseSaveData archiveData;
        BaseScriptMessage baseScriptMessage;
        for (int i = 0; i < msgAfter.size(); i++) {
            baseScriptMessage = msgAfter.get(i);
            // Set for every message, skipped or not, so the caller gets the last message of the
            // list even when it is a CHOICE_TEXT.
            currentMessage = baseScriptMessage; //表示当前消息节点。
            if (!TextUtils.isEmpty(baseScriptMessage.getMessageNodeId()) && baseScriptMessage.getType() != MessageType.CHOICE_TEXT) { //只保存消息不为CHOICE_TEXT；
                if (baseScriptMessage.getType() == MessageType.USER_TEXT) {
                    UserTextMessageEntity userTextMessageEntity = (UserTextMessageEntity) baseScriptMessage;
                    archiveData = new UserChoiceSaveData();
                    ((UserChoiceSaveData) archiveData).setOptionIndex(userTextMessageEntity.getOptionId());
                } else {
                    archiveData = new ChatSave();
                }
                archiveData.setMessageNodeId(baseScriptMessage.getMessageNodeId());
                // Language is always stored as ZH_CN, whatever the message holds.
                archiveData.setLanguage(Language.ZH_CN);
                archiveData.setType(baseScriptMessage.getType());
                baseChatSaveDataList.add(archiveData);
            }
        }
        saveData.saveChatData(baseChatSaveDataList);
        return currentMessage;
    }

    // 填充离线消息
    private void fillOfflineData(SaveData saveData, List<BaseScriptMessage> nextDayMsgs, BaseScriptMessage currentMessage) {
        // Offline data is built only when offline messages were passed in, or when the last chat
        // message can lead on (see hasPendingMessages).
        if (!hasPendingMessages(nextDayMsgs, currentMessage)) {
            return;
        }

        // prefer the offline messages that were passed in
        if (saveOfflineList(saveData, nextDayMsgs)) {
            return;
        }

        // system auto generated offline messages
        List<BaseSaveData> baseChatSaveDataList = new ArrayList<>();
        List<BaseScriptMessage> baseScriptMessageList = new ArrayList<>();
        BaseSaveData baseChatSaveData;
        BaseScriptMessage messageFromScript;
        long delay;

        if (currentMessage == null) {//离线消息开始第一行
            baseChatSaveData = new ChatSave();
            baseChatSaveData.setMessageNodeId(nextDayMsgs.get(0).getMessageNodeId());
            baseChatSaveData.setLanguage(Language.ZH_CN);
            baseChatSaveData.setType(nextDayMsgs.get(0).getType());
            baseChatSaveData.setDisplayTime(nextDayMsgs.get(0).getDisplayTime());
        } else {
            String nextMsgID = currentMessage.getNextMessageNodeId();
            messageFromScript = StoryDataManager.getInstance().getScriptData().getStoryData().get(nextMsgID);
            // If the next script node belongs to another NPC, no offline data is written for this
            // one.
            if (messageFromScript != null && messageFromScript.getNpcId() != currentMessage.getNpcId()) {
                //离线消息是第二个NPC
                return;
            }

            // The first display time is now plus the current message's delay and input time. Each
            // later message adds its own two times. Example: delay 2000 and input 1000 on the
            // current message, then 500 and 500 on the first offline one, give now+3000 and
            // now+4000.
            delay = System.currentTimeMillis() + currentMessage.getNextMessageDelayTime() + currentMessage.getRoleInputTime();

            // The walk stops at a CHOICE_TEXT, at a node missing from the script, or at a node for
            // another NPC.
            while (messageFromScript != null && messageFromScript.getType() != MessageType.CHOICE_TEXT) {
                // 单条消息
                baseChatSaveData = new ChatSave();
                baseChatSaveData.setMessageNodeId(messageFromScript.getMessageNodeId());
                baseChatSaveData.setLanguage(Language.ZH_CN);
                baseChatSaveData.setType(messageFromScript.getType());
                baseChatSaveData.setDisplayTime(delay);
                // Display times for alerts are set on clones, not on the script's message.
                try {
                    BaseScriptMessage clone = (BaseScriptMessage) messageFromScript.clone();
                    clone.setDisplayTime(baseChatSaveData.getDisplayTime());
                    baseScriptMessageList.add(clone);
                } catch (CloneNotSupportedException e) {
                    // A message that cannot be cloned is still saved but gets no alert.
                    e.printStackTrace();
                }
                baseChatSaveDataList.add(baseChatSaveData);

                delay += messageFromScript.getNextMessageDelayTime() + messageFromScript.getRoleInputTime();

                // 准备下条数据
                String nextMessageID = messageFromScript.getNextMessageNodeId();
                messageFromScript = StoryDataManager.getInstance().getScriptData().getStoryData().get(nextMessageID);

                // 下一条消息属于其他角色时停止
                if (messageFromScript != null && messageFromScript.getNpcId() != currentMessage.getNpcId()) {
                    break;
                }
            }
        }
        NotificationHelper.scheduleUnreadAlerts(baseScriptMessageList);
        saveData.saveOfflineChatData(baseChatSaveDataList);
    }

    /**
     * Returns true when the given list is non-empty. Its entries are saved with their own display
     * times, and alerts are scheduled for them.
     */
    private boolean saveOfflineList(SaveData saveData, List<BaseScriptMessage> offlineMsgs) {
        if (Collections.isEmpty(offlineMsgs)) {
            return false;
        }

        List<BaseSaveData> baseChatSaveDataList = new ArrayList<>();
        BaseSaveData baseChatSaveData;
        for (BaseScriptMessage scriptMsg : offlineMsgs) {
            baseChatSaveData = new ChatSave();
            baseChatSaveData.setMessageNodeId(scriptMsg.getMessageNodeId());
            baseChatSaveData.setLanguage(Language.ZH_CN);
            baseChatSaveData.setType(scriptMsg.getType());
            baseChatSaveData.setDisplayTime(scriptMsg.getDisplayTime());

            baseChatSaveDataList.add(baseChatSaveData);
        }
        saveData.saveOfflineChatData(baseChatSaveDataList);
        NotificationHelper.scheduleUnreadAlerts(offlineMsgs);

        return !Collections.isEmpty(baseChatSaveDataList);
    }

    /**
     * True when offline messages were given. Otherwise the last chat message must have a node id
     * and must not be of type CHOICE_TEXT, GAME_BE or GAME_HE.
     */
    private boolean hasPendingMessages(List<BaseScriptMessage> nextDayMsgs, BaseScriptMessage message) {
        if (!Collections.isEmpty(nextDayMsgs)) {
            return true;
        }

        if (message == null) {
            return false;
        }

        if (TextUtils.isEmpty(message.getMessageNodeId())) {
            return false;
        }

        return message.getType() != MessageType.CHOICE_TEXT //
                && message.getType() != MessageType.GAME_BE //
                && message.getType() != MessageType.GAME_HE;
    }


    public Observable<Object> uploadArchive(int storyId) {
        UploadArchiveParam param = new UploadArchiveParam();
        // The node map is built from every save SaveFileManager holds in memory. It is keyed by
        // choice node id, with the chosen option index as the value.
        param.setNodeMap(ArchiveManager.getInstance().getSaveFileManager().getChoiceMap())
                .setStatus("")
                .setStoryId(storyId);
        return ContentRepository.getInstance().uploadArchive(param);
    }

    /**
     * Returns a trimmed copy, so the stored list is left as is. An unknown id gives a new empty
     * list.
     */
    public List<BaseScriptMessage> getChatMessages(int id) {
        if(chatMessages.get(id) == null){
            return new ArrayList<BaseScriptMessage>();
        }
        else{
            return filterByNpc(new ArrayList<>(chatMessages.get(id)),id);
        }
    }


    /**
     * Unlike getChatMessages, this trims and returns the stored list itself, and returns null for
     * an unknown id.
     */
    public List<BaseScriptMessage> getChatHistory(int id) {
        return filterByNpc(chatMessages.get(id),id);
    }

    /**
     * Trims the stored offline list in place, and returns null for an unknown id.
     */
    public List<BaseScriptMessage> getOfflineHistory(int id) {
        return filterByNpc(offlineChatMessages.get(id),id);
    }

    public List<BaseScriptMessage> getOfflineChatMessages(int id) {
        if(offlineChatMessages.get(id) == null){
            return new ArrayList<BaseScriptMessage>();
        }
        else
            return  filterByNpc(new ArrayList<>(offlineChatMessages.get(id)),id);
    }

    //从末尾去掉不属于该Npc的msg，遇到属于该Npc的msg即停止
    private List<BaseScriptMessage> filterByNpc(List<BaseScriptMessage> source, int id) {
        // Example: for id 3 and NPC ids [3, 5, 3, 5, 5] the result is [3, 5, 3]. A list with no
        // message of id 3 ends up empty.
        if (Collections.isNotEmpty(source)) {
            int size = source.size() - 1;
            for (int index = size; index >= 0 && source.get(index).getNpcId() != id; index--) {
                source.remove(index);
            }
        }
        return source;
    }


    //clear
    public void clearChatFiles() {

        saveFileManager.deleteAllSaves();
    }

    /**
     * Both lists are copied, so later changes by the caller do not reach the stored lists. A null
     * for either argument throws NullPointerException from addAll.
     */
    public void setChatMessages(int id,List<BaseScriptMessage> chatMessage, List<BaseScriptMessage> offChatMessage) {
        List<BaseScriptMessage> chatMessages = new ArrayList<>();
        List<BaseScriptMessage> offChatMessages = new ArrayList<>();
        chatMessages.addAll(chatMessage);
        offChatMessages.addAll(offChatMessage);

        this.chatMessages.put(id, chatMessages);
        this.offlineChatMessages.put(id, offChatMessages);
    }

    /**
     * Null when no save was loaded for this NPC at the last reload.
     */
    @Nullable
    public Long getSaveTime(Integer npcID) {
        return saveTimeMap.get(npcID);
    }

    public DictionaryCache getStoryDataCache() {
        return storyDataCache;
    }

    public PhotoCache getChatMessageStore() {
        return chatMessageStore;
    }

    public SaveFileManager getSaveFileManager() {
        return saveFileManager;
    }

    // release the memory used by caches
    public void release() {
        instance = null;

        // caches
        chatMessageStore.clear();
        chatMessageStore = null;

        storyDataCache.clear();
        storyDataCache = null;


        // save manager
        saveFileManager.deleteAllSaves();
        saveFileManager = null;
    }


    //chat list check
    public boolean isChatListSane() {
        // The list is not sane when no NPC was loaded, or when every NPC's chat list is empty.
        if (chatMessages.size() == 0) {
            BuglyLog.e("checkChatListSanity", "scriptMessageMap.size() == 0");
            return false;
        }
        boolean allNull = true;
        for (List<BaseScriptMessage> list : chatMessages.values()) {
            if (list != null && list.size() > 0) {
                allNull = false;
                break;
            }
        }
        if (allNull) {
            BuglyLog.e("checkChatListSanity", "allChatListEmpty");
            return false;
        }
        return true;
    }
}

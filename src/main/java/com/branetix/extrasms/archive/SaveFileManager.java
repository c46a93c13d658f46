/*
 * Keeps one chat save per NPC id on disk as encrypted JSON, with an in-memory cache of the saves
 * it has loaded or written. loadSaveData decrypts and parses one file, caches it and records its
 * story id. saveArchiveEntity turns a server archive, set beforehand with setArchiveEntity, into
 * local saves. It walks the loaded script's message chain from the first NPC's start node, follows
 * the archive's recorded option indices, groups the entries by NPC and writes each group through
 * saveSaveData. getChoiceMap reverses this by collecting the chosen options from the cached saves.
 */
package com.branetix.extrasms.archive;

import android.text.TextUtils;

import com.branetix.extrasms.AppContext;
import com.branetix.extrasms.entity.response.ArchiveEntity;
import com.branetix.extrasms.entity.response.save.BaseSaveData;
import com.branetix.extrasms.entity.response.save.ChatSave;
import com.branetix.extrasms.entity.response.save.SaveData;
import com.branetix.extrasms.entity.response.save.UserChoiceSaveData;
import com.branetix.extrasms.entity.response.script.BaseScriptMessage;
import com.branetix.extrasms.entity.response.script.Deserializer;
import com.branetix.extrasms.entity.response.script.Language;
import com.branetix.extrasms.entity.response.script.MessageType;
import com.branetix.extrasms.entity.response.script.NPCItemEntity;
import com.branetix.extrasms.entity.response.script.ScriptDataEntity;
import com.branetix.extrasms.entity.response.script.choice.ChoiceMessageEntity;
import com.branetix.extrasms.utils.DeviceIdUtils;
import com.branetix.extrasms.utils.DeviceUtils;
import com.branetix.extrasms.utils.EncryptionUtils;
import com.branetix.extrasms.utils.FileUtil;
import com.tencent.bugly.crashreport.BuglyLog;
import com.tencent.bugly.crashreport.CrashReport;

import io.galvafen.utils.util.Files;
import io.galvafen.utils.util.gson.Gsons;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 存档管理器
 */

public class SaveFileManager {
    //存档文件夹名称
    private static final String savesFolderName = "saves_" + DeviceIdUtils.encode(DeviceUtils.getGuestId());
    //存档路径
    private static final String saveDirectory = AppContext.getInstance().getSaveDataPath();

    /**
     * Server archive waiting to be converted by saveArchiveEntity; null means nothing is pending,
     * and every normal return of that method resets it to null.
     */
    private ArchiveEntity archiveEntity;
    /**
     * Filled by successful loads and writes, emptied by deleteAllSaves, and read by getChoiceMap.
     */
    private HashMap<Integer, SaveData> saveDataMap = new HashMap<>();//存档数据集合

    /**
     * Taken from the most recently loaded save, not from saves written by saveArchiveEntity.
     */
    private int currentStoryId = 0;
    /**
     * Set true by any successful load; only deleteAllSaves clears it, and deleteSave leaves it
     * unchanged.
     */
    private boolean hasSaves = false;

    SaveFileManager() {
    }

    //读取目标存档
    SaveData loadSaveData(int id) {
        SaveData saveData = null;
        File saveFile = getSaveFile(id); //存档文件
        BuglyLog.e("loadSaveData", " loadSaveData 存档路径为 " + saveFile.getAbsolutePath());

        //获得存档
        if (saveFile.exists()) {
            try {
                // A decrypt or parse failure deletes the file, so the next load finds nothing and
                // this call returns null.
                String dataJson = EncryptionUtils.decryptStream(new FileInputStream(saveFile));
                saveData = Deserializer.getBaseChatSaveGson().fromJson(dataJson, SaveData.class);
            } catch (Exception e) {
                FileUtil.deleteFileSafely(saveFile);//解析失败,删除出错存档。
                BuglyLog.e("loadSaveData", "存档解析失败 已删除本地存档");
                CrashReport.postCatchedException(e);
            }
        }

        //如果存在存档放入map中
        if (saveData != null) {
            saveDataMap.put(id, saveData);//存放在saveDataMap中
            hasSaves = true;
            currentStoryId = saveData.getStoryId();
        }
        return saveData;
    }


    //根据服务器存档实体生成本地存档
    public void saveArchiveEntity() throws Exception {
        //如果实体不设置，就return
        if (archiveEntity == null) return;
        // A node list string of length two, such as "{}", has no messages, so the archive is
        // dropped without writing anything.
        if (archiveEntity.getNodeListString().length() == 2) {//没有消息 两个大括号
            setArchiveEntity(null);
            return;
        }

        ScriptDataEntity scriptDataEntity = StoryDataManager.getInstance().scriptData;

        //剧本与服务器存档的故事ID不同
        if (scriptDataEntity.getStoryID() != archiveEntity.getStoryId()) {
            setArchiveEntity(null);
            return;
        }

        String firstNodeID = null;


        // The start node comes from the script item belonging to the first NPC in
        // StoryDataManager's list; if none matches, the exception leaves archiveEntity set.
        for (NPCItemEntity item : scriptDataEntity.getNpcItemEntityList()) { //遍历NPC的Item
            if (item.getNpcId() == StoryDataManager.getInstance().getNpcList().get(0).getNpcId()) {
                firstNodeID = item.getNode();
                break;
            }
        }//得到第一条消息的MessageNodeId;

        if (firstNodeID == null) throw new Exception("message first node not found");


        HashMap<Integer, List<BaseSaveData>> savesMap = new HashMap<>();
        String currentNodeID = firstNodeID;//把第一个节点赋值给当前节点

        int times = 0;//已处理的选项数量
        // The walk stops once as many choice messages have been handled as the archive holds
        // choices. With 3 choices it ends right after the third choice message, so messages after
        // the last choice are not saved. It also stops early when a node id has no message.
        int size = archiveEntity.getChoiceMap().keySet().size();

        //直到times等于存档中选项的数量。
        while (times != size) {
            BaseScriptMessage baseScriptMessage = scriptDataEntity.getStoryData().get(currentNodeID); //读取当前节点对应消息。
            if (baseScriptMessage == null) break;

            BaseSaveData saveData;
            if (baseScriptMessage.getType() == MessageType.CHOICE_TEXT) {//人类选择
                saveData = new UserChoiceSaveData();
                ((UserChoiceSaveData) saveData).setOptionIndex(archiveEntity.getChoiceMap().get(currentNodeID));
                saveData.setMessageNodeId(currentNodeID);
                // The branch taken is the option at the archived index, which makes the saved path
                // follow the player's recorded choices.
                String nextNodeId = ((ChoiceMessageEntity) baseScriptMessage).getChoiceList().get(((UserChoiceSaveData) saveData).getOptionIndex()).getNextMessageID();
                currentNodeID = nextNodeId;
                // The entry is saved as USER_TEXT, not CHOICE_TEXT.
                saveData.setType(MessageType.USER_TEXT);
                times++;//次数加一
            } else {
                saveData = new ChatSave();
                saveData.setMessageNodeId(currentNodeID);
                // A non-choice message has a single successor, so no archive data is needed to
                // advance.
                currentNodeID = baseScriptMessage.getNextMessageNodeId();
                saveData.setType(baseScriptMessage.getType());
            }
            saveData.setLanguage(Language.ZH_CN);
            // Entries are grouped by the speaking NPC, so a single walk can produce several save
            // files.
            if (!savesMap.containsKey(baseScriptMessage.getNpcId())) {
                savesMap.put(baseScriptMessage.getNpcId(), new ArrayList<>());
            }
            // messageType == SYSTEM_TIMELINE
            if (baseScriptMessage.getType() == MessageType.SYSTEM_TIMELINE) {
                // Timeline messages are also registered as activities with StoryDataManager while
                // the walk passes them.
                StoryDataManager.getInstance().addActivity(baseScriptMessage.getNpcId(), baseScriptMessage.getMessageNodeId());
            }
            savesMap.get(baseScriptMessage.getNpcId()).add(saveData);
        }
        // Each NPC group becomes its own SaveData carrying the archive's story id and an empty
        // offline list; saveSaveData's success result is ignored here.
        for (HashMap.Entry<Integer, List<BaseSaveData>> entry : savesMap.entrySet()) {
            Integer key = entry.getKey();
            SaveData newSaveData = new SaveData();
            newSaveData.saveChatData(entry.getValue());
            newSaveData.setStoryId(archiveEntity.getStoryId());
            ArrayList offList = new ArrayList<>();
            newSaveData.setOfflineChatData(offList);
            saveSaveData(key, newSaveData);
        }
        setArchiveEntity(null);

    }

    //得到选择地图。
    public HashMap<String, Integer> getChoiceMap() {
        // Only cached saves count, so saves on disk that have not been loaded contribute nothing.
        List<SaveData> saveDataList = new ArrayList(saveDataMap.values());
        return collectChoiceMap(saveDataList);
    }

    //根据存档数据获得选项地图
    private HashMap<String, Integer> collectChoiceMap(List<SaveData> saveDataList) {
        HashMap<String, Integer> choiceMap = new HashMap<>();
        for (SaveData list : saveDataList) {
            // A null save makes the whole result null instead of a partial map; when two saves
            // share a node id, the later one overwrites the earlier.
            if (list == null) return null;
            List<BaseSaveData> chatDataList = list.getChatData();
            for (BaseSaveData data : chatDataList) {
                if (data instanceof UserChoiceSaveData) {
                    UserChoiceSaveData archiveData = (UserChoiceSaveData) data;
                    choiceMap.put(archiveData.getMessageNodeId(), archiveData.getOptionIndex());
                }
            }
        }
        return choiceMap;
    }

    //得到存档文件，文件名为npcId + 设备id
    public static File getSaveFile(int ID) {
        // The file name is the NPC id followed by the encoded guest id, for example 5 becomes "5"
        // plus the encoded id, inside saveDirectory.
        return new File(saveDirectory, "" + ID + DeviceIdUtils.encode(DeviceUtils.getGuestId()));
    }


    //得到存档路径
    public static String getSavePath(int id){
        // String location used by saveSaveData for writing; it is built by plain concatenation
        // with no separator inserted.
        return saveDirectory + "" + id + DeviceIdUtils.encode(DeviceUtils.getGuestId());
    }


    //保存存档，返回是否保存成功
    public boolean saveSaveData(int ID, SaveData saveData) {
        String saveDataJson = Gsons.toJson(saveData);

        // An empty serialization is reported and nothing is written.
        if (TextUtils.isEmpty(saveDataJson)) {
            CrashReport.postCatchedException(new Throwable("SaveDataManager#save saveDataJson == null"));
            return false;
        }

        File directory = new File(saveDirectory);
        if (!directory.exists()) { //文件夹不存在
            Files.makeDirs(saveDirectory);
        }
        boolean success = EncryptionUtils.encryptAndSave(getSavePath(ID), saveDataJson);//存在文件内。
        // The cache is updated only after a successful write, so it never holds data that failed
        // to save.
        if (success) {
            saveDataMap.put(ID, saveData);//把收入map
        }

        return success;
    }


    //删除所有存档
    public void deleteAllSaves() {
        // Only files for NPCs currently in StoryDataManager's list are removed.
        for(int i = 0;i < StoryDataManager.getInstance().npcList.size();++i) {
            Files.deleteFiles(getSaveFile(StoryDataManager.getInstance().npcList.get(i).getNpcId()));
        }
        saveDataMap.clear();
        hasSaves = false;
    }


    //删除特定存档
    public void deleteSave(int id){
        Files.deleteFiles(getSaveFile(id));
        saveDataMap.remove(id);
    }

    /**
     * Returns the live map, so changes made by callers affect this manager's cache.
     */
    public HashMap<Integer, SaveData> getSaveDataMap() {
        return saveDataMap;
    }

    public ArchiveEntity getArchiveEntity() {
        return archiveEntity;
    }

    /**
     * Returns this so callers can chain calls.
     */
    public SaveFileManager setArchiveEntity(ArchiveEntity archiveEntity) {
        this.archiveEntity = archiveEntity;
        return this;
    }

    public int getCurrentStoryId() {
        return currentStoryId;
    }

    public boolean hasSaves() {
        return hasSaves;
    }
}

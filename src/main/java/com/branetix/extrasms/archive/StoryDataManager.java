/*
 * Holds the story script the app is playing as a lazily created singleton, together with its NPC
 * list, an NPC map keyed by id, the cover details and a per-NPC activity archive. The constructor
 * restores the last script from the file named in preferences, and setScriptData or
 * loadCurrentScript replace it later. Each of these paths goes through applyScript, which rebuilds
 * the NPC collections and swaps in a fresh archive when the cached one belongs to another story.
 * Cover details, archive and script are written back through CacheUtils, so state survives
 * restarts. The avatar, name and validity helpers read this shared state and report missing NPCs
 * to Bugly, returning defaults instead.
 */
package com.branetix.extrasms.archive;

import android.annotation.SuppressLint;

import com.google.gson.reflect.TypeToken;
import com.branetix.extrasms.AppContext;
import com.branetix.extrasms.R;
import com.branetix.extrasms.PreferenceStore;
import com.branetix.extrasms.entity.ActivityArchiveEntity;
import com.branetix.extrasms.entity.response.StoryIntroductionItemEntity;
import com.branetix.extrasms.entity.response.script.NPCItemEntity;
import com.branetix.extrasms.entity.response.script.ScriptDataEntity;
import com.branetix.extrasms.utils.CacheUtils;
import com.tencent.bugly.crashreport.BuglyLog;
import com.tencent.bugly.crashreport.CrashReport;

import io.galvafen.utils.common.ResHelper;
import io.galvafen.utils.util.Strings;
import io.galvafen.utils.util.URIs;
import io.galvafen.utils.util.log.Logger;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 剧本加载 管理器
 */

public class StoryDataManager {

    /**
     * 存储npc实体类对象的集合
     */
    List<NPCItemEntity> npcList = new ArrayList<>();

    /**
     * 存储npc实体类对象的map
     */
    HashMap<Integer, NPCItemEntity> npcMap = new HashMap<>();

    /**
     * 按剧本ID保存的剧本
     */
    private Map<String, ScriptDataEntity> scriptMap = new HashMap<>();

    /**
     * 封面内容
     */
    private StoryIntroductionItemEntity storyDetail;

    /**
     * 剧本
     */
    ScriptDataEntity scriptData;

    /**
     * 档案
     */
    private ActivityArchiveEntity activityArchive;

    private static StoryDataManager instance;


    /**
     * Restores the previous run: the preference holds the file name saveScript wrote, such as
     * "5.script" for story 5. A read failure is only logged and reported, which leaves scriptData
     * null.
     */
    private StoryDataManager() {
        String fileName = PreferenceStore.getString("current_script.script", "");
        if (!Strings.isEmpty(fileName)) {
            try {
                storyDetail = CacheUtils.loadCache("story_detail", StoryIntroductionItemEntity.class);
                // TypeToken captures the full target type for CacheUtils.loadFromFile.
                Type type = new TypeToken<ScriptDataEntity>() {
                }.getType();
                scriptData = CacheUtils.loadFromFile(fileName, type);
            } catch (Exception e) {
                BuglyLog.e("StoryDataManager", "缓存剧本读取错误");
                CrashReport.postCatchedException(e);
            }
        }
        // Loaded again outside the branch so cover details come back even when no file name is
        // stored or the read above failed.
        storyDetail = CacheUtils.loadCache("story_detail", StoryIntroductionItemEntity.class);
        // Only a restored script fills the NPC collections and the archive; otherwise they stay
        // empty and activityArchive null until setScriptData runs.
        if (scriptData != null) {
            applyScript(scriptData);
        }
    }

    /**
     * Checks again inside the class lock so two threads arriving together do not both run the
     * constructor and read the caches twice.
     */
    public static StoryDataManager getInstance() {
        if (instance == null) {
            synchronized (StoryDataManager.class) {
                if (instance == null) {
                    instance = new StoryDataManager();
                }
            }
        }
        return instance;
    }


    /**
     * detail must be non-null. With nothing cached, or a different story id, the detail replaces
     * the stored one and is saved. For the same id the cached senior pack is kept: a new detail
     * without a pack inherits the cached one, a cached detail without a pack is replaced, and when
     * both carry a pack the cached detail stays unchanged.
     */
    public StoryDataManager updateStoryDetail(StoryIntroductionItemEntity detail) {
        if (storyDetail == null) {
            storyDetail = CacheUtils.loadCache("story_detail", StoryIntroductionItemEntity.class);
        }
        if (storyDetail == null || storyDetail.getId() != detail.getId()) {
            storyDetail = detail;
            CacheUtils.saveCache("story_detail", storyDetail);
        } else {
            if (detail.getSeniorPack() == null && storyDetail.getSeniorPack() != null) {
                detail.setSeniorPack(storyDetail.getSeniorPack());
                storyDetail = detail;
                CacheUtils.saveCache("story_detail", storyDetail);
            }
            // Sees the detail possibly replaced just above, which then holds a pack, so this
            // branch fires only when the stored detail had none.
            if (storyDetail.getSeniorPack() == null) {
                storyDetail = detail;
                CacheUtils.saveCache("story_detail", storyDetail);
            }
        }
        return this;
    }

    /**
     * 获取剧本
     */
    public ScriptDataEntity getScriptData() {
        return scriptData;
    }


    /**
     * 设置剧本
     *
     * @param scriptData
     */
    public void setScriptData(ScriptDataEntity scriptData) {
        Logger.d("StoryDataManager setScriptDataEntity");
        // applyScript rebuilds the NPC data and archive before saveScript persists the script and
        // cover details. A null script returns early in applyScript but then fails in saveScript,
        // so callers must pass one.
        applyScript(scriptData);
        saveScript(scriptData);
        scriptMap.put(String.valueOf(scriptData.getStoryID()), scriptData);
    }

    /**
     * scriptMap lives only in memory, so only scripts set in this process are found, keyed by the
     * story id as a string; setting the same story again replaces the entry.
     */
    public ScriptDataEntity getScriptByKey(String storyId) {
        return scriptMap.get(storyId);
    }

    /**
     * 获取剧本中的npc对象集合
     */
    public List<NPCItemEntity> getNpcList() {
        // Returns the live list, which applyScript clears and refills, so holders see every later
        // script change.
        return npcList;
    }

    /**
     * 获取剧本中的npc对象Map
     */
    public HashMap<Integer, NPCItemEntity> getNpcMap() {
        // Live map keyed by npc id; when two NPCs share an id, the map keeps only the later one
        // while the list keeps both.
        return npcMap;
    }


    /**
     * 对剧本节点应用更改
     *
     * @param playScriptEntity
     */
    private void applyScript(ScriptDataEntity playScriptEntity) {
        if (playScriptEntity == null) {
            return;
        }
        this.scriptData = playScriptEntity;
        // Clearing rather than reassigning keeps the collections handed out by getNpcList and
        // getNpcMap current.
        npcList.clear();
        npcMap.clear();
        npcList.addAll(playScriptEntity.getNpcItemEntityList());

        // 填充npcMap 加速获取
        for (NPCItemEntity npcEntity : npcList) {
            npcMap.put(npcEntity.getNpcId(), npcEntity);
        }

        // The archive's chapter id is compared with the script's story id. A cached archive for
        // story 2 survives when script 2 is applied again, but applying script 3 replaces it with
        // a new saved archive, dropping the old activity records.
        this.activityArchive = CacheUtils.loadCache("activity_archive", ActivityArchiveEntity.class);
        if (this.activityArchive == null || this.activityArchive.getChapterId() != playScriptEntity.getStoryID()) {
            this.activityArchive = new ActivityArchiveEntity(playScriptEntity.getStoryID(), npcList);
            CacheUtils.saveCache("activity_archive", activityArchive);
        }
    }

    /**
     * 应用缓存的剧本
     */
    public boolean loadCurrentScript() {
        // Reads "<story_id>.script", using story 1 ("1.script") when the int preference is unset;
        // this is a different key from the file name the constructor reads.
        Type type = new TypeToken<ScriptDataEntity>() {
        }.getType();
        // 读取缓存剧本
        ScriptDataEntity scriptData = CacheUtils
                .loadFromFile(PreferenceStore.getInt("story_id", 1) + ".script", type);

        storyDetail = CacheUtils.loadCache("story_detail", StoryIntroductionItemEntity.class);
        // The script is applied only when both it and the cached cover details exist, and the
        // return value reports exactly that.
        if (scriptData != null && storyDetail != null) {
            setScriptData(scriptData);
        }
        return !(scriptData == null || storyDetail == null) ;
    }


    /**
     * 保存剧本
     * <br/>
     * 1. 设置当前使用剧本文件名<br/>
     * 2. 保存剧本文件<br/>
     * 3. 剧本对应的封面详情
     *
     * @param scriptData
     */
    @SuppressLint("checkResult")
    private void saveScript(ScriptDataEntity scriptData) {
        // Stores the file name the constructor reads at next start, for example "5.script" for
        // story 5. The script is written asynchronously, while the cover details are saved at
        // once.
        PreferenceStore.putString("current_script.script", scriptData.getStoryID() + ".script");
        // 保存剧本
        CacheUtils.saveCacheAsync(scriptData.getStoryID() + ".script", scriptData);
        //添加保存封面信息
        CacheUtils.saveCache("story_detail", storyDetail);
    }

    /**
     * 获得封面相关
     */
    public StoryIntroductionItemEntity getStoryDetail() {
        return storyDetail;
    }

    /**
     * 获取封面头像
     */
    public String getCoverHeadImg() {
        // Walks the senior pack chain and returns an empty string as soon as any link is null.
        return storyDetail == null
                || storyDetail.getSeniorPack() == null
                || storyDetail.getSeniorPack().getDetail() == null
                || storyDetail.getSeniorPack().getDetail().getCoverImage() == null
                ? "" : storyDetail.getSeniorPack().getDetail().getCoverImage().getHeadImg();
    }

    /**
     * An unknown NPC id is reported and gets the placeholder. The role "Miko" first tries the
     * cover head image, and an empty result falls back to the NPC's own avatar.
     */
    public String getAvatarUrl(int from) {
        if (StoryDataManager.getInstance().getNpcMap().get(from) == null) {
            CrashReport.postCatchedException(new Throwable("StoryDataManager.get().getNPCMap().get(id) == null id= " + from));
            return URIs.getResourcesUri(AppContext.getInstance(), R.drawable.ic_avatar_placeholder);
        }
        String avatar = "";
        if (Strings.isEquals(StoryDataManager.getInstance().getNpcMap().get(from).getRole(), "Miko")) {
            avatar = getCoverHeadImg();
        }
        if (Strings.isEmpty(avatar)) {
            avatar = getNpcMap().get(from).getNpcAvatar();
        }
        //是新剧本也要使用“？”
        if (StoryDataManager.getInstance().isNewArchive()) {
            avatar = URIs.getResourcesUri(AppContext.getInstance(), R.drawable.ic_unknown_avatar);
        }
        // Last fallback when neither the cover image nor the NPC avatar gave a value.
        if (Strings.isEmpty(avatar)) {
            avatar = URIs.getResourcesUri(AppContext.getInstance(), R.drawable.ic_avatar_placeholder);
        }
        return avatar;
    }


    /**
     * 获取头像挂饰
     */
    public String getHeadOrnamentUrl() {
        // Same null-guarded chain as getCoverHeadImg, returning the head ornament instead.
        return storyDetail == null
                || storyDetail.getSeniorPack() == null
                || storyDetail.getSeniorPack().getDetail() == null
                || storyDetail.getSeniorPack().getDetail().getCoverImage() == null
                ? "" : storyDetail.getSeniorPack().getDetail().getCoverImage().getHeadOrnament();
    }


    /**
     * 获取角色姓名
     *
     * @param from npc ID
     */
    public String getRoleName(int from) {
        // A new archive shows the default name for every NPC, so no lookup or report happens then.
        if (isNewArchive()) {
            return ResHelper.getString(R.string.default_role_name);
        }
        if (StoryDataManager.getInstance().getNpcMap().get(from) == null) {
            CrashReport.postCatchedException(new Throwable("StoryDataManager.get().getNPCMap().get(id) == null id= " + from));
            return ResHelper.getString(R.string.default_role_name);
        }
        return StoryDataManager.getInstance().getNpcMap().get(from).getRole();
    }

    /**
     * @param npcId  增加NPCID的档案
     * @param liveId 直播ID
     */
    public void addActivity(int npcId, String liveId) {
        // Does nothing until a script has created an archive. A live id already listed for the NPC
        // is not added twice, and only a newly added id clears the new flag, yet the archive is
        // saved on every call.
        if (activityArchive == null) {
            return;
        }
        List<String> activities = activityArchive.getActivityMap().get(npcId);
        if (!activities.contains(liveId)) {
            activities.add(liveId);
            activityArchive.setNew(false);
        }
        CacheUtils.saveCache("activity_archive", activityArchive);
    }

    public ActivityArchiveEntity getActivityArchive() {
        return activityArchive;
    }

    /**
     * Needs a current script: starts an empty archive for its story id and saves it over the
     * cached one.
     */
    public void resetActivityArchive() {
        if (npcList == null) {
            return;
        }
        activityArchive = new ActivityArchiveEntity(scriptData.getStoryID(), npcList);
        CacheUtils.saveCache("activity_archive", activityArchive);
    }

    /**
     * Falls back to 1 before any script has created an archive; otherwise it returns the applied
     * script's story id, which applyScript stores as the chapter id.
     */
    public int getChapterId() {
        if (activityArchive == null) {
            return 1;
        }
        return activityArchive.getChapterId();
    }

    /**
     * True with no archive, with the new flag set, or with an empty activity map; once the flag is
     * clear, the final expression holds only when the map is empty. addActivity clears the flag
     * when it records a new activity.
     */
    public boolean isNewArchive() {
        if (activityArchive == null) {
            return true;
        }

        if (activityArchive.isNew()) {
            return true;
        }

        return (activityArchive.getActivityMap().entrySet().size() <= 1 && activityArchive.getActivityMap().entrySet().size() == 0) || activityArchive.isNew();
    }

    /**
     * The else-if chain reports only the first failing check to Bugly, then the method returns
     * true if any check fails. chapterId is compared with getChapterId, which is the current
     * script's story id.
     */
    public boolean isScriptInvalid(int currentNPCId, int chapterId) {
        if (getStoryDetail() == null) {
            CrashReport.postCatchedException(new Throwable("StoryDataManager.get().getStoryDetailEntity() == null"));
        } else if (getScriptData() == null) {
            CrashReport.postCatchedException(new Throwable("StoryDataManager.get().getScriptDataEntity() == null"));
        } else if (getNpcMap() == null) {
            CrashReport.postCatchedException(new Throwable("StoryDataManager.get().getNPCMap() == null"));
        } else if (getNpcMap().isEmpty()) {
            CrashReport.postCatchedException(new Throwable("StoryDataManager.get().getNPCMap().isEmpty()"));
        } else if (getNpcMap().get(currentNPCId) == null) {
            BuglyLog.e("CVM checkScript", StoryDataManager.getInstance().getNpcMap().toString());
            CrashReport.postCatchedException(new Throwable("StoryDataManager.get().getNPCMap().get(currentNPCId) == null"));
        } else if (getChapterId() != chapterId) {
            CrashReport.postCatchedException(new Throwable("StoryDataManager.get().getChapterId() != storyIntroductionItemEntity.getId()"));
        }
        return getStoryDetail() == null ||
                getScriptData() == null ||
                getNpcMap() == null ||
                getNpcMap().isEmpty() ||
                getNpcMap().get(currentNPCId) == null ||
                getChapterId() != chapterId;
    }
}

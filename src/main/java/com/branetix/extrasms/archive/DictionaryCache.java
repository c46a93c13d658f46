/*
 * Keeps the dictionary chapters in memory, read lazily from a JSON cache file and refreshed from
 * the server, with a two-level index from chapter id to item id to item. Every replacement goes
 * through replaceDictionaries, which fills the list and then indexes it, so the index holds the
 * same item objects as the list. Unlocking marks an item, broadcasts on the dictionary update bus,
 * asks the server to unlock it and saves; syncDictionaries later pushes a bulk unlock for items
 * the server still reports locked.
 */
package com.branetix.extrasms.archive;

import android.annotation.SuppressLint;
import android.util.SparseArray;

import com.google.gson.reflect.TypeToken;
import com.branetix.extrasms.bean.Constants;
import com.branetix.extrasms.repository.ContentRepository;
import com.branetix.extrasms.entity.request.UnlockDictionaryItemsParam;
import com.branetix.extrasms.entity.response.DictionaryEntity;
import com.branetix.extrasms.entity.response.DictionaryItemEntity;
import com.branetix.extrasms.entity.response.EmbeddedUserEntity;
import com.branetix.extrasms.error.RxConsumers;
import com.branetix.extrasms.utils.CacheUtils;
import com.tencent.bugly.crashreport.BuglyLog;

import io.galvafen.library.rx.RxActions;
import io.galvafen.library.rx.bus.RxBus;
import io.galvafen.utils.util.Collections;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.internal.functions.Functions;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class DictionaryCache {
    /**
     * Chapter id maps to an array of item id to item, filled only by indexDictionaries.
     */
    private SparseArray<SparseArray<DictionaryItemEntity>> chapterItems = new SparseArray<>();
    private List<DictionaryEntity> dictionaries = new ArrayList<>();

    /**
     * Subscription of the latest sync, disposed before a new one starts so only one fetch stays
     * live.
     */
    private Disposable disposable;

    /**
     * Null or empty input is ignored, so an empty load never wipes what is already cached.
     */
    private void replaceDictionaries(List<DictionaryEntity> dictionaries) {
        if (Collections.isEmpty(dictionaries)) return;
        this.dictionaries.clear();
        this.dictionaries.addAll(dictionaries);
        indexDictionaries(this.dictionaries);
    }


    /**
     * Returns true whenever the file yields a list: a file holding an empty array gives true but
     * leaves memory unchanged, while a null result gives false.
     */
    public boolean loadDictionaries() {
        Type typeOfList = new TypeToken<List<DictionaryEntity>>() {
        }.getType();
        List<DictionaryEntity> cache = (List<DictionaryEntity>) CacheUtils.loadFromFile(Constants.DICTIONARY_CACHE, typeOfList);
        if (Collections.isNotEmpty(cache)) {
            replaceDictionaries(cache);
        }
        return cache != null;
    }


    /**
     * Nothing is cleared first: append replaces the array of a chapter id seen again, and chapters
     * missing from the new list keep their old entries.
     */
    private void indexDictionaries(List<DictionaryEntity> dictionaries) {
        for (DictionaryEntity entity : dictionaries) {
            SparseArray<DictionaryItemEntity> byItemId = new SparseArray<>();
            for (DictionaryItemEntity item : entity.getDictionaries()) {
                // A chapter titled "A" with description "B" tags its items "A B".
                item.setChapterName(entity.getTitle() + " " + entity.getDesc());
                byItemId.append(item.getId(), item);
            }
            chapterItems.append(entity.getId(), byItemId);
        }
    }

    public void updateDictionaries(List<DictionaryEntity> dictionaries) {
        if (Collections.isEmpty(dictionaries)) return;
        replaceDictionaries(dictionaries);
        saveDictionaries(dictionaries);
    }

    /**
     * Returns the internal list itself, so callers see later replacements.
     */
    public List<DictionaryEntity> getDictionaries() {
        if (Collections.isEmpty(dictionaries)) {
            loadDictionaries();
        }
        return dictionaries;
    }

    /**
     * A missing chapter triggers one disk load before the lookup; a still-missing chapter is
     * logged and gives null, while an unknown item id in a known chapter gives null without
     * logging.
     */
    public DictionaryItemEntity getDictionaryItem(int chapterId, int itemId) {
        if (chapterItems == null || chapterItems.get(chapterId) == null) {
            loadDictionaries();
        }
        if (chapterItems != null && chapterItems.get(chapterId) != null) {
            return chapterItems.get(chapterId).get(itemId);
        } else {
            BuglyLog.e("getDictionaryItemById","chapterId "+chapterId+" itemId "+itemId);
            BuglyLog.e("getDictionaryItemById","dictionaryMap "+(dictionaries == null)+" dictionaryMap.get(chapterId) "+(chapterItems.get(chapterId) == null));
            return null;
        }
    }

    /**
     * Unknown or already unlocked items are left alone. The save includes the change because the
     * indexed item is the same object held in the saved list.
     */
    public void unlockDictionaryItem(int chapterId, int itemId) {
        if (chapterItems == null || chapterItems.get(chapterId) == null || chapterItems.get(chapterId).get(itemId) == null) {
            return;
        }
        if (!chapterItems.get(chapterId).get(itemId).isLock())
            return;
        chapterItems.get(chapterId).get(itemId).setUser(new EmbeddedUserEntity());
        RxBus.getDefault().send(Constants.DICTIONARY_UPDATE_BUS, Constants.DICTIONARY_UPDATE_BUS);
        unlockItemOnline(itemId);
        saveDictionaries(dictionaries);
    }

    /**
     * Fire-and-forget unlock on the io scheduler, resubscribed up to three times after failures,
     * with errors only logged; the disposable is dropped, hence the lint suppression.
     */
    @SuppressLint("CheckResult")
    public void unlockItemOnline(int id) {
        ContentRepository.getInstance()
                .unlockDictionaryItem(id)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .retry(3)
                .subscribe(Functions.emptyConsumer(),
                        RxConsumers.logErrors(getClass().getSimpleName(), "_unlockItemOnline_"));
    }

    /**
     * The comparison runs before replaceDictionaries because it needs the old index.
     */
    public void syncDictionaries() {
        RxBus.dispose(disposable);
        disposable = ContentRepository.getInstance()
                .fetchDictionaries()
                .flatMap(new Function() {

                    @Override
                    public Object apply(Object o) throws Exception {return unlockNewItems((List<DictionaryEntity>) o)
;}

                    public ObservableSource<Object> unlockNewItems(List<DictionaryEntity> dictionaries) throws Exception {
                        ArrayList<Integer> ids = new ArrayList<>();
                        for (DictionaryEntity entity : dictionaries) {
                            if (chapterItems.get(entity.getId()) == null) continue;//chapter not subscribe
                            for (DictionaryItemEntity item : entity.getDictionaries()) {
                                DictionaryItemEntity oldItem = chapterItems.get(entity.getId()).get(item.getId());
                                // Collected when the server still reports the item locked but the
                                // cached copy is already unlocked.
                                if (item.isLock() && oldItem != null && !oldItem.isLock())//unlock new dictionary items, need online unlock
                                    ids.add(item.getId());
                            }
                        }
                        // The fetched list is taken into memory and broadcast but not written to
                        // the cache file here.
                        replaceDictionaries(dictionaries);
                        RxBus.getDefault().send(Constants.DICTIONARY_UPDATE_BUS, Constants.DICTIONARY_UPDATE_BUS);
                        // With no ids the stream completes empty; otherwise all ids go to the
                        // server in one request.
                        if (ids.isEmpty())
                            return Observable.empty();
                        else
                            return ContentRepository.getInstance()
                                    .unlockDictionaryItems(new UnlockDictionaryItemsParam(ids));
                    }
                })
                .subscribe(Functions.emptyConsumer(), RxActions.printThrowable());
    }

    private void saveDictionaries(List<DictionaryEntity> dictionaries) {
        CacheUtils.saveCacheAsync(Constants.DICTIONARY_CACHE, dictionaries);
    }

    /**
     * Leaves the cache file untouched, so the next getter reloads from disk.
     */
    public void clear() {
        chapterItems.clear();
        dictionaries.clear();
    }
}

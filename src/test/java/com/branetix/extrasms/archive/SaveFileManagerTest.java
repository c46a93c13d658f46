/*
 * Round-trips a two-entry chat save through SaveFileManager. One instance writes it under slot 7,
 * and a fresh instance reads it back and is checked for the story id, the entry count, the choice
 * map and hasSaves. Loading through a second manager means nothing the writer keeps on its own
 * instance can satisfy the assertions.
 */
package com.branetix.extrasms.archive;

import com.branetix.extrasms.entity.response.save.BaseSaveData;
import com.branetix.extrasms.entity.response.save.ChatSave;
import com.branetix.extrasms.entity.response.save.SaveData;
import com.branetix.extrasms.entity.response.save.UserChoiceSaveData;
import com.branetix.extrasms.entity.response.script.MessageType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * A save is written to its file and read back by another manager, as on the next start.
 */
@RunWith(RobolectricTestRunner.class)
public class SaveFileManagerTest {

    @Test
    public void saveFileIsReadBackWithItsChoices() {
        ChatSave message = new ChatSave();
        message.setMessageNodeId("1");
        message.setType(MessageType.ROLE_TEXT);
        // Only this UserChoiceSaveData entry carries an option index. The read-back choice map
        // should therefore hold just node "3" mapped to 1, and the ROLE_TEXT entry at node "1"
        // adds nothing to it.
        UserChoiceSaveData choice = new UserChoiceSaveData();
        choice.setMessageNodeId("3");
        choice.setType(MessageType.USER_TEXT);
        choice.setOptionIndex(1);
        SaveData save = new SaveData();
        save.saveChatData(Arrays.<BaseSaveData>asList(message, choice));
        save.setStoryId(1);

        assertTrue(new SaveFileManager().saveSaveData(7, save));

        SaveFileManager nextStart = new SaveFileManager();
        SaveData loaded = nextStart.loadSaveData(7);
        assertEquals(1, loaded.getStoryId());
        assertEquals(2, loaded.getChatData().size());
        assertEquals(Collections.singletonMap("3", 1), nextStart.getChoiceMap());
        assertTrue(nextStart.hasSaves());
    }
}

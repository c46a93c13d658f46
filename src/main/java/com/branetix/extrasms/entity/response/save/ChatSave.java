/*
 * Concrete save entry with no fields of its own, built for each type other than USER_TEXT.
 */
package com.branetix.extrasms.entity.response.save;

public class ChatSave extends BaseSaveData {

}

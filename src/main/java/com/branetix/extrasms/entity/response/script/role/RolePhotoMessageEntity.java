package com.branetix.extrasms.entity.response.script.role;

import com.branetix.extrasms.entity.response.script.BaseScriptMessage;

/**
 * A photo sent by an NPC; its content is the picture number.
 */
public class RolePhotoMessageEntity extends BaseScriptMessage {
}

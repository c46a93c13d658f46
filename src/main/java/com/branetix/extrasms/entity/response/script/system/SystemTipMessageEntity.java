package com.branetix.extrasms.entity.response.script.system;

import com.branetix.extrasms.entity.response.script.BaseScriptMessage;

/**
 * A system tip: system_time_tips or system_status_tips; the type tells them apart.
 */
public class SystemTipMessageEntity extends BaseScriptMessage {
}

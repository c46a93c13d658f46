package com.branetix.extrasms.entity.response.script.end;

import com.branetix.extrasms.entity.response.script.BaseScriptMessage;

/**
 * An ending node: game_he (happy) or game_be (bad); the type tells them apart.
 */
public class EndMessageEntity extends BaseScriptMessage {
}

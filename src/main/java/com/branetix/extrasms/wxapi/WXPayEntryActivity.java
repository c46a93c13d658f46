/*
 * Gives WeChat Pay an activity of this name in the wxapi package; all its behaviour comes from
 * WXPayBaseActivity.
 */
package com.branetix.extrasms.wxapi;

import com.branetix.library.pay.wxpay.WXPayBaseActivity;

public class WXPayEntryActivity extends WXPayBaseActivity {

}

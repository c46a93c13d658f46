/*
 * Intercepts navigation in a WebView to handle two custom-scheme URLs. Share URLs open an
 * ActionSheetDialog filled from query parameters and report the user's choice back to the page
 * through a JavaScript call. Event URLs are forwarded as analytics events through UMGameAgent, and
 * any other URL returns false so the WebView loads it normally. parseQueryParams turns the query
 * into a map from each name to all of its values, in order.
 */
package com.branetix.extrasms.utils;

import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.branetix.extrasms.view.dialog.ActionSheetDialog;
import com.umeng.analytics.game.UMGameAgent;

import io.galvafen.library.functions.Action0;
import io.galvafen.utils.util.Strings;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class UrlSchemeWebViewClient extends WebViewClient {

    @Override
    public boolean shouldOverrideUrlLoading(final WebView view, String url) {
        // Both handled branches return true even when parsing fails, so the WebView never
        // navigates to these URLs; if the title, content, image or link parameter is missing, an
        // exception is thrown inside the try and no dialog appears.
        if (url.startsWith("yiciyuan://share")) {
            try {
                Map<String, List<String>> queryParams = parseQueryParams(Uri.parse(url));
                new ActionSheetDialog(view.getContext())
                        .withDetail(queryParams.get("title").get(0))
                        .withSubtitle(queryParams.get("content").get(0))
                        .withTitle(queryParams.get("image").get(0).replace("'", ""), true)
                        .withMessage(queryParams.get("link").get(0))
                        .withFirstAction(new Action0() {
                            @Override
                            public void call() {
                                // The first action sends the string "true" to the page's
                                // setShareResult function and the second sends "false", so the
                                // page has to define that function to learn the result.
                                view.loadUrl("javascript:setShareResult(\"true\")");
                            }
                        })
                        .withSecondAction(new Action0() {
                            @Override
                            public void call() {
                                view.loadUrl("javascript:setShareResult(\"false\")");
                            }
                        })
                        .show();
            } catch (Exception e) {
                e.printStackTrace();
            }

            return true;
        } else if (url.startsWith("yiciyuan://event")) {
            try {
                Map<String, List<String>> queryParams = parseQueryParams(Uri.parse(url));
                // Double quotes are stripped from each value, so id=%22open%22 ends up as open.
                String id = queryParams.get("id").get(0).replace("\"", "");
                String key = queryParams.get("key").get(0).replace("\"", "");
                String value = queryParams.get("value").get(0).replace("\"", "");

                // When both key and value are present, the event carries a one-entry map;
                // otherwise only the id is sent.
                if (Strings.isNotEmpty(key) && Strings.isNotEmpty(value)) {
                    HashMap map = new HashMap();
                    map.put(key, value);
                    UMGameAgent.onEvent(view.getContext(), id, map);
                } else {
                    UMGameAgent.onEvent(view.getContext(), id);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return true;
        } else {
            return false;
        }
    }

    /**
     * 解析查询参数
     */
    public static Map<String, List<String>> parseQueryParams(Uri uri) throws UnsupportedEncodingException {
        // 1. 截取? 之后的字符串
        String query = uri.getQuery();

        // LinkedHashMap keeps the parameters in the order in which they first appear in the query.
        Map<String, List<String>> map = new LinkedHashMap<String, List<String>>();

        // 2. 按照&符号分隔
        String[] splits = query.split("&");
        // A URI without a query makes getQuery return null, so the split throws a
        // NullPointerException to the caller.
        for (String s : splits) {
            String paramName;
            String val = null;
            // 3. 按照=号分隔
            int index = s.indexOf("=");
            // Only a non-empty name before = counts as a name; "flag" with no = keeps its raw text
            // as the name with a null value, and "=x" likewise becomes the name "=x" with a null
            // value.
            if (index > 0) {
                // 若 = 号左边有内容，则将其设为参数名
                paramName = URLDecoder.decode(s.substring(0, index), "UTF-8");

            } else {
                paramName = s;
            }

            // 4. 将参数名和参数值存入Map集合
            if (!map.containsKey(paramName)) {
                map.put(paramName, new LinkedList<String>());
            }
            //url 中的中文已经被编码，转回来放到string中
            if (index > 0) {
                // The pre-increment moves index past the =, so "a=" adds null while "a=b" adds
                // "b"; repeated names such as a=1&a=2 collect ["1", "2"] under one key.
                if (s.length() > ++index) {
                    val = URLDecoder.decode(s.substring(index), "UTF-8");
                }
            }
            map.get(paramName).add(val);
        }
        // 5. 返回结果
        return map;
    }

}

/*
 * Each subclass reads its own keys from the passed JSON object.
 */
package app.account.jsaction;

import org.json.JSONObject;

/**
 * 处理网页传来的 JS 动作，返回是否已处理
 */
public abstract class JsAction {
    public abstract boolean handle(JSONObject jsonObject);
}

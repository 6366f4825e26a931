/* Stand-in for China Telecom's one-click login SDK (see CtAuth): the pre-login's JSON result. */
package cn.com.chinatelecom.account.api;

public interface ResultListener {
    void onResult(String result);
}

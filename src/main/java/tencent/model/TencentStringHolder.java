/*
 * Mutable holder for one public token string, null until assigned.
 */
package tencent.model;

public class TencentStringHolder {
    public String token;
}

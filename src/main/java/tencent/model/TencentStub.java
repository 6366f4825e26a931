/*
 * Class with no fields or methods; it carries no data.
 */
package tencent.model;

public class TencentStub {
}

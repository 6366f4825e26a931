/*
 * Pairs one entry's data with the title that groups adjacent entries.
 */
package app.recycler.section;

public class SectionItem<T> {
    /**
     * 数据实体
     */
    public T data;

    /**
     * 分组标题
     */
    public String title;
}

/*
 * Orders section-letter strings for the mobile-code list.
 */
package i.a.c.a.q.data;

import java.util.Comparator;

/**
 * 排序规则："@" 排最前，"#" 排最后，其余按字母顺序
 */
public class SortLetterComparator implements Comparator {
    @Override
    public int compare(Object lhs, Object rhs) {
        // This is a raw Comparator, so non-String arguments throw ClassCastException. Example:
        // ("#", "@") reaches the third branch and returns 1.
        String a = (String) lhs;
        String b = (String) rhs;
        if (a.equals(b)) {
            return 0;
        } else if (a.equals("@") || b.equals("#")) {
            return -1;
        } else if (a.equals("#") || b.equals("@")) {
            return 1;
        } else {
            return a.compareTo(b);
        }
    }
}

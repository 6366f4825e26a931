package app.im.convert;

import com.renvozo.rensarix.im.api.entity.IMSession;

import java.util.Comparator;

/**
 * Sorts sessions newest first: the times are read from the swapped arguments, so the larger time
 * sorts earlier. Any T that is not an IMSession throws ClassCastException.
 */
public final class SessionTimeComparator<T> implements Comparator<T> {
        public static final SessionTimeComparator INSTANCE = new SessionTimeComparator<>();

        @Override
        public final int compare(T first, T second) {
            int result;
            long a = ((IMSession) second).getMIMMessage().getMessageBody().getTime();
            long b = ((IMSession) first).getMIMMessage().getMessageBody().getTime();
            if (a < b) {
                result = -1;
            } else if (a == b) {
                result = 0;
            } else {
                result = 1;
            }

            return result;
        }
    }

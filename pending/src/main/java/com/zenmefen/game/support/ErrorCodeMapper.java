/*
 * Turns the numeric code and title of a ParcelableState into a Java exception. The static table
 * maps fourteen codes to five exception classes. toException looks up the code, compares the found
 * class reference against each known class in turn, and builds that exception with the title as
 * its message. A code missing from the table falls back to UnsupportedOperationException.
 */
package com.zenmefen.game.support;

import android.os.RemoteException;

import java.io.IOException;
import java.util.Map;

public abstract class ErrorCodeMapper {
    public static final Map exceptionByCode;

    static {
        // Codes 1 to 3 give UnsupportedOperationException. Codes 4, 10000, 10001, 10003 and 10004
        // give SecurityException. 10002 gives IllegalArgumentException, 10006 IOException, and
        // 10005, 10007, 10008 and 10010 RemoteException; 10009 has no entry.
        ValuePair[] pairArr = new ValuePair[14];
        Integer num = 1;
        RefFactory e = Reflect.factory;
        pairArr[0] = new ValuePair(num, e.classRef(UnsupportedOperationException.class));
        pairArr[1] = new ValuePair(2, e.classRef(UnsupportedOperationException.class));
        pairArr[2] = new ValuePair(3, e.classRef(UnsupportedOperationException.class));
        pairArr[3] = new ValuePair(4, e.classRef(SecurityException.class));
        pairArr[4] = new ValuePair(10000, e.classRef(SecurityException.class));
        pairArr[5] = new ValuePair(10001, e.classRef(SecurityException.class));
        pairArr[6] = new ValuePair(10002, e.classRef(IllegalArgumentException.class));
        pairArr[7] = new ValuePair(10003, e.classRef(SecurityException.class));
        pairArr[8] = new ValuePair(10004, e.classRef(SecurityException.class));
        pairArr[9] = new ValuePair(10005, e.classRef(RemoteException.class));
        pairArr[10] = new ValuePair(10006, e.classRef(IOException.class));
        pairArr[11] = new ValuePair(10007, e.classRef(RemoteException.class));
        pairArr[12] = new ValuePair(10008, e.classRef(RemoteException.class));
        pairArr[13] = new ValuePair(10010, e.classRef(RemoteException.class));
        exceptionByCode = MapUtilsKt.mapOf(pairArr);
    }

    public static final Exception toException(ParcelableState state) {
        boolean isRemote;
        String str = state.title;
        // A code absent from the table, such as 10009, gives null and ends at the last return.
        ClassRef exceptionType = (ClassRef) ErrorCodeMapper.exceptionByCode.get(state.code);
        if (exceptionType != null) {
            final RefFactory e = Reflect.factory;
            // Each branch compares against a freshly built class reference with equals; the
            // classes are distinct, so at most one branch matches.
            if (exceptionType.equals(e.classRef(SecurityException.class))) {
                return new SecurityException(str);
            }
            isRemote = exceptionType.equals(e.classRef(RemoteException.class));
            if (isRemote) {
                return new RemoteException(str);
            }
            if (exceptionType.equals(e.classRef(IllegalArgumentException.class))) {
                return new IllegalArgumentException(str);
            }
            if (exceptionType.equals(e.classRef(IOException.class))) {
                return new IOException(str);
            }
            // Reached only by a reference equal to none of the four classes above, which in this
            // table means UnsupportedOperationException, the same outcome as an unknown code.
            return new UnsupportedOperationException(str);
        }
        return new UnsupportedOperationException(str);
    }
}

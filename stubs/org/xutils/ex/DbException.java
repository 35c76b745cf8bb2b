package org.xutils.ex;

/**
 * Stand-in for xUtils3's DbException: a failed database operation.
 */
public class DbException extends Exception {
    public DbException(Throwable cause) {
        super(cause);
    }
}

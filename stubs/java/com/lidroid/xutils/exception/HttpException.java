// 代替 xUtils 2 的 HttpException
package com.lidroid.xutils.exception;

/**
 * Keeps no status code, unlike xUtils 2's HttpException, which also offers getExceptionCode.
 */
public class HttpException extends Exception {
    public HttpException(String msg) {
        super(msg);
    }

    public HttpException(Throwable cause) {
        super(cause);
    }
}

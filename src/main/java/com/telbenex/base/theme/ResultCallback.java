/*
 * Single-method callback that reports success, a url and any exception strings.
 */
package com.telbenex.base.theme;

public interface ResultCallback {
    /**
     * 返回操作结果
     */
    public void onResult(boolean isSuccess, String url,
            String[] exceptions);
    
}

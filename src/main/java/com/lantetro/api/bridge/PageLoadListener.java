/*
 * Pair of notifications, one when a page starts loading and one when it finishes.
 */
package com.lantetro.api.bridge;

/**
 * 页面信息接口
 */


public interface PageLoadListener {


    void onLoadStart();

    void onLoadFinished();


}

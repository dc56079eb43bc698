package com.hzy.yishougou2.service;

import android.content.Context;

import com.hzy.yishougou2.service.callback.CallBack;

/**
 * Goods queries. Results reach the caller through the callback, not as return values.
 */
public interface ISearchService {
    /**
     * 根据关键词搜索
     * @param context volley上下文
     * @param keyWord 关键词
     * @param pageNo 请求第几页的数据
     */
    void searchGoods(Context context, String keyWord, int pageNo, CallBack callBack);

    /**
     * 获取特定标签的商品
     * @param context volley上下文
     * @param tag 标签id
     * @param pageNo 请求第几页的数据
     */
    void getGoodsListByTag(Context context, String tag, int pageNo, CallBack callBack);

    /**
     * 获取某一类别的商品并按照一定的规则排序
     * @param context volley上下文
     * @param catId 类别id
     * @param keyWord 关键词
     * @param pageNo 请求第几页的数据
     */
    void sortGoodsListByTag(Context context, String catId, String tagId, int sort, String keyWord, int pageNo, CallBack callBack);
}

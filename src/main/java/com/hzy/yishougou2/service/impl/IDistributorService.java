package com.hzy.yishougou2.service.impl;

import android.content.Context;

import com.hzy.yishougou2.service.callback.CallBack;

/**
 * Distributor audit calls. Each reply is handed to callBack.onSuccess; a failed request reaches
 * callBack.onFail.
 */
public interface IDistributorService {
    /**
     *  获取分销商详情数据
     */
    void DistributorDetail(Context mContext, int business_id, CallBack callBack);

    /**
     * 分销商审核通过
     */
    void DistributorAuditPass(Context mContext, int business_id, CallBack callBack);

    /**
     * 分销商审核驳回
     */
    void DistributorAuditReject(Context mContext, int business_id, String reason, CallBack callBack);
}

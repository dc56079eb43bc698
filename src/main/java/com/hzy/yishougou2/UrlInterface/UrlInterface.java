/*
 * Holds the server endpoint addresses that the app's screens pass to HTTPUtils. Each address is
 * the base held in Post with a fixed path appended, so every request goes to the one server that
 * Post names. Post reads the system property "shop.server" and falls back to a built-in default.
 * Post and the addresses built from it are computed from a runtime call, so they are not
 * compile-time constants: they are fixed once, when this class is first initialized. A property
 * set after that first use has no effect. Addresses that end in "?name=" are prefixes, and callers
 * append the value, such as a region, card, address or cart id or a phone number.
 */
package com.hzy.yishougou2.UrlInterface;

/**
 * All fields are public static final Strings that are concatenated without a separator, so a base
 * given through "shop.server" must end with "/", as the default does. Some entries share the same
 * path: PRODUCTDETAILSTAB1 and COMMODITYDDETAILS both use goods_detail. order_retreat_detail and
 * SALESRETURNDETAILSl share a path, and so do BUSINESS_ENTER_TYPES and BUSINESS_SELECT_LIST.
 * Editing one of a pair does not change the other.
 */
public class UrlInterface {
    /*
    *服务器地址
    */
    public static final String Post=System.getProperty("shop.server", "https://203.0.113.10/");

    /**
     * 注册
     */
    public static final String REGISTER=Post+"app/shop/member!regist.do";
    /**
     * 登陆
     */
    public static final String Login=Post+"app/shop/member!login.do";

    /**
     * 易售购首页
     */
    public static final String Home=Post+"app/shop/index!getIndex.do";

    /**
     * 区域列表
     */
    public static final String REGIONSLIST=Post+"app/shop/businessApp!regionsList.do";

    /**
     * 递归获取当前地址的所有子地址
     */
    public static final String LISTCHILDREN=Post+"app/shop/businessApp!listChildren.do?region_id=";
    /**
     * 我的钱包
     */
    public static final String MYWALLET=Post+"app/shop/businessApp!myWallet.do";

    /**
     * 保存提现数据
     */
    public static final String SAVEWITHDRAW=Post+"app/shop/businessApp!saveWithdraw.do";

    /**
     * 添加银行卡
     */
    public static final String ADDBANKCARD=Post+"app/shop/businessApp!addBankCard.do";

    /**
     * 获取业务员列表
     */
    public static final String GETAGENT_LIST=Post+"app/shop/businessApp!getAgentList.do";


    /**
     * 业务员  厂家审核(同意或者拒绝)
     */
    public static final String AUDITPASS=Post+"app/shop/businessApp!auditPass.do";

    /**
     * 业务员审核拒绝接口地址:
     */
    public static final String AUDITREJECT=Post+"app/shop/businessApp!auditReject.do";

    /**
     * 我的推广
     */
    public static final String MYPOPULARIZE=Post+"app/shop/businessApp!myPopularize.do";

    /**
     * 我的经销商
     */
    public static final String MYDISTRIBUTOR=Post+"app/shop/businessApp!myDistributor.do";

    /**
     * 银行卡列表
     */
    public static final String BANKCARDLIST=Post+"app/shop/businessApp!bankCardList.do";

    /**
     * 卡信息查询
     */
    public static final String CARDINFO=Post+"app/shop/businessApp!cardInfo.do?card_id=";
    /**
     * 提现明细
     */
    public static final String WITHDRAWDETAIL=Post+"app/shop/businessApp!withdrawDetail.do";

    /**
     * 确认提现
     */
    public static final String GOTOWITHDRAW=Post+"app/shop/businessApp!gotoWithdraw.do";

    /**
     * 经销商和厂家    审核明细
     */
    public static final String DETAILAUDIT=Post+"app/shop/businessApp!auditDetail.do";
    /**
     * 经销商和厂家    审核
     */
    public static final String DISTRIBUTORSAUDIT=Post+"app/shop/businessApp!distributorsAudit.do";

    /**
     * 更新绑定推荐人接口
     */
    public static final String BUSINESSEDIT=Post+"app/shop/businessApp!savaBusinessEdit.do";

    /**
     * 我的业绩
     */
    public static final String SALESPERFORMANCE=Post+"app/shop/businessApp!salesPerformance.do";

    /**
     * 业务员进入店铺页面
     */
    public static final String STOREMANAGER=Post+"app/shop/businessApp!storeManager.do";

    /**
     * 业务员升级/续费
     */
    public static final String BUSSINESSUPGRADE=Post+"app/shop/businessApp!businessUpgrade.do";

    /**
     * 重新被办理申请接口
     */
    public static final String Business_Reapply=Post+"app/shop/businessApp!businessReapply.do";

    /**
     * 业务员续费接口
     */
    public static final String BUSINESSRENEWAL=Post+"app/shop/businessApp!businessRenewal.do";

    /**
     * Alipay支付参数获取接口地址
     */
    public static final String BUSINESSALIPAY=Post+"app/shop/goodsApp!businessAlipayParam.do";
    /**
     * Wxpay支付参数获取接口地址
     */
    public static final String BUSINESSWXPAY=Post+"app/shop/goodsApp!businessWxpayParam.do";

    /**
     * 续费或者升级为代理商,提交信息支付时候,进入支付界面的数据
     */
    public static final String BUSINESSGOTOPAY=Post+"app/shop/businessApp!businessGoPayment.do";

    /**
     * 销售退货列表
     */
    public static final String ReturnRequest=Post+"app/shop/order!order_retreat_list.do";
    /**
     * 退货申请详情信息
     */
    public static final String order_retreat_detail=Post+"app/shop/order!order_retreat_detail.do";

    /**
     * 市级  招代理商列表
     */
    public static final String BUSINESSINFO=Post+"app/shop/businessApp!businessInfo.do";

    /**
     * 收货地址列表
     */
    public static final String ADDRESS_LIST=Post+"app/shop/address!address_list.do";

    /**
     * 收货地址编辑
     */
    public static final String ADDRESS_EDIT=Post+"app/shop/address!address_edit.do";

    /**
     * 收货地址添加
     */
    public static final String ADDRESS_ADD=Post+"app/shop/address!address_add.do";

    /**
     * 收货地址删除
     */
    public static final String ADDRESS_DEL=Post+"app/shop/address!address_del.do?addr_id=";

    /**
     * 会员信息详情
     */
    public static final String MEMBER_DETAIL=Post+"app/shop/member!member_detail.do";

    /**
     * 会员首页
     */
    public static final String MEMBER_HOME=Post+"app/shop/member!member_home.do";

    /**
     *  微信支付参数
     */
    public static final String WXPAYPARAMS=Post+"app/shop/goodsApp!getStanderWxpayParam.do";

    /**
     *  更新订单状态,充值成功
     */
    public static final String UPDATEPAYMENT=Post+"app/shop/goodsApp!updatePayment.do";

    /**
     * 业务员的商品列表:
     * 商品列表
     */
    public static final String SORTPRODUCT=Post+"app/shop/goodsApp!goodsList.do";

    /**
     * 跳转到商品详情页面:获取商品基本信息和评价
     */
    public static final String PRODUCTDETAILSTAB1=Post+"app/shop/goodsApp!goods_detail.do";

    /**
     * 取消订单接口
     */
    public static final String CANCELORDER=Post+"app/shop/order!order_cancel.do";

    /**
     * 确认收获接口
     */
    public static final String OKORDER=Post+"app/shop/order!order_rogConfirm.do";

    /**
     * 商品评价与商品列表
     */
    public static final String REVIEW_and_consulting=Post+"app/shop/comment!comment_list.do";

    /**
     *搜索排序功能:商品类别列表/商品分类列表
     */
    public static final String GOODSCATLIST=Post+"app/shop/goodsApp!goodsCatList.do";

    /**
     * 搜索排序功能:商品搜索,显示商品列表
     */
    public static final String GOODSSEARCH=Post+"app/shop/goodsApp!goodsSearch.do";

    /**
     *加入收藏/删除收藏
     */
    public static final String COMMODITYCOLLECT=Post+"app/shop/collect!collect_add.do";

    /**
     * 收集商品列表
     */
    public static final String COLLECT_LIST=Post+"app/shop/collect!collect_list.do";

    /**
     *送货方式列表
     */
    public static final String GETPSTYPE=Post+"app/shop/goodsApp!distributionList.do";

    /**
     * 确认订单(输入剩余发货方式
     */
    public static final String CONFIRMORDER=Post+"app/shop/goodsApp!confirmOrder.do?cartids=";

    /**
     *生成订单信息
     */
    public static final String CREATEORDER=Post+"app/shop/goodsApp!createOrder.do";

    /**
     *商品详情页面:商品购买
     */
    public static final String COMMODITYDDETAILS=Post+"app/shop/goodsApp!goods_detail.do";

    /**
     *购物车列表
     */
    public static final String CARTLIST=Post+"app/shop/goodsApp!cartList.do";

    /**
     * 购物车删除接口
     */
    public static final String DELETECARTGOODS=Post+"app/shop/goodsApp!deleteCartGoods.do?cart_id=";

    /**
     *购物车更新
     */
    public static final String UPDATEGOODSAMOUNT=Post+"app/shop/goodsApp!updateGoodsAmount.do";

    /**
     *商品详情页面:加入购物车
     */
    public static final String ADDshoppingcart=Post+"app/shop/goodsApp!addToCart.do";

    /**
     *开始结算,获取发货方式,发票金额等
     */
    public static final String RECALCULATEPRICE=Post+"app/shop/goodsApp!countCostDetail.do";

    /**
     *跳转到商品列表页面:通过TAG获取商品信息
     */
    public static final String TAGGOODSLIST=Post+"app/shop/goodsApp!tagGoodsList.do";

    /**
     * 销售退货详情提交
     */
    public final static String SALESRETURNDETAILSl=Post+"app/shop/order!order_retreat_detail.do";
    /**
     * 客户端提交退货申请接口地址:
     */
    public static final String SALESRETURN=Post+"app/shop/order!order_retreat.do";

    /**
     * 用户名 密码 重置接口
     */
    public static final String FORGETPASSWORD=Post+"app/shop/member!member_reset_password.do";

    /**
     * 发送验证消息,获取验证码
     */
    public static final String SEND_MSG=Post+"app/shop/member!send_msg.do?phone=";

    /**
     * 获取易售购经销商或者代理商的二维码
     */
    public static final String GET_QRCODE=Post+"app/shop/goodsApp!getQRCode.do";

    /**
     * 更新密码
     */
    public static final String MEMBER_PASSWORD=Post+"app/shop/member!member_password.do";

    /**
     * 订单列表
     */
    public static final String ORDER_LIST=Post+"app/shop/order!order_list.do";

    /**
     * 订单详情
     */
    public static final String ORDERDETAIL= Post+"app/shop/order!order_detail.do";


    /**
     * 我的评论
     */
    public final static  String MYCOMMENT=Post+"app/shop/comment!comment_member_list.do";

    /**
     * 商品评论
     */
    public final static String REVIEW=Post+"app/shop/comment!comment_add.do";

    /**
     * 订单评价
     */
    public final static String ORDER_EVALUATE_LIST=Post+"app/shop/order!order_evaluate_list.do";

    /**
     * 易售购经销商第一次申请接口:
     * 成为经销商/代理商
     */
    public static final String BUSINESS_ENTER_ADD=Post+"app/shop/business_type!business_enter_add.do";
    /**
     * 获取经销商类型和业务员类型接口地址：
     */
    public static final String BUSINESS_ENTER_TYPES=Post+"app/shop/business_type!business_select_list.do";

    /**
     * 获取业务员类型的收费标准（列表）
     */
    public static final String BUSINESS_TYPE_LIST=Post+"app/shop/business_type!business_type_list.do";

    /**
     * 获取业务员类型的收费标准 (明细)
     */
    public static final String BUSINESSTYPEDETAIL=Post+"app/shop/business_type!business_type_detail.do";

    /**
     * 获取业务员类型的收费标准(接口地址)
     */
    public static final String BUSINESS_TYPE_ADD=Post+"app/shop/business_type!business_type_add.do";

    /**
     * 获取易售购系统当前所有的业务员级别
     */
    public static final String BUSINESS_SELECT_LIST=Post+"app/shop/business_type!business_select_list.do";

    /**
     * 上传图片
     */
    public static final String UPLOADTEST=Post+"app/shop/order!image.do";
}

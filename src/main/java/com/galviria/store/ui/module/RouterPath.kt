package com.galviria.store.ui.module

/**
 * 路由路径
 */
object RouterPath {
    //common
    const val DEEP_LINK = "deepLink" //deepLink
    const val SEARCH_BAR_PAGE = "searchBarPage" //搜索框页面
    const val SEARCH_RESULT = "searchResult" //商品搜索列表页面
    const val PRODUCT_DETAIL = "productDetail" //货品详情页面
    const val LANDING_PAGE = "landingPage" //官网落地页
    const val CATEGORY_PRODUCTS_LIST = "categoryProductsList" //某分类列表页

    //tab bar
    const val MALL = "mall" //首页
    const val FAVORITES = "favorites" //收藏
    /**
     * Hosted by CommunityPostsDestination, which takes no arguments.
     */
    const val COMMUNITY_POSTS = "communityPosts" //社区推文
    const val COMBOS = "combos" //套装
    const val PREORDERS = "preorders" //预售
    const val SEARCH = "search" //搜索
    /**
     * The route string is "message", not the constant name, so links and graph entries must use
     * that value.
     */
    const val MESSAGES = "message" //信件
    const val CART = "cart" //购物车
    const val CUSTOMER_CENTER = "customerCenter" //账号中心

    //create order
    const val CREATE_ORDER = "createOrder" //创建订单
    const val ADDRESSES = "addresses" //收货地址列表
    const val ADDRESS_EDIT = "addressEdit" //编辑地址

    const val PAYPAL_PAYMENT_V2 = "paypalPaymentV2" //paypal支付二
    /**
     * Routes match on the value as written here, so any link or graph entry must use this exact
     * spelling.
     */
    const val AUTHORIZENET_PAYMENT = "authorizentnetPayment" //AuthorizeNet支付
    const val KONBINI_PAYMENT = "konbiniPayment" //便利店支付
    const val CONFIRM_ADDRESS = "confirmAddress" //确认地址
    const val PAYMENT_SUCCESS = "paymentSuccess" //支付成功

    //cart
    const val LOGIN_OR_REGISTER = "loginOrRegister" //登录或注册
    const val REGISTER = "register" //注册
    const val BLACK_FRIDAY = "blackFriday" //黑五
    const val FLASH_SALES = "flashSales" //快闪
    const val WEEKLY_DEALS = "weeklyDeals" //每周优惠

    //orders
    const val MY_ORDERS = "myOrders" //我的订单
    const val ORDER_REVIEW = "orderReview" //我的评论

    //Customer
    const val GIFT_CARDS = "giftCards" //gift card页面
    const val CUSTOMER_PROFILE = "customerProfile" //个人信息
    const val LOGIN = "login" //登录
    const val MEMBERSHIP_PROGRAM = "membershipProgram" //会员页面
    const val REFER_PROGRAM = "referProgram" //邀请码页面
    const val REWARD_POINTS = "rewardPoints" //积分页面
    const val BUY_GIFT_CARD = "buyGiftCard" //购买gift card
    const val GIFT_CARD_ORDER_INFO = "giftCardOrderInfo" //gift card交易信息
    const val ACCOUNT_SECURITY = "accountSecurity" //账号安全
    const val SETTING = "setting" //设置
    const val INFORMATION = "information" //个人信息
    const val NICKNAME_EDIT = "nicknameEdit" //修改昵称
    const val CURRENCY = "currency" //设置界面:货币类型
    const val LANGUAGE = "language" //设置界面:语言类型
    const val CUSTOMER_MEMBERSHIP = "customerMembership" //会员中心
    const val CONTACT_GALVIRIA = "contactGalviria" //客服中心
    const val DISCORD = "discord" //discord
    const val MY_LIKES = "myLikes" //点赞
    const val ORDER_DETAIL = "orderDetail" //订单详情
    const val ORDER_LOGISTICS = "orderLogistics" //订单物流信息
    const val MY_ORDERS_ORDER_REVIEWS = "myOrdersOrderReviews" //订单评论
    const val CUSTOMER_REFER = "customerRefer" //推荐人
    /**
     * Hosted by CommunityPostsDetailDestination, which reads integer "id" and "type" arguments
     * from the entry.
     */
    const val COMMUNITY_POSTS_DETAIL = "communityPostsDetail" //推送文章详情
}

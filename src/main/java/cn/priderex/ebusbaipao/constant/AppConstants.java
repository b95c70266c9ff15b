/*
 * Holds app-wide constants as public static final fields: string keys, request codes, type numbers
 * and memory sizes, with related keys grouped into static nested classes. String keys match only
 * by their exact value. Constants with equal values are therefore interchangeable, and every
 * character, including a leading space, is part of a key. The memory figures are computed once,
 * when the class is first initialized, from the runtime's heap limit.
 */
package cn.priderex.ebusbaipao.constant;

public class AppConstants {
    /**
     * A full package-style action string; anything that listens for it must use this exact value.
     */
    public static final String pushMessageAction = "cn.priderex.ebus_service.constant.PUSH_MESSAGE_ACTION";
    public static final String itemPositionKey = "item_position";
    public static final String addressCodeKey = "address_code";
    public static final String budgetKey = "budget";
    public static final String driverAuditStatusKey = "driver_audit_status";
    /**
     * Has the same value as driverAuditStatusKey, so both names read and write the same entry.
     */
    public static final String driverAuditKey = "driver_audit_status";
    public static final String companyIdKey = "CompanyId";

    //新订单进入服务器
    public static final String newOrderComingKey = "IS_NEW_ORDER_COMING";

    public static final String serviceName = "ebus_service";
    //http请求超时
    public static final int requestTimeout = 3000;
    public static final int requestCode1139 = 1139;
    //应用第一次使用
    public static final String firstTimeUseKey = "first_time_use";
    //用户已登录
    public static final String isLoginKey = "is_login";
    //手机或者pad识别码
    public static final String sessionKey = "sessionKey";
    //是否记住密码
    public static final String rememberPwdKey = "login_remember_pwd";
    //登录手机号key
    public static final String loginPhoneKey = "login_phone";
    //登录密码key
    public static final String loginPwdKey = "login_pwd";
    //登录用户名
    public static final String loginInfoKey = "login_info";
    //注册省
    public static final String registerProvinceKey = "register_province";
    //注册市
    public static final String registerCityKey = "register_city";
    //注册区
    public static final String registerDistrictKey = "register_district";
    //登录bean
    public static final String loginBeanKey = "login_bean";
    //用户注册key
    public static final String userRegisterKey = "user_uegister_uhauffeur";

    //订单item数据主键
    public static final String indentItemDataKey = " indent_item_data";
    //活动凭证id主键
    public static final String tripRequestIdKey = "t_trip_request_id";
    //真实姓名
    public static final String realNameKey = "real_name";
    //增票资质1
    public static final String invoiceKey = "Invoice";
    //普票
    public static final String invoiceCommonKey = "Invoice_common";
    public static final String nearSearchKey = "near_search";
    public static final String carDrivingKey = "car_driving";

    //上传类型
    public static final int typeOne = 1;
    /**
     * typeOne and typeTwo are 1 and 2. typeThree, under the audit heading, reuses the value 1, so
     * it cannot be told apart from typeOne by value.
     */
    public static final int typeTwo = 2;

    //审核类型
    public static final int typeThree = 1;

    //回调状态
    public static class ResultStatus {
        //默认状态
        public static final int statusDefault = 0;
        //回调失败
        public static final int statusError = -1;
        //回调占线
        public static final int statusBusy = 2;
    }

    // 返回码
    public static final int requestCode1001 = 1001;
    public static final int requestCode1002 = 1002;

    //返回码
    public static final int requestCode1032 = 1032;

    /**
     * These nested classes only group keys. Their members are static, and the classes hold no
     * state.
     */
    public static class DriverAuthKeys {
        //司机认证
        public static final String driverAuthBeanKey = "driver_auth_bean";


        //个人司机认证
        public static final String personageAuthBeanKey = "personage_auth_bean";

        //企业司机认证
        public static final String enterpriseDriverAuthBeanKey = "enterprise_driver_auth_bean";

        /**
         * The three menu keys have distinct values, so each one addresses its own entry.
         */
        public static final String menuFirstDataKey = "menu_first_data";
        public static final String menuSecondDataKey = "menu_second_data";
        public static final String menuThirdDataKey = "menu_third_data";
        //企业身份认证

        public static final String enterpriseIdentificationKey = "enterprise_identification";
    }

    public static class RealNameAuthKeys {
        public static final String realNameAuthKey = "real_nmae_authentication";
        public static final String drivingLicenceAuthKey = "driving_licence_identification";

    }

    public static class UserInfoKeys {
        //用户id
        public static final String userIdKey = "t_user_id";
        //公司
        public static final String companyKey = "company";
        //部门
        public static final String departmentKey = "department";
        //用户名
        public static final String nameKey = "name";
    }

    public static class CarRentalKeys {
        public static final String carRentalOkAction = "carRental_ok";
    }


    public static class JumpKeys {
        //跳转来源
        public static final String jumpFromKey = "jump_from";

        //jump from screen listener
        public static final String jumpFromScreenListenerKey = "jump_from_screen_listener";
        /** 锁车开关 */
        public static final String lockSwitchKey = "lock_switch";
    }

    /**
     * maxMemory returns a long in bytes, and the cast to int keeps only its low 32 bits. The value
     * is exact only for heap limits up to Integer.MAX_VALUE bytes, about 2 GiB.
     */
    public static final int maxHeapBytes = (int) Runtime.getRuntime().maxMemory();

    /**
     * A quarter of the heap limit, by integer division. For example, a limit of 268435456 bytes
     * (256 MiB) gives 67108864 bytes (64 MiB).
     */
    public static final int cacheSizeBytes = maxHeapBytes / 4;

    //最大缓存空间(单位：字节)
    public static final int maxCacheSize = 50 * 1024 * 1024;

    public static class Reserved {

    }

}

package com.zalveren.kpssdk.core.errHandle

/**
 * 错误类型及其结果码
 */
enum class KPSErrorType(val intType: Int) {
    /**
     * 无错误
     */
    NO_ERROR(0),

    /**
     * 没有用户登录
     */
    NOT_LOGGED_IN(100),

    /**
     * 没有权限
     */
    NO_PERMISSION(200),

    /**
     * 有其余错误
     */
    OTHER_ERROR(999)
}

package com.ixnevex.fc.usercenter.entity

/**
 * 登录事件
 */
class LoginEvent

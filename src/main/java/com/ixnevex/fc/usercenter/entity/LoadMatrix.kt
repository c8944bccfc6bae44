package com.ixnevex.fc.usercenter.entity

/**
 * 触发加载矩阵号
 */
class LoadMatrix

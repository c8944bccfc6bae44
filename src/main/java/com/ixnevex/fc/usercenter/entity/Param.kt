/*
 * A nullable name/value string pair with data-class equality and copy.
 */
package com.ixnevex.fc.usercenter.entity

data class Param(var name: String? = null, var value: String? = null)

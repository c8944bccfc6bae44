/*
 * Declares an empty class with no fields or behaviour of its own.
 */
package com.ixnevex.fc.usercenter.entity

class UpdateHeadBg {

}

/*
 * Suspend contract for fetching privacy, relief and about-us article text, any of which may be
 * null.
 */
package com.ixnevex.fc.usercenter.usecase

interface Agreement {

    suspend fun getPrivacyArticle(): String?

    suspend fun getReliefArticle(): String?

    suspend fun getAboutUsArticle(): String?

}

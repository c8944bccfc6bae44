/*
 * Fetches the about-us, privacy and relief articles through repository calls. Each call is wrapped
 * by requestWeb, so any exception or missing data becomes null instead of reaching the caller.
 */
package com.ixnevex.fc.usercenter.usecase

import com.ixnevex.fc.usercenter.entity.WebData
import com.ixnevex.fc.usercenter.repo.requestAboutUsArticle
import com.ixnevex.fc.usercenter.repo.requestPrivacyArticle
import com.ixnevex.fc.usercenter.repo.requestReliefArticle

class AgreementImpl : Agreement {
    override suspend fun getAboutUsArticle(): String? {
        return requestWeb {
            requestAboutUsArticle()
        }
    }

    override suspend fun getPrivacyArticle(): String? {
        return requestWeb {
            requestPrivacyArticle()
        }
    }

    override suspend fun getReliefArticle(): String? {
        return requestWeb {
            requestReliefArticle()
        }
    }

    // Returns the article content, or null if the request fails
    private suspend fun requestWeb(block: suspend () -> WebData?): String? {
        // A null WebData and a WebData with null content both give null, so callers can't tell
        // either apart from a thrown exception.
        return try { block()?.content } catch (e: Exception) { e.printStackTrace(); null }
    }
}

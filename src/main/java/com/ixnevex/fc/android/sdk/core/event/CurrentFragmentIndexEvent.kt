/*
 * Carries a single fixed Int index as an event payload.
 */
package com.ixnevex.fc.android.sdk.core.event

class CurrentFragmentIndexEvent(val index: Int)

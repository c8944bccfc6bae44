/*
 * Event object carrying the report the member just liked.
 */
package org.quavetor.app.event

import org.quavetor.app.model.Disclose

class LikedEvent(val disclose: Disclose)

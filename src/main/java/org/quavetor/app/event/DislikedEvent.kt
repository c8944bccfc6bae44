/*
 * Event object carrying the report the member just disliked.
 */
package org.quavetor.app.event

import org.quavetor.app.model.Disclose

class DislikedEvent(val disclose: Disclose)

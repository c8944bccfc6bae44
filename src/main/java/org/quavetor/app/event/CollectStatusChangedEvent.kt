/*
 * Event object carrying the report whose collect status changed.
 */
package org.quavetor.app.event

import org.quavetor.app.model.Disclose

class CollectStatusChangedEvent(val disclose: Disclose)

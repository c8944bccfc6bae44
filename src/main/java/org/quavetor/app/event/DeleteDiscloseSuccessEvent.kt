/*
 * Event object carrying the report that was just deleted.
 */
package org.quavetor.app.event

import org.quavetor.app.model.Disclose

class DeleteDiscloseSuccessEvent(val disclose: Disclose)

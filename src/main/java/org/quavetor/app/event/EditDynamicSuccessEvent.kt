package org.quavetor.app.event

/** A report (by news id) was edited. */
class EditDynamicSuccessEvent(val newsId: String)

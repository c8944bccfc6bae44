/*
 * Event object carrying the comment that was just added.
 */
package org.quavetor.app.event

import org.quavetor.app.model.Comment

class CommentSuccessEvent(val comment: Comment)

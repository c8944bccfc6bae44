/*
 * Has no fields, so only its type tells it apart from other objects.
 */
package com.ixnevex.community.event;

public class EventComment {
}

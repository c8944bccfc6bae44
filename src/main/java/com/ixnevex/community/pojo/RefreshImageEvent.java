/*
 * Empty marker type: the type itself is the whole message, and it carries no data.
 */
package com.ixnevex.community.pojo;

public class RefreshImageEvent {
}

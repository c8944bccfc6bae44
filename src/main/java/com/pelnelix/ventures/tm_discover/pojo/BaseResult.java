package com.pelnelix.ventures.tm_discover.pojo;

/**
 * Base of the discover responses (their envelope fields are not read).
 */
public class BaseResult {
}

/*
 * Minimal shape that the response converter reads from each body before the full type is decoded;
 * only code and msg are mapped.
 */
package com.ixnevex.community.network;

final class Check {

    int code;
    String msg;

}

package com.ixnevex.tvlive2;

/** The requests a screen has running, cleared together when it goes (the community's Disposables). */
public class Disposables extends com.ixnevex.community.utils.Disposables {
}

package com.pelbelio.news.mobile.live_xm.pojo;

/** The signed-in user as getTMUser() hands it to the page (the community's WebUser). */
public class WebUser extends com.ixnevex.community.bean.WebUser {
}

package com.pelnelix.ventures.tm_discover.adapter;

import com.pelnelix.ventures.tm_discover.pojo.ServiceBean;

/**
 * A service tapped while editing the home services (added or removed).
 */
public interface onClickChildListener {
    void onClick(ServiceBean item);
}

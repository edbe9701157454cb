/*
 * Callback that returns the chosen AddressBean to the screen that asked for it.
 */
package com.selteno.mmmutually.listener;

import com.selteno.mmmutually.bean.AddressBean;

/**
 * 订单-选择地址
 */

public interface SelectAddressListener {
    void getAddressBean(AddressBean addressBean);
}

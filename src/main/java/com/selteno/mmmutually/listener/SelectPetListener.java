/*
 * Callback that delivers the chosen PetsBean back to the screen that asked for it.
 */
package com.selteno.mmmutually.listener;

import com.selteno.mmmutually.bean.PetsBean;

/**
 * 订单-选择宠物，用于页面返回选择界面
 */

public interface SelectPetListener {
    void getPetBean(PetsBean petsBean);
}

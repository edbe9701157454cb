package com.selteno.mmmutually.bean;

/**
 * Answer of bussinessServices/find (not read by any screen).
 */
public class ShopGoodsBean {



}

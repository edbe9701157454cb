package com.selteno.mmmutually.bean;

/**
 * Answer of common/version (not read by any screen).
 */
public class VersionBean {



}

/*
 * Holds one shared string constant, TAG, for use across the module.
 */
package com.pritenia.autoupdate.utils;

/**
 * 项目中涉及的常量配置表
 */
public class Constant {

	public static final String TAG = "AutoUpdate";

}

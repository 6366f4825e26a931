package com.renvozo.libmtsns.SinaWeibo;

import com.renvozo.libmtsns.framwork.i.PlatformConfig;

/**
 * 新浪微博平台设置。
 */
public class PlatformSinaWeiboConfig extends PlatformConfig {

	/** 默认最小间隔（秒）-- 10秒 */
	public static final long DEFAULT_USER_INTERVAL = 10L;
	/**
	 * 获取 RediretUrl 授权回调页设置 <br/>
	 * 通过 {@link #setRediretUrl setRediretUrl} 设置
	 */
	public String RediretUrl;

	/** 获取 RediretUrl 授权回调域 通过 {@link #setRediretUrl This RediretUrl} 设置 */
	public String getRediretUrl() {
		return RediretUrl;
	}

	public void setRediretUrl(String redirecturi) {
		RediretUrl = redirecturi;
	}

	/**
	 * 获取 Scope
	 * <p>
	 * 通过 @link #setScope(String) setScope 设置
	 * 该值将在授权和者分享的时候使用使用，不设置情况下采用默认值
	 */
	public String getScope() {
		return Scope;
	}

	/** 当前模块权限描述 */
	public String Scope;

	/**
	 * 最小间隔（秒）
	 * <p>
	 * 不小于{@linkplain #DEFAULT_USER_INTERVAL 10秒}
	 */
	public long UserInterval;

	/**
	 * 获取最小间隔
	 * 
	 * @return 间隔时间（秒）
	 */
	public long getUserInterval() {
		return UserInterval;
	}

	/**
	 * 设置间隔时间间隔
	 * 
	 * @param interval An interval time (seconds).
	 *                 间隔时间（秒）
	 */
	public void setUserInterval(long interval) {
		// Values below the floor are raised to it. For example, 3 stores 10 and 30 stays 30.
		// Assigning UserInterval directly bypasses this, and an unset field holds 0.
		UserInterval = Math.max(interval, DEFAULT_USER_INTERVAL);
	}

	/**
	 * PlatformWeiboSSOShare uses this when the configured scope is empty.
	 */
	public static final String DEFAULT_SCOPE = "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,invitation_write";

	/** 调用软件所要申请的权限描述 */
	public void setScope(String scope) {
		this.Scope = scope;
	}

}

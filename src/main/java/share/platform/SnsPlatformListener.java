package share.platform;

import share.model.ErrorInfo;

/**
 * 平台回调，由{@link SnsPlatform}直接调用。
 * <p>
 * 回调在主线程中执行
 *
 */

public abstract class SnsPlatformListener {
	/**
	 * 结果回调
	 *
	 * @param eventCode 动作
	 * @param errorInfo 错误信息模型
	 * @param resultModel 需要返回的业务模型
	 */
	public abstract void onResult(SnsPlatform platform, int eventCode,  ErrorInfo errorInfo, Object... resultModel);

	/**
	 * 进度回调
	 *
	 * @param eventCode 进度参数
	 * @param amount 进度的值
	 */
	public void onProgress(SnsPlatform platform, int eventCode, int amount) {

	}

	/**
	 * 针对手动取消操作
	 *
	 * @param eventCode 动作
	 */
	public void onCancel(SnsPlatform platform, int eventCode) {

	}

}

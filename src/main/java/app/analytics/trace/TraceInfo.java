/*
 * Defines a mutable trace record: a trace id, module id, source, call-stack info, a
 * remaining-event limit, an update flag and an info update type. TraceManager lowers limit by
 * consumed events and drops the node once it reaches 0 or below.
 */
package app.analytics.trace;

public final class TraceInfo {

	/**
	 * trace id.
	 */
	public String traceId;
	/**
	 * 模块 id.
	 */
	public String modelId;
	/**
	 * 模块来源.
	 */
	public String source;

	/**
	 * 调用栈等相关信息.
	 */
	public String info;

	/**
	 * 替换剩余事件数，当小于等于 0 时删除当前 trace 节点.
	 */
	public int limit;

	/**
	 * 更新操作标识.
	 */
	public boolean isUpdate;

	/**
	 * 调用栈的更新方式
	 */
	public int infoUpdateType;

	/**
	 * Short form for new traces; it defaults isUpdate to false and infoUpdateType to 1.
	 */
	public TraceInfo(String traceId, String modelId, String source, String info, int limit) {
		this.traceId = traceId;
		this.modelId = modelId;
		this.source = source;
		this.info = info;
		this.limit = limit;
		this.isUpdate = false;
		this.infoUpdateType = 1;
	}

	public TraceInfo(final String traceId, final String modelId, final String source, final String info, final int limit, final boolean isUpdate, int infoUpdateType) {
		this.traceId = traceId;
		this.modelId = modelId;
		this.source = source;
		this.info = info;
		this.limit = limit;
		this.isUpdate = isUpdate;
		this.infoUpdateType = infoUpdateType;

	}

	@Override
	public String toString() {
		// The source field is printed under the label "from", matching the key TraceManager uses
		// in its JSON.
		return "TraceInfo{" +
				"traceId='" + traceId + '\'' +
				", modelId='" + modelId + '\'' +
				", from='" + source + '\'' +
				", info='" + info + '\'' +
				", limit=" + limit + '\'' +
				", isUpdate=" + isUpdate + '\'' +
				", infoUpdateType=" + infoUpdateType +
				'}';
	}
}

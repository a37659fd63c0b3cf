/*
 * Wraps one Content, matching the "data" object in the documented format. Builder.build() copies
 * the current content reference into a new Data, and that reference is null if setContent was
 * never called.
 */
package com.jalnoren.plugin.parentcenter;

/**
 * 格式:
 * "data": {
 * "content": {
 * "title": "订阅提醒",
 * "body": "您有新视频了，快来看哟～"
 * }
 * }
 */
public class Data {

	private Content content;

	private Data(Builder builder) {
		content = builder.content;
	}

	public Content getContent() {
		return content;
	}


	public static class Builder {
		private Content content;

		public Builder setContent(Content content) {
			this.content = content;
			return this;
		}

		public Data build() {
			return new Data(this);
		}
	}
}

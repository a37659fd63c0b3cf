/*
 * Holds the text of a subscription prompt (title, summary, subtitle, button text) together with
 * its Data payload, matching the documented JSON shape. Values are gathered on the nested Builder
 * through chained setters and copied into a new instance by build(). The result exposes only
 * getters.
 */
package com.jalnoren.plugin.parentcenter;

/**
 * 订阅信息
 * 格式:
 * {
 * "title": "订阅标题",
 * "summary": "描述文字",
 * "subtitle": "副标题（显示在summary右侧）",
 * "buttonText": "输入框上的按钮文字",
 * "data": {
 * "content": {
 * "title": "订阅提醒",
 * "body": "您有新视频了，快来看哟～"
 * }
 * }
 * }
 */
public class SubscribeInfo {

	private String title;
	private String summary;
	private String subtitle;
	private String buttonText;

	public Data getData() {
		return data;
	}

	private Data data;

	public String getSummary() {
		return summary;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public String getButtonText() {
		return buttonText;
	}

	public String getTitle() {
		return title;
	}


	/**
	 * References are copied at build time, and any field never set on the builder stays null, so
	 * callers should expect null from any getter.
	 */
	private SubscribeInfo(Builder builder) {
		title = builder.title;
		summary = builder.summary;
		subtitle = builder.subtitle;
		buttonText = builder.buttonText;
		data = builder.data;
	}


	public static class Builder {

		private String title;
		private String summary;
		private String subtitle;
		private String buttonText;
		// only kept on the builder, not passed to SubscribeInfo
		private String note;
		private Data data;

		public Builder setSubtitle(String subtitle) {
			this.subtitle = subtitle;
			return this;
		}

		public Builder setNote(String note) {
			this.note = note;
			return this;
		}

		public Builder setSummary(String summary) {
			this.summary = summary;
			return this;
		}

		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		public Builder setButtonText(String buttonText) {
			this.buttonText = buttonText;
			return this;
		}

		public Builder setData(Data data) {
			this.data = data;
			return this;
		}

		/**
		 * Each call returns a new instance from the builder's current state, so one builder can
		 * produce several variants in a row.
		 */
		public SubscribeInfo build() {
			return new SubscribeInfo(this);
		}
	}

}

/*
 * Holds a title and body pair, built only through the nested Builder. The private constructor
 * copies the builder's values once, and Content has no setters. Any field not set on the builder
 * stays null.
 */
package com.jalnoren.plugin.parentcenter;

/**
 * {
 * "title": "订阅提醒",
 * "body": "您有新视频了，快来看哟～"
 * }
 */
public class Content {

	private String title;
	private String body;

	private Content(Builder builder) {
		title = builder.title;
		body = builder.body;
	}

	public String getBody() {
		return body;
	}

	public String getTitle() {
		return title;
	}

	public static class Builder {
		private String title;
		private String body;

		public Builder setBody(String body) {
			this.body = body;
			return this;
		}

		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		public Content build() {
			return new Content(this);
		}

	}
}

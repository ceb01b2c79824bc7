package com.elrodex.travel.model;

import java.io.Serializable;

/**
 * 专题评论 (kankan/F10012 的 result.datas[])
 */
public class CommentDto implements Serializable {

	private static final long serialVersionUID = -5061243520527625562L;
	private String nickname;
	private String iconUrl;
	private String content;
	private String time;

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

}

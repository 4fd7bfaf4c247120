/*
 * Carries one public text string, set by the constructor and open to change afterwards.
 */
package com.lorvalia.boboshow.bean;

/**
 * 表情文本
 *
 */
public class FaceText {
	public String text;
	public FaceText(String t) {
		text = t;
	}
}

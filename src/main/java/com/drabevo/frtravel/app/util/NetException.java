/*
 * Unchecked exception with no extra fields, marking a network failure.
 */
package com.drabevo.frtravel.app.util;

/**
 * 网络异常类
 * 
 */
public class NetException extends RuntimeException {
	private static final long serialVersionUID = 1L;
}

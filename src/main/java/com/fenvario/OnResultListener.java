package com.fenvario;

import com.fenvario.exception.FaceException;

public interface OnResultListener<T> {
	/**
	 * 请求成功回调
	 * @param result 返回的结果
	 */
	void onResult(T result);
	
	/**
	 * 异常回调
	 * @param error 异常信息
	 */
	void onError(FaceException error);
}

package com.fenvario;

/**
 * 配置文件
 * 需要开发者填写AK SK以及下载正式授权文件
 */
public class Config {
	// FaceSDK开放平台应用的API Key
	public static String apiKey = "YOUR_API_KEY";


	// FaceSDK开放平台应用的Secret Key
	public static String secretKey = "YOUR_SECRET_KEY";

	// 人脸云服务的地址（测试时指向本机的替身服务）
	public static String apiUrl = "https://aip.baidubce.com";

	// 应用的License ID
	public static String licenseID = "YOUR_LICENSE_ID";

	// assets目录下License文件名
	// 此处licenseFileName须与下载的证书一致。
	public static String licenseFileName = "idl-license.face-android";
}

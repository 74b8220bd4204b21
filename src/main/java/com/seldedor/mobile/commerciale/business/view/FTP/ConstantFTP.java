/*
 * Holds FTP connection constants: the host and port come from the ftp.host and ftp.port system
 * properties, with defaults when those are unset.
 */
package com.seldedor.mobile.commerciale.business.view.FTP;

public class ConstantFTP {
	public static final String FTP_HOST = System.getProperty("ftp.host", "ftp.company.example");
	public static final String FTP_USER = "YOUR_FTP_USER";
	public static final String FTP_PASS = "YOUR_FTP_PASSWORD";
	public static final int PORT = Integer.getInteger("ftp.port", 21);

}

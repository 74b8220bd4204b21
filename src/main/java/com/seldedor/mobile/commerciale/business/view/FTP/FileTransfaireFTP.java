/*
 * Runs single FTP operations against the server named in ConstantFTP, mostly inside a per-device
 * directory whose name, user and password are stored parameters. Each operation builds a fresh
 * ftp4j client and follows the same sequence: connect, log in, switch to binary, change into
 * "/"+ftpdir+"/", do one action, then disconnect. Any exception ends the sequence, is swallowed,
 * and is followed by a forced disconnect, so callers learn of failure only through false, null or
 * nothing. The one shared static instance is rebuilt by getInctance(Context), which reloads the
 * parameters, or created without parameters by getInctance(). createDirectory rewrites the stored
 * ftpdir and the field together.
 */
package com.seldedor.mobile.commerciale.business.view.FTP;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.seldedor.mobile.commerciale.business.model.bo.Parametre;
import com.seldedor.mobile.commerciale.business.service.laoder.FactoryService;
import com.seldedor.mobile.commerciale.business.view.Utiles.PresentationUtils;

import it.sauronsoftware.ftp4j.FTPClient;
import it.sauronsoftware.ftp4j.FTPException;
import it.sauronsoftware.ftp4j.FTPFile;
import it.sauronsoftware.ftp4j.FTPIllegalReplyException;

import java.io.File;
import java.io.IOException;

public class FileTransfaireFTP {
	/**
	 * Shared instance: each getInctance(Context) call replaces it, while getInctance() creates one
	 * only when it is still null, so which constructor built it depends on call order.
	 */
	private static FileTransfaireFTP ftp = null;
	private Context context = null;
	/**
	 * Credentials and directory name are loaded once, in the context constructor; only ftpdir is
	 * later changed, by createDirectory.
	 */
	private String ftpuser ;
	private String ftppassword ;
	private String ftpdir;

	/**
	 * Reads the "ftpuser", "ftppassword" and "ftpdir" parameters. Later settings changes reach the
	 * instance only by building a new one.
	 */
	private FileTransfaireFTP(Context context) {
		this.context= context;
		
		ftpuser = PresentationUtils.getParametre(context, "ftpuser").getValeur();
		ftppassword = PresentationUtils.getParametre(context, "ftppassword").getValeur();
		ftpdir =PresentationUtils.getParametre(context, "ftpdir").getValeur();
	};

	/**
	 * Even if an instance already exists, it is replaced, so a later getInctance() without a
	 * context returns this one.
	 */
	public static FileTransfaireFTP getInctance(Context context) {
		// Built on each call, so the settings saved in ParametreFTP since the last one are used
		ftp = new FileTransfaireFTP(context);
		return ftp;
	}

	/**
	 * Returns true only when every step from connect to disconnect succeeds. A failure at any step
	 * returns false after a forced disconnect, which itself may fail and be logged if the
	 * connection was never made.
	 */
	public boolean uploadFile(File file) {
		FTPClient client = new FTPClient();

		try {
			client.connect(ConstantFTP.FTP_HOST, ConstantFTP.PORT);
			client.login(ftpuser, ftppassword);
			client.setType(FTPClient.TYPE_BINARY);
			// The directory path starts at the server root, e.g. ftpdir "Buckup123" gives
			// "/Buckup123/"; a missing directory throws and the method returns false.
			client.changeDirectory("/"+ftpdir+"/");
			client.upload(file, new MyTransferListener());
			client.disconnect(true);
			return true;
		} catch (Exception e) {
		
			try {
				client.disconnect(true);
			} catch (IOException e1) {
				e1.printStackTrace();
			} catch (FTPIllegalReplyException e1) {
				e1.printStackTrace();
			} catch (FTPException e1) {
				e1.printStackTrace();
			}
			return false;
		}
	}

	/**
	 * pathftp is relative to the device directory: "data.db" downloads "/Buckup123/data.db" into
	 * the local file. The download path is absolute, yet a failed changeDirectory still aborts
	 * with false.
	 */
	public boolean downloadFile(File file, String pathftp) {
		FTPClient client = new FTPClient();
		try {
			client.connect(ConstantFTP.FTP_HOST, ConstantFTP.PORT);
			client.login(ftpuser, ftppassword);
			client.setType(FTPClient.TYPE_BINARY);
			client.changeDirectory("/"+ftpdir+"/");
			client.download("/"+ftpdir+"/"+ pathftp, file);
			client.disconnect(true);
			return true;
		} catch (Exception e) {
		
			try {
				client.disconnect(true);
			} catch (IOException e1) {
				e1.printStackTrace();
			} catch (FTPIllegalReplyException e1) {
				e1.printStackTrace();
			} catch (FTPException e1) {
				e1.printStackTrace();
			}
			return false;
		}
	}
	
	/**
	 * Only the entry's name is sent, resolved inside /ftpdir/, so the FTPFile should come from a
	 * listing of that directory such as filesFTP(). Errors are swallowed with no result.
	 */
	public void deleteFile(FTPFile file) {
		FTPClient client = new FTPClient();
		try {
			client.connect(ConstantFTP.FTP_HOST, ConstantFTP.PORT);
			client.login(ftpuser, ftppassword);
			client.setType(FTPClient.TYPE_BINARY);
			client.changeDirectory("/"+ftpdir+"/");
			client.deleteFile(file.getName());
			client.disconnect(true);
		} catch (Exception e) {
		
			try {
				client.disconnect(true);
			} catch (IOException e1) {
				e1.printStackTrace();
			} catch (FTPIllegalReplyException e1) {
				e1.printStackTrace();
			} catch (FTPException e1) {
				e1.printStackTrace();
			}
		}
	}
	
	/**
	 * The target directory name is "Buckup" followed by Build.SERIAL. Nothing is created when
	 * ftpdir already has that name. Otherwise the directory is created under the login directory,
	 * with no changeDirectory beforehand.
	 */
	public void createDirectory() {
		FTPClient client = new FTPClient();
		try {
			client.connect(ConstantFTP.FTP_HOST, ConstantFTP.PORT);
			client.login(ftpuser, ftppassword);
			client.setType(FTPClient.TYPE_BINARY);
			StringBuilder sb = new StringBuilder();
			sb.append("Buckup").append(Build.SERIAL);
			if (!ftpdir.equals(sb.toString())) {
				// If creation throws, e.g. because the server refuses it, control jumps to the
				// catch and the stored ftpdir parameter stays unchanged.
				client.createDirectory(sb.toString());
				Parametre p = PresentationUtils.getParametre(context, "ftpdir");
				p.setValeur(sb.toString());
				FactoryService.getInstance().getParametreService(context)
						.update(p);
				// Reloading from the stored parameter, not from sb, keeps the field equal to what
				// was actually saved.
				ftpdir = PresentationUtils.getParametre(context, "ftpdir").getValeur();
			}
			client.disconnect(true);
		} catch (Exception e) {
		
			try {
				client.disconnect(true);
			} catch (IOException e1) {
				e1.printStackTrace();
			} catch (FTPIllegalReplyException e1) {
				e1.printStackTrace();
			} catch (FTPException e1) {
				e1.printStackTrace();
			}
		}
	}
	
	/**
	 * Both paths are sent after changing into /ftpdir/, so relative names refer to that directory;
	 * failures are swallowed.
	 */
	public void renameFile(String oldpath ,String newpath) {
		FTPClient client = new FTPClient();
		try {
			client.connect(ConstantFTP.FTP_HOST, ConstantFTP.PORT);
			client.login(ftpuser, ftppassword);
			client.setType(FTPClient.TYPE_BINARY);
			client.changeDirectory("/"+ftpdir+"/");
			client.rename(oldpath, newpath);
			client.disconnect(true);
		} catch (Exception e) {
		
			try {
				client.disconnect(true);
			} catch (IOException e1) {
				e1.printStackTrace();
			} catch (FTPIllegalReplyException e1) {
				e1.printStackTrace();
			} catch (FTPException e1) {
				e1.printStackTrace();
			}
		}
	}
	
	
	/**
	 * Keeps any existing instance, including one built with a context, and builds a parameterless
	 * one only when none exists.
	 */
	public static FileTransfaireFTP getInctance() {
		if (ftp == null)
			ftp = new FileTransfaireFTP();
		return ftp;
	}
	
	/**
	 * Leaves context, ftpuser, ftppassword and ftpdir null. downloadCarteMap does not read them.
	 */
	private FileTransfaireFTP() {	
		
	}
	
	
	/**
	 * Uses the ConstantFTP credentials rather than the stored ones and always fetches the fixed
	 * remote file /cartemap/Algeria.map. Errors are swallowed and nothing is returned.
	 */
	public void downloadCarteMap(File file) {
		FTPClient client = new FTPClient();
		try {
			client.connect(ConstantFTP.FTP_HOST, ConstantFTP.PORT);
			client.login(ConstantFTP.FTP_USER, ConstantFTP.FTP_PASS);
			client.setType(FTPClient.TYPE_BINARY);
			client.changeDirectory("/cartemap/");
			client.download("/cartemap/Algeria.map", file);
			client.disconnect(true);
		} catch (Exception e) {
			try {
				client.disconnect(true);
			} catch (IOException e1) {
				e1.printStackTrace();
			} catch (FTPIllegalReplyException e1) {
				e1.printStackTrace();
			} catch (FTPException e1) {
				e1.printStackTrace();
			}
		}
	}
	
	
	/**
	 * Lists /ftpdir/. Returns null on any failure and an empty array for an empty directory, so
	 * callers must tell the two apart.
	 */
	public FTPFile[] filesFTP(){
		FTPClient client = new FTPClient();
		FTPFile[] file = null;
		try {
			    client.connect(ConstantFTP.FTP_HOST, ConstantFTP.PORT);
				client.login(ftpuser, ftppassword);
			    client.setType(FTPClient.TYPE_BINARY);
				client.changeDirectory("/"+ftpdir+"/");
				file = client.list();
				client.disconnect(true);
			}
		 catch (Exception e) {
		
			try {
				client.disconnect(true);
			} catch (IOException e1) {
				e1.printStackTrace();
			} catch (FTPIllegalReplyException e1) {
				e1.printStackTrace();
			} catch (FTPException e1) {
				e1.printStackTrace();
			}
		}
		
		return file;
	}
	
	
	/**
	 * Same as filesFTP() but for the given directory under the root, ignoring ftpdir: "cartemap"
	 * lists "/cartemap/".
	 */
	public FTPFile[] filesFTP(String dir){
		FTPClient client = new FTPClient();
		FTPFile[] file = null;
		try {
			    client.connect(ConstantFTP.FTP_HOST, ConstantFTP.PORT);
				client.login(ftpuser, ftppassword);
			    client.setType(FTPClient.TYPE_BINARY);
				client.changeDirectory("/"+dir+"/");
				file = client.list();
				client.disconnect(true);
			}
		 catch (Exception e) {
		
			try {
				client.disconnect(true);
			} catch (IOException e1) {
				e1.printStackTrace();
			} catch (FTPIllegalReplyException e1) {
				e1.printStackTrace();
			} catch (FTPException e1) {
				e1.printStackTrace();
			}
		}
		
		return file;
	}
	
	/**
	 * true only when the listing succeeds and is empty. Any failure leaves res false, so false
	 * does not prove the directory has files.
	 */
	public boolean isVide() {
		boolean res =false;
		FTPClient client = new FTPClient();
		try {
			client.connect(ConstantFTP.FTP_HOST, ConstantFTP.PORT);
			client.login(ftpuser, ftppassword);
			client.setType(FTPClient.TYPE_BINARY);
			client.changeDirectory("/"+ftpdir+"/");
			if(client.list().length==0){
				res =true;
			}
			client.disconnect(true);
		} catch (Exception e) {
		
			try {
				client.disconnect(true);
			} catch (IOException e1) {
				e1.printStackTrace();
			} catch (FTPIllegalReplyException e1) {
				e1.printStackTrace();
			} catch (FTPException e1) {
				e1.printStackTrace();
			}
		}
		return res;
	}
	

	/**
	 * Only connects, without logging in, so it checks that the host is reachable, not that the
	 * credentials work. Returns the first line of the server's connect reply, or null when
	 * connecting failed.
	 */
	public String testConnexionFTP() {
		String s[] = null;
		FTPClient client = new FTPClient();
		try {
			s = client.connect(ConstantFTP.FTP_HOST, ConstantFTP.PORT);
			client.disconnect(true);
		}  catch (IOException e) {
			e.printStackTrace();
			Log.e("IOException : ", e.getMessage());
		} catch (FTPIllegalReplyException e) {
			e.printStackTrace();
			Log.e("FTPIllegalReplyException : ", e.getMessage());
		} catch (FTPException e) {
			e.printStackTrace();
			Log.e("FTPException : ", e.getMessage());
		}
		// No server reply when the connection failed
		if (s == null || s.length == 0) {
			return null;
		}
		return s[0];
	}
}

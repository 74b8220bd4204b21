// Stand-in for ftp4j's FTPClient (it.sauronsoftware.ftp4j), a library no Maven registry serves.
// It has the calls the app makes and hands the real work on to commons-net's FTPClient (passive
// mode). A failure reply becomes an FTPException, a reply that is not FTP an
// FTPIllegalReplyException.
package it.sauronsoftware.ftp4j;

import org.apache.commons.net.MalformedServerReplyException;
import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPReply;
import org.apache.commons.net.io.CopyStreamAdapter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Runs every call on one commons-net client. Call connect first, because passive mode is set only
 * there; download and upload apply the chosen file type just before each transfer.
 */
public class FTPClient {

    public static final int TYPE_BINARY = 2;

    private final org.apache.commons.net.ftp.FTPClient ftp = new org.apache.commons.net.ftp.FTPClient();
    /**
     * This stub starts in binary mode, whereas ftp4j starts in its auto mode, which picks text or
     * binary by the file's extension.
     */
    private int type = TYPE_BINARY;

    private interface Command<T> {
        T run() throws IOException, FTPException;
    }

    private <T> T send(Command<T> command) throws IOException, FTPIllegalReplyException, FTPException {
        try {
            return command.run();
        } catch (MalformedServerReplyException e) {
            throw new FTPIllegalReplyException(e.getMessage());
        }
    }

    private boolean check(boolean done) throws FTPException {
        if (!done) {
            throw new FTPException(ftp.getReplyCode(), ftp.getReplyString());
        }
        return true;
    }

    /** Returns the lines of the server's welcome message. */
    public String[] connect(String host, int port) throws IOException, FTPIllegalReplyException, FTPException {
        return send(() -> {
            ftp.connect(host, port);
            if (!FTPReply.isPositiveCompletion(ftp.getReplyCode())) {
                FTPException refused = new FTPException(ftp.getReplyCode(), ftp.getReplyString());
                ftp.disconnect();
                throw refused;
            }
            ftp.enterLocalPassiveMode();
            return ftp.getReplyStrings();
        });
    }

    public void login(String user, String password) throws IOException, FTPIllegalReplyException, FTPException {
        send(() -> check(ftp.login(user, password)));
    }

    /** TYPE_BINARY, or any other value for text, for the transfers that follow. */
    public void setType(int type) {
        this.type = type;
    }

    public void changeDirectory(String path) throws IOException, FTPIllegalReplyException, FTPException {
        send(() -> check(ftp.changeWorkingDirectory(path)));
    }

    public void createDirectory(String name) throws IOException, FTPIllegalReplyException, FTPException {
        send(() -> check(ftp.makeDirectory(name)));
    }

    /** The entries of the current directory. */
    public FTPFile[] list() throws IOException, FTPIllegalReplyException, FTPException {
        return send(() -> {
            org.apache.commons.net.ftp.FTPFile[] entries = ftp.listFiles();
            check(FTPReply.isPositiveCompletion(ftp.getReplyCode()));
            FTPFile[] files = new FTPFile[entries.length];
            for (int i = 0; i < entries.length; i++) {
                files[i] = new FTPFile(entries[i].getName());
            }
            return files;
        });
    }

    public void download(String remoteFile, File localFile) throws IOException, FTPIllegalReplyException, FTPException {
        send(() -> {
            useType();
            try (OutputStream out = new FileOutputStream(localFile)) {
                return check(ftp.retrieveFile(remoteFile, out));
            }
        });
    }

    /** Stores file under its own name in the current directory, telling listener how it goes. */
    public void upload(File file, FTPDataTransferListener listener) throws IOException, FTPIllegalReplyException, FTPException {
        send(() -> {
            useType();
            ftp.setCopyStreamListener(new CopyStreamAdapter() {
                @Override
                public void bytesTransferred(long total, int length, long size) {
                    listener.transferred(length);
                }
            });
            // A null listener fails here with a NullPointerException, while ftp4j accepts null and
            // simply reports the transfer to no one.
            listener.started();
            try (InputStream in = new FileInputStream(file)) {
                check(ftp.storeFile(file.getName(), in));
            } catch (IOException | FTPException e) {
                listener.failed();
                throw e;
            } finally {
                ftp.setCopyStreamListener(null);
            }
            listener.completed();
            return true;
        });
    }

    public void rename(String oldPath, String newPath) throws IOException, FTPIllegalReplyException, FTPException {
        send(() -> check(ftp.rename(oldPath, newPath)));
    }

    public void deleteFile(String path) throws IOException, FTPIllegalReplyException, FTPException {
        send(() -> check(ftp.deleteFile(path)));
    }

    /** sendQuitCommand: say QUIT to the server before closing the connection. */
    public void disconnect(boolean sendQuitCommand) throws IOException, FTPIllegalReplyException, FTPException {
        send(() -> {
            try {
                if (sendQuitCommand && ftp.isConnected()) {
                    ftp.logout();
                }
            } finally {
                ftp.disconnect();
            }
            return true;
        });
    }

    private void useType() throws IOException, FTPException {
        check(ftp.setFileType(type == TYPE_BINARY ? FTP.BINARY_FILE_TYPE : FTP.ASCII_FILE_TYPE));
    }
}

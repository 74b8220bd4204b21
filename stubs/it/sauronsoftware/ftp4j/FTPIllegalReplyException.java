// Stand-in for ftp4j's FTPIllegalReplyException (it.sauronsoftware.ftp4j), a library no Maven
// registry serves. Checked, as the app's catch blocks need: the server's reply is not FTP.
package it.sauronsoftware.ftp4j;

public class FTPIllegalReplyException extends Exception {

    public FTPIllegalReplyException(String message) {
        super(message);
    }
}

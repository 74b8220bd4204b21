// Stand-in for ftp4j's FTPDataTransferListener (it.sauronsoftware.ftp4j), a library no Maven
// registry serves: told by FTPClient.upload how a transfer goes.
package it.sauronsoftware.ftp4j;

public interface FTPDataTransferListener {

    void started();

    /** length: bytes moved since the last call. */
    void transferred(int length);

    void completed();

    void failed();
}

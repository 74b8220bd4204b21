package com.seldedor.mobile.commerciale.business.view.Utiles;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

/**
 * Moves files over an open socket. Each file goes as its length (8 bytes) followed by its bytes,
 * so that one socket can carry a file each way.
 */
public class FileTransfert {

    private final DataInputStream in;
    private final DataOutputStream out;

    public FileTransfert(Socket socket) throws IOException {
        in = new DataInputStream(socket.getInputStream());
        out = new DataOutputStream(socket.getOutputStream());
    }

    public void sendFile(File file) throws IOException {
        out.writeLong(file.length());
        InputStream fichier = new FileInputStream(file);
        try {
            byte[] buffer = new byte[4096];
            int n;
            while ((n = fichier.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } finally {
            fichier.close();
        }
        out.flush();
    }

    /**
     * Receives the next file from the peer into file.
     */
    public void saveFile(File file) throws IOException {
        long reste = in.readLong();
        OutputStream fichier = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[4096];
            while (reste > 0) {
                int n = in.read(buffer, 0, (int) Math.min(buffer.length, reste));
                if (n < 0) {
                    throw new EOFException("Connection closed before the whole file was received");
                }
                fichier.write(buffer, 0, n);
                reste -= n;
            }
        } finally {
            fichier.close();
        }
    }
}

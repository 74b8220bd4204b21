// Stand-in for the FileNotFoundException of the android-pdfview library (com.joanzapata.pdfview),
// which no Maven registry serves. Unchecked, as the app's catch blocks need: PDFView.load() throws
// it when the file to show does not exist.
package com.joanzapata.pdfview.exception;

public class FileNotFoundException extends RuntimeException {

    public FileNotFoundException(String message) {
        super(message);
    }
}
